/*
 * Sends one synchronous HTTP request through NoHttp and returns the response body as a string. The
 * static initializer configures NoHttp once, when the class is first used, with 60-second connect
 * and read timeouts, a global Keep-Alive header, disabled cache and cookie stores, and an OkHttp
 * executor. reqSync then builds the request, logs it, and runs it on the calling thread. A failed
 * request is mapped to a CommonException type by checking connectivity.
 */
package com.bratanor.httpclient;

import android.text.TextUtils;

import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.exception.CommonException;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

public class HttpCon {
    private static final String TAG = HttpCon.class.getSimpleName();

    static {
        // 初始化NoHttp
        NoHttp.initialize(InitializationConfig.newBuilder(EduSunApp.getInstance())
                // socket连接超时时间
                .connectionTimeout(60 * 1000)
                // socket读取服务器数据超时时间
                .readTimeout(60 * 1000)
                // 全局请求头
                .addHeader("Keep-Alive", "timeout=60")
                // 缓存存储方式，已禁用
                .cacheStore(new DBCacheStore(EduSunApp.getInstance()).setEnable(false))
                // Cookie存储方式，已禁用
                .cookieStore(new DBCookieStore(EduSunApp.getInstance()).setEnable(false))
                .networkExecutor(new OkHttpNetworkExecutor())
                .build());
    }

    /**
     * Uses GET only when both params and json are null, and POST otherwise. Form params take
     * precedence over the JSON body, so a non-empty params map means json is ignored. The call
     * blocks the caller until the response or a timeout arrives.
     */
    public static String reqSync(String url, Map<String, String> header, Map<String, String> params, String json, int timeout)
            throws CommonException {

        StringBuilder sb = new StringBuilder(" \n\u2560\u2550\u2550\u2550\u2550\u2550 Http请求~~");
        sb.append("[地址:").append(url).append("]");

        Request<String> req;
        RequestMethod requestMethod = RequestMethod.POST;
        // A non-null but empty params map still selects POST. For example, params={} with
        // json=null gives a POST with no body fields.
        if (params == null && json == null) {
            requestMethod = RequestMethod.GET;
        }
        req = NoHttp.createStringRequest(url, requestMethod);

        if (null != header && !header.isEmpty()) {
            sb.append("\n\u2560\u2550\u2550\u2550\u2550\u2550 请求头[");
            for (Map.Entry<String, String> entry : header.entrySet()) {
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
                req.addHeader(entry.getKey(), entry.getValue());
            }
            // The loop ran at least once because the map is non-empty, so this removes the
            // trailing comma before closing the bracket.
            sb.deleteCharAt(sb.length() - 1).append("]");

        }

        if (null != params && !params.isEmpty()) {
            sb.append("\n\u2560\u2550\u2550\u2550\u2550\u2550 参数[");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
                req.add(entry.getKey(), entry.getValue());
            }
            sb.deleteCharAt(sb.length() - 1).append("]");
        } else if (!TextUtils.isEmpty(json)) {
            sb.append("\n\u2560\u2550\u2550\u2550\u2550\u2550 参数[").append(json).append("]");
            req.setDefineRequestBodyForJson(json);
        }

        // A timeout of zero or less keeps the global 60*1000 values set in the static initializer.
        if (timeout > 0) {
            req.setConnectTimeout(timeout);
            req.setReadTimeout(timeout);
        }

        L.d(TAG, sb.toString());

        Response<String> response = NoHttp.startRequestSync(req);
        if (!response.isSucceed()) {
            // Any failure while the device reports a connection is reported as RET_TIMEOUT,
            // whatever the actual cause.
            boolean isConnected = NetworkCheck.checkNetwork(EduSunApp.getInstance());
            if (!isConnected) {
                throw new CommonException(CommonException.Type.RET_NO_NET);

            } else {
                throw new CommonException(CommonException.Type.RET_TIMEOUT);
            }

        } else {
            String ret = response.get();
            L.d(TAG, " \n\u2560\u2550\u2550\u2550\u2550\u2550 Http响应~~[地址:" + url + "]" + "\n\u2560\u2550\u2550\u2550\u2550\u2550 响应:" + ret);
            return ret;
        }

    }

}
