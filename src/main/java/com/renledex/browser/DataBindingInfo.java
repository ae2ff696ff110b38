/*
 * Empty class with no members, state or behaviour.
 */
package com.renledex.browser;

public class DataBindingInfo {
}
