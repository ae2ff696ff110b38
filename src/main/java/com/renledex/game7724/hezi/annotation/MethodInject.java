/*
 * Runtime method annotation whose name matches a ViewInject onClickMethod, tying a click handler
 * to a view.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击响应方法，名称与 ViewInject.onClickMethod 对应。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodInject {
    String method();
}
