/*
 * Holds a response with an integer result code and a type string, and turns the code into the
 * inherited seccuss flag when parseData runs.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

public class TopThreadResult extends ABResult<TopThreadResult> {

    @ResultValueInject(name = "result")
    private int result = 0;

    @ResultValueInject(name = "type")
    private String type = "";

    public String getType() {
        // A null type is reported as an empty string and surrounding whitespace is trimmed, so
        // callers need no null check.
        return type == null ? "" : type.trim();
    }

    public TopThreadResult setType(String type) {
        this.type = type;
        return this;
    }

    public int getResult() {
        return result;
    }

    public TopThreadResult setResult(int result) {
        this.result = result;
        return this;
    }

    @Override
    protected TopThreadResult thisObj() {
        return this;
    }

    @Override
    protected TopThreadResult parseData() {
        // The parent's parsing runs first; then only a result of exactly 1 sets seccuss to true,
        // so 0, 2 or -1 all set it to false.
        super.parseData();
        //成功标志
        if (this.result == 1) {
            seccuss = true;
        } else {
            seccuss = false;
        }
        return this;
    }
}
