// Stand-in for com.jarrah.photo.PhotoPicker (jarrah photo picker library, not served by Maven Central): picks an
// image through the system's picker, turns the picked Uri into a file path, and crops through the system's crop
// screen, which returns the cropped bitmap in the result's "data" extra.
package com.jarrah.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPicker {

    /** Opens the system's image picker; the result comes back to requestCode with the picked Uri as data. */
    public static void launchGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of the image picked in data: the file itself for a file Uri, the media store's path for a
     * content Uri, or else a copy in the cache dir. null when data holds no Uri or it cannot be read.
     */
    public static String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null)
            return null;
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead())
                    return path;
            }
        } catch (RuntimeException e) {
            // no readable _data column: copied below
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Square crop (an avatar or logo) of the image file at path. */
    public static void startCrop(Activity activity, String path, int requestCode, boolean scaleUpIfNeeded) {
        crop(activity, path, requestCode, 1, 1, 300, 300, scaleUpIfNeeded);
    }

    /** Wide 2:1 crop (a background) of the image file at path. */
    public static void startBgCrop(Activity activity, String path, int requestCode, boolean scaleUpIfNeeded) {
        crop(activity, path, requestCode, 2, 1, 600, 300, scaleUpIfNeeded);
    }

    private static void crop(Activity activity, String path, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY, boolean scaleUpIfNeeded) {
        if (path == null)
            return;
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                // the file is outside the provider's paths: passed as a file Uri
            }
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", scaleUpIfNeeded);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
