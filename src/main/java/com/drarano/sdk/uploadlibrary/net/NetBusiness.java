/*
 * Wraps each cloud media API endpoint in a static method that builds an OkHttpUtils GET or POST,
 * returns at once and delivers the result to the caller's callback. For OKCallback methods, Gson
 * parses the JSON into the callback's type argument, which is read from its generic superclass, so
 * callers must pass a subclass that names a concrete response type; StringCallback methods get the
 * raw text. Several methods read the MWUploader singleton's isVideoFile flag to choose the
 * endpoint and video_server, so set that flag for the current file first.
 */
package com.drarano.sdk.uploadlibrary.net;

import com.drarano.sdk.uploadlibrary.config.MWUploader;
import com.drarano.sdk.uploadlibrary.net.bean.CreateFolderResp;
import com.drarano.sdk.uploadlibrary.net.bean.FolderListResp;
import com.drarano.sdk.uploadlibrary.net.bean.ImageInfo;
import com.drarano.sdk.uploadlibrary.net.bean.LoginResp;
import com.drarano.sdk.uploadlibrary.net.bean.VideoBasicInfoResp;
import com.drarano.sdk.uploadlibrary.net.bean.VideoInfo;
import com.drarano.sdk.uploadlibrary.net.bean.VideoInfoResp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

public class NetBusiness {

    /**
     * @param token 登录时获取的token
     * @param id    文件rid(字符串)
     * @return void
     */
    public static void getVideoBasicInfo(String token, String id, OKCallback<VideoBasicInfoResp> callback) {
        // Sends token, id and video_server as query parameters; the details arrive in
        // VideoBasicInfoResp.data.
        OkHttpUtils.get().url(RequestConstants.GET_BASIC_INFO).addParams("token", token)
                .addParams("id", id).addParams("video_server", getVideoServer()).build().execute(callback);
    }

    /**
     * @param token 登录时获取的的token
     * @param id    图片rid
     * @return void
     */
    public static void getImageBasicInfo(String token, String id, OKCallback<ImageInfo> callback) {
        // Same parameters as getVideoBasicInfo; video_server still follows MWUploader's file type,
        // so it is "2" here only while a video file is selected.
        OkHttpUtils.get().url(RequestConstants.GET_IMAGE_BASIC_INFO).addParams("token", token)
                .addParams("id", id).addParams("video_server", getVideoServer()).build().execute(callback);
    }

    /**
     * @param token
     * @param id    视频rid
     * @return void
     * @Description 获取播放地址
     */
    public static void getPlayUrl(String token, String id, OKCallback<VideoInfo> callback) {
        // The parsed VideoInfo holds the play URLs in data.dataList.
        OkHttpUtils.get().url(RequestConstants.GET_PLAYURL).addParams("token", token)
                .addParams("id", id).addParams("video_server", getVideoServer()).build().execute(callback);
    }

    /**
     * @return void
     * @Description 获取uptoken
     */
    public static void getUploadToken(StringCallback callback) {
        // Sends no token, only video_server, and the caller parses the raw response string.
        OkHttpUtils.post().url(RequestConstants.UPLOAD_TOKEN).addParams("video_server", getVideoServer()).build().execute(callback);
    }

    /**
     * @param token    登录时拿到的token
     * @param fileName 文件名
     * @return void
     */
    public static void getUploadVideoInfo(String token, String fileName, OKCallback<VideoInfoResp> callback) {
        // The endpoint is chosen from isVideoFile at call time, so the same token and fileName go
        // to the video endpoint for a video file and to the image endpoint otherwise; both are
        // parsed as VideoInfoResp.
        OkHttpUtils.get().url(MWUploader.getInstance().isVideoFile() ? RequestConstants.GET_UPLOAD_VIDEO_INFO : RequestConstants.GET_UPLOAD_IMAGE_INFO)
                .addParams("token", token)
                .addParams("fileName", fileName)
                .addParams("video_server", getVideoServer())
                .build()
                .execute(callback);
    }

