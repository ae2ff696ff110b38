/*
 * Runtime class annotation naming the layout resource to look up for that class.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局注入：按名称查找的 layout 资源。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentViewInject {
    String name();
}
