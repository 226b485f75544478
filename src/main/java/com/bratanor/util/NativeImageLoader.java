/*
 * Loads local images and video first frames into Bitmaps off the main thread and caches them in
 * memory by path. One lazily created instance owns an LruCache sized at a quarter of the heap and
 * a five-thread pool. Every load method checks the cache first and returns a hit directly. On a
 * miss it decodes through PhotoProcess on the pool, stores the result and hands it back through a
 * Handler callback or a view post. clearMemory drops and recycles one entry, and clearObject shuts
 * the pool down and resets the singleton so the next getInstance builds a fresh loader.
 */
package com.bratanor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeImageLoader {

    // 单例
    private static NativeImageLoader mInstance = null;

    private LruCache<String, Bitmap> mMemoryCache = null; // 图片缓存
    private ExecutorService mImageThreadPool = null;  // 线程池


    private NativeImageLoader () {
        // Both figures are in KB to match sizeOf; e.g. a 256 MB heap gives 262144 KB and a
        // cacheSize of 65536 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 4;
        // 缓存空间总大小为cacheSize, 一个cache实体的size需要重写sizeOf()来指定
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            // Example: a bitmap with 680 row bytes and 170 rows weighs 115600 / 1024 = 112 KB;
            // integer division means a bitmap under 1 KB weighs 0.
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 重写sizeof方法缓存的bitmap的大小, 单位是Kb
                // 参数每行的字节数(rowbyte)乘以高
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
        // 创建线程池
        mImageThreadPool = Executors.newFixedThreadPool(5);
    }

    /**
     * 获取单例
     */
    public static NativeImageLoader getInstance() {
        // Creates the instance on first use, or after clearObject has set it back to null.
        if (mInstance == null) {
            mInstance = new NativeImageLoader();
        }
        return mInstance;
    }

    public Bitmap loadNativeImage(final String path, final int type,
                                  final NativeImageCallBack mCallBack) {
        return loadNativeImage(path, type, null, mCallBack);
    }

    /**
     * 在子线程中加载本地图片(type为1)或视频首帧(type为2), 结果通过mCallBack回调
     *
     * @param path
     * @param mPoint  ImageView的点, 未使用
     * @param type
     */
    public Bitmap loadNativeImage(final String path, final int type,
                                  final Point mPoint, final NativeImageCallBack mCallBack) {
        // 先获取内存中的Bitmap
        Bitmap bitmap = getBitmapFromMemCache(path);

        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // method must be called from a thread that has one, normally the main thread, where
        // mCallBack then runs.
        final Handler mHander = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                mCallBack.onImageLoader((Bitmap) msg.obj, path);
            }
        };

        // The callback fires only on a cache miss; on a hit the caller gets the bitmap only
        // through the return value, and on a miss the return is null.
        if (bitmap == null) {
            mImageThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    Bitmap mBitmap = null;
                    Message msg = null;
                    try {
                        // Type 1 decodes a photo and type 2 grabs a 170 x 170 video frame; any
                        // other type posts nothing and leaves mBitmap null, so nothing is cached.
                        switch (type) {
                            case 1:// 图片转获取bitmap
                                mBitmap = PhotoProcess.getPhoto(null,
                                        path, 5);
                                msg = mHander.obtainMessage();
                                msg.obj = mBitmap;
                                // The callback may receive null when decoding yields no bitmap.
                                mHander.sendMessage(msg);
                                break;

                            case 2:
                                mBitmap = PhotoProcess.getVideoFirstBitmap(path, 170, 170);
                                msg = mHander.obtainMessage();
                                msg.obj = mBitmap;
                                mHander.sendMessage(msg);
                                break;

                            default:
                                break;
                        }

                        // Entries are keyed by path alone, so a later call for the same path with
                        // another type or size receives this bitmap.
                        addBitmapToMemoryCache(path, mBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure any entry for the path is dropped, so the next call decodes
                        // it again.
                        clearBitmapFormMemCache(path);  // 清除缓存内容
                    }
                }
            });
        }
        return bitmap;
    }

    /**
     * Same flow as loadNativeImage, but always takes a video frame at the given width and height.
     */
    public Bitmap loadNativeBitmap(final String path, final int width, final int height,
                                   final NativeImageCallBack mCallBack) {
        Bitmap bitmap = getBitmapFromMemCache(path);

        final Handler mHander = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                mCallBack.onImageLoader((Bitmap) msg.obj, path);
            }
        };

        if (bitmap == null) {
            mImageThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap mBitmap = null;
                    Message msg = null;
                    try {
                        mBitmap = PhotoProcess.getVideoFirstBitmap(path, width, height);
                        msg = mHander.obtainMessage();
                        msg.obj = mBitmap;
                        mHander.sendMessage(msg);
                        addBitmapToMemoryCache(path, mBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearBitmapFormMemCache(path);  // 清除缓存内容
                    }
                }
            });
        }
        return bitmap;
    }

    /**
     * Shows a video frame directly in mButton instead of using a callback. On a miss the frame is
     * decoded on the pool and posted to the view's thread, falling back to the
     * video_conversation_btn drawable when no usable frame comes back.
     */
    public void loadNativeBitmap(final Context context, final String path, final RoundedImageView mButton,
                                   final int width, final int height) {
        Bitmap bitmap = getBitmapFromMemCache(path);
        if(bitmap == null){
            mImageThreadPool.execute(new Runnable() {
                Bitmap mBitmap = null;
                @Override
                public void run() {
                    try {
                        mBitmap = PhotoProcess.getVideoFirstBitmap(path, width, height);
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            final Bitmap shown = mBitmap;
                            // post runs the Runnable on the view's UI thread, which setImageBitmap
                            // needs because this code runs on a pool thread.
                            mButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    mButton.setImageBitmap(shown);
                                }
                            });
                            // Cached after the post is queued, so the view and the cache hold the
                            // same bitmap.
                            addBitmapToMemoryCache(path, mBitmap);
                        } else {
                            mButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadLoclhostBitmap(context, R.drawable.video_conversation_btn, mButton, width, height);
                                }
                            });
                            clearBitmapFormMemCache(path);  // 清除缓存内容
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearBitmapFormMemCache(path);  // 清除缓存内容
                        mBitmap = null;
                    }
                }
            });
        }else {
            // A cached bitmap may have been recycled elsewhere, so a hit may be
            // unusable. In that case the placeholder is shown and the entry is dropped.
            if (bitmap != null && !bitmap.isRecycled()) {
                // A hit is applied on the caller's thread, so calls that may hit the cache must
                // come from the UI thread.
                mButton.setImageBitmap(bitmap);
                mButton.invalidate();
            } else {
                loadLoclhostBitmap(context, R.drawable.video_conversation_btn, mButton,width,height);
                clearBitmapFormMemCache(path);  // 清除缓存内容
            }
        }
    }


    /**
     * Here path is an int drawable resource id passed to decodeResource; any exception is printed
     * and leaves the view as it was.
     */
    public void loadLoclhostBitmap(final Context context, final int path,
                                   final RoundedImageView mButton, int width , int height) {
        try {
            Bitmap mBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(context.getResources(),
                    path), width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT); // 生成要求尺寸的居中裁剪缩略图，并回收原图
            mButton.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入bitmap到内存缓存
     *
     * @param key
     * @param bitmap
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key rather than replacing it, and skips null because
        // LruCache.put rejects null values with a NullPointerException.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    private void clearBitmapFormMemCache(String key) {
        if (getBitmapFromMemCache(key) != null) {
            mMemoryCache.remove(key);
        }
    }

    /**
     * 根据key来获取内存中的图片
     *
     * @param key
     * @return
     */
    private Bitmap getBitmapFromMemCache(String key) {
        // mMemoryCache is null after clearObject, and in that case every lookup misses.
        if (mMemoryCache != null) {
            return mMemoryCache.get(key);
        }
        return null;
    }

    /**
     * 根据View(主要是ImageView)的宽和高来获取图片的缩略图
     *
     * @param pathName
     * @param viewWidth
     * @param viewHeight
     * @return
     */
    private Bitmap decodeThumbBitmapForFile(String pathName, int viewWidth,
                                            int viewHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Two passes: the first decode only fills outWidth and outHeight without allocating
        // pixels, and the second decodes with the computed sample size.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inSampleSize = computeScale(opts, viewWidth, viewHeight);
        opts.inJustDecodeBounds = false;
        Bitmap bmp = null;
        // Out-of-memory and other failures are swallowed, so callers get null instead of an
        // exception.
        try {
            bmp = BitmapFactory.decodeFile(pathName, opts);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        return bmp;
    }

    /**
     * 计算缩放比例
     *
     * @param opts
     * @param viewWidth
     * @param viewHeight
     * @return
     */
    private int computeScale(BitmapFactory.Options opts, int viewWidth,
                             int viewHeight) {
        int inSampleSize = 1;
        // Returns 1 for a zero view size, which avoids dividing by zero.
        if (viewWidth == 0 || viewHeight == 0) {
            return inSampleSize;
        }
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;

        // Example: a 4000 x 3000 image for a 1000 x 1000 view gives widthScale 4 and heightScale
        // 3, so inSampleSize is 3; the smaller ratio keeps the less-reduced side near the view
        // size. An image already within the view keeps 1.
        if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
            int widthScale = Math.round((float) bitmapWidth / (float) viewWidth);
            int heightScale = Math.round((float) bitmapHeight / (float) viewHeight);

            inSampleSize = widthScale < heightScale ? widthScale : heightScale;
        }
        return inSampleSize;
    }

    public void clearMemory(String path){
        // Null or empty paths, and a loader already cleared by clearObject, are ignored.
        if(path != null && !"".equals(path) && mMemoryCache != null ){
            Bitmap b = mMemoryCache.get(path);
            if(b != null){
                // The bitmap is recycled and its cache entry is removed, so a later load decodes
                // it again.
                mMemoryCache.remove(path);
                if(!b.isRecycled()){
                    b.recycle();
                }
            }
        }
    }

    public void clearObject(){
        // shutdown stops new submissions but lets already queued decodes finish, so their
        // callbacks can still be delivered.
        if(mImageThreadPool != null) {
            mImageThreadPool.shutdown();
        }
        // A caller still holding this instance has a null pool and cache afterwards, so it must
        // fetch a new loader through getInstance.
        mImageThreadPool = null;
        mMemoryCache = null;
        mInstance = null;
    }
    /**
     * UI层回调接口
     */
    public interface NativeImageCallBack {
        /**
         * 当子线程加载完了本地的图片, 将Bitmap和图片路径回调在此方法中
         *
         * @param bitmap
         * @param path
         */
        void onImageLoader(Bitmap bitmap, String path);
    }
}
