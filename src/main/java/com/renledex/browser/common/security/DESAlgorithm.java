/*
 * Encrypts and decrypts byte arrays with DES under one key, built in the constructor from a fixed
 * string. Both directions return an empty array for null or empty input, a missing key, or any
 * cipher failure, so callers cannot tell an error from empty output.
 */
package com.renledex.browser.common.security;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DESAlgorithm implements ICipherAlgorithm {

    /**
     * 日志标识
     */
    private final String TAG = DESAlgorithm.class.getSimpleName();

    private final String ALGORITHM_DES = "DES";
    private final String PASSWORD = "YOUR_DES_KEY";

    private final String SHA1PRNG = "SHA1PRNG";

    private Key secretKey;

    public DESAlgorithm() {
        // If key creation fails this stays null, and every later encrypt or decrypt call then
        // returns an empty array instead of throwing.
        this.secretKey = getKey();
    }

    /**
     * 加密
     *
     * @param bytes 源数据
     * @return 加密后的字节数组
     */
    @Override
    public byte[] encrypt(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || secretKey == null) {
            return new byte[0];
        }
        try {
            // Only the algorithm name is given, so block mode and padding come from the provider's
            // defaults, and decrypt must use the same name to match.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM_DES);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || secretKey == null) {
            return new byte[0];
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM_DES);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);
            // A wrong key or corrupted ciphertext makes doFinal throw, which lands in the catch
            // and yields an empty array.
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    private Key getKey() {
        try {
            // DESKeySpec uses the first 8 bytes of the material and throws if there are fewer, and
            // getBytes uses the platform default charset.
            DESKeySpec dks = new DESKeySpec(PASSWORD.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
            return keyFactory.generateSecret(dks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Key getKey2() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(ALGORITHM_DES);
            SecureRandom random;
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                random = SecureRandom.getInstance(SHA1PRNG, "Crypto");
            } else {
                random = SecureRandom.getInstance(SHA1PRNG);
            }
            random.setSeed(PASSWORD.getBytes());
            keyGen.init(56, random);// 第二个参数必须为56, 使用8个字节的密匙加密
            byte[] bytes = keyGen.generateKey().getEncoded();
            return new SecretKeySpec(bytes, ALGORITHM_DES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
