/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, and carries the ciphertext
 * as Base64 text. It also builds random 16-character alphanumeric keys. encrypt and decrypt reject
 * blank content and any key whose trimmed length is not 16. Both return an empty string on bad
 * input or a cipher error instead of throwing, so callers cannot tell a failure from empty output.
 * A key from getRandomKey meets the length rule, so it can go straight into either method.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密 补码方式：ECB/PKCS5Padding
 */
public class AESUtils {

    /**
     * AES加密字符串
     *
     * @param content 需要被加密的字符串
     * @param key 加密需要的密码
     * @return 密文
     */
    public static String encrypt(String content, String key) {
        if (content == null || content.trim().isEmpty()) {
            return "";
        }
        // The trimmed key's bytes become the AES key, so 16 ASCII characters give 16 bytes, which
        // is a 128-bit key.
        if (key == null || key.trim().length() != 16) {
            return "";
        }
        byte[] encrypt = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.trim().getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // content.getBytes() and decrypt's new String(bytes) both use the platform default
            // charset, so a round trip depends on both ends using the same one.
            encrypt = cipher.doFinal(content.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT adds line breaks and a trailing newline, and decode with the same flag
        // accepts them.
        return encrypt == null ? "" : new String(Base64.encode(encrypt, Base64.DEFAULT));
    }

    /**
     * AES解密
     *
     * @param content 密文
     * @return 明文
     */
    public static String decrypt(String content, String key) {
        if (content == null || content.trim().isEmpty()) {
            return "";
        }
        if (key == null || key.trim().length() != 16) {
            return "";
        }
        byte[] decrypt = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.trim().getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // A wrong key or altered ciphertext usually fails the padding check here, which is
            // caught, so the method returns "".
            decrypt = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt == null ? "" : new String(decrypt);
    }

    /**
     * 获取16位的随机密钥.
     *
     * @return 随机密钥
     */
    public static String getRandomKey() {
        return getFixLenthString(16);
    }

    /**
     * 返回一个定长的随机字符串（数字和字母，每位各取自SecureRandom），n为长度
     */
    private static String getFixLenthString(int n) {
        // The pool holds 62 characters, and nextInt(62) picks each position uniformly from index 0
        // to 61.
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        SecureRandom random = new SecureRandom();
        StringBuilder result = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            result.append(chars.charAt(random.nextInt(chars.length())));
        }
        return result.toString();
    }

}
