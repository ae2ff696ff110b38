package com.renledex.bean;

public class HomeUrlBean {
    private String url;
    private String name;
    private String type;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }
}
