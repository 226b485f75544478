package com.drarano.sdk.uploadlibrary.net;

import com.seldenex.pangu.utils.PanguConfig;

/**
 * Endpoint URLs, all built from MAIN_HOST_URL when the class initializes.
 */
public class RequestConstants {
    /**
     * 测试开关
     */
    public static boolean ISTEST;
    /**
     * Evaluated once during class initialization: media_host of pangu_host.properties, else chosen
     * by ISTEST. Changing ISTEST later leaves this and every URL below unchanged.
     */
    public static final String MAIN_HOST_URL = PanguConfig.getHost("media_host", ISTEST ? "https://opentest.media-cloud.example/api" : "https://open.media-cloud.example/api");


    /*********************** 登录 ********************************/
    public static final String LOGIN_CLOUD = MAIN_HOST_URL + "/manage/user/get_token.do";
    /**
     * NetBusiness.loginCloudByAppID posts app_id, app_secret, app_sign, bundle_id and type here.
     */
    public static final String LOGIN_CLOUD_APPID = MAIN_HOST_URL + "/manage/apply/userApplySign.do";

    /*********************** 上传 ********************************/
    // 上传视频
    /**
     * @Description 获取上传凭证
     */
    public static final String GET_UPLOAD_VIDEO_INFO = MAIN_HOST_URL + "/video/file/jdk_get_info.do";
    // 上传图像
    public static final String GET_UPLOAD_IMAGE_INFO = MAIN_HOST_URL+ "/video/file/jdk_get_imageInfo.do";

    /**
     * @Description 获取上传所需参数
     */
    public static final String UPLOAD_TOKEN = MAIN_HOST_URL + "/video/file/jdk_upload_token.do";

    /**
     * @Description 上传成功回调
     */
    public static final String NOTIFY_UPLOAD_COMPLETED = MAIN_HOST_URL + "/video/file/jdk_file_upload.do";
        // 回调 图像
    public static final String NOTIFY_IMAGE_UPLOAD_COMPLETED = MAIN_HOST_URL + "/video/file/image_upload.do";

    /*********************** 相册 ********************************/
    public static final String FOLDER_LIST = MAIN_HOST_URL + "/video/file/folder_list.do";
    /**
     * Called with GET. The new folder's name goes in the folder_name query parameter.
     */
    public static final String CREATE_NEW_FOLDER = MAIN_HOST_URL + "/video/file/create_folder.do";

    // 播放地址
    public static final String GET_PLAYURL = MAIN_HOST_URL + "/video/list/get_playurl.do";
    // 获取视频基本信息
    public static final String GET_BASIC_INFO = MAIN_HOST_URL + "/video/list/get_info.do";



    /*********************
     * 图相 start
     ********************/
    public static final String GET_IMAGE_BASIC_INFO = MAIN_HOST_URL + "/video/list/get_image_url.do";
    /*********************
     * 图相 end
     ********************/
}
