// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the open-SDK's share helper. No share target of the host is present.
package com.tencent.qqmini.minigame.opensdk.share;

import android.content.Context;
import android.content.Intent;

public class OpenSdkShareHelper {

    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        return false;
    }

    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
