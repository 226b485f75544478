/*
 * Small static helpers: adding a fragment to an activity, building a hashed password and the
 * timestamp format sent with token requests, and showing a one-button prompt.
 */
package com.seldenex.pangu.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.seldenex.pangu.player.utils.MNMD5Util;

import java.text.SimpleDateFormat;

public class CommonUtil {
    public static void addFragment(FragmentActivity act, int rootViewId, Fragment targetFragment) {
        FragmentManager fm = act.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(rootViewId, targetFragment);
        // Allowing state loss avoids the exception thrown after onSaveInstanceState, but the added
        // fragment can then be dropped if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Result is stringToMD5(stringToMD5(trimmed password) + "#" + createTime); a null password
     * throws NullPointerException at trim.
     */
    public static String encodePassword(String password, String createTime) {
        String pwd = MNMD5Util.stringToMD5(password.trim().toString())
                + "#"
                + createTime;
        return MNMD5Util.stringToMD5(pwd);
    }

    /**
     * Formats epoch millis as a 14-digit yyyyMMddHHmmss string in the default time zone, the form
     * Pangu.getVideoList passes to getToken.
     */
    public static String getCreateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(time);
    }

    /**
     * msg is a string resource id, not text; the dialog can be dismissed by back as well as by its
     * button.
     */
    public static void showOneButtonDialog(Activity activity, int msg, DialogInterface.OnClickListener
            listener) {
        AlertDialog.Builder build = new AlertDialog.Builder(activity);
        build.setTitle("提示");
        build.setMessage(msg);
        build.setPositiveButton("知道了", listener);
        build.setCancelable(true);
        build.show();
    }
}
