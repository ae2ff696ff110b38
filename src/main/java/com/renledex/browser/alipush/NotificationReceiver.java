/*
 * Turns a push tap into a stack of activities to open. The tap arrives as a broadcast carrying
 * type, type_data and ext_data. The last character of type picks the detail page and its extras.
 * Numeric ids pass through parseInt, which shows a toast and falls back to 0 on bad input. Below
 * any target page a base activity is placed: MainActivity when a running task is found for the app
 * package, otherwise the package's launch intent.
 */
package com.renledex.browser.alipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.newfram.module.event.EventDetailActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.newhome.specialtopic.SpecialTopicDetailActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail.TribalGroupDetailNewActivity;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.e("BroadcastReceiver", "接受到推送启动点击事件");

        // type must not be null, because endsWith dereferences it. Only the last character is
        // matched, so "11" takes the "1" branch. Any other ending, such as "0", leaves targetIntent
        // null, and only the base activity opens.
        String type = intent.getStringExtra("type");
        String extData = intent.getStringExtra("ext_data");
        String typeData = intent.getStringExtra("type_data");

        Intent[] intents = null;
        Intent targetIntent = null;
        if (type.endsWith("1")) {//游戏详情
            targetIntent = new Intent(context, GameDetailActivity.class);
            targetIntent.putExtra("gameId", parseInt(context, typeData));
        } else if (type.endsWith("2")) {//ios游戏详情
            // The iOS type opens the same game detail page as type 1, with the same id extra.
            targetIntent = new Intent(context, GameDetailActivity.class);
            targetIntent.putExtra("gameId", parseInt(context, typeData));
        } else if (type.endsWith("3")) {//公会详情
            targetIntent = new Intent(context, TribalGroupDetailNewActivity.class);
            targetIntent.putExtra("group_id", parseInt(context, typeData));
        } else if (type.endsWith("4")) {//公会帖子详情
            targetIntent = new Intent(context, PostDetailActivity.class);
            // Type 4 needs two ids: ext_data "12" and type_data "345" give groupId 12 and postId
            // 345.
            targetIntent.putExtra("groupId", parseInt(context, extData));
            targetIntent.putExtra("postId", parseInt(context, typeData));
        } else if (type.endsWith("5")) {//专题详情
            targetIntent = new Intent(context, SpecialTopicDetailActivity.class);
            targetIntent.putExtra("id", parseInt(context, typeData));
        } else if (type.endsWith("6")) {//活动详情
            targetIntent = new Intent(context, EventDetailActivity.class);
            // Types 6 and 7 pass type_data on as a string without parsing, so no toast can appear
            // for them.
            targetIntent.putExtra("KEY", typeData);
        } else if (type.endsWith("7")) {//h5地址
            targetIntent = new Intent(context, XWalkViewActivity.class);
            targetIntent.putExtra("URL_KEY", typeData);
            targetIntent.putExtra("NEED_REFRESH", true);
        }
        if (SysUtils.isRunningTaskExist(context,"com.renledex.browser")) {// 程序存活
            Intent mainIntent = new Intent(context, MainActivity.class);
            // A receiver's context has no activity task, so the first intent needs NEW_TASK to
            // start at all.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents = targetIntent == null ? new Intent[]{mainIntent} : new Intent[]{mainIntent, targetIntent};
            LogHelper.e("isalive", "程序存活");
        } else {// 程序已经挂掉
            LogHelper.e("isalive", "程序已经挂掉");
            String launchActivity = context.getPackageName();
            // Reuses the incoming intent variable for the launch intent; its extras were already
            // read above.
            intent = context.getPackageManager().getLaunchIntentForPackage(launchActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intents = targetIntent == null ? new Intent[]{intent} : new Intent[]{intent, targetIntent};
        }
        // Activities open in array order, so the detail page ends up on top with the base activity
        // under it, and Back returns into the app.
        context.startActivities(intents);
    }

    /**
     * 转化为int类型，非法时提示并返回0
     */
    private int parseInt(Context context, String str) {
        // Starts at 0 so a failed parse returns 0; "abc" or null gives 0 plus a toast naming the
        // bad value.
        int strInt = 0;
        try {
            strInt = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context,"你推送的数据非法 "+str);
        }
        return strInt;
    }
}
