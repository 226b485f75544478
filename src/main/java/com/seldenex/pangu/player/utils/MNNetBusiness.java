/*
 * Sends the player's HTTP requests and reports each result to an IMNOnRequestListener.
 * enqueueOkHttp works asynchronously on a shared OkHttpClient, while enqueue does the same work
 * synchronously with HttpURLConnection. Both read a JSON body and take its "code" (or
 * "resultCode") and its "msg". On "200", or for the time-shift request code whatever the code,
 * they parse the whole body with Gson into the caller's class. getLiveInfo, getTimeDeviation and
 * getTimeShiftThread wrap enqueueOkHttp with fixed requests. The client is static, created with
 * the singleton in getInstance and cleared by release.
 */
package com.seldenex.pangu.player.utils;

import com.google.gson.Gson;
import com.seldenex.pangu.listener.IMNOkResponseListener;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.seldenex.pangu.player.bean.MNRequestConstants;
import com.seldenex.pangu.player.bean.MNTimeShiftBean;
import com.seldenex.pangu.player.listener.IMNOnRequestListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**  网络请求工具类
 */
public class MNNetBusiness {
    private static final String TAG = "MNNetBusiness";
    /**
     * volatile, so the double-checked locking never hands out a half-built instance. The client is
     * written before this field, so a thread that sees a non-null instance also sees the client.
     */
    private static volatile MNNetBusiness instance = null;
    public static final String POST = "POST";
    public static final String GET = "GET";
    /**
     * Shared by every enqueueOkHttp and excuteCall call. It is null until getInstance runs, and
     * null again after release.
     */
    private static OkHttpClient mOkHttpClient = null;

    private MNNetBusiness() {
    }

