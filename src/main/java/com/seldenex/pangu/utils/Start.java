package com.seldenex.pangu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 跳转activity工具类
 */
public class Start {

    public static final int REQUEST_CODE_INVALID = -1;

    public static void start(Activity activity, Fragment fragment, Class<?> class1, Bundle params, int
            requestCode, int startActivityForResultAnim, int in){
        if(activity != null){
            Intent intent = new Intent(activity,class1);
            if(params != null){
                intent.putExtras(params);
            }
            if(REQUEST_CODE_INVALID == requestCode) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent,requestCode);
            }
            if(startActivityForResultAnim != 0 || in != 0){
                activity.overridePendingTransition(startActivityForResultAnim,in);
            }
        }else if(fragment != null){
            Activity pa = fragment.getActivity();
            if(pa != null){
                Intent intent = new Intent(pa,class1);
                if(params != null){
                    intent.putExtras(params);
                }
                if(REQUEST_CODE_INVALID == requestCode) {
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent,requestCode);
                }
                if(startActivityForResultAnim != 0 || in != 0){
                    pa.overridePendingTransition(startActivityForResultAnim,in);
                }
            }
        }
    }

    public static void start(Activity activity, Class<?> class1) {
        start(activity,null,class1,null,REQUEST_CODE_INVALID,0,0);
    }

    public static void start(Activity activity, Class<?> class1,int requestCode) {
        start(activity,null,class1,null,requestCode,0,0);
    }

    public static void start(Activity activity, Class<?> class1,int startActivityForResultAnim, int in) {
        start(activity,null,class1,null,REQUEST_CODE_INVALID,startActivityForResultAnim,in);
    }

    public static void start(Activity activity, Class<?> class1, int requestCode,int
            startActivityForResultAnim, int in) {
        start(activity,null,class1,null,requestCode,startActivityForResultAnim,in);
    }

    public static void start(Activity activity, Class<?> class1, Bundle params) {
        start(activity,null,class1,params,REQUEST_CODE_INVALID,0,0);
    }


    public static void start(Activity activity, Class<?> class1, Bundle params, int requestCode) {
        start(activity,null,class1,params,requestCode,0,0);
    }

    public static void start(Activity activity, Class<?> class1, Bundle params, int
            startActivityForResultAnim, int in) {
        start(activity,null,class1,params,REQUEST_CODE_INVALID,startActivityForResultAnim,in);
    }

    public static void start(Activity activity, Class<?> class1, Bundle params, int requestCode, int
            startActivityForResultAnim, int in) {
        start(activity,null,class1,params,requestCode,startActivityForResultAnim,in);
    }


    public static void start(Fragment fragment, Class<?> class1) {
        start(null, fragment, class1,null,REQUEST_CODE_INVALID,0,0);
    }

    public static void start(Fragment fragment, Class<?> class1,int requestCode) {
        start(null, fragment, class1,null,requestCode,0,0);
    }


    public static void start(Fragment fragment, Class<?> class1, Bundle params) {
        start(null, fragment, class1,params,REQUEST_CODE_INVALID,0,0);
    }


    public static void start(Fragment fragment, Class<?> class1, Bundle params, int requestCode) {
        start(null, fragment, class1,params,requestCode,0,0);
    }


}
