package com.renledex.browser.newfram.module.loading;

/**
 * @description 启动图界面 加载欢迎界面
 */

public interface LoadingView {

}
