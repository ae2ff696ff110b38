/*
 * Date helpers over SimpleDateFormat and Calendar: formatting and parsing, differences in seconds,
 * comparing yyyy-MM-dd strings, listing the current week, and relative text such as "刚刚" or
 * "x分钟前". Each method builds its own formatter per call, so no formatter is shared between
 * threads. getFormatDateWithTime feeds getReallyTime, which falls back to getStringFromDate for
 * older times. Clock values follow the device's default time zone, apart from getDiffTimeZone,
 * which compares it with the "PRC" zone.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期转换操作
 */
public class DateUtil {


    public static final int DATEPART_YEAR = 0;
    public static final int DATEPART_MONTH = 1;
    public static final int DATEPART_DAY = 2;
    public static final int DATEPART_HOUR = 4;
    public static final int DATEPART_MINUTE = 8;
    public static final int DATEPART_SECOND = 16;
    public static final int DATEPART_MILLISECOND = 32;

    /**
     * 返回格式化当前系统时间字段（字符串）
     */
    public static String getFormatDateTimeWithCurrent() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return getStringFromDate(sdf, new Date());
    }


    /**
     * 返回格式化当前系统时间字段（字符串）
     */
    public static String getFormatDateWithCurrent(SimpleDateFormat sdf) {
        return getStringFromDate(sdf, new Date());
    }


    public static String getStringFromDate(SimpleDateFormat sdf, Date date) {
        // A null sdf falls back to yyyy-MM-dd. A null date gives null rather than "".
        sdf = sdf == null ? new SimpleDateFormat("yyyy-MM-dd") : sdf;
        return date == null ? null : sdf.format(date);
    }

    public static Date getNowDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        ParsePosition pos = new ParsePosition(0);
        // Formatting and then parsing with a date-only pattern drops the time of day, so 15:30
        // becomes midnight of the same day in the default zone. The ParsePosition form of parse
        // returns null on failure instead of throwing.
        Date currentTime_2 = formatter.parse(dateString, pos);
        return currentTime_2;
    }


    /**
     * 将短时间格式字符串转换为时间 yyyy-MM-dd
     */
    public static Date stringToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The value comes from java.sql.Date.valueOf, which needs yyyy-[m]m-[d]d text. It throws
        // IllegalArgumentException for anything else, such as text with slashes, whatever the
        // parse above printed.
        return java.sql.Date.valueOf(strDate);

    }


    /**
     * 字符串转换成日期
     */

    public static Date getDateFromString(SimpleDateFormat sdf, String str) {

        Date date = null;
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        // Null or blank str returns null without parsing. A parse failure is printed and also
        // returns null. The default pattern includes seconds.
        if (str != null && !str.trim().isEmpty()) {
            try {

                date = sdf.parse(str);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 返回两个日期之间的区别 单位-秒
     */
    public static int getDiffSencondsBetweenDates(Date date1, Date date2) {
        // date1 minus date2 in milliseconds, rounded up to whole seconds: 1500 ms gives 2 and
        // -1500 ms gives -1, since ceil(-1.5) is -1. A null date throws. Differences beyond the
        // int range saturate at Integer.MAX_VALUE or MIN_VALUE in the cast.
        double result = (double) ((date1.getTime() - date2.getTime()));
        int sec = (int) Math.ceil(result / 1000);
        return sec;
    }


    /**
     * 按照yyyy-MM-dd的格式日期格式，比较两个日期的大小
     *
     * @return 0-相同  1-DATE1晚于DATE2  -1-DATE1早于DATE2
     */
    public static int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            // Returns 1 when DATE1 is later and -1 when it is earlier. A parse failure or null
            // input falls through to 0, the same as equal dates.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static int getCurrentYear() {

        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {

        // Calendar.MONTH is zero-based, so January gives 0.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDate() {

        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }


    /***
     * 返回当前系统时间和改时间的时间差 单位S
     */
    public static int getDiffCompareToCurTime(long longTime) {
        Date d = Calendar.getInstance().getTime();
        // A future longTime gives a positive count. A past one gives zero or a negative count:
        // 2400 ms in the past gives ceil(-2.4), which is -2.
        double result = longTime - d.getTime();
        int sec = (int) Math.ceil(result / 1000); //取整数部分要加1  Math.ceil(2.4)=3.0
        return sec;
    }




    /**
     * 获取本周 星期1-7
     * return eg: yyyy-M-d
     */
    public static String[] getWeekTime() {
        Calendar cal = Calendar.getInstance();
        Date d = new Date();
        // DAY_OF_WEEK is 1 for Sunday, so stepping back DAY_OF_WEEK - 1 days lands on Sunday, and
        // the list runs Sunday to Saturday. On a Wednesday (4) it goes back 3 days. The largest
        // step, 6 days in milliseconds, is 518,400,000, which still fits in int.
        d.setTime(cal.getTime().getTime() - (cal.get(Calendar.DAY_OF_WEEK) - 1) * 3600 * 24 * 1000);
        String[] dates = new String[7];
        cal.setTime(d);
        for (int i = 0; i < 7; i++) {
            int y = cal.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added. Neither month nor day is zero-padded,
            // so entries read like y-M-d.
            int m = (cal.get(Calendar.MONTH) + 1);
            int day = cal.get(Calendar.DATE);
            dates[i] = String.valueOf(y) + "-" + m + "-" + day;
            cal.setTime(new Date(cal.getTime().getTime() + (24 * 3600 * 1000)));
        }
        return dates;

    }



    /**
     * 当前时间为夜间时(23:00~次日04:00)
     */
    public static boolean isAtNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night runs from 23:00 through 03:59, and 04:00 already counts as day.
        return hour >= 23 || hour < 4;
    }

    /**
     * 往前或者往后几天
     */
    public static Date addDate(Date date, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding to DAY_OF_YEAR rolls across year ends, and a negative day moves back. A null date
        // throws.
        c.add(Calendar.DAY_OF_YEAR, day);
        return c.getTime();
    }

    private static long getDiffTimeZone() {
        // Raw-offset difference in milliseconds, ignoring daylight saving. A device on UTC gives 0
        // minus 8 hours, which is -28,800,000.
        return TimeZone.getDefault().getRawOffset() - TimeZone.getTimeZone("PRC").getRawOffset();
    }

    /**
     * 一分钟内 显示为刚刚
     * 一小时内显示为 xx分钟前
     * 一天内显示为 xx小时前
     * 否则显示 xxxx年xx月xx日
     *
     * @param mss 时间戳，不足14位时补"000"
     */
    public static String getFormatDateWithTime(String mss, String pattern) {
        if (TextUtils.isEmpty(mss)) {
            return "";
        }
        if (mss.length() < 14) {
            // Appending "000" turns a 10-digit seconds value into 13-digit milliseconds.
            // Non-numeric text makes Long.parseLong throw NumberFormatException.
            mss = mss + "000";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return getReallyTime(new Date(Long.parseLong(mss)), pattern);
    }

    public static String getReallyTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        String s = "";
        // Math.abs treats future times like past ones. For example, 150,000 ms gives "2分钟前",
        // 7,200,000 ms gives "2小时前", and 86,400,000 ms or more gives the full yyyy年MM月dd日 date.
        long diff = Math.abs(System.currentTimeMillis() - date.getTime());
        if (diff < 60 * 1000) {
            long sec = diff / 1000;
            s = "刚刚";
        } else if (diff >= 60 * 1000 && diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            s = min + "分钟前";
        } else if (diff >= 60 * 60 * 1000 && diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            s = hour + "小时前";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            s = getStringFromDate(dateFormat, date);
        }
        return s;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getUpdateTimeString(long update) {
        // Zero or a negative timestamp is treated as an unknown update time.
        if (update <= 0) {
            return "我也不知道你啥时候更新的！";
        } else {
            Calendar cou = Calendar.getInstance();
            Calendar cor = Calendar.getInstance();
            cor.setTimeInMillis(update);
            // Same calendar day shows only HH:mm:ss, same year shows MM/dd HH:mm, and anything
            // older shows the full year.
            if (cor.get(Calendar.YEAR) == cou.get(Calendar.YEAR)
                    && cor.get(Calendar.MONTH) == cou.get(Calendar.MONTH)
                    && cor.get(Calendar.DATE) == cou.get(Calendar.DATE)) {
                // 当天
                return "上次更新时间:"
                        + new SimpleDateFormat("HH:mm:ss").format(cor.getTime());
            } else if (cor.get(Calendar.YEAR) == cou.get(Calendar.YEAR)) {
                // 同一年内
                return "上次更新时间:"
                        + new SimpleDateFormat("MM/dd HH:mm").format(cor.getTime());
            } else {
                return "上次更新时间:"
                        + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(cor.getTime());
            }
        }
    }

    /**
     * 得到系统当前时间
     */
    public static String getCurrentTime(String formatStr) {
        Date currentSystemTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
        return dateFormat.format(currentSystemTime);
    }

    public static String getCurrentTime() {

        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }
}
