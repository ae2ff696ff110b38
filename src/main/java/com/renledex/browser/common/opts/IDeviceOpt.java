/*
 * Declares one query returning the device model string, implemented by DeviceOpt.
 */
package com.renledex.browser.common.opts;

public interface IDeviceOpt {
    String getModel();
}
