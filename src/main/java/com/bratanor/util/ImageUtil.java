/*
 * Writes bitmaps to files as JPEG and reads them back, optionally downsampled, and turns drawables
 * and views into bitmaps. saveBitmapToSD does the writing. saveImageToSD and saveBackgroundImage
 * both go through it: the first turns a false result into an IOException, and the second ignores
 * the result.
 */
package com.bratanor.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读写
 */
public class ImageUtil {

    /** Writes the bitmap as JPEG of the given quality to path; false when it can't. */
    public static boolean saveBitmapToSD(Context context, String path, Bitmap bitmap, int quality) {
        if (bitmap == null || StringUtil.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            // Parent folders are made first so that opening the stream doesn't fail on a missing
            // folder.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            boolean ok;
            // close sits in finally, so the file is released even if compress throws; that
            // exception then reaches the outer catch and gives false.
            try {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
            } finally {
                out.close();
            }
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap as dir + name (a JPEG); a failed write throws. */
    public static void saveImageToSD(Application app, String dir, String name, Bitmap bitmap, int quality) throws IOException {
        // File(dir, name) adds the separator, so dir needs no trailing slash.
        if (!saveBitmapToSD(app, new File(dir, name).getPath(), bitmap, quality)) {
            throw new IOException("cannot write " + name + " to " + dir);
        }
    }

    public static void saveBackgroundImage(Context context, String path, Bitmap bitmap, int quality) {
        saveBitmapToSD(context, path, bitmap, quality);
    }

    /** Reads the file scaled down to about width x height; null when it can't be read. */
    public static Bitmap getBitmapFromLocal(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight. On an unreadable
        // file they are -1, the loop doesn't run and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A zero or negative target keeps the full size.
        if (width > 0 && height > 0) {
            // Doubles the sample while the halved image still covers both targets, so the result
            // is never smaller than width x height. E.g. 4000x3000 for 1000x700 goes to 2
            // (2000x1500), then 4 (1000x750), and stops before 8 (500x375).
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getVideoThumbnail(String path, int kind) {
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap instead of drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; the minimum of 1 keeps createBitmap from
        // failing on that.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws the view as it is laid out now into a new bitmap. */
    public static Bitmap getCacheBitmapFromView(View view) {
        // A view that hasn't been laid out has size 0; the minimum gives a 1x1 bitmap instead of
        // an exception.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
