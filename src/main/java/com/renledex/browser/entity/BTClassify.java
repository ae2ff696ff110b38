/*
 * Holds one category entry (id, type, count, name, picture) and converts it to and from JSON. The
 * JSON constructor and toJson use the same five keys, so new BTClassify(c.toJsonStr()) restores
 * the fields that were set.
 */
package com.renledex.browser.entity;

import org.json.JSONObject;

public final class BTClassify {

    private int id;
    private int type;
    private int sum;
    private String name;
    private String pic;

    public BTClassify() {
    }

    /**
     * Missing keys fall back to the opt defaults: id to -1, sum and type to 0, and name and pic to
     * "". If the text is not a JSON object, the exception is printed and every field keeps its
     * Java default, so id is 0 in that case, not -1.
     */
    public BTClassify(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optInt("id", -1);
            name = jsonObject.optString("name");
            sum = jsonObject.optInt("sum");
            pic = jsonObject.optString("pic");
            type = jsonObject.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public BTClassify setId(int id) {
        this.id = id;
        return this;
    }

    public int getType() {
        return type;
    }

    public BTClassify setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public BTClassify setName(String name) {
        this.name = name;
        return this;
    }

    public int getSum() {
        return sum;
    }

    public BTClassify setSum(int sum) {
        this.sum = sum;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public BTClassify setPic(String pic) {
        this.pic = pic;
        return this;
    }

    @Override
    public String toString() {
        return "BTClassify{" +
                "id=" + id +
                ", type=" + type +
                ", sum=" + sum +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }

    /**
     * 对象数据转换为json字符串
     */
    public String toJsonStr() {
        return toJson().toString();
    }

    /**
     * 对象数据转换为json对象
     */
    public JSONObject toJson() {
        // A null name or pic leaves its key out, because put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("sum", sum);
            jsonObject.put("pic", pic);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
