/*
 * Adds string entry points on top of the wrapped algorithm. Text is encoded as UTF-8 before
 * encryption, and results are turned into strings with the platform default charset. Null or empty
 * input gives an empty array or an empty string without reaching the algorithm.
 */
package com.renledex.browser.common.security;

/**
 * 文本的加密
 *
 */
public class TextCipher extends Cipher {

	/**
	 * 构造方法
	 * 
	 * @param algorithm 算法实例
	 */
	public TextCipher(ICipherAlgorithm algorithm) {
		super(algorithm);
	}

	@Override
	public byte[] encrypt(byte[] bytes) {
		return super.encrypt(bytes);
	}

	/**
	 * 加密一个字符串
	 * @return 返回加密后的字节数组
	 */
	public byte[] encrypt(String text) {
		if( text == null || text.length() == 0) {
			return new byte[0];
		}
		try {
			return super.encrypt(text.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new byte[0];
	}

	/**
	 * 加密一个字节数组
	 * @return 返回加密后的字符串
	 */
	public String encryptToString(byte[] bytes) {
		if(bytes == null || bytes.length == 0 ) {
			return "";
		}
		// The bytes become readable text only when the algorithm returns text bytes, such as the
		// hex digest from Md5Algorithm.
		return new String(super.encrypt(bytes));
	}

	/**
	 * 加密一个字符串
	 * @return 返回加密后的字符串
	 */
	public String encryptToString(String text) {
		if( text == null || text.length() == 0 ) {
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
	public byte[] decrypt(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return new byte[0];
		}
		return super.decrypt(bytes);
	}

	/**
	 * 解密一个字节数组
	 */
	public String decryptToString(byte[] bytes) {
		if( bytes == null || bytes.length == 0 ) {
			return "";
		}
		return new String(super.decrypt(bytes));
	}
}
