/*
 * Keeps two values in the private "publicModule" SharedPreferences file: the path of the last
 * photo taken and a voice count. The getters return an empty string or 0 when nothing was saved.
 * The setters use commit, which writes synchronously and blocks the calling thread.
 */
package com.bratanor.xst.helper;

import android.content.Context;

public class PublicModuleUtil {

    /** 获取拍摄的照片的路径 */
    public static String getPhotoPath(Context context) {
        return context.getSharedPreferences("publicModule", Context.MODE_PRIVATE).getString("photoPath", "");
    }

    /** 设置拍摄的照片的路径 */
    public static void setPhotoPath(Context context, String content) {
        context.getSharedPreferences("publicModule", Context.MODE_PRIVATE).edit().putString("photoPath", content).commit();
    }

    /**
     * 语音条数
     */
    public static void setVoiceCount(Context context, int count) {
        context.getSharedPreferences("publicModule", Context.MODE_PRIVATE).edit().putInt("voiceCount", count).commit();
    }

    public static int getVoiceCount(Context context) {
        return context.getSharedPreferences("publicModule", Context.MODE_PRIVATE).getInt("voiceCount", 0);
    }
}
