// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.api.FileUploader: uploads a file
// over HTTP (okhttp3) as a multipart form - part "file" plus the fields token, key and fileName - to
// the upload URL (Config.baseUrl unless setUploadUrl changed it), reporting progress by block and the
// result on the main thread. The reply of the stand-in file server (the stored file's path) comes
// back as JSON {"key", "path", "url"}.
package com.chinanetcenter.wcs.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinanetcenter.wcs.android.Config;
import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;
import com.chinanetcenter.wcs.android.listener.FileUploaderListener;
import com.chinanetcenter.wcs.android.listener.SliceUploaderBase64Listener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class FileUploader {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String sUploadUrl;
    private static ParamsConf sParams;
    private static int sBlockSizeMb = 4;
    private static int sChunkSizeKb = 256;

    private FileUploader() {
    }

    public static void setUploadUrl(String url) {
        sUploadUrl = url;
    }

    public static void setParams(ParamsConf params) {
        sParams = params;
    }

    /** Block size in MB and chunk size in KB; progress is reported once per chunk. */
    public static void setBlockConfigs(int blockSizeMb, int chunkSizeKb) {
        sBlockSizeMb = Math.max(1, blockSizeMb);
        sChunkSizeKb = Math.max(1, chunkSizeKb);
    }

    public static void upload(Context context, String uploadToken, final File file, Map<String, String> callbackBody,
                              final FileUploaderListener listener) {
        final UploadFileRequest request = new UploadFileRequest(file);
        start(uploadToken, file, callbackBody, new Result() {
            @Override
            public void progress(long done, long total) {
                listener.onProgress(request, done, total);
            }

            @Override
            public void success(int status, JSONObject json) {
                listener.onSuccess(status, json);
            }

            @Override
            public void failure(int status, String message) {
                listener.onFailure(new OperationMessage(status, message));
            }
        });
    }

    /**
     * The whole file goes in one multipart request, as in upload, and the block size set by
     * setBlockConfigs is never read. The SDK's slice upload instead splits the file into blocks
     * and chunks, sent as separate requests.
     */
    public static void sliceUpload(String tag, Context context, String uploadToken, File file,
                                   Map<String, String> callbackBody, final SliceUploaderBase64Listener listener) {
        start(uploadToken, file, callbackBody, new Result() {
            @Override
            public void progress(long done, long total) {
                listener.onProgress(done, total);
            }

            @Override
            public void success(int status, JSONObject json) {
                listener.onSliceUploadSucceed(json.toString());
            }

            @Override
            public void failure(int status, String message) {
                HashSet<String> errors = new HashSet<>();
                errors.add(status + ": " + message);
                listener.onSliceUploadFailured(errors);
            }
        });
    }

    private interface Result {
        void progress(long done, long total);

        void success(int status, JSONObject json);

        void failure(int status, String message);
    }

    private static void start(String token, final File file, Map<String, String> extra, final Result result) {
        final String url = sUploadUrl != null ? sUploadUrl : Config.baseUrl;
        final ParamsConf params = sParams;
        final long chunk = (long) sChunkSizeKb * 1024;
        new Thread(() -> {
            if (file == null || !file.isFile()) {
                MAIN.post(() -> result.failure(-1, "file not found: " + file));
                return;
            }
            String fileName = params != null && params.fileName != null ? params.fileName : file.getName();
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (token != null) {
                form.addFormDataPart("token", token);
            }
            if (params != null && params.keyName != null) {
                form.addFormDataPart("key", params.keyName);
            }
            form.addFormDataPart("fileName", fileName);
            if (extra != null) {
                for (Map.Entry<String, String> e : extra.entrySet()) {
                    form.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            form.addFormDataPart("file", fileName, new ProgressBody(file, chunk, result));
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    MAIN.post(() -> result.failure(response.code(), body));
                    return;
                }
                JSONObject json = reply(url, body, params);
                MAIN.post(() -> result.success(response.code(), json));
            } catch (IOException | JSONException e) {
                MAIN.post(() -> result.failure(-1, String.valueOf(e.getMessage())));
            }
        }, "WcsUpload").start();
    }

    /** The server's reply as JSON: kept when it is JSON, else taken as the stored file's path. */
    private static JSONObject reply(String url, String body, ParamsConf params) throws JSONException {
        String text = body.trim();
        if (text.startsWith("{")) {
            return new JSONObject(text);
        }
        JSONObject json = new JSONObject();
        json.put("key", params != null && params.keyName != null ? params.keyName : text);
        json.put("path", text);
        HttpUrl base = HttpUrl.parse(url);
        HttpUrl full = base == null ? null : base.resolve(text);
        json.put("url", full == null ? text : full.toString());
        return json;
    }

    /** The file as a request body that reports each chunk written. */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final long chunk;
        private final Result result;

        ProgressBody(File file, long chunk, Result result) {
            this.file = file;
            this.chunk = chunk;
            this.result = result;
        }

        @Override
        public MediaType contentType() {
            return OCTET;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long done = 0;
            long reported = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    sink.write(buf, 0, n);
                    done += n;
                    if (done - reported >= chunk || done == total) {
                        reported = done;
                        final long d = done;
                        MAIN.post(() -> result.progress(d, total));
                    }
                }
            }
        }
    }
}
