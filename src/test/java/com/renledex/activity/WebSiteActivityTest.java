package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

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
    public void pickingACategorySiteAddsItToTheHomeGrid() {
        SQLiteDatabase db = HomeUrlLoader.openDatabase(RuntimeEnvironment.application);
        ContentValues site = new ContentValues();
        site.put("name", "小说");
        site.put("url", "http://127.0.0.1/novel");
        site.put("type", "阅读");
        db.insert("website", null, site);
        db.close();

        WebSiteActivity activity = Robolectric.buildActivity(WebSiteActivity.class).setup().get();
        ListView sites = activity.findViewById(android.R.id.list);
        shadowOf(sites).performItemClick(0);
        assertTrue(sites.isItemChecked(0));
        activity.onBackPressed();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("home_page_grid_change", false));
        assertEquals("http://127.0.0.1/novel", HomeUrlLoader.getHomeUrls(activity).get(0).getUrl());
    }
}
