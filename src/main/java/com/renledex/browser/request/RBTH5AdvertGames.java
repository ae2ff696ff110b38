/*
 * Response type whose data is a plain Object, so no part of the body is read into typed members
 * here.
 */
package com.renledex.browser.request;

public class RBTH5AdvertGames extends BaseResponse<Object> {
}
