/*
 * Holds this package's custom permission names, each prefixed by the application id, as constants
 * code can use instead of repeating the literal strings.
 */
package com.renledex.browser;

public final class Manifest {
  public static final class permission {
    public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED_Y = "com.renledex.browser.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED_Y";
    public static final String ACCESS_DOWNLOAD_MANAGER_Y = "com.renledex.browser.permission.ACCESS_DOWNLOAD_MANAGER_Y";
    public static final String ACCS = "com.renledex.browser.ACCS";
    public static final String AGOO = "com.renledex.browser.AGOO";
    public static final String SEND_DOWNLOAD_COMPLETED_INTENTS_Y = "com.renledex.browser.permission.SEND_DOWNLOAD_COMPLETED_INTENTS_Y";
  }
}
