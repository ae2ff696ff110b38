/*
 * Shows a bar for a finished download with its title and an Open button. A tap hides the bar and
 * the download button, then hands the file to an app that can view its MIME type. showDownload
 * stores the DownloadInfo that the next tap uses. release drops it, so a later tap only hides the
 * bar.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.providers.DownloadInfo;

import java.io.File;

/**
 * 下载完成的提示条：显示文件名和“打开”按钮，点击用系统应用打开下载的文件（同时收起下载按钮）。
 */
public class DownloadOpenController implements View.OnClickListener {
    private final Activity activity;
    private final View root;
    private final TextView titleView;
    private final Button openButton;
    private final ViewCallback callback;
    private DownloadInfo info;

    public DownloadOpenController(Activity activity, View root, ViewCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.root = root;
        // The title and the button go side by side into root, which must be a ViewGroup. The title
        // takes the remaining width through weight 1, and the button keeps its natural size.
        titleView = new TextView(activity);
        openButton = new Button(activity);
        openButton.setText("打开");
        openButton.setOnClickListener(this);
        ((ViewGroup) root).addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ((ViewGroup) root).addView(openButton);
    }

    public void showDownload(DownloadInfo info) {
        this.info = info;
        titleView.setText("下载完成：" + info.getTitle());
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The bar and the button are hidden before the checks, so a tap with no stored file or
        // path still dismisses them.
        root.setVisibility(View.GONE);
        callback.setDownloadButtonVisible(false);
        if (info == null || info.getPath() == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(info.getPath());
        // From Android 7 a file:// address may not leave the app: the app's FileProvider shares it.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        // The MIME type from DownloadInfo decides which apps are offered to open the file.
        intent.setDataAndType(uri, info.getMimeType());
        // The read grant lets the receiving app read the FileProvider content URI. The new-task
        // flag starts the viewer as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A device with no app for this type throws ActivityNotFoundException, which is shown as a
        // short message.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {
        info = null;
    }
}
