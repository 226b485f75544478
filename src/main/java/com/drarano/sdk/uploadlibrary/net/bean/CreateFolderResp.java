package com.drarano.sdk.uploadlibrary.net.bean;

/**
 * data is the id of the new folder.
 */
public class CreateFolderResp extends BaseResp {
    public String data;
}
