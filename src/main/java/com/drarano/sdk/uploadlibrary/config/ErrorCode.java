package com.drarano.sdk.uploadlibrary.config;

/**
 * 错误码
 */
public class ErrorCode {

    /**
     * 无效的Token,登录失败
     */
    public static final int ERROR_LOGIN_TOKEN = 1001;
    /**
     * 上传token获取失败
     */
    public static final int ERROR_UPLOAD_TOKEN_KEY = 1002;
    /**
     * 视频信息获取失败，原因是视频信息中的token过期失效
     */
    public static final int ERROR_VIDEO_INFO_TOKEN_INVALID = 1003;
    /**
     * 视频信息获取失败，其他原因
     */
    public static final int ERROR_VIDEO_INFO_OTHER = 1004;
    /**
     * 上传失败
     */
    public static final int ERROR_UPLOAD = 1005;

    /**
     * 上传结果解析错误
     */
    public static final int ERROR_UPLOAD_RESULT_PARSE = 1006;

    /**
     * 通知服务器
     */
    public static final int ERROR_NOTIFY_CLOUD = 1007;
    /**
     * 根据视频ID 获取播放地址失败（获取失败）
     */
    public static final int ERROR_PLAY_URL = 1008;

    /**
     * 服务器返回数据异常
     */
    public static final int ERROR_FILE_INFO = 1009;

    /**
     * 注册成功
     */
    public static final int SUCC_REGISTER = 2000;
    /**
     * 未注册, 用户名为空 或 密码 为空
     */
    public static final int ERROR_UNREGISTER = 1100;
}
