/*
 * Uploads one local file per call and reports progress, success and failure to a Listener.
 * uploadLocal reads the server address, path and user id from CurrUserData, builds a new client
 * and request, and starts an asynchronous put. The SDK's callbacks are each re-posted through one
 * shared main-looper Handler before they reach the Listener. The returned task lets the caller
 * cancel the upload.
 */
package com.bratanor.xst.helper;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;

import java.io.File;
import java.util.UUID;

/**
 * 把本地文件上传到文件服务器的对象存储：endpoint 为文件服务器地址(SDK 把非 OSS 域名当作 bucket 自己的域名，
 * 对象直接放在其根下)，bucket 为文件服务器路径，对象名为 "bucket/当前用户ID/随机串.扩展名"；
 * 成功后给出文件地址 文件服务器地址/对象名。
 * 回调都在主线程。
 */
public class OSSHelper {

    public interface Listener {
        void onSuccess(String remoteFile);

        void onFailed(String message);

        /**
         * @param progress 0 到 1
         */
        void onProgress(double progress);
    }

    /**
     * One Handler serves every upload. It only forwards callbacks, so sharing it keeps no
     * per-upload state.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static OSSAsyncTask uploadLocal(String localPath, final Listener listener) {
        final String endpoint = CurrUserData.getInstance().getFileServerUrl();
        final String bucket = CurrUserData.getInstance().getFileServerPath();
        String name = new File(localPath).getName();
        // Keeps the dot with the extension: "a.jpg" gives ".jpg" and a name with no dot gives "".
        // A name that starts with a dot, such as ".nomedia", is taken whole as the extension.
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        // The random part is a UUID with its hyphens removed (32 hex digits), so repeated uploads
        // of one file get different names. For example, bucket "files", user "42" and "a.jpg" give
        // "files/42/<32 hex>.jpg".
        final String objectKey = bucket + "/" + CurrUserData.getInstance().getUserID() + "/" + UUID.randomUUID().toString().replace("-", "") + ext;

        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connection timeout and up to two retries of a failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        // 非 OSS 域名的 endpoint，SDK 的 Host 请求头取自这里
        conf.setIpWithHeader(android.net.Uri.parse(endpoint).getEncodedAuthority());
        // 文件服务器自行鉴权(请求头带用户身份)，这里不做签名
        OSSClient client = new OSSClient(EduSunApp.getInstance(), endpoint, new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return "";
            }
        }, conf);

        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                // Skips reports whose total is zero or unknown, which would make the division
                // meaningless. Otherwise the fraction is currentSize / totalSize; for example, 512
                // of 2048 bytes gives 0.25.
                if (totalSize <= 0) {
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress((double) currentSize / totalSize);
                    }
                });
            }
        });
        return client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(endpoint + "/" + objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Prefers the server error's raw message, then the client error's message, then a
                // fixed text when both are null. The message is fixed before posting so the
                // Runnable can capture it.
                final String message = serviceException != null ? serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : "上传失败";
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(message);
                    }
                });
            }
        });
    }
}
