/*
 * Holds a list of entries as the response data, each with an id, several titles, an image, a list
 * of icon strings and an introduce text; getData and getIconList return empty lists in place of
 * null.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 在线合集
 */
public class RH5OnlineHeji extends BaseResponse<List<RH5OnlineHeji.Data>> {
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data{
        /**
         * The fields are public, so code may read them directly and skip the getters' null
         * handling; reading title or iconList that way can give null.
         */
        public int id;
        public String title;
        public String small_title;
        public String visit_title; // 历史访问
        public String img;
        public List<String> iconList;
        public String introduce;

        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        /**
         * title and img are trimmed and null becomes ""; small_title, visit_title and introduce
         * are returned as stored.
         */
        public String getTitle() {
            return title == null ? "" : title.trim();
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getSmall_title() {
            return small_title;
        }
        public void setSmall_title(String small_title) {
            this.small_title = small_title;
        }

        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * A null iconList gives a new empty list that is not stored, so adding to it leaves
         * iconList null.
         */
        public List<String> getIconList(){
            return iconList == null ? new ArrayList<String>() : iconList;
        }

        public void setIconList(List<String> iconList){
            this.iconList = iconList;
        }
        public String getVisit_title() {
            return visit_title;
        }
        public void setVisit_title(String visit_title) {
            this.visit_title = visit_title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Prints raw fields, with iconList shown through the list's own toString.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", small_title='" + small_title + '\'' +
                    ", visit_title='" + visit_title + '\'' +
                    ", img='" + img + '\'' +
                    ", iconList=" + iconList +
                    ", introduce='" + introduce + '\'' +
                    '}';
        }
    }
}
