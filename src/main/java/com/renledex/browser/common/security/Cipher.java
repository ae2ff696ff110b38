package com.renledex.browser.common.security;

public abstract class Cipher implements ICipherAlgorithm {
	/** 加密算法 **/
	protected ICipherAlgorithm algorithm;

	private Cipher() {
	}

	/**
	 * 构造方法
	 * @param algorithm 算法实例
	 */
	public Cipher(ICipherAlgorithm algorithm) {
		if (algorithm == null) {
			throw new NullPointerException("algorithm is null");
		}
		this.algorithm = algorithm;
	}

	/**
	 * 加密
	 * @param bytes 需加密的源数据
	 * @return 返回加密后的数据
	 */
	@Override
	public byte[] encrypt(byte[] bytes) {
		return algorithm.encrypt(bytes);
	}

	/**
	 * 解密
	 * @param bytes 需解密的源数据
	 * @return 返回解密后的数据
	 */
	@Override
	public byte[] decrypt(byte[] bytes) {
		return algorithm.decrypt(bytes);
	}
}
