/*
 * Scans QR codes. The camera hands captured frames to onBitmapCaptured, and the presenter decodes
 * them and reports the text to onResultDecoded. That method stores the text in resultText and
 * sends message 0 to resultHandler. showQrCodeDialog halts decoding and the camera preview, then
 * shows resultText in a dialog whose confirm and cancel listeners receive this activity. When the
 * overlay layer view changes size, the camera preview size is taken from it.
 */
package com.renledex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.renledex.b.ActionBarHelper;
import com.renledex.b.BaseActivity;
import com.renledex.browser.R;
import com.renledex.f.CaptureCallback;
import com.renledex.f.CaptureCamera;
import com.renledex.f.CaptureDecoder;
import com.renledex.f.CapturePresenter;
import com.renledex.f.ResultCallback;
import com.renledex.widget.CaptureLayerView;
import com.renledex.widget.CaptureSurfaceView;
import com.renledex.widget.CustomDialog;
import com.renledex.widget.SizeChangeListener;

public class CaptureActivity extends BaseActivity implements CaptureCallback, ResultCallback, SizeChangeListener {

    private ActionBarHelper actionBar;
    private CaptureSurfaceView surfaceView;
    CaptureCamera camera;
    private CapturePresenter presenter;
    private CaptureLayerView layerView;
    private ResultHandler resultHandler;
    private CaptureDecoder decoder;
    String resultText;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.qrcode_layout);
        actionBar = new ActionBarHelper(this);
        actionBar.setTitle(R.string.text_qrcode);
        actionBar.setBackgroundColor(R.color.translucent);
        camera = new CaptureCamera(this);
        presenter = new CapturePresenter();
        layerView = (CaptureLayerView) findViewById(R.id.CaptureLayerView);
        surfaceView = (CaptureSurfaceView) findViewById(R.id.CaptureSurfaceView);
        // These registrations route the capture, decode and resize callbacks to this activity; the
        // surface view is given the activity, the camera and the overlay.
        camera.setCaptureCallback(this);
        presenter.setResultCallback(this);
        layerView.setOnSizeChange(this);
        surfaceView.setActivity(this);
        surfaceView.setCaptureCamera(camera);
        surfaceView.setCaptureLayerView(layerView);
        decoder = new CaptureDecoder(this);
        resultHandler = new ResultHandler(this);
    }

    final void showQrCodeDialog() {
        // Decoding is paused and the preview stopped before the dialog is built, so scanning is
        // halted while the result is on screen.
        decoder.pause();
        camera.stopPreview();
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.text_dialog_qrcode_title);
        dialog.setMessage(resultText);
        dialog.setPositiveButton(R.string.text_sure, new ScanConfirmListener(this));
        dialog.setCancelButton(R.string.text_cancel, null);
        dialog.setOnCancelListener(new ScanCancelListener(this));
        dialog.show();
    }

    @Override
    public void onScanReset() {

    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        presenter.decode(bitmap);
    }

    @Override
    public void onResultDecoded(String url) {
        // A null or empty result is ignored and leaves resultText unchanged. A non-empty one
        // overwrites resultText before the handler is signalled, so anything the handler reads
        // from it is the new value.
        if (!TextUtils.isEmpty(url)) {
            resultText = url;
            resultHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onSizeChange() {
        // The overlay's reported size becomes the camera preview size.
        camera.setPreviewSize(layerView.getRecevieSize());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_title_layout:
            onBackPressed();
            break;
        default:
            break;
        }
    }
}
