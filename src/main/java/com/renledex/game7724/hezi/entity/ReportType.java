/*
 * A report category with a display name and an id, both strings, set through chainable setters.
 */
package com.renledex.game7724.hezi.entity;

public class ReportType {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public ReportType setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public ReportType setId(String id) {
        this.id = id;
        return this;
    }
}
