package com.renledex.browser.common.security;

/**
 * 加密算法接口
 */
public interface ICipherAlgorithm {
	/**
	 * 加密
	 * @param bytes 需加密的源数据
	 * @return 返回加密后的数据
	 */
    byte[] encrypt(byte[] bytes);
	/**
	 * 解密
	 * @param bytes 需解密的源数据
	 * @return 返回解密后的数据
	 */
    byte[] decrypt(byte[] bytes);
}
