package com.renledex.bean;

public class HomePageH5OnlineGameBean {
    private String url;
    private String name;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
