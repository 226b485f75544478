/*
 * Keeps a cloud user token fresh and runs file uploads and media lookups for an SDK, reporting
 * every outcome to caller-supplied listeners. registerCallback starts a handler loop that logs in
 * at once and again every nine minutes, and each successful login stores userToken. The info and
 * folder requests check that token, call NetBusiness, and pass the parsed reply to the listener
 * saved in a field. An upload runs as a chain of asynchronous steps: fetch an upload token, fetch
 * file info, send the bytes by slice upload (video) or UploadManager (image), then report
 * completion to the server. Each step writes fields that the next step reads, and a new
 * processUploadFile overwrites them.
 */
package com.drarano.sdk.uploadlibrary.config;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinanetcenter.wcs.android.Config;
import com.chinanetcenter.wcs.android.api.FileUploader;
import com.chinanetcenter.wcs.android.api.ParamsConf;
import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;
import com.chinanetcenter.wcs.android.listener.FileUploaderListener;
import com.chinanetcenter.wcs.android.listener.SliceUploaderBase64Listener;
import com.drarano.sdk.uploadlibrary.callback.MWBaseInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWCreateFolderCallback;
import com.drarano.sdk.uploadlibrary.callback.MWExsistFoldersCallback;
import com.drarano.sdk.uploadlibrary.callback.MWImageInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWPlayInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWRegisterCallback;
import com.drarano.sdk.uploadlibrary.callback.MWUploadCallback;
import com.drarano.sdk.uploadlibrary.net.NetBusiness;
import com.drarano.sdk.uploadlibrary.net.OKCallback;
import com.drarano.sdk.uploadlibrary.net.bean.CreateFolderResp;
import com.drarano.sdk.uploadlibrary.net.bean.FileInfo;
import com.drarano.sdk.uploadlibrary.net.bean.FolderListResp;
import com.drarano.sdk.uploadlibrary.net.bean.ImageInfo;
import com.drarano.sdk.uploadlibrary.net.bean.LoginResp;
import com.drarano.sdk.uploadlibrary.net.bean.MWUser;
import com.drarano.sdk.uploadlibrary.net.bean.VideoBasicInfoResp;
import com.drarano.sdk.uploadlibrary.net.bean.VideoInfo;
import com.drarano.sdk.uploadlibrary.net.bean.VideoInfoResp;
import com.drarano.sdk.uploadlibrary.utils.MD5Util;
import com.drarano.sdk.uploadlibrary.utils.TimeUtils;
import com.seldenex.pangu.player.utils.MNCommonHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashSet;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the CallbackManager and the MNCommonHandler callback, so token-refresh messages
 * posted to mHandler arrive in handleMessage on this same object.
 */
class CallbackManagerImpl implements CallbackManager, MNCommonHandler.HandlerCallBack {

    private static final String TAG = "CallbackManagerImpl";
    /**
     * 9 × 60 × 1000 = 540,000 ms, the delay handleMessage waits before posting the next refresh
     * message.
     */
    private static final long REFRESH_INTERVAL = 9 * 60 * 1000l;
    /**
     * Message "what" value for the refresh loop; handleMessage ignores every other value.
     */
    private static final int REFRESH_USER_TOKEN = 0;

    /**
     * registerCallback sets this to true, and loginCloudResponse clears it after the first token
     * it stores, so onSuccess fires once per registration.
     */
    private boolean isFirstRefreshUserToken = true;
    /**
     * Filled from fileInfo.getSourcePath() and used as the object key: passed to put for images
     * and set as keyName for video.
     */
    private String uploadTokenKey;
    /**
     * Raw string body of the getUploadToken reply, passed as the token to both the slice and the
     * image upload paths.
     */
    private String uploadTokenValue;

    /**
     * Set only by loginCloudResponse and left in place by unregisterCallback, so requests keep
     * using the last token after unregistering.
     */
    private String userToken;
    private MWRegisterCallback registerCallback;
    private MNCommonHandler mHandler;
    /**
     * Each info listener field is replaced by the latest requestX call, and the network callbacks
     * read the field when the reply arrives, so a reply to an older request goes to the newest
     * listener.
     */
    private MWBaseInfoCallback mMNBaseInfoCallback;
    private MWPlayInfoCallback mMWPlayInfoCallback;
    private MWImageInfoCallback mMWImageInfoCallback;


