/*
 * Runtime method annotation naming the AIMethod value a method handles, so reflection can find it.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.renledex.game7724.hezi.common.AIMethod;

/**
 * SDK 回调方法，通过 AIMethod 查找。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AIMethodInject {
    AIMethod method();
}
