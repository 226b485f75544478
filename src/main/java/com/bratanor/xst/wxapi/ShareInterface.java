/*
 * Declares the callbacks that report how a share, or an attempt to open a share target, ended.
 * Each callback gets an error code and a return key.
 */
package com.bratanor.xst.wxapi;

public interface ShareInterface {

    /**
     * 分享成功
     */
    void shareSuccess(int errorCode, String returnKey);

    /**
     * 分享取消
     */
    void shareCancel(int errorCode, String returnKey);

    /**
     * 分享出错
     */
    void shareError(int errorCode, String returnKey);

    /**
     * 打开分享成功
     */
    void openSuccess(int errorCode, String returnKey);

    /**
     * 打开分享失败
     */
    void openError(int errorCode, String returnKey);
}
