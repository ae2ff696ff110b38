/*
 * Turns input bytes into the MD5 digest written as lowercase hex and returns that text as UTF-8
 * bytes, 32 of them on success. Null or empty input gives an empty array, and decrypt always
 * throws.
 */
package com.renledex.browser.common.security;

import com.renledex.browser.common.utils.LogHelper;

import java.security.MessageDigest;

/**
 * Md5加密算法封装，主要用于针对字符串的Md5计算
 * MD5不可逆不须解密
 */
public class Md5Algorithm implements ICipherAlgorithm {
	/** 日志标识 */
	private final String TAG = Md5Algorithm.class.getSimpleName();
	private final String ALGORITHM_MD5 = "MD5";

	@Override
	public byte[] encrypt(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return new byte[0];
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM_MD5);
			messageDigest.update(bytes);
			final byte[] resultByte = messageDigest.digest();
			StringBuilder buf = new StringBuilder();
			for (byte element : resultByte) {
				// Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff", and 10
				// becomes "a", which is padded to "0a" below.
				String hex = Integer.toHexString(0xFF & element);
				if (hex.length() == 1) {
					buf.append("0");
				}
				buf.append(hex);
			}
			return buf.toString().getBytes("utf-8");
		} catch (Exception e) {
			LogHelper.w(TAG, e);
		}
		return new byte[0];
	}

	@Override
	public byte[] decrypt(byte[] bytes) {
		throw new UnsupportedOperationException("不支持解密算法");
	}
}
