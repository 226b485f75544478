/*
 * Image info response, where Gson reads data as a plain string.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

public class ImageInfo extends BaseResp {

    public String data;

}
