package com.renledex.activity;

import android.view.View;

import com.renledex.providers.DownloadManager;
import com.renledex.widget.CustomDialog;

import java.util.List;

/**
 * 确认删除所选下载：从下载表中删除（连同文件），退出编辑模式。
 */
class DeleteConfirmListener implements View.OnClickListener {
    private final DownloadActivity activity;
    private final CustomDialog dialog;

    DeleteConfirmListener(DownloadActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<Long> selected = activity.downloadAdapter.getSelectedItems();
        long[] ids = new long[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selected.get(i);
        }
        new DownloadManager(activity).remove(ids);
        activity.downloadAdapter.setEditMode(false);
        activity.downloadAdapter.notifyDataSetChanged();
        activity.updateActionBar();
        dialog.dismiss();
    }
}
