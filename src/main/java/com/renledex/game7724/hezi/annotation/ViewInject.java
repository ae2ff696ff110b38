/*
 * Runtime field annotation naming an id resource and, optionally, a MethodInject method for
 * clicks; the method name defaults to empty.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：按名称查找的 id 资源，以及点击时调用的 @MethodInject 方法名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    String name();

    String onClickMethod() default "";
}
