/*
 * Filter options for a task list: price, start_level and end_level lists of name and value string
 * pairs, sort choices, and a platform tree. Every list is null when absent.
 */
package com.renledex.browser.mvvm.bean;

import java.util.List;

public class TaskSelectBean {
    /**
     * start_level, price and end_level all reuse PriceBean, so a level entry and a price entry
     * have the same shape.
     */
    private List<PriceBean> start_level;
    private List<PriceBean> price;
    /**
     * Sort choices are the only options whose value is an int.
     */
    private List<OrderbyBean> orderby;
    private List<PriceBean> end_level;
    /**
     * Two levels: each PlatformBean has a name and its own ChildBean list of name and value
     * strings.
     */
    private List<PlatformBean> platform;

    public List<PriceBean> getStart_level() {
        return start_level;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public List<OrderbyBean> getOrderby() {
        return orderby;
    }

    public List<PriceBean> getEnd_level() {
        return end_level;
    }

    public List<PlatformBean> getPlatform() {
        return platform;
    }

    /**
     * A name and value string pair shared by the price and both level lists.
     */
    public static class PriceBean {
        private String value;
        private String name;

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same as PriceBean except the value is an int, which defaults to 0 when absent.
     */
    public static class OrderbyBean {
        private int value;
        private String name;

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A group of child options under one name. child may be null.
     */
    public static class PlatformBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
