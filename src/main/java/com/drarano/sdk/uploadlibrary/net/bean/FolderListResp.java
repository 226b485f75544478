/*
 * Reply to a folder listing; data holds the folders as FolderBean items.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

import java.util.List;

public class FolderListResp extends BaseResp {
    public List<FolderBean> data;
}
