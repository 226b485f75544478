// Stand-in for NoHttp's com.yanzhenjie.nohttp.Headers: the response headers handed to download
// listeners, kept as okhttp3 gave them.
package com.yanzhenjie.nohttp;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }
}
