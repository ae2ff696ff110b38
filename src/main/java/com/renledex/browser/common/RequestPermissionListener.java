package com.renledex.browser.common;

/**
 * The answer of the permission screen (Permission0Activity) to a request made under a code:
 * registered with Game7724Application.addRequestPermissionListener.
 */
public interface RequestPermissionListener {

    /** The permission screen has finished; the caller checks whether the permission is granted. */
    void onRequestPermissionsCallback(int requestCode);

    /** The user closed the permission screen without granting. */
    void onCancel(int requestCode);
}
