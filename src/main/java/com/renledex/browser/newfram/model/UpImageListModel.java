/*
 * Holds a list of image strings under data.imgurl, the several-image counterpart of
 * UpLoadImageModel.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class UpImageListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> imgurl;

        public List<String> getImgurl() {
            return imgurl;
        }
    }
}
