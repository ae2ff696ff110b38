package com.renledex.browser.mvvm.bean;

import java.util.List;

/**
 * Setup data for one game: its id and name, task type lists, game areas and custom picker data.
 * Each list is null when the reply omits it.
 */
public class TrainGameBean {
    /**
     * Each Task_typeBean wraps only a list of strings.
     */
    private List<Task_typeBean> task_type;
    private String game_name;
    private List<GameAreaBean> game_area;
    private List<DiyDataBean> diy_data;
    private String game_id;

    public List<Task_typeBean> getTask_type() {
        return task_type;
    }

    public String getGame_name() {
        return game_name;
    }

    public List<GameAreaBean> getGame_area() {
        return game_area;
    }

    public List<DiyDataBean> getDiy_data() {
        return diy_data;
    }

    public String getGame_id() {
        return game_id;
    }

    /**
     * Holds nothing but a list of strings.
     */
    public static class Task_typeBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }

    /**
     * Wraps a list of DataBean. Each entry has its own name, a pickerViewText label and a list of
     * string options.
     */
    public static class DiyDataBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Same fields as GameAreaBean, except the option list is called list instead of data.
         */
        public static class DataBean {
            private String pickerViewText;
            private List<String> list;
            private String name;

            public String getPickerViewText() {
                return pickerViewText;
            }

            public List<String> getList() {
                return list;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * An area entry: name, pickerViewText label and its data list of strings.
     */
    public static class GameAreaBean {
        private String pickerViewText;
        private List<String> data;
        private String name;

        public String getPickerViewText() {
            return pickerViewText;
        }

        public List<String> getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }
}
