/*
 * Holds a response with success, package_num and surplus all kept as strings, alongside the
 * inherited msg that toString also prints.
 */
package com.renledex.browser.request;

public class RLingTao extends BaseResponse2 {

    /**
     * Kept as the raw string; getSuccess returns it without parsing or trimming.
     */
    private String success;
    private String package_num;
    private String surplus;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getPackage_num() {
        return package_num;
    }

    public void setPackage_num(String package_num) {
        this.package_num = package_num;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    @Override
    public String toString() {
        return super.toString() + " RLingTao{" +
                "success='" + success + '\'' +
                ", msg='" + msg + '\'' +
                ", package_num='" + package_num + '\'' +
                ", surplus='" + surplus + '\'' +
                '}';
    }
}
