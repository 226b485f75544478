/*
 * Describes one attachment mapped by Gson from its JSON keys. It also has three public fields with
 * no SerializedName: a position, a progress value and a DownloadHelper.Listener for its download
 * task.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.helper.DownloadHelper;

public class SchTvAttachmentVo {
    //id
    @SerializedName("id")
    public int mId;
    //名称
    @SerializedName("name")
    public String mName;
    //文件url
    @SerializedName("fileUrl")
    public String mFileUrl;
    //格式
    @SerializedName("format")
    public String mFormat;
    //总页数
    @SerializedName("countPage")
    public int mCountPage;
    //图片路径，逗号分隔的文件地址，排序
    @SerializedName("imgs")
    public String mImgs;
    //文件介绍类型（1、word；2、pdf；3 、图片）
    @SerializedName("type")
    public int mType;
    //创建时间
    @SerializedName("createTime")
    public String mCreateTime;
    //是否删除，1-否，2-是
    @SerializedName("isDelete")
    public int mIsDelete;

    //自己关联的
    public int mPos;
    /**
     * Plain public int with no range check; any bounds depend on the code that writes it.
     */
    public int mProgress;

    //记录下载任务
    public DownloadHelper.Listener mDownloadListener;
}
