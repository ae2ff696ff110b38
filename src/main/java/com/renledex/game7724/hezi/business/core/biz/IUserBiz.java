/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.renledex.game7724.hezi.business.core.biz;

public interface IUserBiz {
}
