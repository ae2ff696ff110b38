/*
 * Covers the screenshot viewer. The first test opens GameDetailActivity, whose answer carries two
 * image URLs, taps the second screenshot and builds PicBrowserActivity from the started intent.
 * The viewer must show two pages with page 1 current. The second test starts the viewer directly
 * with PIC_LIST and recreates it. The pager and the dot row must each still hold two entries.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PicBrowserActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/gamedetail", "{\"code\":1,\"data\":{\"game_id\":\"42\",\"game_name\":\"Star Farm\","
                + "\"status\":3,\"tag_str\":\"\",\"short_introduce\":\"\",\"image_arr\":[\"http://img/1.png\",\"http://img/2.png\"]}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void tappedScreenshotOpensTheViewerAtThatPicture() throws Exception {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();
        final LinearLayout pics = (LinearLayout) detail.findViewById(R.id.pic_view);
        // pic_view gets one child per image_arr entry once the detail answer arrives, so two here.
        assertTrue(ApiStandIn.await(() -> pics.getChildCount() == 2));
        // Child 1 is the second picture, and its index must arrive as the viewer's current page.
        pics.getChildAt(1).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), intent.getComponent().getClassName());

        PicBrowserActivity viewer = Robolectric.buildActivity(PicBrowserActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void viewerRecreatedForItsOrientationStillShowsThePictures() throws Exception {
        // An ArrayList is built because putStringArrayListExtra takes one.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("http://img/1.png", "http://img/2.png"));
        ActivityController<PicBrowserActivity> viewer = Robolectric.buildActivity(PicBrowserActivity.class,
                new Intent().putStringArrayListExtra(PicBrowserActivity.PIC_LIST, pictures)).setup();
        // the viewer asks for landscape, so a viewer opened in portrait is made again
        viewer.recreate();
        // After recreate, get() returns the new instance, so views are looked up on it rather than
        // reused from the first instance.
        ViewPager pager = (ViewPager) viewer.get().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // welcome_point holds one indicator per picture, so it must also be rebuilt with two
        // children.
        assertEquals(2, ((LinearLayout) viewer.get().findViewById(R.id.welcome_point)).getChildCount());
    }
}
