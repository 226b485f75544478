package com.drarano.sdk.uploadlibrary.net.bean;

import java.io.Serializable;

/**
 * One folder of the media cloud.
 */
public class FolderBean implements Serializable {
    public String id;
    public String folder_name;
}
