package com.renledex.game7724.hezi.business.entity;

/**
 * Content type of a request body; form encoding is the only one the requests use.
 */
public enum ContentType {
    X_WWW_FORM_URLENCODED
}