    /**
     * @param userName   用户名
     * @param password   密码
     * @param createtime 当前时间
     * @return void
     */

    public static void loginCloud(String userName, String password, String createtime, OKCallback<LoginResp> callback) {
        // All three values go as POST form fields, and no video_server is added.
        OkHttpUtils.post().url(RequestConstants.LOGIN_CLOUD)
                .addParams("user_name", userName)
                .addParams("password", password)
                .addParams("create_time", createtime)
                .build()
                .execute(callback);
    }

    public static void loginCloudByAppID(String appID, String appSecret, String createTime, String bundleId, String sign,
                                         OKCallback<LoginResp> callback) {
        // Sends the app credentials with a fixed type of "2" and no video_server.
        OkHttpUtils.post().url(RequestConstants.LOGIN_CLOUD_APPID)
                .addParams("app_id", appID)
                .addParams("app_secret", appSecret)
                .addParams("app_sign", sign)
                .addParams("bundle_id", bundleId)
                .addParams("type", "2")
                .build()
                .execute(callback);
    }

    /**
     * @param fileName    文件名称
     * @param fileSize    文件大小，单位Byte
     * @param userId      成功登陆时返回的用户id
     * @param userRid     成功登陆时返回的空间id
     * @param mediaRid    上传成功的视频或图片RID
     * @param folderId    所在文件夹id，从getFolderList中获取
     * @param isTranscode 是否需要转码 1：需要 0：不需要
     * @return void
     */

    public static void uploadCompleted(String fileName, String fileSize, String userId, String userRid,
                                       String mediaRid, String folderId, String isTranscode, String callBackUrl, StringCallback callback) {
        // Read once and used for both the endpoint and the branch below; getVideoServer reads the
        // same flag again for video_server.
        boolean isVideo = MWUploader.getInstance().isVideoFile();
        PostFormBuilder builder = OkHttpUtils.post().url(isVideo ? RequestConstants.NOTIFY_UPLOAD_COMPLETED : RequestConstants.NOTIFY_IMAGE_UPLOAD_COMPLETED)
                .addParams("fileName", fileName)
                .addParams("fileSize", fileSize)
                .addParams("userID", userId)
                .addParams("userRid", userRid)
                .addParams("video_server", getVideoServer());
        // For example, with isVideo true and mediaRid "r1", videoRid=r1 is sent together with
        // folder id, transcode flag and callback URL.
        if (isVideo) {
            builder.addParams("videoRid", mediaRid).addParams("folderid", folderId)
                    .addParams("istranscode", isTranscode)
                    .addParams("callBackUrl", callBackUrl);
        } else {
            // Images send only imageRid, and folderId, isTranscode and callBackUrl are ignored.
            builder.addParams("imageRid", mediaRid);
        }
        builder.build().execute(callback);
    }

    /**
     * @param token
     * @return void
     */
    public static void getFolderList(String token, OKCallback<FolderListResp> callback) {
        // Only the token is sent; the ids returned are the ones uploadCompleted takes as folderId.
        OkHttpUtils.get().url(RequestConstants.FOLDER_LIST).addParams("token", token).build().execute(callback);
    }

    /**
     * @param token    登录时获取的token
     * @param folderName 文件夹名称
     * @return void
     */
    public static void createNewFolder(String token, String folderName, OKCallback<CreateFolderResp> callback) {
        OkHttpUtils.get().url(RequestConstants.CREATE_NEW_FOLDER).addParams("token", token)
                .addParams("folder_name", folderName).build().execute(callback);
    }

    /**
     * Returns "2" while MWUploader reports a video file and an empty string otherwise, so every
     * caller still sends the video_server field.
     */
    private static String getVideoServer() {
        return MWUploader.getInstance().isVideoFile() ? "2" : "";
    }
}
