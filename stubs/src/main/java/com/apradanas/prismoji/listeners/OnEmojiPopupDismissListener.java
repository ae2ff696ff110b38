// Stand-in for com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener (Prismoji library, not served by Maven Central).
package com.apradanas.prismoji.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
