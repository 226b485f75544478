package com.bratanor.xst.jpush;

import com.bratanor.xst.application.EduSunApp;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置推送的标签或别名
 */
public class TagAliasOperatorHelper {

    /** 设置(覆盖原有的) */
    public static final int ACTION_SET = 1;

    private static TagAliasOperatorHelper mInstance;

    private int mSequence;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * @param action  ACTION_SET
     * @param isAlias true 设置别名，false 设置标签(以逗号分隔，空的跳过)
     */
    public void setTagOrAlias(int action, boolean isAlias, String value) {
        if (action != ACTION_SET) {
            return;
        }
        int sequence = ++mSequence;
        if (isAlias) {
            JPushInterface.setAlias(EduSunApp.getInstance(), sequence, value);
        } else {
            Set<String> tags = new LinkedHashSet<>();
            for (String tag : value.split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            JPushInterface.setTags(EduSunApp.getInstance(), sequence, tags);
        }
    }
}
