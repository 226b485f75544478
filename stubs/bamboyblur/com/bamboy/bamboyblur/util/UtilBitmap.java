// Stand-in for BamboyBlur's com.bamboy.bamboyblur.util.UtilBitmap: a copy of a bitmap with a colour
// (usually half transparent) laid over it.
package com.bamboy.bamboyblur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class UtilBitmap {
    private UtilBitmap() {
    }

    public static Bitmap coverColor(Context context, Bitmap bitmap, int color) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(color);
        return out;
    }
}
