/*
 * Encrypts a string's UTF-8 bytes with a fixed DES key and returns the ciphertext as Base64 text.
 */
package com.pritavo.calculation.common.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密(DES/ECB/PKCS5Padding)，结果为Base64文本；用于发送前加密密码
 */
public class DesUtil {
    private static final String KEY = "ENGINEER";

    public static String encrypt(String text) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec reads only the first 8 bytes of the key array.
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
            return Base64Encoder.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, including a null input, surfaces as an unchecked exception instead of a
            // null result.
            throw new RuntimeException("DES encrypt error", e);
        }
    }
}
