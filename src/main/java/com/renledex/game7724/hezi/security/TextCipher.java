/*
 * Adds string conversions around the delegated cipher: text input is encoded as UTF-8 before
 * encryption, and encrypted or decrypted bytes can be returned as Strings.
 */
package com.renledex.game7724.hezi.security;

public class TextCipher extends Cipher{
    public TextCipher(ICipherAlgorithm algorithm) {
        super(algorithm);
    }

    @Override
    public byte[] encrypt(byte[] datas) {
        return super.encrypt(datas);
    }

    public byte[] encrypt(String text) {
        // Null or empty text returns an empty array without calling the algorithm; an encoding
        // failure is printed and also yields an empty array.
        if (text == null || text.length() == 0) {
            return new byte[0];
        }
        try {
            return super.encrypt(text.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public String encryptToString(byte[] datas) {
        // The result bytes are decoded with the platform default charset, as in decryptToString.
        return new String(super.encrypt(datas));
    }


    public String encryptToString(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            return new String(super.encrypt(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public byte[] decrypt(byte[] datas) {
        return super.decrypt(datas);
    }
    public String decryptToString(byte[] datas) {
        return new String(super.decrypt(datas));
    }
}
