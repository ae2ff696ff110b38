/*
 * Opens CustomerListActivity with one service contact answered and a chat app's package installed,
 * then checks the request it sends, the contact's row and the chat intent a tap starts. The gameId
 * sent and the time line are values the screen supplies itself, not fields taken from the answer.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/checkgamepackage", "{\"code\":1,\"data\":{\"qq_list\":["
                + "{\"qq_name\":\"Service Amy\",\"qq_number\":\"10001\",\"qq_type\":1,\"qq_img\":\"\",\"time\":\"\"}]}}");
        // the QQ app is on the device
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // installPackage registers the package with Robolectric's package manager, so the screen's
        // lookup for it finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsContactsAndOpensAQqChat() throws Exception {
        final CustomerListActivity activity = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            // The chat button's view exists only after the checkgamepackage answer has been bound
            // into a row.
            return activity.findViewById(R.id.box7724_item_customer_btn_chat) != null;
        }));
        // The regex keeps only the digits after gameId=, so a body such as gameId=0&x=1 yields 0.
        assertEquals("0", api.requestsTo("app/v2/hezi/checkgamepackage").get(0).getBody().readUtf8().replaceAll("gameId=(\\d+).*", "$1"));
        assertEquals("Service Amy", ((TextView) activity.findViewById(R.id.box7724_item_customer_tview_nick_name)).getText().toString());
        // The row shows this fixed time text even though the answer's time field is empty.
        assertEquals("工作时间: 9:00-20:00", ((TextView) activity.findViewById(R.id.box7724_item_customer_tview_time)).getText().toString());

        activity.findViewById(R.id.box7724_item_customer_btn_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat uri takes the contact's qq_number, 10001, as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", chat.getDataString());
    }
}
