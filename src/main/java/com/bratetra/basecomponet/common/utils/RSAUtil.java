/*
 * loadPublicKey strips the PEM armor and decodes the body into a public key. encryptData and
 * decryptData both run through cipher, which returns null instead of throwing.
 */
package com.bratetra.basecomponet.common.utils;

import android.util.Base64;

import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the public key of a PEM file (X.509 SubjectPublicKeyInfo).
 */
public class RSAUtil {
    private static final String TAG = "RSAUtil";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines starting with "-----" are the BEGIN and END armor; the remaining lines are
                // trimmed and joined into one Base64 body.
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
        } finally {
            // Closing the reader also closes the stream the caller passed in.
            reader.close();
        }
        byte[] der = Base64.decode(sb.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    /**
     * PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, for example 245
     * bytes with a 2048-bit key; longer data fails and yields null.
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        return cipher(Cipher.ENCRYPT_MODE, data, publicKey);
    }

    /**
     * Decrypts a block the server encrypted with its private key.
     */
    public static byte[] decryptData(byte[] encryptedData, PublicKey publicKey) {
        return cipher(Cipher.DECRYPT_MODE, encryptedData, publicKey);
    }

    private static byte[] cipher(int mode, byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, whether a wrong key, bad padding or oversized data, is only logged, so
            // callers have to treat null as failure.
            XLog.e(TAG, "RSA failed: " + e);
            return null;
        }
    }
}
