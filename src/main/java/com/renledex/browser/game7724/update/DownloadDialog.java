/*
 * Shows a programmatic progress dialog that downloads one file over HTTP, saves it, and then opens
 * the package installer on it. onCreate builds the views, records the context and starts a
 * DownloadAsyncTask with the URL and, when one was given, the target directory. The task streams
 * the response to disk and reports each state through publishProgress as a ProgressData (progress,
 * I/O error or timeout). onProgressUpdate redraws the bar or turns an error into an automatic
 * retry by clicking the retry button. On success onPostExecute sets file permissions and starts an
 * install Intent for the saved path.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.common.utils.LogHelper;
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
import org.apache.http.HttpStatus;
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

/**
 * 下载 Dialog
 */
public class DownloadDialog extends Dialog {

    private static final String TAG = "DownloadDialog";

    /**
     * Byte multipliers shared by the task's progress threshold and the KB/MB display in
     * onProgressUpdate.
     */
    private static final int K = 1024;
    private static final int M = 1024 * 1024;
    /**
     * Shared budget for error handling: each reported error decrements mRetryDownloadTimes. From
     * 3, the first two errors trigger automatic retries and the third shows the final failure and
     * restores the budget. A successful download never resets it.
     */
    private static final int RETRY_TIMES = 3;
    private int mRetryDownloadTimes = RETRY_TIMES;

    //下载任务
    private DownloadAsyncTask mDownloadAsyncTask;

    //下载地址
    private String mDownloadURL;
    //保存路径
    private String mFileDir;
    //是否不可取消
    private boolean isCanNotBeCancel;

    //进度条相关
    private TextView mDowloadHint;
    private ProgressBar mProgress;
    private TextView mProgressNumber;
    private TextView mProgressPercent;
    private LinearLayout mDownloadInfoLayout;
    //下载结果
    private TextView mDownloadResult;
    //按钮
    private Button mRetryBtn;
    private Button mCancelBtn;

    private Context mContext;

    /**
     * Formats a fraction as a percentage, so 0.3 is shown as "30%".
     */
    private final NumberFormat mPercentNumberFormat = NumberFormat.getPercentInstance();

    /**
     * Shows at most two decimals and drops trailing zeros. For example, 1.5 prints as "1.5" and
     * 2.0 prints as "2".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("###.##");

    /**
     * Bound to the main looper, so Runnables posted from onPostExecute run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Leaves mDownloadURL null, but onCreate still starts a task with that value.
     */
    public DownloadDialog(Context context) {
        super(context);
    }

    /**
     * A non-null fileDir makes the task create that directory and save there instead of in the app
     * cache directory.
     */
    public DownloadDialog(Context context, String downloadURL, String fileDir) {
        super(context);
        this.mDownloadURL = downloadURL;
        this.mFileDir = fileDir;
    }

    /**
     * Saves into the cache directory. When isCanNotBeCancel is true, onCreate never adds the
     * cancel button.
     */
    public DownloadDialog(Context context, String downloadURL, boolean isCanNotBeCancel) {
        super(context);
        this.mDownloadURL = downloadURL;
        this.isCanNotBeCancel = isCanNotBeCancel;
    }

