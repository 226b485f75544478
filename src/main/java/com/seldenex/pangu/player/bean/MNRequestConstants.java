/*
 * Collects the error codes, request codes and endpoint URLs the SDK uses. Hosts come from
 * PanguConfig.getHost with a key and a fallback chosen by PanguManager.ISTEST. Every derived URL
 * is concatenated once, during class initialization. WS_DOMAIN and the two upload addresses are
 * fixed strings that ignore both the configuration and the test flag.
 */
package com.seldenex.pangu.player.bean;

import com.seldenex.pangu.utils.PanguConfig;
import com.seldenex.pangu.utils.PanguManager;

/**
 * Request Constants
 */

public class MNRequestConstants {
    public static final int ERROR_UNKNOWN       = -1;
    public static final int ERROR_LOGIN_TOKEN 	= 1001;

    public static final String WS_DOMAIN = "http://sdkoptedge.chinanetcenter.com";
    public static final String UPLOAD_TOKEN = "http://files-staging.example/api/video/file/jdk_upload_token.do";
    public static final String NOTIFY_UPLOAD_COMPLETED = "http://files-staging.example/api/video/file/jdk_file_upload.do";   //	上传完成后通知服务器

    public static final int REQ_CODE_GET_INFO 			= 1;
    public static final int REQ_CODE_GET_DEVIATION 		= 2;
    public static final int REQ_CODE_GET_TIME_SHIFT 	= 3;


    /**
     * The host is read from pangu_host.properties (PanguConfig.getHost), else chosen from
     * PanguManager.ISTEST, when this class loads. URL_GET_INFO is built
     * from it at that same moment, so reassigning DRARANO_URL later does not change URL_GET_INFO.
     */
    public static String DRARANO_URL = PanguConfig.getHost("live_host", PanguManager.ISTEST ? "http://live-staging.example" : "http://live.example");
    public static String URL_GET_INFO = DRARANO_URL + "/api/mwlive/live/get_info.do";
    /**
     * Both timesync URLs call getHost separately with the same key and fallback, so they share a
     * host but each holds its own finished string.
     */
    public static String URL_GET_DEVIATION = PanguConfig.getHost("timesync_host", PanguManager.ISTEST ? "http://timesync-staging.example" : "http://timesync.example") + "/syn/timestamp";                // 获取时间偏差
    public static String GET_TIME_SHIFT_PLAY_URL = PanguConfig.getHost("timesync_host", PanguManager.ISTEST ? "http://timesync-staging.example" :  "http://timesync.example") + "/gettimeshiftinfo";     // 获取时移播放地址

    /**
     * MAIN_HOST and the URLs built on it are final. The live and timesync entries above can be
     * reassigned, but none of them is rebuilt when another one changes.
     */
    public static final String MAIN_HOST = PanguConfig.getHost("api_host", PanguManager.ISTEST ? "http://api-staging.example/api" : "http://api.example/api");
    public static final String GET_TOKEN = MAIN_HOST + "/manage/user/get_token.do";
    public static final String GET_TOKEN_APPID = MAIN_HOST + "/manage/apply/userApplySign.do";
    public static final String CREATE_LIVE = MAIN_HOST + "/manage/live/create.do";                     //直播间
    public static final String USER_BASIC_INFO = MAIN_HOST + "/manage/user/load.do";
    public static final String LIVE_STATUS = MAIN_HOST + "/manage/live/ykget_info.do";               //查询当前房间状态 接口
    public static final String VIDEO_LIST = MAIN_HOST + "/manage/live/reclist_search.do";
}
