/*
 * Base for upload backends; subclasses implement upload and cancle and report through this
 * listener.
 */
package com.renledex.browser.upload;

public abstract class UpLoadService {

    /**
     * Null until setUpLoadListener is called.
     */
    UpLoadListener loadListener;
    //上传
    public abstract void upload(String path);
    //取消
    public abstract void cancle();

    public void setUpLoadListener(UpLoadListener loadListener){
        this.loadListener=loadListener;

    }
}
