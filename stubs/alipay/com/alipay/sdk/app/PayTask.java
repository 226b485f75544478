// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: the pay call. No Alipay app or service is
// here, so every payment answers "cancelled by the user" (resultStatus 6001) and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_USER_CANCEL = "6001";

    public PayTask(Activity activity) {
    }

    /** Pays the signed order; blocks like the SDK (call it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCEL);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
