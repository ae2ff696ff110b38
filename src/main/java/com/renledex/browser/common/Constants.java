package com.renledex.browser.common;

/**
 * Keys shared between screens.
 */
public class Constants {
    /** Intent extra: the screen was opened from the task centre (GameOptActivity), which refreshes its tasks when it closes. */
    public static final String KEY_IS_FROM_GameOptActivity = "KEY_IS_FROM_GameOptActivity";
}
