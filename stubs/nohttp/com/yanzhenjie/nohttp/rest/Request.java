// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Request: one HTTP request (url, method, headers,
// form params or a JSON body, timeouts) that NoHttp runs through okhttp3; subclasses read the reply.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class Request<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String jsonBody;
    private int connectTimeout;
    private int readTimeout;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** Turns the request into an okhttp3 one; global headers go first, the request's own win. */
    public okhttp3.Request toOkHttpRequest(Map<String, String> globalHeaders) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        Map<String, String> all = new LinkedHashMap<>(globalHeaders);
        all.putAll(headers);
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getValue() != null) { // a header without a value is left out
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (method == RequestMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) { // a parameter without a value is left out
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return builder.url(u.build()).get().build();
        }
        RequestBody body;
        if (!params.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else if (jsonBody != null && !jsonBody.isEmpty()) {
            body = RequestBody.create(JSON, jsonBody);
        } else {
            body = RequestBody.create(FORM, new byte[0]);
        }
        return builder.url(url).post(body).build();
    }

    /** Reads the reply body into the result type. */
    public abstract T parseResponse(okhttp3.Response response) throws IOException;
}
