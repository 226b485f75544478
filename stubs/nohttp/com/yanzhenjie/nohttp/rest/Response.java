// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Response: the outcome of a request - its result,
// or the exception that stopped it (no connection, timeout...).
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final int responseCode;
    private final T result;
    private final Exception exception;

    public Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /** True when a reply arrived, whatever its HTTP status. */
    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

}
