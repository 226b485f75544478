// Stand-in for NoHttp's com.yanzhenjie.nohttp.NoHttp: creates string and download requests and runs
// them over okhttp3 (requests synchronously on the calling thread; downloads in a DownloadQueue).
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class NoHttp {
    private static InitializationConfig sConfig;

    private NoHttp() {
    }

    public static synchronized void initialize(InitializationConfig config) {
        sConfig = config;
    }

    /** The configuration NoHttp.initialize was given, or the defaults when it was not called. */
    public static synchronized InitializationConfig getInitializeConfig() {
        if (sConfig == null) {
            sConfig = InitializationConfig.newBuilder(null).build();
        }
        return sConfig;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static <T> Response<T> startRequestSync(Request<T> request) {
        InitializationConfig config = getInitializeConfig();
        try (okhttp3.Response response = config.getNetworkExecutor().execute(config,
                request.toOkHttpRequest(config.getHeaders()), request.getConnectTimeout(), request.getReadTimeout())) {
            return new Response<>(response.code(), request.parseResponse(response), null);
        } catch (Exception e) {
            return new Response<>(-1, null, e);
        }
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }

    /** Runs an okhttp3 request with the configured client and the given timeouts (0 = global). */
    public static okhttp3.Call newCall(okhttp3.Request request, int connectTimeout, int readTimeout) {
        InitializationConfig config = getInitializeConfig();
        return config.getNetworkExecutor().newCall(config, request, connectTimeout, readTimeout);
    }
}
