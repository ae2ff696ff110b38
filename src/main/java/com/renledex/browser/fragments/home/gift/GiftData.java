/*
 * Plain data holder for one gift package with an id, name, description, remaining amount and
 * status string, plus a toString that prints every field.
 */
package com.renledex.browser.fragments.home.gift;

public class GiftData {
    private int gift_id;
    private String package_name;
    private String package_des;
    private int surplus;
    private String status;

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getPackage_name() {
        // Never returns null: a missing name becomes an empty string and surrounding whitespace is
        // trimmed, while toString still prints the raw stored value.
        return package_name == null ? "" : package_name.trim();
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_des() {
        return package_des;
    }

    public void setPackage_des(String package_des) {
        this.package_des = package_des;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GiftData{" +
                "gift_id=" + gift_id +
                ", package_name='" + package_name + '\'' +
                ", package_des='" + package_des + '\'' +
                ", surplus=" + surplus +
                ", status='" + status + '\'' +
                '}';
    }
}
