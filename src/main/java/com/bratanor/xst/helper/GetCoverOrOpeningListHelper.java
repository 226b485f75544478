/*
 * Builds the request parameters for the cover list and the opening list, then passes them, with a
 * server action name and result class, to the inherited getDataListFirstWithRetry and returns its
 * Subscription so the caller can cancel.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.model.CoverList;
import com.bratanor.xst.model.OpeningVoList;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 获取封面列表和片头列表的帮助类
 */
public class GetCoverOrOpeningListHelper extends BaseHttpHelper {

    public static Subscription getCoverList(int pageIndex, int type, DataCallback<CoverList> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // Both values are sent as decimal text, e.g. page 3 and type 1 give pageIndex="3" and
        // type="1".
        param.put("pageIndex", "" + pageIndex);
        param.put("type", "" + type);

        return getDataListFirstWithRetry(param, "microLesson!CoverList", CoverList.class, dataCallback);
    }

    public static Subscription getOpeningList(DataCallback<OpeningVoList> dataCallback) {
        // The opening list takes no arguments, so null is passed instead of a map.
        final Map<String, String> param = null;

        return getDataListFirstWithRetry(param, "microLesson!miscroLessonOpeningIdList", OpeningVoList.class, dataCallback);
    }
}
