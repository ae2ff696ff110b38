package com.renledex.browser.common.utils;

/**
 * The app's log helper: the same calls as the hezi LogHelper (d/i/w/e/v with a tag and a message),
 * which it joins, so both names log through one switch (com.renledex.game7724.hezi.utils.LogHelper.DBG).
 */
public class LogHelper extends com.renledex.game7724.hezi.utils.LogHelper {
}
