package com.renledex.browser.newfram.module.game.listener;

/**
 * X5功能回调
 */
public interface xwebKitListener {

	/**
	 * 显示分享控件
	 * @param msg_title  标题
	 * @param msg_text   正文
	 * @param thumb_image 分享图片
	 * @param image_url 链接
	 * @param packagename 包名
	 */
	public void showShareView(String msg_title, String msg_text,
							  String thumb_image, String image_url,String packagename);
}
