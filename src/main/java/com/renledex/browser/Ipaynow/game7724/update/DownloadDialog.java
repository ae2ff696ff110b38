/*
 * Shows a dialog, built entirely in code, that downloads one file over HTTP on a background
 * AsyncTask, shows its progress, retries after failures and then opens the system installer for
 * the saved file. onCreate builds the views and starts a DownloadAsyncTask with mDownloadURL and,
 * if set, mFileDir. doInBackground streams the response to disk and reports through
 * publishProgress with ProgressData objects whose error code picks the branch in onProgressUpdate.
 * That method either refreshes the progress text or uses up the shared retry counter and clicks
 * the retry button in code, which starts a fresh task. onPostExecute opens the installer.
 */
package com.renledex.browser.Ipaynow.game7724.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.common.utils.LogHelper;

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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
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
import org.apache.http.protocol.HTTP;

/**
 * 下载对话框，使用HttpGet下载文件，下载完成后打开安装界面
 */
public class DownloadDialog extends Dialog {

    private static final String TAG = "DownloadDialog";
    private TextView mDowloadHint, mProgressNumber, mDownloadResult;
    private LinearLayout mDownloadInfoLayout;
    private ProgressBar mProgress;
    private Button mRetryBtn, mCancelBtn;
    /**
     * Both are handed to every DownloadAsyncTask; when mFileDir is null the task writes into the
     * app's cache directory instead.
     */
    private String mDownloadURL, mFileDir;
    //出现异常最多重试次数
    private int mRetryDownloadTimes = 3;
    /**
     * Formats the fraction downloaded, such as 0.2, as a percent string for mProgressPercent.
     */
    private final NumberFormat mPercentNumberFormat = NumberFormat
            .getPercentInstance();
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.5 MB prints as "1.5" and 2.0 as
     * "2".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("###.##");
    /**
     * MB and KB are the divisors onProgressUpdate chooses between when it prints sizes.
     */
    private final static int MB = 1024 * 1024;
    private final static int KB = 1024;
    /**
     * Bound to the main looper so onPostExecute's installer launch runs on the UI thread; onCreate
     * builds it again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Always the most recent task; the retry and cancel buttons cancel whichever instance is
     * stored here.
     */
    private DownloadAsyncTask mDownloadAsyncTask;
    private TextView mProgressPercent;
    /**
     * Filled in by onCreate just before the first task starts, because detectProxy and
     * doInBackground read it on the background thread.
     */
    private Context mContext;

    /**
     * Leaves the URL and directory unset, so onCreate starts its task with a null URL.
     */
    public DownloadDialog(Context context) {
        super(context);
    }

    /**
     * When isCanNotBeCancel is true the cancel button is left out, so the dialog can only close
     * through a successful install; mFileDir stays null, so the file goes to the cache directory.
     */
    public DownloadDialog(Context context, String downloadUrl, boolean isCanNotBeCancel) {
        super(context);
        this.mDownloadURL = downloadUrl;
        this.isCanNotBeCancel = isCanNotBeCancel;
    }
    /**
     * The file is saved under fileDir, which the task creates with mkdirs; the cancel button is
     * shown.
     */
    public DownloadDialog(Context context, String downloadUrl, String fileDir) {
        super(context);
        this.mDownloadURL = downloadUrl;
        this.mFileDir = fileDir;
    }

