/*
 * Runs a single add or replace transaction on a container, optionally on the back stack under
 * backStackName so a back press undoes it. commit schedules the transaction rather than running it
 * at once, and it throws IllegalStateException after state is saved.
 */
package com.renledex.g;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment 的添加与替换；addToBackStack 时以 backStackName 入返回栈。
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId,
                                   boolean addToBackStack, String backStackName) {
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId,
                                       boolean addToBackStack, String backStackName) {
        // replace removes every fragment currently added to containerId before adding the new one.
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }
}
