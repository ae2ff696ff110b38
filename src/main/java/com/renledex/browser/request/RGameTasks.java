/*
 * Holds a list of task entries as the response data, each with an int type, a finish value,
 * several text fields, an icon address and a link; getData returns an empty list in place of null.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务列表
 */
public class RGameTasks extends BaseResponse<List<RGameTasks.Data>>{
    /**
     * The empty list is made anew on each call while data is null and is never stored.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
    public static class Data{
        private int type;
        private String title;
        private String icon;
        private String typename;
        private String des;
        /**
         * finish is a plain int defaulting to 0; this class gives no meaning to its values.
         */
        private int finish;
        private String titles;
        private String content;
        private String link;
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getTypename() {
            return typename;
        }
        public void setTypename(String typename) {
            this.typename = typename;
        }
        public String getDes() {
            return des;
        }
        public void setDes(String des) {
            this.des = des;
        }
        public int getFinish() {
            return finish;
        }
        public void setFinish(int finish) {
            this.finish = finish;
        }
        /**
         * Getter and setter are named for an icon URL but read and write the field icon; null
         * gives "" and other values are trimmed.
         */
        public String getIconUrl() {
            return icon == null ? "" : icon.trim();
        }
        public void setIconUrl(String icon) {
            this.icon = icon;
        }
        /**
         * titles, content and link follow the same null-to-empty and trim rule, while title,
         * typename and des are returned as stored and may be null.
         */
        public String getTitles() {
            return titles == null ? "" : titles.trim();
        }
        public void setTitles(String titles) {
            this.titles = titles;
        }
        public String getContent() {
            return content == null ? "" : content.trim();
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getLink() {
            return link == null ? "" : link.trim();
        }
        public void setLink(String link) {
            this.link = link;
        }
        /**
         * Uses the raw fields, so nulls and untrimmed text show here.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "type=" + type +
                    ", title='" + title + '\'' +
                    ", icon='" + icon + '\'' +
                    ", typename='" + typename + '\'' +
                    ", des='" + des + '\'' +
                    ", finish=" + finish +
                    ", titles='" + titles + '\'' +
                    ", content='" + content + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }
}
