// Stand-in for com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener (Prismoji library, not served by Maven Central).
package com.apradanas.prismoji.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
