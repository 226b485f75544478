// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.StringRequest: a request whose reply is read as
// text in the charset the server names (UTF-8 when it names none).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;

public class StringRequest extends Request<String> {
    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(okhttp3.Response response) throws IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
