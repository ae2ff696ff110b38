/*
 * Host callbacks for login submission and game score commits.
 */
package com.renledex.js;

/**
 * 登陆相关Js
 */
public interface LoginJs$LoginJsAction {

	public void onSubmit(String info);

	public void commitScore(String uid, String sign, int game_id, int score);

}
