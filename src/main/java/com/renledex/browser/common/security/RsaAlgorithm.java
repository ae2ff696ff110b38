/*
 * Wraps an RSA key pair, encrypting with the public key and decrypting with the private key. The
 * pair comes either from decimal modulus and exponent strings, which makeKeys turns into key
 * objects, or from ready key objects. Every constructor throws NullPointerException unless both
 * keys exist, so a built instance always holds a full pair. Encryption and decryption return an
 * empty array for null or empty input or for any cipher failure.
 */
package com.renledex.browser.common.security;

import com.renledex.browser.common.utils.LogHelper;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA算法算法,非对称加密。
 */
public class RsaAlgorithm implements ICipherAlgorithm {
    /**
     * 日志标识
     */
    private final String TAG = RsaAlgorithm.class.getSimpleName();
    private final String ALGORITHM_RSA = "RSA";
    /**
     * 公钥
     */
    private PublicKey publicKey;
    /**
     * 私钥
     */
    private PrivateKey privateKey;

    // -------------------------------------------
    /**
     * 模
     */
    private final String modulus = "7538581976029233376182422137010468224996984779397271216356923721714539019468129818012995551342127877274794300198097153945504150865075495620192607582575787";
    /**
     * 公
     */
    private final String publicExponent = "65537";
    /**
     * 私
     */
    private final String privateExponent = "3518415188241667697544590645220374701803489203653112491116734124814127321329570459242316841315951866093399556838894991367865340187706769820491838858632673";

    // -------------------------------------------
    /**
     * 构造方法使用默认的密钥对加密解密
     */
    public RsaAlgorithm() {
        // Uses the pair held in the fields above.
        makeKeys(modulus, publicExponent, privateExponent);
    }

    /**
     * 根据密钥对生成公钥和私钥
     *
     * @param modulus         模
     * @param publicExponent  公
     * @param privateExponent 私
     */
    public RsaAlgorithm(String modulus, String publicExponent, String privateExponent) {
        // The strings are parsed as base-10 integers, and malformed text ends in the
        // NullPointerException thrown by makeKeys.
        makeKeys(modulus, publicExponent, privateExponent);
    }

    /**
     * 根据公私钥构造
     *
     * @param publicKey  公钥
     * @param privateKey 私钥
     */
    public RsaAlgorithm(PublicKey publicKey, PrivateKey privateKey) {
        if (publicKey == null || privateKey == null) {
            throw new NullPointerException("公钥或者私钥不能为空");
        }
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    /**
     * 生成公私钥
     *
     * @param modulus         模
     * @param publicExponent  公
     * @param privateExponent 私
     */
    private void makeKeys(String modulus, String publicExponent, String privateExponent) {
        try {
            // One modulus is shared by both specs, so the public and private keys belong to the
            // same pair.
            final BigInteger modulusBigInt = new BigInteger(modulus);
            final KeyFactory factory = KeyFactory.getInstance(ALGORITHM_RSA);

            final BigInteger publicExponentBigInt = new BigInteger(publicExponent);
            final RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulusBigInt, publicExponentBigInt);
            this.publicKey = factory.generatePublic(publicKeySpec);

            final BigInteger privateExponentBigInt = new BigInteger(privateExponent);
            final RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulusBigInt, privateExponentBigInt);
            this.privateKey = factory.generatePrivate(privateKeySpec);

        } catch (Exception e) {
            LogHelper.w(TAG, e);
            // Clearing both fields means a failure after the public key was built cannot leave
            // half a pair, and the check below then throws.
            this.publicKey = null;
            this.privateKey = null;
        }

        // 做一次防护
        if (publicKey == null || privateKey == null) {
            throw new NullPointerException("公钥或者私钥生成失败");
        }
    }

    /**
     * 公钥加密,公钥有私钥解密
     */
    @Override
    public byte[] encrypt(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new byte[0];
        }
        try {
            // Only the algorithm name is given, so padding is the provider's default. Input too
            // long for a single RSA block makes doFinal throw, and an empty array is returned.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM_RSA);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 私钥解密,私钥由公钥加密
     */
    @Override
    public byte[] decrypt(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new byte[0];
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM_RSA);
            // Succeeds only for data encrypted with the matching public key under the same
            // provider defaults; otherwise doFinal throws and an empty array is returned.
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

}
