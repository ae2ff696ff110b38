/*
 * GET puts parameters in the query string; any other value posts a form body.
 */
package com.renledex.game7724.hezi.business;

/**
 * 请求方法
 */
public enum HttpMethod {
    GET, POST
}
