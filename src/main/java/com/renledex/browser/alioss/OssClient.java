/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.renledex.browser.alioss;

public class OssClient {
}
