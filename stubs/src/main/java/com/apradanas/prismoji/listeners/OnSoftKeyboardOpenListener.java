// Stand-in for com.apradanas.prismoji.listeners.OnSoftKeyboardOpenListener (Prismoji library, not served by Maven Central).
package com.apradanas.prismoji.listeners;

public interface OnSoftKeyboardOpenListener {
    void onKeyboardOpen(int keyBoardHeight);
}
