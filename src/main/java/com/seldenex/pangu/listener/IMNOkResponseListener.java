/*
 * Turns OkHttp's callbacks, which run off the main thread, into two methods that run on the main
 * thread. The body is read as text, parsed with Gson into clazz, and the result is posted to
 * onSuccess through a Handler on the main Looper. Transport errors reach onFailed with the call,
 * the exception and a null json. An empty body, or one Gson rejects, reaches onFailed with a null
 * call and exception and the raw text, so subclasses can tell the two cases apart.
 */
package com.seldenex.pangu.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okHttp 回调
 * @param <T>
 */
public abstract class IMNOkResponseListener<T> implements Callback {
    protected final Gson gson = new Gson();
    protected T object = null;
    protected Class<T> clazz;

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public IMNOkResponseListener(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        Log.e("bacerror2","e:"+e.getMessage());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(call,e,null);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String json;
        try {
            // A read error here is sent through onFailure, so it is reported like a transport
            // failure.
            json = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        if (TextUtils.isEmpty(json)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed(null,null,json);
                }
            });
        } else {
            try {
                Log.e("vivi","json:"+json);
                // The parsed value is kept in the shared object field, and the posted runnable
                // reads it when it runs.
                object = gson.fromJson(json, clazz);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(object);
                    }
                });
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.i("bacerror2","json:"+json+",,"+e.getMessage());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(null, null, json);
                    }
                });
            }
        }
    }

    public abstract void onSuccess(T o);

    public abstract void onFailed(Call call, IOException e, String json);

}
