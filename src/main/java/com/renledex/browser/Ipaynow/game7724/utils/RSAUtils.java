/*
 * Encrypts a string with the server's RSA public key and returns the result as Base64 text; every
 * failure, including bad input or a bad key, yields an empty string instead of an exception.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密 补码方式：ECB/PKCS1Padding；用于给服务器加密 AES 随机密钥
 */
public class RSAUtils {

    /**
     * 服务器公钥（X.509, Base64）；本构建不带密钥，加密失败时返回空串
     */
    private static final String PUBLIC_KEY = "YOUR_RSA_PUBLIC_KEY";

    /**
     * 公钥加密
     *
     * @param content 明文
     * @return Base64 密文；失败时为空串
     */
    public static String encryptByPublic(String content) {
        // Null or empty input returns an empty string without touching the key, the same value
        // callers get on failure.
        if (content == null || content.isEmpty()) {
            return "";
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The UTF-8 bytes are encrypted in one doFinal call, so the input must fit in a single
            // PKCS#1 block (key size in bytes minus 11); longer input throws and ends in an empty
            // string. NO_WRAP keeps the Base64 on one line.
            return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