    /**
     * Dialog calls this once, on the first show(), so the download starts when the dialog first
     * appears rather than when it is constructed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler(Looper.getMainLooper());
        LinearLayout progresLayout = new LinearLayout(getContext());
        progresLayout.setOrientation(LinearLayout.VERTICAL);
        progresLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mDowloadHint = new TextView(getContext());
        mDowloadHint.setPadding(10, 10, 0, 0);
        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
        progresLayout.addView(mDowloadHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setIndeterminate(false);
        mProgress.setMax(100);
        mProgress.setPadding(10, 0, 10, 0);
        LinearLayout.LayoutParams barLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barLayout.setMargins(0, 10, 0, 0);
        barLayout.gravity = Gravity.CENTER;
        mProgress.setLayoutParams(barLayout);
        progresLayout.addView(mProgress);

        mDownloadInfoLayout = new LinearLayout(getContext());
        mProgressPercent = new TextView(getContext());
        mProgressPercent.setPadding(10, 0, 0, 0);
        mProgressPercent.setText("0%");
        mDownloadInfoLayout.addView(mProgressPercent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mProgressNumber = new TextView(getContext());
        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.setMargins(60, 0, 0, 0);
        mDownloadInfoLayout.addView(mProgressNumber, numberParams);
        progresLayout.addView(mDownloadInfoLayout, barLayout);

        mDownloadResult = new TextView(getContext());
        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载");
        LinearLayout.LayoutParams resultLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultLayout.setMargins(20, 10, 0, 0);
        mDownloadResult.setVisibility(View.GONE);
        progresLayout.addView(mDownloadResult, resultLayout);

        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonsLayout.setPadding(10, 10, 10, 5);
        mRetryBtn = new Button(getContext());
        mRetryBtn.setText("重新下载");
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the views that the final-failure branch of onProgressUpdate hides, so a
                // manual retry after exhaustion shows the bar again.
                mDowloadHint.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mDownloadInfoLayout.setVisibility(View.VISIBLE);
                mDownloadResult.setVisibility(View.GONE);

                mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                mProgress.setProgress(0);
                mProgressPercent.setText("0%");
                mProgressNumber.setText("");

                // Stops the running task before replacing it, so only the newest task's progress
                // drives the views. The automatic retries in onProgressUpdate also come through
                // this listener via performClick.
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
                // Cancelling the task makes the loop in doInBackground stop at its next
                // isCancelled check, and a cancelled AsyncTask never reaches onPostExecute, so no
                // install is started.
                mDownloadAsyncTask.cancel(true);
                cancel();
            }
        });
        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        buttonLayout.gravity = Gravity.CENTER;
        buttonsLayout.addView(mRetryBtn, buttonLayout);
        // Without the cancel button, the only way out is a completed download, because
        // setCancelable(false) also blocks the back key.
        if (!isCanNotBeCancel) {
            buttonsLayout.addView(mCancelBtn, buttonLayout);
        }
        //设置按物理键不能取消
        setCancelable(false);

        progresLayout.addView(buttonsLayout);
        setContentView(progresLayout);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This must stay before execute below, because doInBackground reads mContext for the cache
        // directory and the Wi-Fi check in detectProxy.
        mContext = getContext();

        // Passing a second argument is how the task learns the directory; with one argument,
        // params.length is 1 and the cache directory is used.
        if (mFileDir != null) {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
        } else {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL);
        }

    }

    /**
     * Carrier for one progress report. errorCode is one of the DownloadAsyncTask ERROR_CODE_*
     * values and selects the branch in onProgressUpdate.
     */
    private class ProgressData {
        long downloadSize;
        long totalSize;
        int errorCode;

        ProgressData(long downloadSize, long totalSize, int errorCode) {
            super();
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;
        }

        /**
         * Lets doInBackground reuse one instance across reports. Updates run later on the UI
         * thread, so an update reads whatever values the object holds at that moment, not a
         * snapshot.
         */
        void setData(long downloadSize, long totalSize, int errorCode) {
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;
        }
    }

    /**
     * 下载
     */
    private class DownloadAsyncTask extends AsyncTask<String, ProgressData, String> {

        /**
         * An error code of 0 draws progress; 1 and 2 both consume a retry and differ only in the
         * message shown.
         */
        static final int ERROR_CODE_OK = 0;
        static final int ERROR_CODE_IO_EXCEPTION = 1;
        static final int ERROR_CODE_SOCKET_TIMEOUT = 2;

        /**
         * Both limits are in milliseconds and are applied by createHttpClient to the connect phase
         * and to each socket read.
         */
        static final int HTTP_SOTIMEOUT = 15000; // 15sec
        static final int HTTP_CONNECTIONTIMEOUT = 15000; // 15sec

        //有可能会读不到长度，用这个顶替
        final long DEFAULT_DOWNLOAD_SIZE = 2 * 1024 * 1024;
        //进度阀值
        final int PROGRESS_THRESHOLD = 2 * K;

        /**
         * Returns the saved file path on success and null on any failure. Failures before the body
         * is read also cancel the task, so onPostExecute runs only for catch-block failures and
         * successful downloads.
         */
        @Override
        protected String doInBackground(String... params) {

            String path = null;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            HttpClient httpClient = null;

            // The 2 MB default total keeps percent calculations from dividing by zero before the
            // real length is known.
            ProgressData progressData = new ProgressData(0, DEFAULT_DOWNLOAD_SIZE, ERROR_CODE_OK);
            //下载链接
            String downloadUrl = params[0];
            //存放目录
            String fileDir = null;
            if (params.length > 1) {
                fileDir = params[1];
            }

            //是否是WAP
            HttpHost proxy = detectProxy();
            //文件名称
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));


