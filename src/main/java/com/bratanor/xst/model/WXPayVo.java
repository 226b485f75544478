/*
 * Seven string fields with getters only, so nothing in the class changes the object after it is
 * filled. timeStamp is kept as text, so this class does no numeric conversion. Each getter returns
 * its field as is, including null when the reply does not contain it.
 */
package com.bratanor.xst.model;

/**
 * 微信支付下单结果：调起微信支付(PayReq)所需的参数
 */
public class WXPayVo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
