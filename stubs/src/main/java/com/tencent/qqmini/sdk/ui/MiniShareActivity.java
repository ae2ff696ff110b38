// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the menu of a mini game's capsule, made of the items the app's share proxy creates. An item
// the proxy reports as an available share target is shared through the proxy (with the game's name and icon, which
// stay empty without the host's server); the host's own items (shortcut, restart, settings) are not present.
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmini.sdk.launcher.core.proxy.ProxyServices;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;
import com.tencent.qqmini.sdk.widget.MiniToast;

public class MiniShareActivity extends Activity {

    private ShareProxy shareProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniAppInfo info = getIntent().getParcelableExtra(MiniGameActivity.KEY_APP_INFO);
        shareProxy = ProxyServices.get(ShareProxy.class);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (MoreItem item : shareProxy.createMoreItems(new MoreItemList.Builder())) {
            TextView row = new TextView(this);
            row.setText(item.text);
            row.setCompoundDrawablesWithIntrinsicBounds(item.drawable, 0, 0, 0);
            row.setOnClickListener(v -> {
                if (shareProxy.isShareTargetAvailable(this, item.id)) {
                    ShareData shareData = new ShareData();
                    shareData.shareTarget = item.id;
                    shareData.shareItemId = item.id;
                    shareData.title = info.name;
                    shareData.sharePicPath = info.iconUrl;
                    shareProxy.share(this, shareData);
                } else {
                    MiniToast.makeText(this, item.text + ": not present without the host", Toast.LENGTH_SHORT).show();
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareProxy.onShareActivityResult(requestCode, resultCode, data);
    }
}
