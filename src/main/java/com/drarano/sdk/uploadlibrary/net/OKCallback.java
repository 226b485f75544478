package com.drarano.sdk.uploadlibrary.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.drarano.sdk.uploadlibrary.net.bean.BaseResp;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON body into T with Gson. Must be subclassed directly with a concrete T, e.g. new
 * OKCallback<LoginResp>() {}. Otherwise the type lookup below throws.
 */
public abstract class OKCallback<T extends BaseResp> extends Callback<T> {
    private T result = null;
    private Class<T> clazz;


    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {

        String jsonString = response.body().string();
        Log.i("OKCallback", "jsonStr:" + jsonString);

        // the response type is taken from the subclass's type argument
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        clazz = (Class<T>) type;

        try {
            // Malformed JSON is thrown as an IOException so that the request ends in an error.
            result = new Gson().fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            throw new IOException(e);
        }

        return result;
    }

}
