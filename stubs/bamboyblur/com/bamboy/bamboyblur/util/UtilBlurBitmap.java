// Stand-in for BamboyBlur's com.bamboy.bamboyblur.util.UtilBlurBitmap: a blurred copy of a bitmap
// (two box-blur passes over the pixels, horizontal then vertical, radius 1-25).
package com.bamboy.bamboyblur.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Ignores the context and blurs in plain Java. Near an edge each average covers fewer pixels,
 * because the window is clipped to the row or column instead of padded.
 */
public class UtilBlurBitmap {
    private UtilBlurBitmap() {
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius) {
        int r = Math.max(1, Math.min(25, Math.round(blurRadius)));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        boxPass(src, tmp, w, h, r, true);
        boxPass(tmp, src, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours within r along one direction. */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
