package com.renledex.browser.request;

/**
 * 实名认证结果
 */
public class RCertificate extends BaseResponse<String> {
}
