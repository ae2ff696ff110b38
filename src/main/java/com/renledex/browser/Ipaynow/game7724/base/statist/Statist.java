package com.renledex.browser.Ipaynow.game7724.base.statist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the analytics event that a click handler's onClick reports (see OnClickWithStatist).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Statist {
    String module();

    String event();
}
