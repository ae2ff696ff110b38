/*
 * Holds one news item tied to a game (game id and name, item id, logo, title, date) and converts
 * it to and from a JSON string. The constructor reads the same keys that toJsonStr writes, so new
 * GInformation(g.toJsonStr()) restores its fields.
 */
package com.renledex.browser.entity;

import org.json.JSONObject;

public class GInformation {

    private int gameId;
    private String gameName;
    private int id;
    private String logo;
    private String title;
    private String date;

    public GInformation() {
    }

    public GInformation(String json) {
        try {
            // If json is not a JSON object, the exception is printed and all fields keep their
            // Java defaults. In that case gameId is 0 instead of the -1 used for a missing key.
            JSONObject jsonObject = new JSONObject(json);
            gameId = jsonObject.optInt("gameId", -1);
            gameName = jsonObject.optString("gameName");
            id = jsonObject.optInt("id");
            logo = jsonObject.optString("logo");
            title = jsonObject.optString("title");
            // date stays as the raw string from the JSON, with no parsing.
            date = jsonObject.optString("date");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getGameId() {
        return gameId;
    }

    public GInformation setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getGameName() {
        return gameName;
    }

    public GInformation setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public int getId() {
        return id;
    }

    public GInformation setId(int id) {
        this.id = id;
        return this;
    }

    public String getLogo() {
        // Null comes back as "" and any other value is trimmed, while toJsonStr and toString use
        // the raw field.
        return logo == null ? "" : logo.trim();
    }

    public GInformation setLogo(String logo) {
        this.logo = logo;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public GInformation setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDate() {
        return date;
    }

    public GInformation setDate(String date) {
        this.date = date;
        return this;
    }

    /**
     * 对象数据转换为json字符串
     */
    public String toJsonStr() {
        // A null string field is left out, because put with null removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameName", gameName);
            jsonObject.put("id", id);
            jsonObject.put("logo", logo);
            jsonObject.put("title", title);
            jsonObject.put("date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "GInformation{" +
                "gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", id=" + id +
                ", logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
