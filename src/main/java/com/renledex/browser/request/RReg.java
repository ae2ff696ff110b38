/*
 * Response with no fields of its own. data stays an untyped Object.
 */
package com.renledex.browser.request;

public class RReg extends BaseResponse<Object> {
}
