package com.renledex.browser.request;

//登录请求时，data的值未哪一项均作为字符串
public class RLoginString extends BaseResponse<String> {
}
