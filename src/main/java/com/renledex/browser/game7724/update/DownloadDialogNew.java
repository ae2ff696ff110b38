/*
 * Shows a dialog that downloads one file over HTTP in an inner AsyncTask and then opens it with an
 * install intent. onCreate builds the view, takes the URL and optional target directory given to a
 * constructor, and starts a DownloadAsyncTask. The task streams the response into a file in that
 * directory or in the app cache, and publishes ProgressData snapshots that onProgressUpdate turns
 * into sizes and a percentage. Failures are published as error codes, and a retry counter kept on
 * the dialog decides whether a new task is started or the attempt ends. When the current task
 * ends, onPostExecute opens the file or shows an error toast.
 */
package com.renledex.browser.game7724.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadDialogNew extends Dialog {
    private static final String TAG = "DownloadDialog";

    /**
     * Binary size units: K is 1024 bytes and M is 1,048,576 bytes, used both for buffer and
     * threshold sizes and for choosing KB or MB in the progress text.
     */
    private static final int K = 1024;
    private static final int M = 1024 * K;
    // 下载失败重试次数 -- 定为3次
    private static final int RETRY_TIMES = 3;

    /**
     * Set from getContext() in onCreate; the task reads it for the cache directory, Wi-Fi state,
     * toasts and startActivity, so a task must not start before onCreate.
     */
    private Context mContext;
    private ProgressBar mProgress;
    private TextView mProgressNumber;
    private TextView mProgressPercent;
    private TextView mDownloadResult;
    private ImageView mCancelBtn;
    private Button mRetryBtn;
    private LinearLayout mDownloadInfoLayout;
    private TextView mDowloadHint;
    private TextView background_bt;
    /**
     * Shared by every task this dialog starts, so it counts failures across retries rather than
     * per task; onProgressUpdate resets it to RETRY_TIMES once attempts run out.
     */
    private int mRetryDownloadTimes = RETRY_TIMES;

    private String mDownloadURL;
    /**
     * Null means the task saves into the app cache directory; otherwise it is passed as the task's
     * second parameter and created with mkdirs.
     */
    private String mFileDir;
    private DownloadAsyncTask mDownloadAsyncTask;
    /**
     * Formats a fraction as a percentage, for example 0.2 as 20% (the exact text depends on the
     * default locale).
     */
    private final NumberFormat mPercentNumberFormat = NumberFormat
            .getPercentInstance();
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.5 prints as 1.5 and 2.0 as 2.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("###.##");
    /**
     * Bound to the main looper so posted runnables run on the UI thread; onCreate assigns a new
     * one the same way.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isCancel; // 是否可以退后台

    /**
     * Leaves the URL null, so onCreate shows the address-error toast and dismisses after 2.5 s
     * without starting a download.
     */
    public DownloadDialogNew(Context context) {
        super(context);
    }

    /**
     * Saves into the given directory; isCancel stays false, so the dialog cannot be cancelled and
     * has no close or background button.
     */
    public DownloadDialogNew(Context context, String url, String fileDir) {
        super(context);
        mDownloadURL = url;
        mFileDir = fileDir;
    }

    /**
     * Saves into the app cache directory; isCancel decides whether the user can close or
     * background the dialog.
     */
    public DownloadDialogNew(Context context, String url, boolean isCancel) {
        super(context);
        mDownloadURL = url;
        this.isCancel = isCancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.download_dialog, null);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mCancelBtn = (ImageView) view.findViewById(R.id.close);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mProgressNumber = (TextView) view.findViewById(R.id.mProgressNumber);
        mProgressPercent = (TextView) view.findViewById(R.id.mProgressPercent);
        mDowloadHint = (TextView) view.findViewById(R.id.status);
        background_bt = (TextView) view.findViewById(R.id.background_bt);
        background_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The retry button is never added to the layout; onProgressUpdate triggers it through
        // performClick, so its listener is the single place a replacement task is started.
        mRetryBtn = new Button(getContext());
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the old task before replacing the field matters: the old task then
                // ends in onCancelled, sees it is no longer mDownloadAsyncTask, and does not close
                // the dialog.
                mDownloadAsyncTask.cancel(true);
                mDownloadAsyncTask = new DownloadAsyncTask();
                if (mFileDir != null) {
                    mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
                } else {
                    mDownloadAsyncTask.execute(mDownloadURL);
                }
            }
        });

        setContentView(view);
        mProgressPercent.setVisibility(View.VISIBLE);
        // The background button and the close icon only dismiss the dialog; nothing cancels the
        // task, so onPostExecute still opens the file and only calls dismiss if still showing.
        background_bt.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Without isCancel the close icon is hidden and back or outside touches cannot cancel, so
        // the dialog stays until the download finishes or fails.
        if (!isCancel) {
            mCancelBtn.setVisibility(View.GONE);
            setCancelable(false);
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Must be set before the task starts, since doInBackground and detectProxy read mContext.
        mContext = getContext();
        // A null, empty or blank URL stops here: a toast shows the value, the dialog closes after
        // 2500 ms, and no task or retry counter is used.
        if (mDownloadURL == null || mDownloadURL.trim().isEmpty()) {
            ToastUtils.showToast(getContext(), "下载地址错误 " + mDownloadURL);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2500);
            return;
        }
        // The directory goes in as a second parameter only when present, because doInBackground
        // reads params[1] only if params.length > 1.
        if (mFileDir != null) {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
        } else {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL);
        }
    }

    // Takes a permission (such as 666) and a file path
    // and sets the permissions on the path

    public void chmod(String permission, String path) {
        // Runs the system chmod command and waits for it; IO or interrupt failures are only
        // printed, so callers get no sign the mode did not change.
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            Process p = runtime.exec(command);
            p.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断sdcard上的空间 > size true 够
     */
    public boolean isEnoughSpaceInSDcard(long size) {
        // True only when external storage is mounted and its free bytes exceed size strictly; an
        // unmounted card or a RuntimeException from StatFs gives false.
        boolean result = false;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File file = Environment.getExternalStorageDirectory();
            String real_path = file.getAbsolutePath();
            try {
                StatFs fileStats = new StatFs(real_path);
                // The block count is cast to double before multiplying so large cards do not
                // overflow int: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, beyond
                // Integer.MAX_VALUE.
                double Availsize = (double) fileStats.getAvailableBlocks()
                        * fileStats.getBlockSize();
                if (Availsize > size)
                    result = true;
            } catch (RuntimeException e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * One mutable snapshot per task: doInBackground updates the same instance with setData and
     * passes it to publishProgress each time.
     */
    private class ProgressData {
        long downloadSize;
        long totalSize;
        int errorCode;

        ProgressData(long downloadSize, long totalSize, int errorCode) {
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;
        }

        void setData(long downloadSize, long totalSize, int errorCode) {
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;

        }
    }

    /**
     * Takes the URL and an optional save directory, reports ProgressData, and returns the saved
     * file path, or null after a failure.
     */
    private class DownloadAsyncTask extends AsyncTask<String, ProgressData, String> {
        static final int ERROR_CODE_OK = 0;
        static final int ERROR_CODE_IO_EXCEPTION = 1;
        static final int ERROR_CODE_SOCKET_TIMEOUT = 2;

        /**
         * Used as the total when the server gives no positive Content-Length, so progress is shown
         * against 2 MB until the real size is passed.
         */
        final long DEFAULT_DOWNLOAD_SIZE = 2 * M;
        /**
         * Progress is published only after at least 2048 new bytes; with the 1 KB buffer that is
         * about every second full read.
         */
        final int PROGRESS_THRESHOLD = 2 * K;

        /**
         * Both the connect timeout and the read timeout are 15 seconds; an expired read surfaces
         * as SocketTimeoutException below.
         */
        static final int HTTP_SOTIMEOUT = 15 * 1000;
        static final int HTTP_CONNECTIONTIMEOUT = 15 * 1000;

        @Override
        protected String doInBackground(String... params) {

            // Starts with a 2 MB total and code OK, so early error reports carry a valid object.
            ProgressData progressData = new ProgressData(0, DEFAULT_DOWNLOAD_SIZE, ERROR_CODE_OK);
            String url = params[0];
            long totalSize = 0;
            String path = null;
            String cachePath = null;

            if (params.length > 1)
                cachePath = params[1];

            // Keeps the leading slash: for a URL ending in /files/app.apk the name is /app.apk,
            // which is later appended straight onto the directory.
            String fileName = url.substring(url.lastIndexOf("/"));

            HttpClient httpClient = null;
            HttpResponse httpResponse;
            // Non-null only off Wi-Fi with a system default proxy; see detectProxy.
            HttpHost proxyHost = detectProxy();

            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                httpClient = createHttpClient();
                if (proxyHost != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
                }

                HttpGet get = new HttpGet(url);
                // Asks for deflate only, so the server does not answer with a gzip body that would
                // be saved without decoding.
                get.setHeader("Accept-Encoding", "deflate");
                // Through a proxy the request also names the target host in X-Online-Host and
                // sends a fixed User-Agent.
                if (proxyHost != null) {
                    get.addHeader("X-Online-Host", get.getURI().getHost());
                    get.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");
                }

                // A failure here is reported as an IO error and the task returns null without
                // calling cancel, so the retry listener cancels and replaces it.
                try {
                    httpResponse = httpClient.execute(get);
                } catch (Exception e) {
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                        httpClient = null;
                    }
                    return null;
                }
                // Only 200 and 206 are accepted; any other status is published as an IO error and
                // the task cancels itself, so onCancelled handles the end.
                if (httpResponse.getStatusLine().getStatusCode() != 200 && httpResponse.getStatusLine().getStatusCode() != 206) {
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                }

                Header contentType = httpResponse.getFirstHeader("Content-Type");
                if (contentType != null) {
                    if (contentType.getValue() != null) {

                        // A Content-Type containing wap.wml after its first character is treated
                        // as a failed download rather than written to disk.
                        if (contentType.getValue().indexOf("wap.wml") > 0) {
                            LogHelper.d(TAG, "cmwap wap.wml content-type found");

                            progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                            publishProgress(progressData);
                            cancel(true);
                            return null;

                        }
                    }
                }

                final HttpEntity entity = httpResponse.getEntity();

                inputStream = entity.getContent();
                if (inputStream == null) {
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                }

                // getContentLength is negative when the length is unknown; zero or less falls back
                // to DEFAULT_DOWNLOAD_SIZE.
                totalSize = entity.getContentLength();
                if (totalSize <= 0) {
                    totalSize = DEFAULT_DOWNLOAD_SIZE;
                }

                // A given directory is created with any missing parents; otherwise the app's
                // private cache directory is used, which already exists.
                if (cachePath != null) {
                    new File(cachePath).mkdirs();

                } else {
                    cachePath = mContext.getCacheDir()
                            .getAbsolutePath();
                }
                LogHelper.d(TAG, "cachePath " + cachePath);
                path = cachePath + fileName;
                LogHelper.d(TAG, "path " + path);
                File f = new File(path);

                // An existing file at the path is deleted so each attempt, retries included,
                // writes into a new empty file.
                if (!f.exists()) {
                    if (f.isDirectory()) {
                        f.delete();
                    }

                } else {
                    f.delete();
                }
                // If creation fails, the path is rebuilt with an explicit separator and the name
                // without its leading slash, and that path is used whether or not the second
                // creation succeeds.
                boolean canCreate = f.createNewFile();
                if (!canCreate) {
                    String path_end = cachePath + "/" + fileName.substring(1);
                    f = new File(path_end);
                    f.createNewFile();
                    path = path_end;
                }

                fos = new FileOutputStream(f);

                // Reads in 1 KB chunks; the written total is counted in tmpTotalRead.
                byte[] bytes = new byte[K];
                int charRead;
                long tmpTotalRead = 0;
                // amount already reported through publishProgress
                long lastPublishedRead = 0;

                // publish the initial value
                progressData.setData(0, totalSize, ERROR_CODE_OK);
                // Sending a zero snapshot first resets the bar and text to 0 before any data
                // arrives.
                publishProgress(progressData);

                // The loop also checks isCancelled, so a retry that cancels this task stops the
                // copy within one read.
                while (!isCancelled() && (charRead = inputStream.read(bytes)) > 0) {
                    fos.write(bytes, 0, charRead);

                    tmpTotalRead += charRead;

                    // update progress (2KB)
                    if ((tmpTotalRead - lastPublishedRead) >= PROGRESS_THRESHOLD) {
                        // Remembering the published total makes the 2 KB threshold count bytes
                        // since the last report, not since the start.
                        lastPublishedRead = tmpTotalRead;
                        // The total is raised to the bytes read so far, so the fraction never
                        // exceeds 1: with the 2 MB default and 3 MB received, both values are 3 MB
                        // and the bar shows 100.
                        progressData.setData(tmpTotalRead, Math.max(totalSize, tmpTotalRead), ERROR_CODE_OK);
                        publishProgress(progressData);
                    }
                }
                fos.close();
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }

            } catch (ClientProtocolException e) {
                // The four handlers below differ only in the code they publish;
                // ClientProtocolException and the two socket exceptions use
                // ERROR_CODE_SOCKET_TIMEOUT. All four are IOException subclasses, so they must
                // precede the IOException handler. Each handler clears path so the task returns
                // null.
                e.printStackTrace();
                progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(progressData);
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {
                }
                path = null;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(progressData);
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {
                }
                path = null;
            } catch (SocketException e) {
                e.printStackTrace();
                progressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(progressData);
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {
                }
                path = null;
            } catch (IOException e) {
                e.printStackTrace();
                progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                publishProgress(progressData);
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
                try {
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {
                }
                path = null;
            } finally {
                // Also runs after success and after the handlers, shutting down the client and
                // closing streams that those paths did not already set to null.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }
            }
            // A full path such as the cache directory followed by /app.apk on success, or null
            // when an exception handler ran.
            return path;
        }

        @Override
        protected void onProgressUpdate(ProgressData... progress) {
            super.onProgressUpdate(progress);
            // Each call receives only the shared snapshot, so only the first element is read.
            ProgressData progressData = progress[0];
            switch (progressData.errorCode) {
                case ERROR_CODE_OK:
                    mDowloadHint.setText("正在下载，请稍候...");
                    int unit;
                    String unitString;

                    // Sizes over 1 MB are shown in MB, others in KB: a total of 5,242,880 bytes
                    // uses MB and 524,288 bytes uses KB.
                    if (progressData.totalSize > M) {
                        unit = M;
                        unitString = "MB";
                    } else {
                        unit = K;
                        unitString = "KB";
                    }

                    double totalSize = progressData.totalSize * 1.0 / unit;
                    double downloadSize = progressData.downloadSize * 1.0 / unit;
                    // The fraction uses raw bytes and feeds both the bar and the percent text:
                    // 1,048,576 of 5,242,880 bytes gives 0.2, bar 20, text 1MB/5MB and 20%.
                    double percent = progressData.downloadSize * 1.0 / progressData.totalSize;

                    mProgress.setProgress((int) (percent * 100));
                    mProgressNumber.setText(mDecimalFormat.format(downloadSize) + unitString + "/" + mDecimalFormat.format(totalSize) + unitString);
                    mProgressPercent.setText(mPercentNumberFormat.format(percent));
                    break;
                case ERROR_CODE_IO_EXCEPTION:
                    // 加个重复试下问题
                    mRetryDownloadTimes--;
                    // With three tries allowed, the first failure leaves 2 and retries, the second
                    // leaves 1 and retries, and the third reaches 0, hides the hint and bar, and
                    // resets the count.
                    if (mRetryDownloadTimes > 0) {
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        if (mRetryBtn != null)
                            mRetryBtn.performClick();
                    } else {
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        // 重置 重复下载
                        mRetryDownloadTimes = RETRY_TIMES;
                    }
                    break;
                case ERROR_CODE_SOCKET_TIMEOUT:
                    // Socket-type failures share the same retry budget and handling as IO errors.
                    mRetryDownloadTimes--;
                    if (mRetryDownloadTimes > 0) {
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        if (mRetryBtn != null)
                            mRetryBtn.performClick();
                    } else {
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        // 重置 重复下载
                        mRetryDownloadTimes = RETRY_TIMES;
                    }
                    break;
            }
        }


        @Override
        protected void onPostExecute(final String result) {
            // When the attempts run out, the null result reaches this method, directly or through
            // onCancelled, and shows the error toast and closes the dialog.
            super.onPostExecute(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Replaces the process VM policy with one built from an empty builder, so no
                    // StrictMode VM checks apply when the intent below is sent.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    // A null or empty path means the download failed; the user sees an error toast
                    // and the dialog closes if still showing.
                    if (result == null || result.length() == 0) {
                        CommonUtils.showToast(mContext, "下载地址错误,请到官网下载");
                        if (isShowing())
                            dismiss();
                        return;
                    }
                    try {
                        // Mode 644 lets other processes read the file, which sits in this app's
                        // private cache directory unless a directory was given.
                        chmod("644", result);
                        LogHelper.e("安裝更新",result);
                        File apkFile = new File(result);
                        Intent i;
                        // From Android 7.0 (API 24) the file is shared through a FileProvider
                        // content URI with read permission granted; getUriForFile throws if the
                        // file is outside the provider's configured paths, which lands in the
                        // catch below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(mContext,
                                    "com.renledex.game", apkFile);
                            i = new Intent(Intent.ACTION_VIEW);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        } else {
                            //7.0之前
                            i = new Intent(Intent.ACTION_VIEW);

                            // Before API 24 a plain file URI is passed to the viewer.
                            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Starting the installer runs in the same try as the URI build, so any
                        // failure shows the install-failed toast instead of crashing.
                        mContext.startActivity(i);

                        if (isShowing())
                            dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, "安装失败,请到官网下载");
                        if (isShowing())
                            dismiss();
                    }
                }
            });
        }


        @Override
        protected void onCancelled(String result) {
            // Cancelled tasks end here instead of in onPostExecute; a task that cancelled itself
            // after a bad status and was not replaced by a retry still closes the dialog through
            // onPostExecute.
            super.onCancelled(result);
            // a task that a retry replaced leaves the dialog to the new one
            if (mDownloadAsyncTask == this)
                onPostExecute(result);
        }

        /**
         * Creates an HttpClient instance for us to use
         */
        private HttpClient createHttpClient() {
            // Each attempt gets its own client with 15-second connect and read timeouts and
            // redirects followed.
            final HttpParams params = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTIONTIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_SOTIMEOUT);

            HttpClientParams.setRedirecting(params, true);

            // Registers plain HTTP on port 80 and HTTPS on 443 with a single-connection manager;
            // any exception falls back to a default client with the same params.
            try {
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

                ClientConnectionManager manager =
                        new SingleClientConnManager(params, schemeRegistry);

                HttpClient httpClient = new DefaultHttpClient(manager, params);

                return httpClient;
            } catch (Exception e) {
                return new DefaultHttpClient(params);
            }
        }

        private HttpHost detectProxy() {
            // The system-wide default proxy; host is null when none is set.
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();

            boolean wifiConnected = false;

            try {
                if (mContext != null) {
                    // Counts as Wi-Fi only when Wi-Fi is enabled and the connection has a non-zero
                    // IP address; an exception keeps the value reached so far.
                    WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        wifiConnected = wifiManager.isWifiEnabled();
                        if (wifiConnected)
                            wifiConnected = wifiManager.getConnectionInfo().getIpAddress() != 0;
                    }
                }
            } catch (Exception e) {
                // keep whatever was determined before the failure
            }

            // The proxy is used only off Wi-Fi and only when a host is set; otherwise the request
            // connects directly.
            if (!wifiConnected && host != null) {
                return new HttpHost(host, port);
            } else {
                return null;
            }
        }

    }

}
