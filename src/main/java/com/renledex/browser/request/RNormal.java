/*
 * Response whose payload is a plain string, with no extra handling.
 */
package com.renledex.browser.request;

public class RNormal extends BaseResponse<String> {

}
