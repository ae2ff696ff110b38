package com.renledex.browser.common;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider under the authority com.renledex.game, beside the one of com.renledex.browser.fileprovider:
 * the support FileProvider reads its paths under the whole authorities string it is declared with, so each authority
 * is a provider of its own, and a second provider needs a class of its own.
 */
public class GameFileProvider extends FileProvider {
}
