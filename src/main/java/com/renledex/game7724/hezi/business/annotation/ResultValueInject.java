/*
 * Marks a field with the JSON key it is filled from; runtime retention lets reflection read the
 * name.
 */
package com.renledex.game7724.hezi.business.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口返回 json 中对应的字段名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResultValueInject {
    String name();
}
