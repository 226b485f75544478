// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: takes the application context the
// map SDK is started with (no map service is contacted).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