    private String uploadFileName;
    private File uploadFile;
    private String uploadFilePath;
    private String folderId;
    /**
     * Upload listener set by processUploadFile; every later step of the upload chain reports
     * through it.
     */
    private MWUploadCallback callback;
    private UploadManager uploadManager;
    /**
     * Chooses slice upload or UploadManager in startUploadFile, and which resource id and folder
     * onUploadCompleted sends.
     */
    private boolean isVideoFile = true;
    /**
     * Null until getUploadVideoInfo gets a successful reply; onUploadCompleted sends nothing while
     * it is null.
     */
    private FileInfo fileInfo;
    private boolean transCode;
    private long curUploadedSize = 0;
    private ParamsConf conf;
    /**
     * Length read when processUploadFile starts and reported as a decimal string, e.g. 1048576
     * becomes "1048576".
     */
    private long fileSize;

    private void getImageBasicInfo(String basicfileid) {
        if (TextUtils.isEmpty(userToken)) {
            if (mMWImageInfoCallback != null) {
                mMWImageInfoCallback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
            return;
        }
        NetBusiness.getImageBasicInfo(userToken, basicfileid, new OKCallback<ImageInfo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mMWImageInfoCallback != null) {
                    mMWImageInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取图片信息失败");
                }
            }

            @Override
            public void onResponse(ImageInfo response, int id) {
                // A null response or no listener drops the reply silently; otherwise a non-empty
                // data string counts as success.
                if (response != null && mMWImageInfoCallback != null) {
                    if (!TextUtils.isEmpty(response.data)) {
                        mMWImageInfoCallback.onSuccess(response);
                    } else {
                        mMWImageInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                    }
                }
            }
        });
    }

    /**
     * 获取播放链接
     */
    private void getPlayUrl(String videoId) {
        if (TextUtils.isEmpty(userToken)) {
            if (mMWPlayInfoCallback != null) {
                mMWPlayInfoCallback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
            return;
        }
        NetBusiness.getPlayUrl(userToken, videoId, new OKCallback<VideoInfo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mMWPlayInfoCallback != null) {
                    mMWPlayInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                }
            }

            @Override
            public void onResponse(VideoInfo response, int id) {
                // A null reply or a missing listener ends here with no callback; only a success
                // flag with data present reaches onSuccess.
                if (response != null && mMWPlayInfoCallback != null) {
                    if (response.isSuccessfully()) {
                        // A success reply with null data or dataList is reported as 1009.
                        if (response.data != null && response.data.dataList != null) {
                            mMWPlayInfoCallback.onSuccess(response);
                        } else {
                            mMWPlayInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                        }
                    } else {
                        mMWPlayInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                    }

                }
            }
        });
    }

    /**
     * Second step of the upload chain: it runs only after processUploadFile stored
     * uploadTokenValue, and on success it starts the byte transfer.
     */
    private void getUploadVideoInfo() {
        if (TextUtils.isEmpty(userToken)) {
            if (callback != null) {
                callback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
            return;
        }
        NetBusiness.getUploadVideoInfo(userToken, uploadFileName, new OKCallback<VideoInfoResp>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                callback.onError(ErrorCode.ERROR_VIDEO_INFO_TOKEN_INVALID, "获取上传文件信息失败");
            }

            @Override
            public void onResponse(VideoInfoResp response, int id) {
                if (response != null) {
                    if (response.isSuccessfully() && response.data != null) {
                        // The source path from this reply becomes the upload key, so the transfer
                        // cannot start before this reply arrives.
                        fileInfo = response.data;
                        if (fileInfo != null) {
                            uploadTokenKey = fileInfo.getSourcePath();
                            startUploadFile();
                        }
                    } else {
                        // Code 404 is reported as 1004. Any other failure, including a success
                        // with null data, is reported as 1003. A null response ends the upload
                        // with no callback at all.
                        if ("403".equals(response.code)) {
                            callback.onError(ErrorCode.ERROR_VIDEO_INFO_TOKEN_INVALID, "获取上传文件信息失败:" + response.msg);
                        } else if ("404".equals(response.code)) {
                            callback.onError(ErrorCode.ERROR_VIDEO_INFO_OTHER, "获取上传文件信息失败:" + response.msg);
                        } else {
                            callback.onError(ErrorCode.ERROR_VIDEO_INFO_TOKEN_INVALID, "获取上传文件信息失败:" + response.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the basic video info request; the result goes to whatever mMNBaseInfoCallback holds
     * when the reply arrives.
     */
    private void getVideoBasicInfo(String videoId) {
        if (TextUtils.isEmpty(userToken)) {
            if (mMNBaseInfoCallback != null) {
                mMNBaseInfoCallback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
            return;
        }
        NetBusiness.getVideoBasicInfo(userToken, videoId, new OKCallback<VideoBasicInfoResp>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mMNBaseInfoCallback != null) {
                    mMNBaseInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                }
            }

            @Override
            public void onResponse(VideoBasicInfoResp response, int id) {
                if (response != null && mMNBaseInfoCallback != null) {
                    if (response.isSuccessfully()) {
                        if (response.data != null && response.data != null) {
                            mMNBaseInfoCallback.onSuccess(response);
                        } else {
                            mMNBaseInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                        }
                    } else {
                        mMNBaseInfoCallback.onError(ErrorCode.ERROR_FILE_INFO, "获取点播信息失败");
                    }

                }
            }
        });
    }

    /**
     * Shared by both login paths in refreshUserToken. A null response is ignored. A success with
     * empty data keeps the old token and fires no callback.
     */
    private void loginCloudResponse(LoginResp response) {
        if (response != null) {
            if (response.isSuccessfully()) {
                if (!TextUtils.isEmpty(response.data)) {
                    userToken = response.data;
                    // Only the first successful login after each registerCallback calls
                    // onSuccess(2000). Later refreshes only replace userToken silently.
                    if (registerCallback != null && isFirstRefreshUserToken) {
                        registerCallback.onSuccess(ErrorCode.SUCC_REGISTER);
                        isFirstRefreshUserToken = false;
                    }
                }
            } else if (registerCallback != null) {
                // Concatenating with "" turns a null msg into the text "null" rather than passing
                // null to the listener.
                registerCallback.onError(ErrorCode.ERROR_LOGIN_TOKEN, response.msg + "");
            }
        }
    }

    /**
     * Uploads the whole file in one FileUploader request with uploadTokenValue. Progress is the
     * fraction of bytes written, and success hands off to onUploadCompleted; an exception thrown
     * while starting the request is only printed.
     */
    private void normalUploadJson(File file) {
        try {
            FileUploader.upload(MWUploader.getInstance().mContext, uploadTokenValue, file, null, new FileUploaderListener() {
                @Override
                public void onFailure(OperationMessage operationMessage) {
                    callback.onError(ErrorCode.ERROR_UPLOAD, "上传失败" + operationMessage.getMessage());
                    Log.e("mwdebug", "operationMessage :  " + operationMessage.getMessage());
                }

                @Override
                public void onProgress(UploadFileRequest uploadFileRequest, long bytesWritten, long contentLength) {
                    // Fraction in 0..1, e.g. 262,144 of 1,048,576 bytes gives 0.25.
                    double percent = bytesWritten * 1.0 / contentLength;
                    Log.i(TAG, "percent:" + percent);
                    if (callback != null) {
                        callback.onUploading(percent);
                    }
                }

                @Override
                public void onSuccess(int responseCode, JSONObject responseJSON) {
                    Log.e("mwdebug","status : "+responseCode);
                    Log.e("mwdebug","responseJson : "+responseJSON.toString());
                    onUploadCompleted();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last step of the upload chain. It tells the server the file name, size, user ids, resource
     * id, folder and transcode flag.
     */
    private void onUploadCompleted() {
        if (fileInfo != null) {
            // Video sends getVideoRid() as a string and the chosen folderId; image sends
            // getImageRid() and an empty folder. transCode becomes "1" or "0".
            NetBusiness.uploadCompleted(uploadFileName, String.valueOf(fileSize), "" + fileInfo.getUserId(), fileInfo.getUserRid(),
                    isVideoFile ? ("" + fileInfo.getVideoRid()) :
                            fileInfo.getImageRid(),
                    isVideoFile ? folderId : "",
                    transCode ? "1" : "0", "", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(ErrorCode.ERROR_NOTIFY_CLOUD, "上报失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (callback != null) {
                                // The reply must be non-empty and must not be exactly "error";
                                // this check is case-sensitive, unlike the "error" check on the
                                // token reply.
                                if (!TextUtils.isEmpty(response) && !"error".equals(response)) {
                                    callback.onSuccess(response);
                                    Log.i(TAG, "response:" + response);
                                } else {
                                    callback.onError(ErrorCode.ERROR_NOTIFY_CLOUD, "上报失败:" + response);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends the file in blocks using the block settings uploadVideoFile set just before. Progress,
     * failure and success each go to the upload listener, and success continues to
     * onUploadCompleted.
     */
    private void sliceUpload(File file) {
        FileUploader.sliceUpload(file.getAbsolutePath(), MWUploader.getInstance().mContext, uploadTokenValue, file, null, new SliceUploaderBase64Listener() {

            @Override
            public void onProgress(long current, long total) {
                // Fraction of the total, e.g. current 4,194,304 of total 16,777,216 gives 0.25.
                double percent = current * 1.0 / total;
                Log.e("mwdebug", "当前: " + current + ", 总: " + total + ", 比例: " + percent + "\r\n");
                Log.w(TAG, "percent:" + percent);
                if (callback != null) {
                    callback.onUploading(percent);
                }
            }

            @Override
            public void onSliceUploadFailured(HashSet<String> set) {
                // Joins every failure message from the set, each followed by "\r\n", into one text
                // appended to the error message.
                StringBuilder builder = new StringBuilder();
                for (String s : set) {
                    builder.append(s + "\r\n");
                }
                Log.e("mwdebug", "errorMessage : " + builder.toString());
                if (callback != null) {
                    callback.onError(ErrorCode.ERROR_UPLOAD, "上传失败" + builder.toString());
                }
            }

            @Override
            public void onSliceUploadSucceed(String responseJSON) {
                Log.e("mwdebug", "responseJSON : " + responseJSON);
                onUploadCompleted();
            }
        });
    }

    /**
     * 根据文件类型进行上传
     */
    private void startUploadFile() {
        // Runs once file info has arrived; isVideoFile, set in processUploadFile, picks the
        // transfer path.
        Log.d(TAG, "isVideoFile:" + isVideoFile);
        if (isVideoFile) {
            uploadVideoFile();
        } else {
            uploadImageFile();
        }
    }

    private void uploadImageFile() {
        // A new UploadManager is built for each image upload, replacing the one in the field.
        uploadManager = new UploadManager();
        // The progress handler passes the library's percent straight to the listener.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                if (callback != null) {
                    callback.onUploading(percent);
                }
                // Image completion is reported from complete once the reply is validated.
            }
        }, null);
        // Uploads uploadFile under uploadTokenKey with uploadTokenValue as the token; the result
        // arrives in complete.
        uploadManager.put(uploadFile, uploadTokenKey, uploadTokenValue, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A non-OK ResponseInfo is reported as a generic upload error without its details.
                if (info.isOK()) {
                    try {
                        // only validates that the reply contains these fields
                        response.getString("key");
                        response.getString("hash");
                        onUploadCompleted();
                    } catch (JSONException e) {
                        callback.onError(ErrorCode.ERROR_UPLOAD_RESULT_PARSE, "上传回复解析错误");
                    }
                } else {
                    callback.onError(ErrorCode.ERROR_UPLOAD, "上传失败");
                }
            }
        }, uploadOptions);
    }

    /**
     * 上传视频文件
     */
    private void uploadVideoFile() {
        // Configures FileUploader with the base URL, a ParamsConf holding the file name and key,
        // and the block settings, then starts the slice upload; the configuration calls come
        // before sliceUpload so the upload uses them.
        FileUploader.setUploadUrl(Config.baseUrl);
        conf = new ParamsConf();
        // The "" + concatenations turn a null name or key into the text "null" instead of null.
        conf.fileName = "" + uploadFileName;
        conf.keyName = uploadTokenKey + "";
        FileUploader.setParams(conf);
        FileUploader.setBlockConfigs(8, 512);
        sliceUpload(uploadFile);
    }

    /**
     * 创建文件夹
     *
     * @param folderName           文件夹名称
     * @param createFolderCallback 监听
     */
    void createFolder(final String folderName, final MWCreateFolderCallback createFolderCallback) {
        // A null listener or empty name throws. A missing token is reported as code "404". A
        // network error is printed and reported to the listener.
        if (createFolderCallback == null) {
            throw new IllegalArgumentException("请设置监听");
        }
        if (TextUtils.isEmpty(folderName)) {
            throw new IllegalArgumentException("文件夹名称不能为空");
        }
        if (TextUtils.isEmpty(userToken)) {
            createFolderCallback.onError("404", "userToken为空，创建目录失败");
            return;
        }
        NetBusiness.createNewFolder(userToken, folderName, new OKCallback<CreateFolderResp>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                createFolderCallback.onError("1009", "访问服务器出错，创建目录失败");
            }

            @Override
            public void onResponse(CreateFolderResp response, int id) {
                // A null response gives no callback; otherwise success passes response.data and
                // failure passes code and msg converted to strings.
                if (response != null) {
                    if (response.isSuccessfully()) {
                        createFolderCallback.onSuccess(response.data);
                    } else {
                        createFolderCallback.onError("" + response.code, "" + response.msg);
                    }
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Each refresh message starts an asynchronous login and at once schedules the next message
        // 540,000 ms later, without waiting for the login reply; the loop runs until
        // unregisterCallback removes pending messages.
        if (msg.what == REFRESH_USER_TOKEN) {
            refreshUserToken();
            mHandler.sendEmptyMessageDelayed(REFRESH_USER_TOKEN, REFRESH_INTERVAL);
        }
    }

    /**
     * Upload flow, in order: getUploadToken fills uploadTokenValue, getUploadVideoInfo fills
     * fileInfo and uploadTokenKey, startUploadFile sends the bytes, and onUploadCompleted reports
     * to the server. Each step needs the value from the one before.
     */
    void processUploadFile(File file, boolean isVideoFile, String folderId, boolean transCode, MWUploadCallback callBack) {
        // A null file throws NullPointerException here; a missing file throws before any field is
        // changed.
        if (!file.exists()) {
            throw new IllegalArgumentException("找不到该文件");
        }
        // These fields are written before the name and listener checks below, so a failed check
        // leaves them holding the new file's values.
        this.uploadFile = file;
        this.isVideoFile = isVideoFile;
        this.transCode = transCode;
        MWUploader.getInstance().setVideoFile(isVideoFile);
        uploadFileName = uploadFile.getName();
        fileSize = uploadFile.length();
        if (TextUtils.isEmpty(uploadFileName)) {
            throw new IllegalStateException("上传文件名不能为空");
        }
        if (callBack == null) {
            throw new IllegalStateException("请先设置监听");
        }
        this.callback = callBack;
        this.folderId = folderId;
        // First step of the upload chain: the token reply is stored before getUploadVideoInfo is
        // called, because later steps read it from the field.
        NetBusiness.getUploadToken(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                callback.onError(ErrorCode.ERROR_UPLOAD_TOKEN_KEY, "获取文件上传token失败 ");
            }

            @Override
            public void onResponse(String response, int id) {
                // Rejects an empty body and the word "error" in any letter case, e.g. "ERROR" or
                // "Error".
                if (!TextUtils.isEmpty(response) && !"error".equalsIgnoreCase(response)) {
                    uploadTokenValue = response;
                    Log.d(TAG, "uploadTokenValue received");
                    getUploadVideoInfo();
                } else {
                    callback.onError(ErrorCode.ERROR_UPLOAD_TOKEN_KEY, "获取文件上传token失败:" + response);
                }
            }
        });
    }

    /**
     * Does nothing, with no callback, when MWUploader has no user. Otherwise it logs in by app id
     * when both app id and secret are non-empty, and by user name and salted password otherwise.
     */
    void refreshUserToken() {
        MWUser owner = MWUploader.getInstance().getMNUser();
        if (owner != null) {
            String time = TimeUtils.getCreateTime();
            // Salted password: MD5 of (MD5 of the password + "#" + the creation time); the same
            // time value is sent with the login so the two match.
            String pswdslat = MD5Util.getMd5Value(MD5Util.getMd5Value(owner.getPassword()) + "#" + time);
            String bundleId = MWUploader.getInstance().mContext.getPackageName();
            // The app signature is MD5-hashed and upper-cased, then sent with the package name
            // only on the app-id login path.
            String signature = MD5Util.getSignMd5Str(MWUploader.getInstance().mContext);
            signature = signature.toUpperCase();
            if (!TextUtils.isEmpty(owner.getAppid()) && !TextUtils.isEmpty(owner.getAppsecret())) {
                NetBusiness.loginCloudByAppID(owner.getAppid(), owner.getAppsecret(), time, bundleId, signature, new OKCallback<LoginResp>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (registerCallback != null) {
                            registerCallback.onError(ErrorCode.ERROR_LOGIN_TOKEN, "访问服务器出错，获取token失败");
                        }
                    }

                    @Override
                    public void onResponse(LoginResp response, int id) {
                        loginCloudResponse(response);
                    }
                });
            } else {
                NetBusiness.loginCloud(owner.getUsername(), pswdslat, time, new OKCallback<LoginResp>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (registerCallback != null) {
                            registerCallback.onError(ErrorCode.ERROR_LOGIN_TOKEN, "访问服务器出错，获取token失败");
                        }
                    }

                    @Override
                    public void onResponse(LoginResp response, int id) {
                        loginCloudResponse(response);
                    }
                });
            }
        }
    }

    public void registerCallback(MWRegisterCallback callback) {
        registerCallback = callback;
        isFirstRefreshUserToken = true;
        // Makes a new handler on each call, and sendEmptyMessage runs the first refresh through it
        // rather than inline, so the token is not set when this method returns.
        mHandler = new MNCommonHandler(this);
        mHandler.sendEmptyMessage(REFRESH_USER_TOKEN);
    }

    void requestExsistFolders(final MWExsistFoldersCallback exsistFolderscallback) {
        if (exsistFolderscallback == null) {
            throw new IllegalArgumentException("请设置监听");
        }
        // A missing token is reported as "1100" without a network call; a null server response
        // gives no callback at all.
        if (!TextUtils.isEmpty(userToken)) {
            // Network errors are printed and reported to the listener.
            NetBusiness.getFolderList(userToken, new OKCallback<FolderListResp>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    exsistFolderscallback.onError("1009", "访问服务器出错，获取目录失败");
                }

                @Override
                public void onResponse(FolderListResp response, int id) {
                    if (response != null) {
                        if (response.isSuccessfully()) {
                            if (exsistFolderscallback != null) {
                                exsistFolderscallback.onSuccess(response.data);
                            }
                        } else {
                            if (exsistFolderscallback != null) {
                                exsistFolderscallback.onError(response.code + "",
                                        response.msg + "");
                            }
                        }
                    }
                }
            });
        } else {
            if (exsistFolderscallback != null) {
                exsistFolderscallback.onError("1100", "userToken为空，请先注册信息");
            }
        }
    }

    public void unregisterCallback() {
        // Removing all messages with a null token stops the refresh loop; userToken itself stays
        // set.
        registerCallback = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    void requestVideoInfo(String videoId, MWBaseInfoCallback callback) {
        // The listener is stored even when null; with a token present the request is still sent,
        // and its reply is dropped because no listener is set.
        mMNBaseInfoCallback = callback;
        if (!TextUtils.isEmpty(userToken)) {
            getVideoBasicInfo(videoId);
        } else {
            if (callback != null) {
                callback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
        }
    }

    /**
     * The listener is stored first so the asynchronous reply from getPlayUrl can reach it through
     * the field.
     */
    void requestPlayInfo(String videoId, MWPlayInfoCallback mnPlayInfocallback) {
        mMWPlayInfoCallback = mnPlayInfocallback;
        if (!TextUtils.isEmpty(userToken)) {
            getPlayUrl(videoId);
        } else {
            if (mnPlayInfocallback != null) {
                mnPlayInfocallback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
        }
    }

    /**
     * Checks the token here as well as in getImageBasicInfo, so an empty token is reported by this
     * method and getImageBasicInfo is not called.
     */
    void requestImageInfo(String imageId, MWImageInfoCallback mnImageInfoCallback) {
        mMWImageInfoCallback = mnImageInfoCallback;
        if (!TextUtils.isEmpty(userToken)) {
            getImageBasicInfo(imageId);
        } else {
            if (mnImageInfoCallback != null) {
                mnImageInfoCallback.onError(ErrorCode.ERROR_UNREGISTER, "userToken为空，请先注册信息");
            }
        }
    }
}
