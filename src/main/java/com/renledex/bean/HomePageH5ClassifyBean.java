package com.renledex.bean;

public class HomePageH5ClassifyBean {
    private String img;
    private String describe;
    private String name;

    public String getImg() {
        return img;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }
}