    public static MNNetBusiness getInstance() {
        // The first check skips the lock once the singleton exists. The second check, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (MNNetBusiness.class) {
                if (instance == null) {
                    // The OkHttp timeouts are 10 seconds each for connect, read and write. They
                    // are separate from the 5-second HttpURLConnection timeouts in getConnection.
                    mOkHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build();
                    instance = new MNNetBusiness();

                }
            }
        }
        return instance;
    }

    /**
     * 建立OkHttp请求
     *
     * @param reqCode  请求码
     * @param urlstr   请求连接
     * @param params   参数
     * @param clazz    返回数据解析类
     * @param listener 请求结果回调
     * @param reqType  请求类型 GET 、POST
     */
    public <T> Call enqueueOkHttp(final int reqCode, final String urlstr, HashMap<String, String> params, final Class<T> clazz, final IMNOnRequestListener listener, String reqType) {
        // Returns the enqueued Call so the caller can cancel it. The listener is called on
        // OkHttp's callback thread, not on the caller's thread.
        Request.Builder builder = new Request.Builder().addHeader("Connection", "keep-alive");
        if (POST.equals(reqType)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (null != params) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Map values must not be null, because toString on a null value throws before
                    // any request is built.
                    String value = params.get(key).toString();
                    formBuilder.add(key + "", value);
                }
            }
            FormBody formBody = formBuilder.build();
            builder.post(formBody).url(urlstr);
        } else if (GET.equals(reqType)) {
            // GET parameters are URL-encoded into the query string. A null or empty map leaves the
            // URL as given.
            String reqUrl = getGetRequstUrl(urlstr, params);
            builder.url(reqUrl).get();
        }
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onRequestListenerFail(reqCode,e.toString(),"-1");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx statuses reach the JSON parsing. Any other status closes the response
                // and reports "response fail" with code "-1".
                if (response.isSuccessful()) {
                    String string;
                    try {
                        // string() reads the whole body and closes it. A read error goes to
                        // onFailure, so the listener gets the same "-1" failure as a network
                        // error.
                        string = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    try {
                        JSONObject jsnObj = new JSONObject(string);
                        final String code;
                        // "code" wins over "resultCode" when both are present. If neither exists
                        // the code is the empty string, which fails the "200" check below.
                        if (jsnObj.has("code")) {
                            code = jsnObj.getString("code");
                        } else if (jsnObj.has("resultCode")) {
                            code = jsnObj.getString("resultCode");
                        } else {
                            code = "";
                        }
                        final String msg;
                        if (jsnObj.has("msg")) {
                            msg = jsnObj.getString("msg");
                        } else {
                            msg = "";
                        }
                        MNLogUtil.all(TAG, "reqCode=" + reqCode + ",url=" + urlstr);
                        MNLogUtil.all(TAG, "reqCode=" + reqCode + ",response=" + string);
                        // Example: {"code":"200",...} is parsed into clazz and passed to
                        // onRequestListenerSuc, while {"code":"401","msg":"x"} calls
                        // onRequestListenerFail(reqCode, "x", "401"). Time-shift replies skip this
                        // check and are always parsed.
                        if ("200".equals(code) || reqCode == MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT) {
                            Gson gson = new Gson();
                            // Gson maps the whole body onto clazz, not just a nested field. A null
                            // result is reported as "Data Format error".
                            T t = gson.fromJson(string.toString(), clazz);
                            if (t != null) {
                                if (listener != null) {
                                    listener.onRequestListenerSuc(reqCode,t);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onRequestListenerFail(reqCode,"Data Format error","-1");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onRequestListenerFail(reqCode, msg,code);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onRequestListenerFail(reqCode,"Data Format error","-1");
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onRequestListenerFail(reqCode,"response fail","-1");
                    }
                }
            }
        });
        return call;

    }
    /**
     * Example: "u" with {"id":"a b"} becomes "u?id=a+b". Several entries follow HashMap iteration
     * order. The result is null only if UTF-8 is unsupported, and every Java platform must support
     * UTF-8.
     */
    private String getGetRequstUrl(String urlstr, HashMap<String, String> params) {
        try {
            if (null != params && !params.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                Set<String> keySet = params.keySet();
                Iterator<String> iterator = keySet.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (index > 0) {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                    index++;
                }
                urlstr += "?" + stringBuilder.toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            urlstr = null;
        }

        return urlstr;
    }
    /**
     * Synchronous counterpart of enqueueOkHttp. It blocks the calling thread until a reply or a
     * timeout, calls the listener on that thread, and always disconnects in finally.
     */
    public <T> void enqueue(final int reqCode, final String urlstr, HashMap<String, String> params, final Class<T> clazz, final IMNOnRequestListener listener, String reqType) {
        HttpURLConnection conn = null;
        String url;
        byte[] postBytes = null;
        try {
            if (GET.equals(reqType)) {
                url = getGetRequstUrl(urlstr, params);
                conn = getConnection(url, GET);
            } else {
                // Any reqType other than GET is sent as a form-encoded POST.
                url = urlstr;
                conn = getConnection(url, POST);
                postBytes = getPostRequstBody(params);
            }
            // getConnection returns null for a bad or null URL. Throwing here routes that case to
            // the catch below as a "-1" failure.
            if (conn == null){
                throw new Exception("conn==null");
            }
            if (POST.equals(reqType)) {
                // Replaces the JSON Content-Type set by getConnection, because the body is
                // key=value form text.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            }
            conn.connect();
            // The body is written after connect() and before getResponseCode(), which waits for
            // the server's reply.
            if (POST.equals(reqType)) {
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.write(postBytes);
                os.flush();
                os.close();
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // Lines are joined without separators, which leaves a JSON body intact.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is), 16 * 1024);
                StringBuilder builder = new StringBuilder();
                String data;
                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                // Uses the same code, resultCode and msg handling and the same success rule as
                // enqueueOkHttp.
                JSONObject jsnObj = new JSONObject(builder.toString());
                final String resultCode;
                if (jsnObj.has("code")) {
                    resultCode = jsnObj.getString("code");
                } else if (jsnObj.has("resultCode")) {
                    resultCode = jsnObj.getString("resultCode");
                } else {
                    resultCode = "";
                }
                final String msg;
                if (jsnObj.has("msg")) {
                    msg = jsnObj.getString("msg");
                } else {
                    msg = "";
                }
                MNLogUtil.all(TAG, "reqCode=" + reqCode + ",response=" + builder.toString());
                if ("200".equals(resultCode) || reqCode == MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT) {
                    Gson gson = new Gson();
                    T t = gson.fromJson(builder.toString(), clazz);
                    if (t != null) {
                        if (listener != null) {
                            listener.onRequestListenerSuc(reqCode,t);
                        }
                    } else {
                        if (listener != null) {
                            listener.onRequestListenerFail(reqCode,"Data Format error","-1");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestListenerFail(reqCode, msg,resultCode);
                    }
                }
            } else {
                // Here only status 200 counts as success, while the OkHttp path accepts any 2xx.
                if (listener != null) {
                    listener.onRequestListenerFail(reqCode,"request fail:conn.getResponseCode()="+conn.getResponseCode(),"-1");
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onRequestListenerFail(reqCode, e.toString(),"-1");
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns an unconnected connection with 5-second timeouts and keep-alive that follows
     * redirects. Output is enabled only for POST, and any error, such as a malformed or null URL,
     * yields null.
     */
    public static HttpURLConnection getConnection(String url, String method) {
        HttpURLConnection mConnection = null;
        try {
            URL mUrl = new URL(url);
            mConnection = (HttpURLConnection) mUrl.openConnection();
            mConnection.setRequestMethod(method);
            mConnection.setConnectTimeout(5000);
            mConnection.setReadTimeout(5000);
            mConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            mConnection.setRequestProperty("connection", "keep-alive");
            if (POST.equals(method)) {
                mConnection.setDoOutput(true);
            }
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            mConnection.setInstanceFollowRedirects(true);
        } catch (Exception e) {
            e.printStackTrace();
            mConnection = null;
        }
        return mConnection;
    }

    /**
     * Example: {"a":"1","b":"x y"} gives "a=1&b=x+y" in HashMap order. params must not be null.
     */
    public static byte[] getPostRequstBody(HashMap<String, String> params) {
        byte[] postData = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                index++;
            }
            // getBytes uses the platform charset, but URL-encoded text is plain ASCII, so the
            // bytes match UTF-8.
            postData = stringBuilder.toString().getBytes();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * 请求时移地址
     */
    public void getTimeShiftThread(Class<MNTimeShiftBean> clazz, String url, IMNOnRequestListener listener) {
        // Sends no parameters because the caller gives the full address. The reply is parsed into
        // MNTimeShiftBean even without code "200".
        enqueueOkHttp(MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT, url, null, clazz, listener, MNNetBusiness.GET);
    }
    /**
     * 获取直播信息
     */
    public <T> void getLiveInfo(Class<T> clazz, IMNOnRequestListener listener, String liveId) {
        HashMap<String, String> params = new HashMap<>();
        MNLogUtil.i(TAG,"getLiveInfo.id="+liveId);
        // The live id travels as the "id" query parameter of URL_GET_INFO.
        params.put("id", liveId);
        enqueueOkHttp(MNPlayerConstants.REQ_CODE_GET_INFO, MNRequestConstants.URL_GET_INFO, params, clazz, listener, MNNetBusiness.GET);
    }
    /**
     * 获取服务器时间戳
     */
    public <T> void getTimeDeviation(Class<T> clazz, IMNOnRequestListener listener) {
        enqueueOkHttp(MNPlayerConstants.REQ_CODE_GET_DEVIATION, MNRequestConstants.URL_GET_DEVIATION, null, clazz, listener, MNNetBusiness.GET);
    }

    /**
     * 执行请求，结果交给 listener（它在主线程回调）
     */
    public <T> void excuteCall(Request request, IMNOkResponseListener<T> listener) {
        // Uses the shared client, so getInstance must have built it. The listener is handed
        // straight to OkHttp as its Callback.
        mOkHttpClient.newCall(request).enqueue(listener);
    }

    /**
     * 数据释放
     */
    public void release() {
        // Clearing both fields makes the next getInstance call build a new client and a new
        // instance.
        mOkHttpClient = null;
        instance = null;
    }
}
