/*
 * Uploads a local file to an OSS bucket with the Alibaba Cloud OSS SDK, signing requests with
 * temporary credentials fetched from an STS server. The constructor builds one OSS client that
 * every upload call on this instance reuses. Each upload derives a date-based object key, attaches
 * server-callback parameters and starts an asynchronous put, returning at once. The outcome
 * reaches the listener inherited from UpLoadService: success only when the callback server's reply
 * parses with code 1, and failure for anything else.
 */
package com.renledex.browser.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.newfram.model.OssUpLoadBean;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AliOssUpLoadService extends UpLoadService {
    String tag = AliOssUpLoadService.class.getSimpleName().toString();
    private OSS oss;
    private Context context;
    //准备好的OSS开发域名。
    String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
    //临时授权服务的地址
    String stsServer = "https://upload.example/sts-server/sts.php?time=1587450728&sign=YOUR_SIGN";
    //创建Bucket的时候设置的Bucket名字。
    String bucketname = "example-bucket";

    public AliOssUpLoadService(Context context) {
        this.context = context;
        OSSAuthCredentialsProvider credentialProvider;

        // The provider asks stsServer for temporary credentials, and the client uses them to sign
        // its requests to the endpoint.
        credentialProvider = new OSSAuthCredentialsProvider(stsServer);

        //该配置类如果不设置，会有默认配置，具体可看该类
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次。


        oss = new OSSClient(context, endpoint, credentialProvider);
        OSSLog.enableLog();
    }


    /**
     * Returns as soon as the put is queued; success or failure arrives later through loadListener
     * from the SDK callbacks below.
     */
    @Override
    public void upload(String ossUpLoadPath) {
        // The object name comes from the last path segment. The suffix starts at its first dot, so
        // "a.b.jpg" gives ".b.jpg", and a name with no dot gets no suffix.
        String[] strings = ossUpLoadPath.split("/");
        String name = strings[strings.length - 1];//含有文件的后缀
        String suffix = name.indexOf(".") >= 0 ? name.substring(name.indexOf(".")) : "";
        LogHelper.e(tag, strings + "============" + name);


        final Date date = new Date(System.currentTimeMillis());//当前系统时间
        SimpleDateFormat dateFormatPath = new SimpleDateFormat("yyyy/MM/dd/");//时间格式化格式
        // Four S letters pad milliseconds to four digits, so 7 ms prints as 0007 and the whole
        // stamp is 18 digits long.
        SimpleDateFormat dateFormatName = new SimpleDateFormat("yyyyMMddHHmmssSSSS");//时间格式化格式
        String datePath = dateFormatPath.format(date);

        String ossName = dateFormatName.format(date) + suffix;//生成图片名字

        // The key is the day folder plus the stamp and suffix, such as year/month/day/ followed by
        // 18 digits and .jpg; the third argument names the local file to read.
        PutObjectRequest put = new PutObjectRequest(bucketname, datePath + ossName, ossUpLoadPath);
        //服务器回调参数
        Map<String, String> map = new HashMap<String, String>() {
            {
                // Inside this initializer, put is HashMap.put on the anonymous map, not the
                // PutObjectRequest variable also named put. OSS calls callbackUrl after storing
                // the object, filling the ${...} variables of callbackBody, and that server's
                // reply becomes the callback return body read in onSuccess.
                put("callbackUrl", "https://upload.example/oss/appcallback");
                String body = "filename=${object}&size=${size}&mimeType=${mimeType}&imageHeight=${imageInfo.height}&imageWidth=${imageInfo.width}\n";
                put("callbackBody", body);
            }
        };
        put.setCallbackParam(map);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogHelper.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });


        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogHelper.d("PutObject", "UploadSuccess");
                LogHelper.d("ETag", result.getETag());
                LogHelper.d("RequestId", result.getRequestId());
                //获取结果
                final OssUpLoadBean upload=GsonUtils.fromJson(result.getServerCallbackReturnBody(),OssUpLoadBean.class);
                // A stored object alone is not success: the callback reply must parse to a
                // non-null bean with code 1. A null parse result or any other code passes the raw
                // reply text to onFail.
                if (upload!=null&&upload.getCode()==1){
                    if (loadListener!=null){
                        loadListener.onSuccess(upload.getData().getFilename());
                    }
                } else if (loadListener!=null){
                    loadListener.onFail(result.getServerCallbackReturnBody());
                }

                LogHelper.d("RequestId", result.getServerCallbackReturnBody());
            }

            // Either exception may be null. The failure message joins both around the literal
            // "service excepion", and a missing one appears as the text null, so a service-only
            // error reads "nullservice excepion" followed by the raw message.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if ((clientExcepion != null || serviceException != null)&&loadListener!=null) {
                    // 本地异常如网络异常等，或服务异常
                    loadListener.onFail((clientExcepion != null ? clientExcepion.getMessage() : null)+"service excepion"+(serviceException != null ? serviceException.getRawMessage() : null));
                }
                // Service errors are also logged with the OSS error code, request id and host id
                // to help trace the failed request.
                if (serviceException != null) {

                    // 服务异常
                    LogHelper.e("ErrorCode", serviceException.getErrorCode());
                    LogHelper.e("RequestId", serviceException.getRequestId());
                    LogHelper.e("HostId", serviceException.getHostId());
                    LogHelper.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    public void cancle() {

    }
}
