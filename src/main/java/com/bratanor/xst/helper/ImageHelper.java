/*
 * Compresses a list of image files off the UI thread. CompressPhoto starts a CompressTask, which
 * shows a progress dialog, downsamples each file with getBitmap, writes it out as a JPEG with
 * SaveBitmap and hands the new paths to the callback. The static fileList and progressDialog are
 * shared across calls. progressDialog points to the most recently shown dialog until the task that
 * showed it finishes.
 */
package com.bratanor.xst.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bratanor.util.FileUtils;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 图片相关操作
 */
public class ImageHelper extends BaseHttpHelper {
    /**
     * Only the task whose dialog it is clears this field (see the identity check in
     * onPostExecute), so an older task that finishes late does not clear a newer task's dialog.
     */
    public static ProgressDialog progressDialog;
    public static List<String> fileList;

    /**
     * 图片压缩
     * @param context
     * @param list
     */
    public static void CompressPhoto(Context context, List<String> list, CompressCallBack callBack) {
        // Each call replaces the shared result list; each task keeps the list it was created with.
        fileList = new ArrayList<>();
        // AsyncTask.execute must be called from the main thread; doInBackground then runs on
        // AsyncTask's background executor.
        new CompressTask(context, list, callBack).execute();
    }

    /**
     * 压缩回调
     */
    public interface CompressCallBack {
        void compressPhotoResult(List<String> list);
    }

    /**
     * Output paths follow input order. A file that cannot be decoded or saved adds a null entry at
     * its position, because SaveBitmap catches the failure and returns null.
     */
    static class CompressTask extends AsyncTask<Void, Integer, Integer> {

        private CompressCallBack callBack;
        private Context context;
        private List<String> list;
        private List<String> resultList;
        private ProgressDialog dialog;

        CompressTask(Context context, List<String> list, CompressCallBack callBack) {
            this.context = context;
            this.list = list;
            this.callBack = callBack;
            this.resultList = fileList;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so context must be able to show a
            // dialog.
            dialog = ProgressDialog.show(context, null, "处理中...");
            progressDialog = dialog;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            for (int i = 0; i < list.size(); i++) {
                Bitmap bitmap = getBitmap(list.get(i));
                String compressImagePath = SaveBitmap(bitmap);
                resultList.add(compressImagePath);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the UI thread after every file has been processed, then passes the full
            // result list to the callback.
            dialog.dismiss();
            if (progressDialog == dialog) {
                progressDialog = null;
            }
            callBack.compressPhotoResult(resultList);
        }
    }

    /**
     * Decodes twice. The first pass reads only the bounds, and the second decodes pixels with the
     * chosen inSampleSize. Portrait example: 1080x2400 gives be = (int)(2400 / 1280) = 1, so no
     * downsampling. If the file cannot be decoded, the bounds are -1, be stays 1 and the second
     * decode returns null.
     */
    public static Bitmap getBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;

        int w = opts.outWidth;
        int h = opts.outHeight;
        float hh = 1280f;// 默认设置为1280，这里设置高度为1280f
        float ww = 720f;// 默认设置宽度为720f
        int be = 1;// be=1表示不缩放
        // Square images are scaled by width. Example: 1920x1080 gives be = (int)(1920 / 720) = 2. The
        // decoder rounds inSampleSize down to a power of two.
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (opts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (opts.outHeight / hh);
        }
        opts.inSampleSize = be;// 设置缩放比例
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * 保存图片
     *
     * @param mbitmap
     * @return
     */
    public static String SaveBitmap(Bitmap mbitmap) {
        // Ensures the cache directory exists. The file name holds the user id, a timestamp to the
        // second and a random 0 to 999, which keeps files saved in the same second apart. Quality
        // is 70. The stream closes in finally even if compress throws. On any failure the partial
        // file is deleted and null is returned.
        FileUtils.createPath(ConstData.CACHE_OTHER_PATH);
        File f = null;
        try {
            Locale loc = Locale.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", loc);
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String strTime = sdf.format(curDate);
            String imageName = "IMG-COMPRESS-" + CurrUserData.getInstance().getUserID() + "-" + strTime + "-" + new Random().nextInt(1000) + ".jpg";
            f = new File(ConstData.CACHE_OTHER_PATH, imageName);
            String filePath = f.getPath();
            FileOutputStream fOut = new FileOutputStream(f.getPath());
            try {
                mbitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            if (f != null) {
                f.delete();
            }
        }
        return null;
    }
}
