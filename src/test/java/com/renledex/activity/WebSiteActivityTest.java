/*
 * Drives the home-page shortcut flow end to end under Robolectric. A site row written straight
 * into the browser's database is picked in WebSiteActivity. It then returns to MainActivity as an
 * activity result, and is shown and opened from the home grid. The steps must run in this order,
 * because each stage uses the intent or result left by the one before.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.renledex.browser.R;
import com.renledex.data.HomeUrlLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebSiteActivityTest {

    @Test
    public void siteAddedFromTheListShowsOnTheHomeGridAndOpens() {
        // The database is closed before any activity starts, so the inserted row is already stored
        // when the site list reads the "website" table.
        SQLiteDatabase db = HomeUrlLoader.openDatabase(RuntimeEnvironment.application);
        ContentValues site = new ContentValues();
        site.put("name", "小说");
        site.put("url", "http://127.0.0.1/novel");
        site.put("type", "阅读");
        db.insert("website", null, site);
        db.close();

        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = browser.findViewById(R.id.home_navigation);
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0); // the "添加" cell
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(WebSiteActivity.class.getName(), open.getComponent().getClassName());

        WebSiteActivity activity = Robolectric.buildActivity(WebSiteActivity.class, open).setup().get();
        ListView sites = activity.findViewById(android.R.id.list);
        shadowOf(sites).performItemClick(0);
        assertTrue(sites.isItemChecked(0));
        // Leaving the picker with back is what sets result code 1 and the result intent checked
        // below.
        activity.onBackPressed();

        ShadowActivity result = shadowOf(activity);
        assertEquals(1, result.getResultCode());
        // The picker's result is handed to the browser by hand, since the two activities were
        // built separately. The looper is then idled so work posted on receipt runs before the
        // grid is read.
        shadowOf(browser).receiveResult(open, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小说", grid.getAdapter().getItem(0));
        shadowOf(grid).performItemClick(0);
        assertEquals("http://127.0.0.1/novel", shadowOf(browser.currentWebView()).getLastLoadedUrl());
    }
}
