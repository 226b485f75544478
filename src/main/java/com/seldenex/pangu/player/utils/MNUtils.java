/*
 * Stateless helpers for dp-to-pixel conversion, pinch distance, camera tap-to-focus areas and
 * password hashing.
 */
package com.seldenex.pangu.player.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 通用工具
 */
public class MNUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 两指间距
     */
    public static float getFingerSpacing(MotionEvent event) {
        // The event must carry at least two pointers for getX(1) to be valid.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 把触摸点换算为相机的对焦区域（-1000 ~ 1000 坐标系）
     *
     * @param coefficient 区域大小系数
     */
    public static Rect calculateTapArea(float x, float y, float coefficient, int width, int height) {
        float focusAreaSize = 300;
        int areaSize = (int) (focusAreaSize * coefficient);
        // Example: x=540 in a width of 1080 maps to 0, the centre. With coefficient 1 the box is
        // 300 wide, from -150 to 150.
        int centerX = (int) (x / width * 2000 - 1000);
        int centerY = (int) (y / height * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        // right and bottom come from the clamped left and top, so at an edge the box shrinks:
        // centreX 1000 gives left 850 and right clamped to 1000.
        int right = clamp(left + areaSize, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * 密码加盐：md5(md5(password) + "#" + createTime)
     */
    public static String encodePassword(String password, String createTime) {
        // The password is trimmed before the inner hash, so surrounding spaces do not change the
        // result.
        String pwd = MNMD5Util.stringToMD5(password.trim()) + "#" + createTime;
        return MNMD5Util.stringToMD5(pwd);
    }
}
