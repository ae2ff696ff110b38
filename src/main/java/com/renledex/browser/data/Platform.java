package com.renledex.browser.data;

/**
 * The account kinds a user can log in with; the id is what the accounts table stores.
 */
public enum Platform {
    BOX7724(0, "7724"),
    WX(1, "weixin"),
    QQ(2, "qq"),
    SINA(3, "sina");

    private final int id;
    private final String name;

    Platform(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
