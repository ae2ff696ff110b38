/*
 * Calls the address bar and the address input make back to their host: toggling the input,
 * updating the bar and querying suggestions for typed text.
 */
package com.renledex.browser.b;

/**
 * 地址栏与地址输入。
 */
public interface AddressCallback {
    void setAddressInputVisible(boolean show, boolean showKeyboard);

    void setAddressTitle(String title);

    void setAddressBarExpanded(boolean expanded);

    void clearAddressBar();

    void onSearchText(String text, boolean underNetwork);

    void showUrlPrompt(String url);
}
