/*
 * Passes upload and cancel calls to the UpLoadService given to setService; both calls do nothing
 * while no service is set.
 */
package com.renledex.browser.upload;

public class UploadUtils {

    private UpLoadService service;

    public void setService(UpLoadService service){

        this.service=service;
    }

    public UploadUtils() {
     }


    //上传
    public void upLoad(String path){

        if (service!=null){
            service.upload(path);
        }
    }

    //取消
    public void cancle(){

        if (service!=null){
            service.cancle();
        }

    }

}
