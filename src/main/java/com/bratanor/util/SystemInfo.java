/*
 * Reports device facts: free space on external storage in kilobytes, worked out from StatFs block
 * counts, and the platform SDK level parsed from the build string. Instances hold no state, so the
 * methods can be called in any order.
 */
package com.bratanor.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.bratanor.xst.application.EduSunApp;

import java.io.File;

public class SystemInfo {

    private static Context context = EduSunApp.getInstance();

    private SystemInfo(Context context) {
    }

    public static SystemInfo getInstance(Context context){
        return new SystemInfo(SystemInfo.context);
    }

    /**
     * 获取可用空间
     * 
     * @return(KB)
     */
    public long getAvailableStorage() {
        // Only mounted external storage is measured; any other storage state gives 0 rather than
        // an error.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Available blocks times block size gives bytes, and dividing by 1024 gives KB. For
            // example, 1000 free blocks of 4096 bytes give 4000.
            return (availableBlocks * blockSize) / 1024;
        } else {
            return 0;
        }
    }

    /**
     * 获取系统版本
     * 
     * @return SDK 版本号，解析失败时为 8
     */
    public int getAndroidSystemVer() {
        String ver = Build.VERSION.SDK;
        try {
            return Integer.parseInt(ver);
        } catch (Exception e) {
            return 8;
        }
    }
}
