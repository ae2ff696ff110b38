/*
 * Wraps another cipher algorithm and forwards encrypt and decrypt to it unchanged, so subclasses
 * can add conversions around it. A null algorithm is rejected at construction, so delegation never
 * dereferences null.
 */
package com.renledex.game7724.hezi.security;

public abstract class Cipher implements ICipherAlgorithm {
    protected ICipherAlgorithm algorithm;

    public Cipher(ICipherAlgorithm algorithm) {
        if (algorithm == null) {
            throw new NullPointerException("algorithm is null");
        }
        this.algorithm = algorithm;
    }

    @Override
    public byte[] encrypt(byte[] datas) {
        return algorithm.encrypt(datas);
    }
    @Override
    public byte[] decrypt(byte[] datas) {
        return algorithm.decrypt(datas);
    }
}
