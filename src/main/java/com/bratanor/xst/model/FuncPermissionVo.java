/*
 * Holds a student's module permissions, parsed by Gson from the studentId, firstModules and
 * secondModules JSON fields, and names the string codes those lists hold. Callers check the
 * constants against getFirstModuleList for top-level modules and against getSecondModuleList for
 * finer actions. There are no setters, so values arrive only through deserialization.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FuncPermissionVo implements Serializable {
    /**
     * Each constant is a code that may appear as an element of one of the two lists. Matching is
     * by exact string equality, so a code must keep its spelling and case.
     */
    public static final String INFO_PAGE = "PERSONAL_HOME";//个人信息
    public static final String MIEN = "CAMPUS_STYLE";//行云流水
    public static final String MIEN_PUBLISH = "RELEASE_DYNAMICS";//发表动态权限
    public static final String MIEN_WATCH_LIVE = "WATCH_LIVE";//看直播权限
    public static final String MIEN_WATCH_VID = "WATCH_VIDEO";//看视频权限

    public static final String CHAT = "FAMILY_SCHOOL";//亲子聊天
    public static final String CHAT_SEND_VOICE = "VOICE_SEND";//发语音权限
    public static final String CHAT_SEND_IMG = "IMAGE_SEND";//发图片权限
    public static final String CHAT_SEND_FILE = "FILE_SEND";//发文件权限
    public static final String CHAT_CREATE_GROUP = "CREATE_GROUP";//建群
    public static final String CHAT_CHANGE_GROUP_NICKNAME = "MODIFY_GROUP_NAME";//是否允许修改昵称


    public static final String PARENT_MEETING = "PARENT_MEET";//家长会

    public static final String MICRO_LESSON = "COURSE_MICRO";//微课
    public static final String VIDEO_ATTENDANCE = "VIDEO_ATTENDANCE";//视频考勤
    public static final String CLS_LIVE = "COURSE_LIVE";//班级直播
    public static final String CLS_LIVE_SWITCH_CAMERA = "SWITCH_CAMERAS";//班级直播摄像头切换
    public static final String CLS_REPLAY = "COURSE_RECORD";//课中实录权限

    @SerializedName("studentId")
    private String mStuId;
    @SerializedName("firstModules")
    private List<String> mFirstModuleList;//一级权限
    @SerializedName("secondModules")
    private List<String> mSecondModuleList;//二级权限

    public String getStuId() {
        return mStuId;
    }


    /**
     * Returns the parsed list itself. It is null when the JSON had no firstModules field, so check
     * for null before searching it.
     */
    public List<String> getFirstModuleList() {
        return mFirstModuleList;
    }


    public List<String> getSecondModuleList() {
        return mSecondModuleList;
    }
}
