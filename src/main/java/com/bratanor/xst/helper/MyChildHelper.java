/*
 * Builds the requests for a parent's children: the child list, the meals a child can buy, and
 * orders to buy a meal with WeChat, Alipay or learn beans. Each public method fills a string
 * parameter map and passes it, with an ImplCode and a result type, to a BaseHttpHelper method,
 * then returns the Subscription so the caller can cancel it. The child list is offered two ways:
 * as an Observable that callers can combine with other streams, and as a callback call built on
 * that same Observable. The three purchase calls share one parameter builder.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.AliPayVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.ChildMealVo;
import com.bratanor.xst.model.OperateRespVo;
import com.bratanor.xst.model.WXPayVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * 家长的孩子：孩子列表、孩子的套餐及购买套餐(微信、支付宝、学豆)
 */
public class MyChildHelper extends BaseHttpHelper {

    /**
     * Full generic type of the child-list response. The anonymous TypeToken subclass keeps
     * List<ChildInfoVo> available at runtime, which erasure would otherwise remove before parsing.
     */
    private static final TypeToken<RespVo<List<ChildInfoVo>>> TYPE_TOKEN_CHILD = new TypeToken<RespVo<List<ChildInfoVo>>>() {
    };

    /**
     * 只有家长有孩子：其它角色不请求，直接发出空列表
     */
    public static Observable<List<ChildInfoVo>> createGetAllChildObservable() {
        if (!CurrUserData.getInstance().isPar()) {
            // The cast fixes the element type, so just() yields Observable<List<ChildInfoVo>> and
            // matches the return type.
            return Observable.just((List<ChildInfoVo>) new ArrayList<ChildInfoVo>());
        }
        return createReqDataWithRetryObservable(ImplCode.GET_ALL_CHILD_INFO, null, null, TYPE_TOKEN_CHILD);
    }

    public static Subscription getAllChild(DataCallback<List<ChildInfoVo>> callback) {
        // Reuses createGetAllChildObservable, so the parent-role check applies here too.
        return operate(new ReqDataCallback<>(callback), createGetAllChildObservable());
    }

    /**
     * 孩子可购买的套餐
     */
    public static Subscription getChildMealList(String childId, DataCallback<List<ChildMealVo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stuId", childId);
        return getDataListWithRetry(params, ImplCode.CHILD_MEAL_LIST, ChildMealVo.class, callback);
    }

    public static Subscription createWechatPay(String childId, int mealId, DataCallback<WXPayVo> callback) {
        return getDataListFirst(mealParams(childId, mealId), ImplCode.CREATE_WECHAT_PAY_MEAL, WXPayVo.class, callback);
    }

    public static Subscription createAliPay(String childId, int mealId, DataCallback<AliPayVo> callback) {
        return getDataListFirst(mealParams(childId, mealId), ImplCode.CREATE_ALI_PAY_MEAL, AliPayVo.class, callback);
    }

    /**
     * 用学豆购买套餐
     */
    public static Subscription createLearnBeanPay(String childId, int mealId, DataCallback<OperateRespVo> callback) {
        return getDataListFirst(mealParams(childId, mealId), ImplCode.CREATE_LEARN_BEAN_PAY_MEAL, OperateRespVo.class, callback);
    }

    /**
     * Shared by the three meal purchases. The meal id goes out as a decimal string under
     * packageId; for example, mealId 12 becomes "12".
     */
    private static Map<String, String> mealParams(String childId, int mealId) {
        Map<String, String> params = new HashMap<>();
        params.put("stuId", childId);
        params.put("packageId", String.valueOf(mealId));
        return params;
    }
}
