package com.renledex.browser.Ipaynow.game7724.base.http;

import java.lang.reflect.Type;

/**
 * The answer to a DasHttp request: the reply body is read from JSON into the type given here and
 * handed to doFinish on the main thread.
 */
public abstract class DasHttpCallBack<T> {
    private final Type type;

    public DasHttpCallBack(Class<T> clazz) {
        this.type = clazz;
    }

    public DasHttpCallBack(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * @param success   false when the request failed or its reply could not be read
     * @param fromCache true when the result is the reply last saved for this request
     * @param result    the reply, or null
     */
    public abstract void doFinish(boolean success, boolean fromCache, T result);
}
