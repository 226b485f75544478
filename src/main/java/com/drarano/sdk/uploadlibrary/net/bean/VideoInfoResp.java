/*
 * Response of getUploadVideoInfo for both video and image files.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

public class VideoInfoResp extends BaseResp {

    public FileInfo data;
}
