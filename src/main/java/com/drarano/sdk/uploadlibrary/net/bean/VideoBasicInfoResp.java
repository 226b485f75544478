/*
 * Response of getVideoBasicInfo, with the details in VideoBasicInfoBean.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

public class VideoBasicInfoResp extends BaseResp {

    public VideoBasicInfoBean data;
}