            try {

                // The client owns its connection manager, and the finally block shuts it down on
                // every exit path.
                httpClient = createHttpClient();
                if (proxy != null) {
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
                HttpGet httpGet = new HttpGet(downloadUrl);
                httpGet.setHeader("Accept-Encoding", "deflate");
                // These headers are added only when detectProxy returned a host, which happens
                // only when Wi-Fi is not usable.
                if (proxy != null) {
                    //走代理时附加主机头和 UA
                    httpGet.addHeader("X-Online-Host", httpGet.getURI().getHost());
                    httpGet.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");
                }
                HttpResponse response;
                try {
                    response = httpClient.execute(httpGet);
                } catch (Exception e) {
                    //请求失败直接返回
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    // Cancelling here means onCancelled runs instead of onPostExecute, so the
                    // retry started from onProgressUpdate is the only visible follow-up.
                    cancel(true);
                    return null;
                }
                int statusCode;
                // Accepts 200 and 206 only. Any other status, including a redirect the client did
                // not follow, is reported as error code 1.
                if ((statusCode = response.getStatusLine().getStatusCode()) != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                }
                // A Content-Type that contains "wap.wml" after its first character is treated as a
                // failed download rather than the file.
                Header contentTypeHeader = response.getFirstHeader("Content-Type");
                if (contentTypeHeader != null && contentTypeHeader.getValue() != null
                        && contentTypeHeader.getValue().indexOf("wap.wml") > 0) {
                    LogHelper.d(TAG, "cmwap wap.wml content-type found");
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                }
                HttpEntity httpEntity = response.getEntity();
                // An entity without content yields null here, and that is reported like the other
                // request failures.
                inputStream = httpEntity.getContent();
                if (inputStream == null) {
                    progressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(progressData);
                    cancel(true);
                    return null;
                }
                // getContentLength is negative when the length is unknown. That case, and zero,
                // fall back to 2 MB, so a 3 MB body with no length header starts with a total of
                // 2,097,152.
                long totalSize = httpEntity.getContentLength();
                //无法获取长度时使用默认的
                totalSize = totalSize > 0 ? totalSize : DEFAULT_DOWNLOAD_SIZE;
                File file;
                String cachePath;
                // mkdirs creates any missing parent directories. If creation fails, createNewFile
                // below throws IOException, which is reported as error code 1.
                if (fileDir != null) {
                    File f = new File(fileDir);
                    f.mkdirs();
                    cachePath = fileDir;
                } else {
                    cachePath = mContext.getCacheDir().getAbsolutePath();
                }
                LogHelper.d(TAG, "cachePath " + cachePath);
                // fileName keeps the leading slash from the URL. For example, ".../app.apk" gives
                // "/app.apk", so joining it directly to the directory yields a valid path.
                path = cachePath + fileName;
                LogHelper.d(TAG, "path " + path);
                file = new File(path);
                // Removes a leftover file from an earlier attempt so each retry starts writing
                // from byte zero.
                if (file.exists()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    file.delete();
                }
                // If the file cannot be created, one more attempt is made with the separator added
                // explicitly. That second result is not checked, and FileOutputStream raises any
                // remaining problem.
                boolean createResult = file.createNewFile();
                if (!createResult) {
                    path = cachePath + "/" + fileName.substring(1);
                    file = new File(path);
                    file.createNewFile();
                }

                fos = new FileOutputStream(file);
                byte[] bytes = new byte[1 * K];
                int len;
                long lastPercentProgress = 0;
                long totalProgress = 0;
                // Publishing 0 of the total right away replaces the "fetching size" hint with the
                // downloading state before the first byte arrives.
                progressData.setData(totalProgress, totalSize, ERROR_CODE_OK);
                publishProgress(progressData);
                // The loop ends at end of stream (read returns -1) or when the task is cancelled.
                // A cancelled task returns a partial file, but AsyncTask then skips onPostExecute.
                while (!isCancelled() && (len = inputStream.read(bytes)) > 0) {
                    fos.write(bytes, 0, len);
                    totalProgress += len;
                    // With a 1 KB buffer and a 2 KB threshold, a report goes out roughly every two
                    // full reads, which limits how many updates are posted to the UI thread.
                    if ((totalProgress - lastPercentProgress) >= PROGRESS_THRESHOLD) {
                        // If the real body outgrows the 2 MB fallback, the total follows the
                        // downloaded size, so the percentage tops out at 100% instead of rising
                        // past it.
                        progressData.setData(totalProgress, Math.max(totalSize, totalProgress), ERROR_CODE_OK);
                        publishProgress(progressData);
                        lastPercentProgress = totalProgress;
                    }
                }
                fos.close();
                fos = null;
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }

                return path;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                // ClientProtocolException, SocketTimeoutException and SocketException are all
                // subclasses of IOException. Their catches must stay before the IOException catch,
                // and all three are reported with the timeout message. These paths do not cancel
                // the task, so onPostExecute also runs with null.
                progressData = new ProgressData(progressData.downloadSize, progressData.totalSize, ERROR_CODE_SOCKET_TIMEOUT);
                publishProgress(progressData);
                return null;
            } catch (SocketTimeoutException socketTimeoutException) {
                socketTimeoutException.printStackTrace();
                progressData = new ProgressData(progressData.downloadSize, progressData.totalSize, ERROR_CODE_SOCKET_TIMEOUT);
                publishProgress(progressData);
                return null;
            } catch (SocketException socketException) {
                socketException.printStackTrace();
                progressData = new ProgressData(progressData.downloadSize, progressData.totalSize, ERROR_CODE_SOCKET_TIMEOUT);
                publishProgress(progressData);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                // Byte counts from the last report are carried over, but onProgressUpdate's error
                // branches only read errorCode.
                progressData = new ProgressData(progressData.downloadSize, progressData.totalSize, ERROR_CODE_IO_EXCEPTION);
                publishProgress(progressData);
                return null;
            } finally {
                // Shutting down the connection manager releases the socket even when the stream
                // was never closed.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
                try {
                    if (null != fos) {
                        fos.close();
                        fos = null;
                    }
                    if (null != inputStream) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e) {
                }

            }
        }

        @Override
        protected void onProgressUpdate(ProgressData... progressDatas) {
            super.onProgressUpdate(progressDatas);
            // AsyncTask may batch several reports, but this reads only the first.
            ProgressData progressData = progressDatas[0];
            switch (progressData.errorCode) {
                case ERROR_CODE_OK:
                    mDowloadHint.setText("正在下载，请稍候...");
                    mDownloadInfoLayout.setVisibility(View.VISIBLE);
                    mDownloadResult.setVisibility(View.GONE);

                    String progressUnit;
                    int baseK;
                    // Totals above 1 MB (1,048,576 bytes) are shown in MB, and smaller ones in KB.
                    // For example, a total of 5,242,880 with 1,572,864 downloaded gives
                    // "1.5MB/5MB", 0.3, a bar of 30 and "30%".
                    if (progressData.totalSize > M) {
                        baseK = M;
                        progressUnit = "MB";
                    } else {
                        baseK = K;
                        progressUnit = "KB";
                    }

                    // Only the downloaded amount is divided here. The total is divided by baseK
                    // inside the format call below.
                    double totalSize = progressData.totalSize * 1.0;
                    double downloadSize = progressData.downloadSize * 1.0 / baseK;
                    double percent = progressData.downloadSize * 1.0 / progressData.totalSize;

                    // The bar max is 100 from onCreate, so the fraction is scaled and truncated to
                    // a whole number.
                    mProgress.setProgress((int) (100 * percent));
                    mProgressNumber.setText(mDecimalFormat.format(downloadSize) + progressUnit + "/" + mDecimalFormat.format(totalSize / baseK) + progressUnit);
                    mProgressPercent.setText(mPercentNumberFormat.format(percent));
                    break;
                case ERROR_CODE_IO_EXCEPTION:
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("下载出现异常，正在重试...");
                    // The decrement happens before the check, so with the initial 3 only two
                    // automatic retries happen: 3→2 retry, 2→1 retry, 1→0 final failure.
                    mRetryDownloadTimes = mRetryDownloadTimes - 1;
                    if (mRetryDownloadTimes > 0) {
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        mRetryBtn.performClick();
                    } else {
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mDownloadInfoLayout.setVisibility(View.GONE);
                        mDownloadResult.setVisibility(View.VISIBLE);
                        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                        // Restoring the budget means a manual tap on the retry button gets another
                        // two automatic retries.
                        mRetryDownloadTimes = RETRY_TIMES;
                    }
                    break;
                case ERROR_CODE_SOCKET_TIMEOUT:
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("网络连接超时，正在重试...");
                    // Same retry accounting as the I/O error branch, shared through the same
                    // counter.
                    mRetryDownloadTimes = mRetryDownloadTimes - 1;
                    if (mRetryDownloadTimes > 0) {
                        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                        mRetryBtn.performClick();
                    } else {
                        mDowloadHint.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                        mDownloadInfoLayout.setVisibility(View.GONE);
                        mDownloadResult.setVisibility(View.VISIBLE);
                        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                        mRetryDownloadTimes = RETRY_TIMES;
                    }
                    break;
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The work is re-posted through the main-thread handler, so the install runs after any
            // pending UI messages already in the queue.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
                    StrictMode.setVmPolicy(vmPolicy);
                    // Catch-block failures reach here with a null result and show only this toast.
                    // No retry is triggered from this point.
                    if (result == null || result.length() == 0) {
                        CommonUtils.showToast(mContext, "下载地址错误,请到官网下载");
                        return;
                    }

                    try {
                        chmod("644", result);
                        LogHelper.e("安裝更新", "" + result);
                        Uri uri;
                        Intent intent;
                        File file = new File(result);
                        if (Build.VERSION.SDK_INT >= 24) {
                            // getUriForFile throws IllegalArgumentException unless a provider with
                            // this authority is declared and its paths cover the file. That
                            // exception is caught below, and the dialog then stays open.
                            uri = FileProvider.getUriForFile(mContext, "com.renledex.game", file);
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                        // The dialog is dismissed only after startActivity returns without
                        // throwing.
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        /**
         * The SingleClientConnManager serves one connection at a time, which is enough because
         * each task makes a single request. Any failure while building it falls back to the
         * client's default connection manager with the same parameters.
         */
        private HttpClient createHttpClient() {
            HttpParams params = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTIONTIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_SOTIMEOUT);

            // Enabling redirects lets a redirecting download URL end in the 200 or 206 response
            // that doInBackground checks for.
            HttpClientParams.setRedirecting(params, true);

            HttpClient httpClient;

            try {
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
                ClientConnectionManager clientConnectionManager = new SingleClientConnManager(params, schemeRegistry);
                httpClient = new DefaultHttpClient(clientConnectionManager, params);
            } catch (Exception e) {
                httpClient = new DefaultHttpClient(params);
            }

            return httpClient;
        }

        /**
         * Returns the system default proxy only when Wi-Fi is off or has no address. Any exception
         * from the Wi-Fi check leaves Wi-Fi treated as unusable.
         */
        private HttpHost detectProxy() {

            // getDefaultHost returns null when no mobile proxy is configured, and in that case no
            // proxy is used.
            String proxy = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();

            //判断是否走wap
            boolean isWifiAvailable = false;
            try {
                if (mContext != null) {
                    WifiManager wifiManager = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE));
                    if (wifiManager != null) {
                        isWifiAvailable = wifiManager.isWifiEnabled();
                        if (isWifiAvailable) {
                            //wifi 已开启但未获取到 IP 时视为不可用
                            if (wifiManager.getConnectionInfo().getIpAddress() == 0) {
                                isWifiAvailable = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Returning null here means doInBackground adds neither the proxy route nor the extra
            // request headers.
            return (!isWifiAvailable && proxy != null) ? new HttpHost(proxy, port) : null;
        }

    }

    /**
     * @param command 权限，如 666
     * @param file    文件
     */
    public void chmod(String command, String file) {

        // Builds a single command string and blocks until the process exits, so this runs on the
        // calling thread, which is the UI thread when called from onPostExecute. Failures are only
        // printed, and the install continues.
        try {
            String cmd = "chmod" + " " + command + " " + file;
            // 等待执行结果返回
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断是否有足够的空间给予该apk
     *
     * @param requiredSize 需要的空间
     * @return 是否有足够的空间
     */
    public boolean isEnoughSpaceInSDcard(long requiredSize) {
        //先判断是否有SD卡
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Returns false when external storage is not mounted, whatever requiredSize is.
            return false;
        }

        //判断空间是否足够
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();//获取跟目录
        try {
            StatFs statFs = new StatFs(path);
            // The block size is cast to long before multiplying, because 4096-byte blocks times
            // 1,000,000 free blocks is 4,096,000,000, which overflows an int.
            long availableSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            // The comparison is strict, so exactly requiredSize bytes free counts as not enough.
            return availableSize > requiredSize;
        } catch (RuntimeException e) {
        }
        // Reached only when StatFs throws, for example for a path it cannot stat. An error is
        // reported the same way as a full card.
        return false;

    }

}
