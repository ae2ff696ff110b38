// Stand-in for org.kymjs.kjframe.bitmap.BitmapCallBack (KJFrameForAndroid, not served by Maven Central): the
// callback of an image load, called on the main thread.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapCallBack {

    public void onPreLoad() {
    }

    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }

    public void onFinish() {
    }
}
