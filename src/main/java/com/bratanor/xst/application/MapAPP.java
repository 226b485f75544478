package com.bratanor.xst.application;

import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;

/**
 * The Baidu map SDK is initialised with the application context before any map use.
 */
public class MapAPP extends MultiDexApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
    }

}
