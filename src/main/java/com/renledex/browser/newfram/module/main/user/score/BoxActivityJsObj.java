/*
 * Keeps the Context it is given and exposes no methods or further state.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.content.Context;

public class BoxActivityJsObj {

    Context context;

    public BoxActivityJsObj(Context context) {
        this.context = context;
    }
}