    private boolean isCanNotBeCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int padding = 10;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler(Looper.getMainLooper());
        LinearLayout mainlayout = new LinearLayout(getContext());
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        mDowloadHint = new TextView(getContext());
        mDowloadHint.setPadding(padding, padding, 0, 0);
        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
        mainlayout.addView(mDowloadHint, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mProgress = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        mProgress.setIndeterminate(false);
        // A maximum of 100 lets onProgressUpdate pass the fraction times 100 straight in, so 0.37
        // becomes 37.
        mProgress.setMax(100);
        mProgress.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.setMargins(0, padding, 0, 0);
        progressParams.gravity = Gravity.CENTER;
        mProgress.setLayoutParams(progressParams);
        mainlayout.addView(mProgress);

        mDownloadInfoLayout = new LinearLayout(getContext());
        mProgressPercent = new TextView(getContext());
        mProgressPercent.setPadding(padding, 0, 0, 0);
        mProgressPercent.setText("0%");
        mDownloadInfoLayout.addView(mProgressPercent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mProgressNumber = new TextView(getContext());
        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fixed 60-pixel gap keeps the size text apart from the percent text on the same row.
        numberParams.setMargins(60, 0, 0, 0);
        mDownloadInfoLayout.addView(mProgressNumber, numberParams);
        mainlayout.addView(mDownloadInfoLayout, progressParams);

        //出现异常时出现的提示
        mDownloadResult = new TextView(getContext());
        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载");
        LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        resultParams.setMargins(padding * 2, padding, 0, 0);
        // Stays hidden until onProgressUpdate gets an error code.
        mDownloadResult.setVisibility(View.GONE);
        mainlayout.addView(mDownloadResult, resultParams);

        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonsLayout.setPadding(padding, padding, padding, padding / 2);
        mRetryBtn = new Button(getContext());
        mRetryBtn.setText("重新下载");
        // Puts every view back to its starting state and replaces the running task with a new one
        // using the same arguments; onProgressUpdate also triggers this through performClick for
        // automatic retries.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDowloadHint.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mDownloadInfoLayout.setVisibility(View.VISIBLE);
                mDownloadResult.setVisibility(View.GONE);
                mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                mProgress.setProgress(0);
                mProgressPercent.setText("0%");
                mProgressNumber.setText("");
                // cancel(true) sets isCancelled, which stops the old read loop at its next check,
                // and may interrupt its thread; a new instance is needed because an AsyncTask can
                // be executed only once.
                mDownloadAsyncTask.cancel(true);
                if (mFileDir != null) {
                    mDownloadAsyncTask = new DownloadAsyncTask();
                    mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
                } else {
                    mDownloadAsyncTask = new DownloadAsyncTask();
                    mDownloadAsyncTask.execute(mDownloadURL);
                }
            }
        });
        mCancelBtn = new Button(getContext());
        mCancelBtn.setText("取消");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the download loop before closing the dialog, so no further progress
                // updates arrive for views that are no longer shown.
                mDownloadAsyncTask.cancel(true);
                DownloadDialog.this.cancel();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttonParams.gravity = Gravity.CENTER;
        buttonsLayout.addView(mRetryBtn, buttonParams);

        if (!isCanNotBeCancel) {
            buttonsLayout.addView(mCancelBtn, buttonParams);
        }
        // With this, the back key and touches outside do not close the dialog; only the cancel
        // button, if added, or a successful install do.
        setCancelable(false);

        mainlayout.addView(buttonsLayout);
        this.setContentView(mainlayout);
        getWindow()
                .setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        // This must come before execute below, since the task reads mContext.
        mContext = getContext();

        // The task takes a second argument as the target directory only when one is passed, so the
        // one-argument form selects the cache directory.
        if (mFileDir != null) {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
        } else {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL);
        }
    }


    /**
     * Runs the shell chmod command and waits for it to finish; failures are only printed.
     * onPostExecute uses it with "644" to make the downloaded file readable to other processes
     * before the installer opens it.
     */
    public void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            proc.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * check available space in the SDcard
     *
     * @return boolean value indicating whether the SDcard has more than needApplySize bytes available
     */
    public boolean isEnoughSpaceInSDcard(long needApplySize) {
        // Returns true only when external storage is mounted and its free bytes are strictly
        // greater than needApplySize; a StatFs failure counts as not enough space.
        long availableTmp = 0;
        String status = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File path = Environment.getExternalStorageDirectory();
            try {
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // For example, 4096-byte blocks times 1000 free blocks gives 4,096,000 bytes; a
                // request for exactly 4,096,000 returns false because the comparison is strict.
                availableTmp = blockSize * availableBlocks;

                if (availableTmp > needApplySize) {
                    return true;
                } else {
                    return false;
                }
            } catch (RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Carries one progress report from the background thread to onProgressUpdate; the normal
     * download path reuses a single instance through setData, and the catch blocks create new
     * ones.
     */
    private class ProgressData {
        long downloadSize;
        long totalSize;
        /**
         * One of the ERROR_CODE_ constants of DownloadAsyncTask; it selects the branch taken in
         * onProgressUpdate.
         */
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
     * 参数：url，fileDir（可选）；结果：下载文件路径
     */
    private class DownloadAsyncTask extends AsyncTask<String, ProgressData, String> {

        /**
         * Both the connect timeout and the read timeout are 15 seconds, in milliseconds.
         */
        static final int HTTP_CONNECTIONTIMEOUT = 15000;
        static final int HTTP_SOTIMEOUT = 15000;
        /**
         * Since each read takes at most 1024 bytes, this works out to roughly one UI update for
         * every two full reads.
         */
        final int PROGRESS_THRESHOLD = 2048; // to update progress every 2KB
        /**
         * A 2 MB total assumed when the server gives no usable Content-Length, so the bar still
         * moves.
         */
        final long DEFAULT_DOWNLOAD_SIZE = 1024 * 1024 * 2;
        /**
         * OK updates the progress display; the other two codes trigger the retry logic in
         * onProgressUpdate, differing only in the message shown.
         */
        static final int ERROR_CODE_OK = 0;
        static final int ERROR_CODE_IO_EXCEPTION = 1;
        static final int ERROR_CODE_SOCKET_TIMEOUT = 2;

        /**
         * Returns the system default proxy only when the device is not on a working Wi-Fi link,
         * which means Wi-Fi enabled and a non-zero IP address. Wi-Fi enabled but with IP 0 counts
         * as off Wi-Fi, so a non-null proxy host is used. Any exception leaves onWifi at its last
         * value.
         */
        private HttpHost detectProxy() {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            boolean onWifi = false;
            try {
                if (mContext != null) {
                    WifiManager wm = (WifiManager) mContext
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wm != null) {
                        onWifi = wm.isWifiEnabled();
                        if (onWifi) {
                            WifiInfo wi = wm.getConnectionInfo();
                            onWifi = wi.getIpAddress() != 0;
                        }
                    }
                }
            } catch (Exception e) {
            }

            return (!onWifi && proxyHost != null) ? new HttpHost(proxyHost,
                    proxyPort) : null;
        }

        /**
         * Sets the timeouts and turns on redirect following, then registers http on port 80 and
         * https on 443 with a single-connection manager. If that setup throws, it falls back to a
         * default client with the same params.
         */
        private HttpClient createHttpClient() {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params,
                    HTTP_CONNECTIONTIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_SOTIMEOUT);
            HttpClientParams.setRedirecting(params, true);

            HttpClient httpClient;
            try {
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory
                        .getSocketFactory(), 443));
                SingleClientConnManager connectionManager = new SingleClientConnManager(
                        params, schemeRegistry);
                httpClient = new DefaultHttpClient(connectionManager, params);
            } catch (Exception e) {
                httpClient = new DefaultHttpClient(params);
            }
            return httpClient;
        }

        @Override
        protected String doInBackground(String... s) {
            FileOutputStream fos = null;
            InputStream is = null;
            HttpClient httpClient = null;
            String fileDir = null;
            String path = null;
            ProgressData data = new ProgressData(0, DEFAULT_DOWNLOAD_SIZE, 0);

            String url = s[0];
            if (s.length > 1) {
                fileDir = s[1];
            }
            // use the system proxy when not connected via wifi
            HttpHost proxy = detectProxy();
            int index = url.lastIndexOf("/");
            String fileName = url.substring(index);
            HttpResponse response = null;
            try {
                httpClient = createHttpClient();
                if (proxy != null) {
                    httpClient.getParams().setParameter(
                            ConnRoutePNames.DEFAULT_PROXY, proxy);
                }

                HttpGet get = new HttpGet(url);
                get.setHeader("Accept-Encoding", "deflate");
                // Only proxied requests get the X-Online-Host header, naming the real target host,
                // and a fixed User-Agent.
                if (proxy != null) {
                    get.addHeader("X-Online-Host", get.getURI().getHost());
                    get.addHeader("User-Agent",
                            "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");
                }

                // Any failure of the request itself, not only a timeout, is reported as the
                // timeout code. Because cancel(true) is called, AsyncTask calls onCancelled
                // instead of onPostExecute, so the null result shows no toast.
                try {
                    response = httpClient.execute(get);
                } catch (Exception e2) {
                    data.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                    publishProgress(data);
                    cancel(true);
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                    return null;
                }
                int status = response.getStatusLine().getStatusCode();
                // Only 200 and 206 count as success; any other status, including a redirect that
                // was not followed, is treated as an IO error.
                if (status != HttpStatus.SC_OK
                        && status != HttpStatus.SC_PARTIAL_CONTENT) {
                    data.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(data);
                    cancel(true);
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                    return null;
                }

                Header h = response.getFirstHeader(HTTP.CONTENT_TYPE);
                if (h != null && h.getValue() != null) {
                    // A content type containing "wap.wml" means a page came back instead of the
                    // file, so it is treated as a failed download.
                    if (h.getValue().indexOf("wap.wml") > 0) {
                        LogHelper.d(TAG, "cmwap wap.wml content-type found");
                        data.errorCode = ERROR_CODE_IO_EXCEPTION;
                        publishProgress(data);
                        cancel(true);
                        if (httpClient != null) {
                            httpClient.getConnectionManager().shutdown();
                        }
                        return null;
                    }
                }

                HttpEntity resEntity = response.getEntity();
                is = resEntity.getContent();

                if (is == null) {
                    data.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(data);
                    cancel(true);
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                        }
                    }
                    return null;
                }
                // getContentLength returns a negative value when the length is unknown; both that
                // and 0 are replaced by the 2 MB default, which also keeps the division in
                // onProgressUpdate from dividing by zero.
                long filesize = resEntity.getContentLength();
                if (filesize <= 0) {
                    filesize = DEFAULT_DOWNLOAD_SIZE;
                }

                long downloadSize = 0;
                // Only a caller-supplied directory is created; the cache directory is assumed to
                // exist.
                if (fileDir == null) {
                    fileDir = mContext.getCacheDir().getAbsolutePath();
                } else {
                    File file = new File(fileDir);
                    file.mkdirs();
                }
                LogHelper.d(TAG, "cachePath " + fileDir);
                // For example, fileDir "/sdcard/dl" and fileName "/b.apk" give "/sdcard/dl/b.apk".
                path = fileDir + fileName;
                LogHelper.d(TAG, "path " + path);
                File file = new File(path);
                // Removes any old copy first so that createNewFile below can succeed.
                if (file.exists() || file.isDirectory()) {
                    file.delete();
                }

                // If creation fails, the path is rebuilt with an explicit separator and creation
                // is tried once more; if the file still cannot be opened, FileOutputStream throws
                // an IOException, which the catch below reports.
                if (!file.createNewFile()) {
                    path = fileDir + "/" + fileName.substring(1);
                    file = new File(path);
                    file.createNewFile();
                }

                fos = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int ch = 0;
                int threashold = 0;

                // The first report with 0 bytes switches the hint from "getting size" to
                // "downloading" before any data arrives.
                data.setData(0, filesize, ERROR_CODE_OK);
                publishProgress(data);
                long oldProgress = 0;
                // Checking isCancelled on each chunk lets the retry and cancel buttons stop a
                // download in progress; a read of 0 or -1 ends the file.
                while (!isCancelled()) {
                    ch = is.read(buf);
                    if (ch <= 0) {
                        break;
                    } else {
                        fos.write(buf, 0, ch);
                        downloadSize += ch;
                        // Example: reads of 1024 and 1024 give 2048 - 0 = 2048, so progress is
                        // published and oldProgress becomes 2048; the next report comes at 4096.
                        threashold = (int) (downloadSize - oldProgress);
                        if (threashold >= PROGRESS_THRESHOLD) {
                            // Math.max keeps the total at or above the bytes received, so a file
                            // larger than the 2 MB guess never shows more than 100%.
                            data.setData(downloadSize, Math.max(filesize, downloadSize), ERROR_CODE_OK);
                            publishProgress(data);
                            oldProgress = downloadSize;
                        }
                    }
                }

                fos.close();
                is.close();
                is = null;
                return path;

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                publishProgress(new ProgressData(data.downloadSize, data.totalSize, ERROR_CODE_SOCKET_TIMEOUT));
            } catch (SocketException e) {
                e.printStackTrace();
                publishProgress(new ProgressData(data.downloadSize, data.totalSize, ERROR_CODE_SOCKET_TIMEOUT));
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                publishProgress(new ProgressData(data.downloadSize, data.totalSize, ERROR_CODE_SOCKET_TIMEOUT));
            } catch (IOException e) {
                e.printStackTrace();
                publishProgress(new ProgressData(data.downloadSize, data.totalSize, ERROR_CODE_IO_EXCEPTION));
            } finally {
                // Runs on every exit, including the early returns above, releasing the single
                // pooled connection and any open streams.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ProgressData... values) {
            super.onProgressUpdate(values);
            ProgressData data = values[0];
            String unit;
            Double downloadSize;
            Double totalSize;
            Double percentage;
            switch (data.errorCode) {
                case ERROR_CODE_IO_EXCEPTION:
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("下载出现异常，正在重试...");
                    // The counter is shared across tasks and starts at 3: the first failure leaves
                    // 2 and retries, the second leaves 1 and retries, and the third reaches 0 and
                    // shows the final error. That is three failed attempts with two automatic
                    // retries.
                    mRetryDownloadTimes--;
                    if (mRetryDownloadTimes > 0) {
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        mRetryBtn.performClick();
                    } else {
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mDownloadInfoLayout.setVisibility(View.GONE);
                        mDownloadResult.setVisibility(View.VISIBLE);
                        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                        // Resetting to 3 gives a manual retry its own set of automatic retries.
                        mRetryDownloadTimes = 3;
                    }
                    break;
                case ERROR_CODE_OK:
                    mDowloadHint.setText("正在下载，请稍候...");
                    mDownloadInfoLayout.setVisibility(View.VISIBLE);
                    mDownloadResult.setVisibility(View.GONE);
                    int p;
                    // The unit follows the total: for a total of 5,242,880 bytes and 1,048,576
                    // received, p is MB, so the text shows "1MB/5MB", the bar 20 and the percent
                    // text "20%".
                    if (data.totalSize > MB) {
                        p = MB;
                        unit = "MB";
                    } else {
                        p = KB;
                        unit = "KB";
                    }

                    totalSize = data.totalSize * 1.0;
                    downloadSize = data.downloadSize * 1.0 / p;
                    // totalSize is never zero, because doInBackground replaces non-positive
                    // lengths with the 2 MB default.
                    percentage = data.downloadSize * 1.0 / data.totalSize;
                    mProgress.setProgress((int) (percentage * 100));
                    mProgressNumber.setText(mDecimalFormat.format(downloadSize)
                            + unit + "/"
                            + mDecimalFormat.format(totalSize / p) + unit);
                    mProgressPercent.setText(mPercentNumberFormat.format(percentage));
                    break;
                case ERROR_CODE_SOCKET_TIMEOUT:
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("网络连接超时，正在重试...");
                    // Same retry count and final failure handling as the IO error branch; only the
                    // message differs.
                    mRetryDownloadTimes--;
                    if (mRetryDownloadTimes > 0) {
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        mRetryBtn.performClick();
                    } else {
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mDownloadInfoLayout.setVisibility(View.GONE);
                        mDownloadResult.setVisibility(View.VISIBLE);
                        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                        mRetryDownloadTimes = 3;
                    }
                    break;
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty VmPolicy turns off every VM-wide StrictMode check for the rest of
                    // the process, including the check on exposing file Uris.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    if (result == null || 0 == result.length()) {
                        CommonUtils.showToast(mContext, "下载地址错误,请到官网下载");
                    } else {
                        try {
                            // The file may sit in the app's private cache directory, so it is made
                            // world-readable before another app opens it.
                            DownloadDialog.this.chmod("644", result);

                            LogHelper.e("安裝更新", result);
                            File file = new File(result);
                            Intent intent;
                            // From API 24 a content Uri from FileProvider is used. Its authority,
                            // the package name plus ".fileprovider", must match a FileProvider
                            // registered for the app, or getUriForFile throws and the catch below
                            // leaves the dialog open.
                            if (Build.VERSION.SDK_INT >= 24) {
                                // Android 7.0 及以上通过 FileProvider 提供安装包的 Uri
                                Uri apkUri = FileProvider.getUriForFile(DownloadDialog.this.mContext, mContext.getPackageName() + ".fileprovider", file);
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                // Without this grant the installer could not read the content Uri.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW);
                                // Older releases take a plain file Uri.
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(intent);
                            // Reached only when startActivity succeeds; any exception above leaves
                            // the dialog showing.
                            DownloadDialog.this.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
