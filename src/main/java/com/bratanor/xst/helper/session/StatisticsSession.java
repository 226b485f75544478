/*
 * Reports one module visit to the statistics endpoint. It combines the request's module type, stay
 * duration, school id and business id with the current user's real name, and returns the response
 * text, or null on failure.
 */
package com.bratanor.xst.helper.session;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.StatisticsRequest;

import java.util.HashMap;
import java.util.Map;

public class StatisticsSession {

    public String moduleStatistics(StatisticsRequest statisticsRequest) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("moduleType", String.valueOf(statisticsRequest.moduleType));// 【moduleType】必选
        // source is fixed at "2" for every call.
        params.put("source", "2");// 手机端传2
        params.put("duration", String.valueOf(statisticsRequest.stayDuration));// 非必选
        params.put("schId", statisticsRequest.schId);// 非必选
        // userName is read from the CurrUserData singleton at call time, not from the request.
        params.put("userName", CurrUserData.getInstance().getRealName());// 非必选
        params.put("businessId", String.valueOf(statisticsRequest.businessId));// 【businessId】必选
        String response = null;
        try {
            response = BaseHttpHelper.reqSync(params, "moduleStatistics!statistics", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
