/*
 * Runtime field annotation giving a database column name and its create-table constraint, which is
 * TEXT unless set.
 */
package com.renledex.game7724.hezi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库字段名及建表约束；约束为空的字段不保存。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnInject {
    String name();

    String restrict() default "TEXT";
}
