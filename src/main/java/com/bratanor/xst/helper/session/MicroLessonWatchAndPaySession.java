/*
 * Fetches one page of the user's watch history or purchases. The request supplies the page index
 * and type, the page size is fixed, and the string from BaseHttpHelper.reqSync is returned, or
 * null when it throws.
 */
package com.bratanor.xst.helper.session;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;

import java.util.HashMap;
import java.util.Map;

public class MicroLessonWatchAndPaySession {
    /**
     * 历史观看 / 我的购买
     */
    public String getMicroLessonWatchAndPayDataesult(MicroLessonWatchAndPayRequest microLessonWatchAndPayRequest) {
        Map params = new HashMap<String, String>();
        params.put("pageIndex", microLessonWatchAndPayRequest.getPageIndex() + "");//页码 必填
        // Every page holds 30 entries, and callers cannot change that size.
        params.put("pageSize", "30");//每页长度 必填
        params.put("type", microLessonWatchAndPayRequest.getType() + "");//0：历史，1：我的购买
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_WATCHHISTORYORMYPURCHASE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }
}
