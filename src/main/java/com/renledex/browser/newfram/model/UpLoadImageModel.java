/*
 * Holds a single image string under data.imgurl, the one-image counterpart of UpImageListModel.
 */
package com.renledex.browser.newfram.model;

public class UpLoadImageModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
