/*
 * Response holder for a success flag, a message, the received package number and the remaining
 * count, all kept as strings.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class LingTaoResultModel {

	public String success;
	public String msg;//成功或失败以及其他状态下的描述
	public String package_num;//礼包号码
	public String surplus;//剩余礼包数量
	

}
