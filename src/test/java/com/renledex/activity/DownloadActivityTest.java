/*
 * Robolectric test of the download list. It inserts one unfinished and one finished download
 * through the app's DownloadManager. DownloadActivity must place them in groups 0 and 1. The test
 * then ticks the finished row and confirms the delete. Finally it checks both the list and the
 * file on disk.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.downloads.Downloads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Enqueues a download of a loopback address into the public Downloads folder, titled by the
     * file name, and returns the new row id. Nothing serves that address, so the entry stays
     * unfinished unless the test changes it.
     */
    private long enqueue(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + name));
        request.setDestinationInExternalDir(dir.getAbsolutePath(), name);
        request.setTitle(name);
        return new DownloadManager(RuntimeEnvironment.application).enqueue(request);
    }

    @Test
    public void listsRunningAndFinishedThenDeletesSelected() throws Exception {
        enqueue("running.apk");
        long done = enqueue("done.apk");
        File doneFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "done.apk");
        doneFile.getParentFile().mkdirs();
        // The file has to exist so that the last assertion proves the delete removed it.
        Files.write(doneFile.toPath(), new byte[]{1, 2, 3});
        ContentValues finished = new ContentValues();
        finished.put(Downloads.COLUMN_STATUS, Downloads.STATUS_SUCCESS);
        // Marks the second row successful directly in the provider, addressing it by id under
        // ALL_DOWNLOADS_CONTENT_URI.
        RuntimeEnvironment.application.getContentResolver().update(
                Uri.withAppendedPath(Downloads.ALL_DOWNLOADS_CONTENT_URI, String.valueOf(done)), finished, null, null);

        final DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        final ExpandableListView list = activity.findViewById(R.id.expandableListView);
        // The list fills asynchronously, so the test waits until group 0 holds the unfinished row
        // and group 1 the finished one.
        assertTrue(ApiStandIn.await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1
                && list.getExpandableListAdapter().getChildrenCount(1) == 1));

        // The right action-bar button is clicked before and after ticking; the second click leads
        // to the dialog whose positive button is pressed.
        activity.findViewById(R.id.actionbar_right_layout).performClick();
        list.expandGroup(1);
        // Group 1 is expanded first. The row is built fresh without a convertView, and its first
        // child must be the CheckBox.
        LinearLayout row = (LinearLayout) list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        ((CheckBox) row.getChildAt(0)).setChecked(true);
        activity.findViewById(R.id.actionbar_right_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();

        // After the delete only group 1 empties, the unfinished entry stays, and the file is gone.
        assertTrue(ApiStandIn.await(() -> list.getExpandableListAdapter().getChildrenCount(1) == 0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertFalse(doneFile.exists());
    }
}
