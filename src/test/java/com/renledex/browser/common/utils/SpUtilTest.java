/*
 * Initialises SpUtil with the application context, then checks that a saved string reads back
 * under its key and that an unsaved key reads back as an empty string.
 */
package com.renledex.browser.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void savedGameInfoIsReadBack() {
        SpUtil.init(RuntimeEnvironment.getApplication());
        assertTrue(SpUtil.saveStr("packageName_42", "com.example.game"));
        assertEquals("com.example.game", SpUtil.getStr("packageName_42"));
        // A key never saved gives "" rather than null.
        assertEquals("", SpUtil.getStr("packageName_43"));
    }
}
