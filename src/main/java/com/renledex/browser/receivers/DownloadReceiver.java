/*
 * Handles the app's download-completed broadcast. It turns the download id into a game id and that
 * game's flag, then checks whether the finished file exists. On success it logs and reports the
 * download to the server with source code 3. On failure it only logs which failure occurred.
 */
package com.renledex.browser.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    public DownloadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED".equals(action)) {
            // The long extra is narrowed to int with a cast, which keeps only its low 32 bits. A
            // broadcast without the extra yields 0, and that 0 still goes into the lookups below.
            final int downloadId = (int) intent.getLongExtra("extra_download_id", 0L);
            int gameId = (int) SysDownloadUtil.getGameId(context, downloadId);
            final int wyDjflag = OptManager.getInstance().getGameWydjflag(gameId);

            File file = SysDownloadUtil.getDownloadOkFile(context, downloadId);
            if (file != null && file.exists()) {
                printMsg("downloadId= " + downloadId + " gameId= " + gameId + " 下载成功");
                //记录
                RequestHelper.getInstance().countDownloadGame(gameId, wyDjflag, 3);
            } else {

                String msg = "downloadId= " + downloadId + " gameId= " + gameId;
                // Separates the two failures: no file was resolved, or a path was resolved but
                // nothing is on disk. For example: "downloadId= 7 gameId= 12 下载失败 file is not
                // exists ".
                msg += file == null ? " 下载失败 file is null " : " 下载失败 file is not exists ";
                printMsg(msg);
            }
        }
    }

    private void printMsg(String msg) {
        LogHelper.e("DownloadReceiver", msg);
    }
}
