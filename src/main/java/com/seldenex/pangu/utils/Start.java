/*
 * Launches activities from an Activity or a Fragment. Each overload fills in defaults (no extras,
 * REQUEST_CODE_INVALID, animations 0) and delegates to the seven-argument start. That method
 * builds the Intent, attaches the Bundle, picks startActivity or startActivityForResult by request
 * code, and applies the transition only when an animation is given.
 */
package com.seldenex.pangu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 跳转activity工具类
 */
public class Start {

    /**
     * Sentinel request code meaning a plain start with no result expected; any other value leads
     * to startActivityForResult.
     */
    public static final int REQUEST_CODE_INVALID = -1;

    public static void start(Activity activity, Fragment fragment, Class<?> activityClass, Bundle params, int
            requestCode, int enterAnim, int exitAnim){
        // The activity wins when both are given; with both null the call does nothing.
        if(activity != null){
            Intent intent = new Intent(activity,activityClass);
            if(params != null){
                intent.putExtras(params);
            }
            if(REQUEST_CODE_INVALID == requestCode) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent,requestCode);
            }
            // Zero for both keeps the default transition; overridePendingTransition is called
            // right after the start so that it applies to this launch.
            if(enterAnim != 0 || exitAnim != 0){
                activity.overridePendingTransition(enterAnim,exitAnim);
            }
        }else if(fragment != null){
            // A fragment not attached to an activity has no host here, so nothing starts.
            Activity pa = fragment.getActivity();
            if(pa != null){
                Intent intent = new Intent(pa,activityClass);
                if(params != null){
                    intent.putExtras(params);
                }
                if(REQUEST_CODE_INVALID == requestCode) {
                    // Starting through the fragment routes any result to the fragment's
                    // onActivityResult rather than the host activity's.
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent,requestCode);
                }
                if(enterAnim != 0 || exitAnim != 0){
                    pa.overridePendingTransition(enterAnim,exitAnim);
                }
            }
        }
    }

    public static void start(Activity activity, Class<?> activityClass) {
        start(activity,null,activityClass,null,REQUEST_CODE_INVALID,0,0);
    }

    /**
     * A single trailing int is a request code and two trailing ints are enter and exit animations:
     * start(a, C.class, 5) requests result 5, while start(a, C.class, 5, 6) only animates.
     */
    public static void start(Activity activity, Class<?> activityClass,int requestCode) {
        start(activity,null,activityClass,null,requestCode,0,0);
    }

    public static void start(Activity activity, Class<?> activityClass,int enterAnim, int exitAnim) {
        start(activity,null,activityClass,null,REQUEST_CODE_INVALID,enterAnim,exitAnim);
    }

    public static void start(Activity activity, Class<?> activityClass, int requestCode,int
            enterAnim, int exitAnim) {
        start(activity,null,activityClass,null,requestCode,enterAnim,exitAnim);
    }

    public static void start(Activity activity, Class<?> activityClass, Bundle params) {
        start(activity,null,activityClass,params,REQUEST_CODE_INVALID,0,0);
    }


    public static void start(Activity activity, Class<?> activityClass, Bundle params, int requestCode) {
        start(activity,null,activityClass,params,requestCode,0,0);
    }

    public static void start(Activity activity, Class<?> activityClass, Bundle params, int
            enterAnim, int exitAnim) {
        start(activity,null,activityClass,params,REQUEST_CODE_INVALID,enterAnim,exitAnim);
    }

    public static void start(Activity activity, Class<?> activityClass, Bundle params, int requestCode, int
            enterAnim, int exitAnim) {
        start(activity,null,activityClass,params,requestCode,enterAnim,exitAnim);
    }


    public static void start(Fragment fragment, Class<?> activityClass) {
        start(null, fragment, activityClass,null,REQUEST_CODE_INVALID,0,0);
    }

    public static void start(Fragment fragment, Class<?> activityClass,int requestCode) {
        start(null, fragment, activityClass,null,requestCode,0,0);
    }


    public static void start(Fragment fragment, Class<?> activityClass, Bundle params) {
        start(null, fragment, activityClass,params,REQUEST_CODE_INVALID,0,0);
    }


    public static void start(Fragment fragment, Class<?> activityClass, Bundle params, int requestCode) {
        start(null, fragment, activityClass,params,requestCode,0,0);
    }


}
