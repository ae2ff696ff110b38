/*
 * Handles a download broadcast whose data URI names a download. It looks the download up through
 * DownloadQuery and shows a failure toast for any status other than successful. On success it
 * records the time and URI in preferences. A null intent, data URI or lookup result is ignored.
 */
package com.renledex.browser.brocast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.providers.DownloadInfo;
import com.renledex.providers.DownloadQuery;
import com.renledex.util.PrefUtils;

public class DownloadReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getData() != null) {
			DownloadInfo downloadInfo = DownloadQuery.query(context,
					intent.getData());
			if (downloadInfo != null) {
				if (downloadInfo.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
					String str = downloadInfo.getErrorMessage();
					// An empty error message leaves only the fail string in the toast.
					if (TextUtils.isEmpty(str)) {
						str = "";
					}
					str += context.getResources()
							.getString(R.string.toast_download_fail);
					Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
				} else {
					String str = System.currentTimeMillis() + "--"
							+ intent.getDataString();
					PrefUtils.putString(context, "renledex_default",
							"is_download_success", str);
					return;
				}
			}
		}
	}

}
