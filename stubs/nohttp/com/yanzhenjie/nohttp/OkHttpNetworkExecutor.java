// Stand-in for NoHttp's com.yanzhenjie.nohttp.OkHttpNetworkExecutor: runs the requests through
// okhttp3 with one shared client.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpNetworkExecutor {
    private OkHttpClient client;

    public OkHttpNetworkExecutor() {
    }

    /**
     * The first config seen fixes the timeouts of the shared client, so a later NoHttp.initialize
     * does not change them; NoHttp reads the configured timeouts afresh for each new request.
     */
    synchronized OkHttpClient client(InitializationConfig config) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** A call for one request, with the request's own timeouts where it set any. */
    Call newCall(InitializationConfig config, okhttp3.Request request, int connectTimeout, int readTimeout) {
        OkHttpClient c = client(config);
        if (connectTimeout > 0 || readTimeout > 0) {
            OkHttpClient.Builder b = c.newBuilder();
            if (connectTimeout > 0) {
                b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            c = b.build();
        }
        return c.newCall(request);
    }

    okhttp3.Response execute(InitializationConfig config, okhttp3.Request request, int connectTimeout,
                             int readTimeout) throws IOException {
        return newCall(config, request, connectTimeout, readTimeout).execute();
    }
}
