// Stand-in for com.apradanas.prismoji.listeners.OnEmojiPopupShownListener (Prismoji library, not served by Maven Central).
package com.apradanas.prismoji.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
