/*
 * Static UI and validation helpers: clipboard copy, a single reused toast, flattening an exception
 * chain to text, current-time formatting, phone number and password checks, string truncation and
 * a test for an installed package. The static toast is the only state that calls share. The other
 * methods are independent and build what they need on each call.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * setText replaces whatever the clipboard held before.
     */
    public static void copyText(Context context, String name) {
        //复制到粘贴板
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(name);


    }

    private long showTime;

    private int toastResId;

    /**
     * 将异常信息转换成字符串
     */
    public static String throwable2String(Throwable ex) {
        // A null ex throws inside the try and is caught, so the result is then "".
        String str = "";
        try {
            StringWriter message = new StringWriter();
            PrintWriter pw = new PrintWriter(message);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            // 循环着把所有的异常信息写入writer中
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();// 记得关闭
            str = message.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 单例toast
     */
    private static Toast toast;

    /**
     * Synchronized on the class, so only one thread can create or update the toast at a time. The
     * first call builds the toast with the context it is given. Later calls only change the text
     * and show the toast again, so rapid calls update one toast rather than queueing several.
     */
    public synchronized static void showToast(Context context, String mag) {

        if (toast != null) {

            toast.setText(mag);

        } else {

            toast = Toast.makeText(context, mag, Toast.LENGTH_LONG);

        }
        toast.show();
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

        // The default pattern puts two spaces between the date part and the time part.
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }

    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return pass-手机号码正确 ，否则手机号码不正确
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Accepts 11-digit mobile numbers that begin 13 to 19, then 8 more digits. Also accepts
        // landlines of 0, two digits, a hyphen and 8 digits, or 0, three digits, a hyphen and 7
        // digits. For example, "13812345678" and "010-12345678" both match. The ^ and $ bind only
        // to the first and last alternatives, but matches() needs the whole string to match
        // anyway.
        String telRegex = "^(((13[0-9])|(14([0-9]))|(15([0-9]))|(16([0-9]))|(17([0-9]))|(18[0-9])|(19[0-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
        Pattern pattern = Pattern.compile(telRegex);
        java.util.regex.Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }


    /**
     * 密码是否至少是6位字母或数字
     *
     * @param psw
     * @return true-密码格式正确，否则不正确
     */

    public static boolean checkPswMatch(String psw) {
        // matches() needs the whole string to fit, so "abc123" passes and "abc12" or "abc 123"
        // fail. A null psw throws.
        return java.util.regex.Pattern.matches("^[0-9a-zA-Z]{6,}", psw);
    }

    /**
     * 截取字段
     */
    public static String subStringOfTextView(String tv, int n) {

        // Null comes back as null, and a string no longer than n comes back unchanged. A negative
        // n reaches substring and throws.
        if (tv != null && tv.length() > n) {
            return tv.substring(0, n);
        } else {
            return tv;
        }
    }

    /**
     * 判断-是否已经存在安装好的程序
     *
     * @param context
     * @param packagename
     * @return true is installed, false is not installed
     */
    public final static boolean isApkInstalled(Context context,
                                               String packagename) {

        // The GET_UNINSTALLED_PACKAGES flag also counts packages that were removed but kept their
        // data.
        try {
            context.getPackageManager()
                    .getApplicationInfo(packagename,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
