/*
 * Encrypts and decrypts strings with AES under one fixed key taken from KEY_VALUE, passing
 * ciphertext as Base64 text. toHash repeats encrypt's steps exactly, so both return the same
 * output for the same input.
 */
package com.pelvavia.utility;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final String ALGO = "AES";
    private static final String KEY_VALUE = "AES_KEY_16_BYTES";

    public static String encrypt(String value) throws Exception {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGO);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = cipher.doFinal(value.getBytes());
        String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        return encryptedValue;
    }

    /**
     * Reverses encrypt by Base64-decoding, decrypting with the same key and decoding the bytes
     * with the default charset. Any failure is printed and returns an empty string rather than
     * throwing.
     */
    public static String decrypt(String value) {
        Key key = null;
        try {
            key = generateKey();
            Cipher cipher = Cipher.getInstance(ALGO);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decodedValue = Base64.decode(value, Base64.DEFAULT);
            byte[] decValue = cipher.doFinal(decodedValue);
            String decryptedValue = new String(decValue);
            return decryptedValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static Key generateKey() throws Exception {
        // AES accepts only 16, 24 or 32 key bytes, so changing KEY_VALUE to another encoded length
        // makes cipher.init throw.
        Key key = new SecretKeySpec(KEY_VALUE.getBytes(), ALGO);
        return key;
    }

    public static String toHash(String encodedData) throws Exception {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGO);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = cipher.doFinal(encodedData.getBytes());
        String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        return encryptedValue;
    }

}
