/*
 * Byte-array transform pair; decrypt is meant to undo encrypt.
 */
package com.renledex.game7724.hezi.security;

/**
 * 加密算法接口
 */
public interface ICipherAlgorithm {
    byte[] encrypt(byte[] bytes);

    byte[] decrypt(byte[] bytes);
}
