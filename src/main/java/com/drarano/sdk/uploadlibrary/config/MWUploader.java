/*
 * Single shared entry point to the upload SDK: it keeps either a username and password or an app
 * ID and key, plus the application context, and forwards every upload, info and folder request to
 * a CallbackManagerImpl. The constructor installs an OkHttp client for OkHttpUtils with a logging
 * interceptor and 10-second connect and read timeouts. One of the two register methods must run
 * first, because it creates the manager that every request method calls through; getMNUser later
 * rebuilds an MWUser from whichever credentials were stored.
 */
package com.drarano.sdk.uploadlibrary.config;

import android.content.Context;
import android.text.TextUtils;

import com.drarano.sdk.uploadlibrary.callback.MWBaseInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWCreateFolderCallback;
import com.drarano.sdk.uploadlibrary.callback.MWExsistFoldersCallback;
import com.drarano.sdk.uploadlibrary.callback.MWImageInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWPlayInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWRegisterCallback;
import com.drarano.sdk.uploadlibrary.callback.MWUploadCallback;
import com.drarano.sdk.uploadlibrary.net.bean.MWUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MWUploader {

    private MWUser user;
    private CallbackManager mCallbackManager;
    private CallbackManagerImpl mCallbackManagerImpl;

    private String mUsername;

    private String mPassword;

    public  Context mContext;

    public MWUploadCallback globalCallback;

    private String mAppID;

    private String mAppKey;

    private boolean isDebugable = false;

    private boolean isVideoFile = true;

    /**
     * Runs once, when SingletonHolder is first initialized, so the OkHttp client is configured
     * before any request is made.
     */
    private MWUploader() {
        initOkHttp();
    }

    /***
     * 获取单例
     */
    public static MWUploader getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, and class
     * initialization runs only once even with concurrent callers, so no locking is needed.
     */
    private static class SingletonHolder {
        static MWUploader sInstance = new MWUploader();
    }

    /**
     * 注册用户名和密码
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 返回
     */
    public void registerCallback(Context context, String username, String password, MWRegisterCallback callback) {
        // Credentials and mCallbackManager are assigned before the checks below, so a call that
        // throws still leaves them replaced while mCallbackManagerImpl keeps its previous value.
        SingletonHolder.sInstance.mUsername = username;
        SingletonHolder.sInstance.mPassword = password;

        mCallbackManager = CallbackManager.Factory.create();

        /**
         * 获得全局上下文
         */
        if (context != null) {
            SingletonHolder.sInstance.mContext = context.getApplicationContext();
        } else {
            throw new IllegalArgumentException("Context异常");
        }

        // TextUtils.isEmpty treats null and an empty string alike, so either missing value throws.
        if (TextUtils.isEmpty(SingletonHolder.sInstance.mUsername)
                || TextUtils.isEmpty(SingletonHolder.sInstance.mPassword)) {
            throw new IllegalArgumentException("用户名或密码不能为空！");
        }
        // The cast needs the factory to return a CallbackManagerImpl, otherwise it throws
        // ClassCastException; the callback is then handed to that manager.
        mCallbackManagerImpl = (CallbackManagerImpl) mCallbackManager;
        mCallbackManagerImpl.registerCallback(callback);
    }

    /**
     * 注册AppID和AppKey
     *
     * @param appID AppID
     * @param appKey AppKey
     * @param callback 返回
     */
    public void registerCallbackByAppID(Context context, String appID, String appKey, MWRegisterCallback callback) {
        // Same flow as registerCallback but stores an app ID and key; getMNUser prefers username
        // and password when both sets are present.
        SingletonHolder.sInstance.mAppID = appID;
        SingletonHolder.sInstance.mAppKey = appKey;

        mCallbackManager = CallbackManager.Factory.create();

        /**
         * 获得全局上下文
         */
        if (context != null) {
            SingletonHolder.sInstance.mContext = context.getApplicationContext();
        } else {
            throw new IllegalArgumentException("Context异常");
        }

        if (TextUtils.isEmpty(SingletonHolder.sInstance.mAppID)
                || TextUtils.isEmpty(SingletonHolder.sInstance.mAppKey)) {
            throw new IllegalArgumentException("AppID或AppSecret不能为空！");
        }
        mCallbackManagerImpl = (CallbackManagerImpl) mCallbackManager;
        mCallbackManagerImpl.registerCallback(callback);
    }


    /**
     * 反注册的方法
     */
    public void unregisterCallback() {
        // Does nothing if no register method has run yet.
        if (mCallbackManagerImpl != null) {
            mCallbackManagerImpl.unregisterCallback();
        }
    }

    private static void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    private boolean isDebugable() {
        return isDebugable;
    }

    private void setDebugable(boolean debugable) {
        isDebugable = debugable;
    }

    public void setVideoFile(boolean videoFile) {
        isVideoFile = videoFile;
    }

    public boolean isVideoFile() {
        return isVideoFile;
    }

    public void startUploadFile(File file, String folderId, boolean transCode, MWUploadCallback callback) {
            // Like every forwarding method here, this throws NullPointerException if no register
            // method has run, because mCallbackManagerImpl is still null. It passes true as the
            // second argument, where startUploadImage passes false.
            mCallbackManagerImpl.processUploadFile(file, true, folderId, transCode, callback);
    }

    public void startUploadImage(File file, MWUploadCallback callback) {
        // Images go with an empty folder ID and transcoding off.
        mCallbackManagerImpl.processUploadFile(file, false, "", false, callback);
    }

    public void getVideoInfo(String videoID, MWBaseInfoCallback baseInfoCallback) {
        mCallbackManagerImpl.requestVideoInfo(videoID, baseInfoCallback);
    }

    public void createNewFolder(String folderName, MWCreateFolderCallback createFolderCallback) {
        mCallbackManagerImpl.createFolder(folderName, createFolderCallback);
    }

    public MWUser getMNUser() {
        // A stored user is returned as is; otherwise a new MWUser is built on each call from the
        // stored credentials.
        if (user != null || SingletonHolder.sInstance == null) {
            return user;
        }

        // Example: after only registerCallbackByAppID, the username is empty, so the second branch
        // returns MWUser("", "", appID, appKey); with neither set, user is returned, which is null
        // on this path.
        if (!TextUtils.isEmpty(SingletonHolder.sInstance.mUsername) && !TextUtils.isEmpty(SingletonHolder.sInstance.mPassword)) {
            return new MWUser(SingletonHolder.sInstance.mUsername, SingletonHolder.sInstance.mPassword);
        } else if (!TextUtils.isEmpty(SingletonHolder.sInstance.mAppID) && !TextUtils.isEmpty(SingletonHolder.sInstance.mAppKey)) {
            return new MWUser("", "", SingletonHolder.sInstance.mAppID, SingletonHolder.sInstance.mAppKey);
        }
        return user;
    }

    public String getSDKVersion() {
        return "V1.1.0";
    }


    public void getPlayInfo(String videoID, MWPlayInfoCallback playback) {
        mCallbackManagerImpl.requestPlayInfo(videoID, playback);
    }

    public void getExistFolders(MWExsistFoldersCallback callback) {
        mCallbackManagerImpl.requestExsistFolders(callback);
    }

    public void getImageInfo(String imageID, MWImageInfoCallback callback) {
        mCallbackManagerImpl.requestImageInfo(imageID, callback);
    }
}
