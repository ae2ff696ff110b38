package com.renledex.browser.Ipaynow.game7724.layabox.download;

//下载监听
public interface IDownloadSessionListener {
	//下载开始
	void onDownloadStart();
	//准备工作完成
	void onPrepareFinished(int errorType, int errorCode);
	//下载进度（本次读取的字节数）
	void onDownloadProgress(int progress);
	//下载成功
	void onDownloadSuccessed();
}
