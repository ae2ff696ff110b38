// Stand-in for org.kymjs.kjframe.http.HttpCallBack (KJFrameForAndroid, not served by Maven Central): the callback
// of an HTTP request.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onSuccess(byte[] t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
