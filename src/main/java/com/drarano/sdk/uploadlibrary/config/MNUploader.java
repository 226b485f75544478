/*
 * Entry point of an upload SDK, reached through a singleton whose constructor sets up the shared
 * OkHttp client. registerCallback stores the credentials and application context, creates the
 * callback manager and registers the caller's callback. Folder, video-info and upload calls then
 * forward to that manager. registerCallback must run first, because the manager field is null
 * until then and those forwarding calls use it without a check.
 */
package com.drarano.sdk.uploadlibrary.config;

import android.content.Context;
import android.text.TextUtils;

import com.drarano.sdk.uploadlibrary.callback.MNCreateFolderCallback;
import com.drarano.sdk.uploadlibrary.callback.MNExsistFoldersCallback;
import com.drarano.sdk.uploadlibrary.callback.MNRegisterCallback;
import com.drarano.sdk.uploadlibrary.callback.MNUploadCallback;
import com.drarano.sdk.uploadlibrary.callback.MNVideoInfoCallback;
import com.drarano.sdk.uploadlibrary.net.bean.MNUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 文件: MNUploader.java
 * 描述: 视频上传类
 */
public class MNUploader {
    public MNUploadCallback globalCallback;

    /**
     * MNUploader实例
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialized on first access, so getInstance creates the instance
         * only when it is first needed.
         */
        static MNUploader sInstance = new MNUploader();
    }

    /**
     * 用户名
     */
    private String mUsername;

    /**
     * 密码
     */
    private String mPassword;

    /**
     * CallbackManagerImpl实例对象
     */
    private  CallbackManagerImpl mCallbackManagerImpl;

    /**
     * CallbackManager实例
     */
    private CallbackManager mCallbackManager;

    /**
     * MNUser实例
     */
    private MNUser user;

    /**
     * 应用上下文
     */
    public Context mContext;

    /**
     * 是否是调试模式
     */
    private boolean isDebugable = false;

    /**
     * Each construction calls initOkHttp, which replaces the global OkHttpUtils client.
     */
    MNUploader() {
        initOkHttp();
    }

    public static MNUploader getInstance() {
        return SingletonHolder.sInstance;
    }

    private static void initOkHttp() {
        // Connect and read timeouts are both 10000 ms, that is 10 s; every request passes through
        // a logging interceptor tagged "TAG".
        OkHttpClient okHttpClient  = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    private boolean isDebugable() {
        return isDebugable;
    }

    /**
     * 开启日志输出标识
     * @param debugable 是否开启
     */
    private void setDebugable(boolean debugable) {
        isDebugable = debugable;
    }

    /**
     * 创建新的文件夹
     * @param folderName 文件夹名称
     * @param callback   回调
     */
    public void createNewFolder(String folderName, MNCreateFolderCallback callback){
        // Throws NullPointerException if registerCallback has not run.
        mCallbackManagerImpl.createFolder(folderName, callback);
    }

    /**
     * 获取所有的文件夹
     * @param callback  回调
     */
    public void getExsistFolders(MNExsistFoldersCallback callback){
        mCallbackManagerImpl.requestExsistFolders(callback);
    }

    /**
     * 获取最新的MNUser
     * @return MNUser实例
     */
    public MNUser getMNUser() {
        // When no user is set, each call builds a new MNUser from the stored credentials. With
        // empty credentials it returns the null user.
        if (user == null &&  SingletonHolder.sInstance !=null &&
                !TextUtils.isEmpty(SingletonHolder.sInstance.mUsername) &&
                !TextUtils.isEmpty(SingletonHolder.sInstance.mPassword)){
            return new MNUser(SingletonHolder.sInstance.mUsername,SingletonHolder.sInstance.mPassword);
        }
        return user;
    }

    /**
     * 获取SDK版本号
     * @return 版本号
     */
    public String getSDKVersion(){
        // Fixed string, independent of any build setting.
        return "V1.0.2";
    }

    /**
     * 请求指定uuid视频详情信息
     * @param uuids    视频uuid
     * @param callback 回调
     */
    public void getVideoInfo(final String uuids, MNVideoInfoCallback callback){
        mCallbackManagerImpl.requestVideoInfo(uuids,callback);
    }

    /**
     * 注册回调，并初始化参数
     *
     * @param context   应用上下文
     * @param username  用户名
     * @param password  密码
     * @param callback  回调
     */
    public void registerCallback(Context context, String username, String password, MNRegisterCallback callback) {
        // Credentials are stored before validation, so values that are then rejected still remain
        // in the instance.
        SingletonHolder.sInstance.mUsername = username;
        SingletonHolder.sInstance.mPassword = password;
        mCallbackManager = CallbackManager.Factory.create();

        if (context != null) {
            // The application context is kept rather than the given one, so the singleton does not
            // hold on to an activity.
            SingletonHolder.sInstance.mContext = context.getApplicationContext();
        } else {
            throw new IllegalArgumentException("Context异常") ;
        }

        if(TextUtils.isEmpty(SingletonHolder.sInstance.mUsername) || TextUtils.isEmpty(SingletonHolder.sInstance.mPassword)) {
            throw new IllegalArgumentException("用户名或密码不能为空！") ;
        }
        // The cast assumes Factory.create returns a CallbackManagerImpl; any other type would
        // throw ClassCastException.
        mCallbackManagerImpl = (CallbackManagerImpl) mCallbackManager;
        mCallbackManagerImpl.registerCallback(callback);
    }

    /**
     * 开始上传文件
     *
     * @param lessonFile 待上传文件
     * @param uuids      目标uuid
     * @param callback   上传文件回调
     */
    public void startUploadFile(File lessonFile,final String uuids,MNUploadCallback callback) {
        // Each upload passes its own callback, separate from the one given to registerCallback.
        mCallbackManagerImpl.processUploadFile(lessonFile,uuids,callback);
    }

    /**
     * 注销回调
     */
    public void unregisterCallback() {
        // The null check makes this call do nothing before registerCallback has run.
        if (null != mCallbackManagerImpl){
            mCallbackManagerImpl.unregisterCallback();
        }
    }



}
