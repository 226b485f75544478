/*
 * Turns OkHttp's background callbacks into main-thread calls. onResponse reads and parses the body
 * on the OkHttp thread, then posts onSuccess or the failure hooks through a main-looper Handler.
 * Subclasses must implement onSuccess and may override onCall, onFailure(RxNetworkException) and
 * onFailed.
 */
package com.seldenex.pangu.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Collection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of LiveApi: parses the body into clazz and answers on the main thread.
 * onSuccess gets the parsed reply; a reply with an HTTP error status goes to onCall with its
 * response; a request that got no reply goes to onFailure with null; both also reach onFailed
 * with a message.
 */
public abstract class ApiCallback<T> implements Callback {

    /**
     * An HTTP reply with an error status.
     */
    public static class RxNetworkException extends Exception {
        /**
         * Kept after the body is closed, so only the status and headers stay readable.
         */
        public final Response response;

        public RxNetworkException(Response response) {
            super(response == null ? "null response" : response.code() + " " + response.message());
            this.response = response;
        }
    }

    public static class CollectionUtils {
        public static boolean isEmpty(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }
    }

    /**
     * Static and bound to the main looper, so every hook of every callback runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final Class<T> clazz;
    protected final Context context;

    public ApiCallback(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    public abstract void onSuccess(T result);

    public void onFailed(Call call, IOException e, String msg) {
    }

    public void onCall(RxNetworkException e) {
    }

    public void onFailure(RxNetworkException e) {
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // The one-argument hook gets null because no HTTP response exists in this case.
                onFailure((RxNetworkException) null);
                onFailed(call, e, e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (!response.isSuccessful()) {
            final RxNetworkException ex = new RxNetworkException(response);
            // Closed before posting; the message was already built from the code and status text,
            // so the posted runnable needs no body.
            response.close();
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    onCall(ex);
                    onFailed(call, null, ex.getMessage());
                }
            });
            return;
        }
        final String json;
        try {
            // string() reads the whole body and closes it; a read error is handled like a network
            // failure.
            json = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        T parsed = null;
        try {
            // Still on the OkHttp thread; an empty body parses to null rather than throwing.
            parsed = new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        final T result = parsed;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    onSuccess(result);
                } else {
                    // Parse failures and null results report the raw body text as the message.
                    onFailed(call, null, json);
                }
            }
        });
    }
}
