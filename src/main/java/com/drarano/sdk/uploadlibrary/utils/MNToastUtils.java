/*
 * Shows short toasts through MWUploader's stored mContext, which must be non-null before show is
 * called.
 */
package com.drarano.sdk.uploadlibrary.utils;

import android.widget.Toast;

import com.drarano.sdk.uploadlibrary.config.MWUploader;

public class MNToastUtils {

    public void show(String text){
        Toast.makeText(MWUploader.getInstance().mContext, text, Toast.LENGTH_SHORT).show();
    }
}
