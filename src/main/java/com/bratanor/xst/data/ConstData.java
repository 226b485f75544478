/*
 * Holds fixed values: the app's folder paths on external storage, an upload folder name and the
 * page size for chat messages.
 */
package com.bratanor.xst.data;

import android.os.Environment;

import java.io.File;

/**
 * 常量：应用在存储卡上的缓存目录(都以 / 结尾)和分页大小
 */
public class ConstData {

    public static final String APP_NAME = "EduSun";

    /**
     * Computed once when the class loads; each path ends in a separator so a name can be appended
     * directly, e.g. CACHE_IMAGE_PATH + "a.jpg" gives <external storage>/EduSun/image/a.jpg.
     */
    public static final String CACHE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + APP_NAME + File.separator;
    public static final String CACHE_IMAGE_PATH = CACHE_ROOT_PATH + "image" + File.separator;
    public static final String CACHE_VOICE_PATH = CACHE_ROOT_PATH + "voice" + File.separator;
    public static final String CACHE_VIDEO_PATH = CACHE_ROOT_PATH + "video" + File.separator;
    public static final String CACHE_LESSON_VIDEO_PATH = CACHE_ROOT_PATH + "lessonVideo" + File.separator;
    public static final String CACHE_FILE_PATH = CACHE_ROOT_PATH + "file" + File.separator;
    public static final String CACHE_OTHER_PATH = CACHE_ROOT_PATH + "other" + File.separator;

    /** 媒体云上传微课视频的文件夹 */
    public static final String MN_VID_FOLDER_NAME = "microlesson";

    /** 聊天消息每页条数 */
    public static final int MESSAGE_QUERY_COUNT = 20;
}
