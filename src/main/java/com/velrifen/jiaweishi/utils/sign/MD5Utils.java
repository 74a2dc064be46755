/*
 * Turns text into its MD5 digest written as hex, two digits per digest byte.
 */
package com.velrifen.jiaweishi.utils.sign;

import java.security.MessageDigest;

public class MD5Utils {
    /** 32-char lowercase hex MD5 of the UTF-8 text; null on error. */
    public static String MD5(String input) {
        if (input == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff gives an int from 0 to 255, so %02x prints exactly two digits:
                // byte -1 gives ff and byte 5 gives 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
