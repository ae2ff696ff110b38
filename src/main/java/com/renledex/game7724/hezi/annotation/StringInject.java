/*
 * Runtime field annotation naming the string resource to look up for that field.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字符串注入：按名称查找的 string 资源。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StringInject {
    String name();
}
