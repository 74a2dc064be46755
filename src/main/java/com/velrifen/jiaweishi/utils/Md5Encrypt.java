package com.velrifen.jiaweishi.utils;

import com.velrifen.jiaweishi.utils.sign.MD5Utils;

public class Md5Encrypt {
    /** 32-char lowercase hex MD5 of the UTF-8 text. */
    public static String stringMD5(String input) {
        return MD5Utils.MD5(input);
    }
}
