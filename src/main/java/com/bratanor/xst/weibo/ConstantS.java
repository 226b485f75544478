/*
 * Holds shared configuration constants for WeChat, QQ/Tencent and Sina Weibo sharing and sign-in:
 * app identifiers and keys, request and result codes, the Weibo permission scope list and the
 * Weibo OAuth redirect address.
 */
package com.bratanor.xst.weibo;

public interface ConstantS {
    /**
     * 微信appId
     */
    public static final String SHARE_WX_APPID = "YOUR_WX_APP_ID";

    /**
     * QQ分享的appId, apiId
     */
    public static final String SHARE_QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String SHARE_QQ_KEY = "YOUR_QQ_APP_KEY";

    /**
     * These Tencent codes are plain ints. TENCENT_AUTH_SUCCESS (102) differs from
     * SINA_AUTH_SUCCESS (101), so a caller can compare one result against both.
     */
    public static final int TENCENT_AUTH_REQUEST_CODE = 1002;
    public static final int TENCENT_AUTH = 1001;
    public static final int TENCENT_AUTH_SUCCESS = 102;
    // 此处替换为应用的 ACCESS_TOKEN，由微博官方分配
    public static final String TENCENT_ACCESS_TOKEN = "ACCESS_TOKEN";

    /**
     * 新浪微博的Appkey
     */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY"; //appkey

    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    // 微博Scope 权限说明，
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";

    /**
     * 101 keeps Sina success separate from the Tencent success code 102.
     */
    public static final int SINA_AUTH_SUCCESS = 101;

    public static final String SINA_REDIRECT_URL = "http://api.weibo.com/oauth2/default.html"; //回调地址


}
