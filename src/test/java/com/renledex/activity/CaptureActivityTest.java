/*
 * Robolectric test that hands CaptureActivity a bitmap holding a QR code. After the confirm dialog
 * is accepted, the activity must return the address and finish.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scannedCodeIsConfirmedAndHandedBack() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // the frame the camera hands over, holding a QR code of a page address
        BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/scanned.html", BarcodeFormat.QR_CODE, 200, 200);
        // Pixels are stored row by row at index y * 200 + x, black for each set module and white
        // otherwise, the layout Bitmap.createBitmap expects.
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = code.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        activity.onBitmapCaptured(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));

        // The dialog may not exist yet when onBitmapCaptured returns, so the test waits on await
        // before looking it up.
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        // The expected result is code 1 with the address under the "url" extra, after which the
        // activity is finishing.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1/scanned.html", shadowOf(activity).getResultIntent().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
