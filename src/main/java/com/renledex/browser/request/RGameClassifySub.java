/*
 * Wraps a list of sub-entries, each an id and a name held as strings; getData never returns null,
 * both getters turn null into "" and trim, and the setters return the same Data so calls can be
 * chained, as in new Data().setId("3").setName("x").
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏分类 二级目录
 */
public class RGameClassifySub extends BaseResponse<List<RGameClassifySub.Data>>{
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
    public static class Data{
        private String id;
        private String name;
        public String getId() {
            return id == null ? "" : id.trim();
        }
        public Data setId(String id) {
            this.id = id;
            return this;
        }
        public String getName() {
            return name == null ? "" : name.trim();
        }
        public Data setName(String name) {
            this.name = name;
            return this;
        }
    }
}
