package com.bratanor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 照片/视频帧的读取、压缩与保存
 */
public class PhotoProcess {

    /**
     * Makes sure the folder exists and returns a new file name in it ("IMG_<millis>.jpg"); ""
     * when the folder can't be made.
     */
    public static String makeTempPhoto(String folder) {
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** The image at path, shrunk by sampleSize (1 = full size); null when it can't be read. */
    public static Bitmap getPhoto(Context context, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getSmallPhoto(String path, int width, int height) {
        return ImageUtil.getBitmapFromLocal(path, width, height);
    }

    public static Bitmap decodeBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The image at path turned upright by its EXIF orientation. */
    public static Bitmap revitionImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Recompresses as JPEG, lowering quality until it is under 100 KB. */
    public static Bitmap qualityCompressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /** Saves the bitmap as JPEG to path and returns the path; null when it can't. */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        return ImageUtil.saveBitmapToSD(null, path, bitmap, 100) ? path : null;
    }

    public static boolean savePhotoToLocal(Bitmap bitmap, String folder, String name) {
        try {
            new File(folder).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The first frame of the video scaled to width x height; null when it can't be read. */
    public static Bitmap getVideoFirstBitmap(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
