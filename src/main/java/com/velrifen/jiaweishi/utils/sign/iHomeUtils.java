/*
 * Encrypts and decrypts strings with one shared text key. Encryption goes from UTF-8 text through
 * AES to Base64, and decryption runs the same steps in reverse.
 */
package com.velrifen.jiaweishi.utils.sign;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the UTF-8 bytes of the key; cipher text travels as Base64.
 */
public class iHomeUtils {
    private static final String MODE = "AES/ECB/PKCS5Padding";

    public static String AESEncryData(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(MODE);
        // The key's UTF-8 bytes must be 16, 24 or 32 bytes long to form an AES key; any other
        // length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String AESDecryData(String base64Cipher, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // All whitespace, such as line breaks in wrapped Base64, is removed before decoding, so
        // wrapped and unwrapped input decode alike.
        byte[] data = Base64.decode(base64Cipher.replaceAll("\\s", ""), Base64.DEFAULT);
        return new String(cipher.doFinal(data), "UTF-8");
    }
}
