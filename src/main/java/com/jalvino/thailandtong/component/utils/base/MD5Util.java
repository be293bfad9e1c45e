/*
 * Hashes with a fresh MessageDigest on every call and writes each digest byte as two hex digits,
 * high half first.
 */
package com.jalvino.thailandtong.component.utils.base;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits, used for cache file names.
 */
public class MD5Util {

    public static String MD5Encode(String origin) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest;
        try {
            // A null origin throws NullPointerException here. UTF-8 is always supported, so the
            // catch exists only to satisfy the checked exception.
            digest = md.digest(origin.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xf drops the sign bits a negative byte carries. For example, 0xA5
            // (-91) gives "a" then "5", and a zero half still yields "0", so 16 bytes always
            // become 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
