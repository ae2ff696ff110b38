// Stand-in for org.kymjs.kjframe.KJBitmap (KJFrameForAndroid, not served by Maven Central): loads images from URLs
// through okhttp into views, with a memory cache and a file cache under the app's cache dir.
package org.kymjs.kjframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KJBitmap {

    private static final String TAG = "KJBitmap";
    private static LruCache<String, Bitmap> memoryCache;
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** The url each view was last asked to show. */
    private static final java.util.Map<View, String> requested = java.util.Collections.synchronizedMap(
            new java.util.WeakHashMap<View, String>());
    private static Context appContext;
    private final BitmapConfig config;

    public KJBitmap() {
        this(new BitmapConfig());
    }

    public KJBitmap(BitmapConfig config) {
        this.config = config;
        synchronized (KJBitmap.class) {
            if (memoryCache == null)
                memoryCache = new LruCache<String, Bitmap>(config.memoryCacheSize) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };
        }
    }

    public static Bitmap getMemoryCache(String url) {
        return memoryCache == null || url == null ? null : memoryCache.get(url);
    }

    public void displayWithLoadBitmap(View view, String url, int loadingResId) {
        display(view, url, loadingResId, 0, 0, null);
    }

    /**
     * Shows loadingResId, then the image at url scaled down to about width x height (0 = the view's size),
     * and calls callBack. The view keeps the loading image when the load fails.
     */
    public void display(final View view, final String url, int loadingResId, final int width, final int height,
                        final BitmapCallBack callBack) {
        if (view == null)
            return;
        requested.put(view, url);
        appContext = view.getContext().getApplicationContext();
        if (callBack != null)
            callBack.onPreLoad();
        Bitmap cached = getMemoryCache(url);
        if (cached != null) {
            show(view, cached);
            finish(callBack, cached, null);
            return;
        }
        if (loadingResId != 0) {
            if (view instanceof ImageView)
                ((ImageView) view).setImageResource(loadingResId);
            else
                view.setBackgroundResource(loadingResId);
        }
        if (url == null || url.length() == 0) {
            finish(callBack, null, new IOException("empty url"));
            return;
        }
        final Context context = view.getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = load(context, url, width > 0 ? width : view.getWidth(), height > 0 ? height : view.getHeight());
                    if (bitmap == null)
                        error = new IOException("not an image: " + url);
                } catch (IOException e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                if (BitmapConfig.isDEBUG)
                    Log.d(TAG, "loaded " + url + " " + (failure == null ? "ok" : failure.getMessage()));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view reused for another url meanwhile keeps its newer image.
                        if (result != null && url.equals(requested.get(view)))
                            show(view, result);
                        finish(callBack, result, failure);
                    }
                });
            }
        }).start();
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView)
            ((ImageView) view).setImageBitmap(bitmap);
        else
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }

    private static void finish(BitmapCallBack callBack, Bitmap bitmap, Exception error) {
        if (callBack == null)
            return;
        if (bitmap != null)
            callBack.onSuccess(bitmap);
        else
            callBack.onFailure(error);
        callBack.onFinish();
    }

    private Bitmap load(Context context, String url, int width, int height) throws IOException {
        File file = cacheFile(context, url);
        if (!file.exists())
            download(url, file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap != null)
            memoryCache.put(url, bitmap);
        else
            file.delete();
        return bitmap;
    }

    private static void download(String url, File target) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null)
                throw new IOException("HTTP " + response.code() + " " + url);
            File part = new File(target.getPath() + ".part");
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            } finally {
                out.close();
            }
            if (!part.renameTo(target))
                throw new IOException("cannot write " + target);
        } finally {
            response.close();
        }
    }

    private File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), config.cachePath);
        dir.mkdirs();
        return new File(dir, md5(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops every image from memory. */
    public void cleanCache() {
        if (memoryCache != null)
            memoryCache.evictAll();
    }

    /** Drops one image from memory and from the file cache. */
    public void removeCache(String url) {
        if (url == null)
            return;
        if (memoryCache != null)
            memoryCache.remove(url);
        if (appContext != null)
            cacheFile(appContext, url).delete();
    }

    /** Downloads the image at url into the file filePath, on a background thread. */
    public void saveImage(Context context, final String filePath, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, new File(filePath));
                } catch (IOException e) {
                    Log.w(TAG, "save failed " + url, e);
                }
            }
        }).start();
    }
}
