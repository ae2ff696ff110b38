/*
 * Joins the account, auth-account and SDK-cookie contracts into one interface.
 */
package com.renledex.browser.data.inerfaces;

public interface IDataApi extends IAccount, IAuthAccount, ISdkCookies {
}
