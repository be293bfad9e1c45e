/*
 * The constructor fixes an 8-byte key from the settings; encrypt turns UTF-8 text into Base64
 * cipher text and decrypt reverses it. Both go through cipher, which creates a new Cipher on every
 * call, so an instance keeps no cipher state between calls.
 */
package com.bratetra.basecomponet.common.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding with the key of the des.key setting (its first 8 UTF-8 bytes, also the IV);
 * text in UTF-8, cipher text as Base64 without line breaks.
 */
public class DESUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final byte[] key;

    public DESUtil() {
        // The des.key system property wins, but the resource file is still read on every
        // construction, because the default argument is evaluated first. If neither source defines
        // the key, setting is null and getBytes throws NullPointerException.
        String setting = System.getProperty("des.key", fileSetting("des.key"));
        byte[] bytes = setting.getBytes(UTF8);
        key = new byte[8];
        // Longer settings are cut to 8 bytes; a 5-byte setting fills the first 5 key bytes and
        // leaves the last 3 as zero.
        System.arraycopy(bytes, 0, key, 0, Math.min(8, bytes.length));
    }

    public String encrypt(String text) {
        if (text == null) {
            return null;
        }
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, text.getBytes(UTF8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String text) {
        if (text == null) {
            return null;
        }
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.DEFAULT)), UTF8);
    }

    private byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Every failure, for example a BadPaddingException from text made with another key, is
            // rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException("DES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }

    private static String fileSetting(String name) {
        Properties p = new Properties();
        try (InputStream in = DESUtil.class.getResourceAsStream("/settings.properties")) {
            if (in != null) {
                p.load(new InputStreamReader(in, UTF8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("settings.properties unreadable", e);
        }
        return p.getProperty(name);
    }
}
