/*
 * Chooses display titles for app modules by the current user's role. getModuleTitle maps a module
 * constant to a string resource, picking admin, isPar or default wording through CurrUserData, and
 * returns "" for unknown codes. The message title is a fixed literal.
 */
package com.bratanor.util;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;

/**
 * 模块名称统一管理
 */

public class ModuleNameManager {

    /**
     * Module codes 0 to 4 accepted by getModuleTitle.
     */
    public static final int CLS_LIVE = 0;
    public static final int CLS_REPLAY = 1;
    public static final int MICRO_LESSON_SPACE = 2;
    public static final int MSG = 3;
    public static final int MICRO_LESSON = 4;

    public static String getModuleTitle(int type) {
        switch (type) {
            case CLS_LIVE:
                return getClsLiveTitle();
            case CLS_REPLAY:
                return getClsReplayTitle();
            case MICRO_LESSON_SPACE:
                return getMicroLessonSpaceTitle();
            case MSG:
                return getMsgTitle();
            case MICRO_LESSON:
                return getMicroLesson();
        }
        // Any code outside 0–4 gives an empty title.
        return "";
    }

    private static String getClsLiveTitle() {
        // Admin is checked before isPar, so a user for whom both are true gets the admin wording;
        // only the live module has an admin variant.
        if (CurrUserData.getInstance().isAdmin()) {
            return UIUtils.getString(R.string.cls_live_admin);
        } else if (CurrUserData.getInstance().isPar()) {
            return UIUtils.getString(R.string.cls_live_par);
        } else {
            return UIUtils.getString(R.string.cls_live);
        }
    }

    private static String getClsReplayTitle() {
        if (CurrUserData.getInstance().isPar()) {
            return UIUtils.getString(R.string.cls_replay_par);
        } else {
            return UIUtils.getString(R.string.cls_replay);
        }
    }

    private static String getMicroLessonSpaceTitle() {
        if (CurrUserData.getInstance().isPar()) {
            return UIUtils.getString(R.string.micro_lesson_space_par);
        } else {
            return UIUtils.getString(R.string.micro_lesson_space);
        }
    }

    /**
     * Public, so callers can get the same title as getModuleTitle(MICRO_LESSON) directly.
     */
    public static String getMicroLesson() {
        if (CurrUserData.getInstance().isPar()) {
            return UIUtils.getString(R.string.micro_lesson_par);
        } else {
            return UIUtils.getString(R.string.micro_lesson_other);
        }
    }

    public static String getMsgTitle() {
        // A fixed literal, not a resource, so it is the same for every role and locale.
        return "家校互动";
    }
}
