// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the mark on an app's class that implements one of the host's proxy types. The SDK's build step
// lists the marked classes; here that list is written out in ProxyServices.
package com.tencent.qqmini.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ProxyService {
    /** The proxy type the marked class implements. */
    Class<?> proxy();
}
