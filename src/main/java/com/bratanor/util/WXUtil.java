/*
 * Singleton wrapper around the WeChat open SDK. getApi creates and registers the IWXAPI on first
 * use, and shareWX builds a web-page message and sends it. onResp later hands WeChat's answer to
 * the callback stored by that share. Only one callback is kept, so a second share before the first
 * answer replaces it. The QQ and Qzone methods report ERR_OPEN at once and share nothing.
 */
package com.bratanor.util;

import android.app.Activity;

import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.weibo.ConstantS;
import com.bratanor.xst.wxapi.ShareInterface;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信/QQ 分享。微信走开放平台 SDK；结果由 WXEntryActivity 经 onResp 交回分享时的回调。
 * 本构建不含 QQ SDK，QQ 与 QQ 空间分享报告"打开失败"。
 */
public class WXUtil {
    /** openError code when the target app can't be opened (not installed, no SDK). */
    public static final int ERR_OPEN = -1;
    private static WXUtil mInstance;
    private IWXAPI mApi;
    private ShareInterface mShareInterface;
    private String mTransaction;

    public static synchronized WXUtil getInstance() {
        if (mInstance == null) {
            mInstance = new WXUtil();
        }
        return mInstance;
    }

    private IWXAPI getApi() {
        if (mApi == null) {
            // The API is built from the application instance; the true argument asks the SDK to
            // check the app signature.
            mApi = WXAPIFactory.createWXAPI(EduSunApp.getInstance(), ConstantS.SHARE_WX_APPID, true);
            mApi.registerApp(ConstantS.SHARE_WX_APPID);
        }
        return mApi;
    }

    /**
     * Shares a web page to WeChat: scene 0 a chat, 1 the moments timeline.
     */
    public void shareWX(int scene, String url, String title, String desc, String picUrl, ShareInterface shareInterface) {
        IWXAPI api = getApi();
        // When WeChat is missing, nothing is sent, and the callback gets ERR_OPEN with "wx" in
        // place of a transaction id.
        if (!api.isWXAppInstalled()) {
            if (shareInterface != null) {
                shareInterface.openError(ERR_OPEN, "wx");
            }
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds keeps transaction ids apart across shares; the
        // response echoes the id back.
        mTransaction = "webpage" + System.currentTimeMillis();
        req.transaction = mTransaction;
        req.message = msg;
        // Any scene other than 1, not only 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The callback is stored before sendReq, so that a later onResp can find it.
        mShareInterface = shareInterface;
        // true only means the request was handed to WeChat; the real outcome of the share arrives
        // later through onResp.
        if (api.sendReq(req)) {
            if (shareInterface != null) {
                shareInterface.openSuccess(0, mTransaction);
            }
        } else if (shareInterface != null) {
            shareInterface.openError(ERR_OPEN, mTransaction);
        }
    }

    public void shareQQ(int type, String title, String desc, String url, String picUrl, Activity activity, ShareInterface shareInterface) {
        if (shareInterface != null) {
            shareInterface.openError(ERR_OPEN, "qq");
        }
    }

    /** QQ share without a picture. */
    public void shareQQ(int type, String title, String desc, String url, Activity activity, ShareInterface shareInterface) {
        shareQQ(type, title, desc, url, null, activity, shareInterface);
    }

    public void shareToQzone(Activity activity, String url, String title, String desc, String picUrl, int type, ShareInterface shareInterface) {
        if (shareInterface != null) {
            shareInterface.openError(ERR_OPEN, "qzone");
        }
    }

    /** The WeChat result of the last share, handed to that share's callback. */
    public void onResp(BaseResp resp) {
        // The callback is read and cleared in one step, so each share is answered only once; a
        // response with no pending callback is dropped.
        ShareInterface shareInterface = mShareInterface;
        mShareInterface = null;
        if (shareInterface == null) {
            return;
        }
        // ERR_OK maps to shareSuccess and a user cancel maps to shareCancel; every other code goes
        // to shareError.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                shareInterface.shareSuccess(resp.errCode, resp.transaction);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                shareInterface.shareCancel(resp.errCode, resp.transaction);
                break;
            default:
                shareInterface.shareError(resp.errCode, resp.transaction);
                break;
        }
    }
}
