package com.drarano.sdk.uploadlibrary.callback;

public interface MWRegisterCallback {
    /**
     * 登录和获取UploadToken 都成功后的返回
     * @param respCode 成功码
     */
    void onSuccess(int respCode);
    /**
     * Both error and success codes arrive as ints.
     */
    void onError(int errorCode, String errorInfo);
}
