/*
 * Loads thumbnails for a list view on one background thread. addLoadTask checks each photo row in
 * a range and shows a cached bitmap at once, or queues an ImageView-to-path pair in loadList.
 * LoadThread keeps taking the head of loadList, decodes the path with PhotoProcess.getPhoto, posts
 * the drawable to the UI thread through the Activity and stores a soft reference in photoCache.
 * removeAllLoadTask drops pending work. destroyTask stops the loop, discards the queue and
 * recycles cached bitmaps, after which addLoadTask returns at once because loadList is null.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bratanor.util.PhotoProcess;
import com.bratanor.xst.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 处理异步加载图片线程
 *
 */
public class PhotoLoadTask {
    /**
     * Keyed by file path. Soft references let the VM reclaim bitmaps under memory pressure, so a
     * hit can still yield null from get(). The synchronized wrapper is shared by the UI thread and
     * LoadThread.
     */
    private Map<String, SoftReference<Bitmap>> photoCache    = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    private List<Map<ImageView, String>>       loadList      = null;   //待加载图片队列
    private List<Map<String, String>>          photoList     = null;          //当前页面资源
    private Thread                             thread        = null;    //线程
    /**
     * volatile so the loader thread sees the false written by destroyTask and leaves its loop.
     */
    private volatile boolean                   threadRun     = true;                 //线程是否执行
    private Activity                           context       = null;

    public PhotoLoadTask(Activity context, List<Map<String, String>> photoList) {
        loadList = Collections.synchronizedList(new ArrayList<Map<ImageView, String>>());
        this.photoList = photoList;
        this.context = context;
        // The thread is only created here; the first addLoadTask call starts it.
        thread = new LoadThread();
    }

    public class ShowPhotoRunnable implements Runnable {
        private ImageView img      = null;
        private Drawable  drawable = null;

        public ShowPhotoRunnable(ImageView img, Drawable drawable) {
            this.img = img;
            this.drawable = drawable;
        }

        @Override
        public void run() {
            if (null != img && null != drawable)
                img.setImageDrawable(drawable);
        }
    }

    public class LoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (threadRun) {
                try {
                    // loadList is read into a local once per pass, because destroyTask may set the
                    // field to null at any moment.
                    List<Map<ImageView, String>> list = loadList;
                    if (list != null && list.size() > 0) {
                        // Always the head of the queue, so paths load in the order they were
                        // added.
                        Map<ImageView, String> item = list.get(0);
                        if (null != item) {
                            Set<ImageView> set = item.keySet();
                            Iterator<ImageView> it = set.iterator();
                            while (it.hasNext()) {
                                ImageView img = (ImageView) it.next();
                                if (img != null) {
                                    try {
                                        Bitmap bitmap = PhotoProcess.getPhoto(null, item.get(img), 2);
                                        if (bitmap != null) {
                                            // An ImageView may only be touched on the UI thread,
                                            // so the drawable is posted through the Activity
                                            // rather than set here.
                                            context.runOnUiThread(new ShowPhotoRunnable(img, new BitmapDrawable(bitmap)));
                                            photoCache.put(item.get(img), new SoftReference<Bitmap>(bitmap));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The handled item is removed only after all its images are handled. It
                        // is removed by identity of content because removeAllLoadTask may have
                        // cleared the list or new items may have been added meanwhile.
                        list.remove(item);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
    * <p>Description:销毁线程  </p>  
     */
    public void destroyTask() {
        threadRun = false;
        // Stopping the loop comes first, so the loader does not take new items while the queue and
        // cache are being torn down.
        if (loadList != null && loadList.size() > 0) {
            loadList.clear();
        }
        loadList = null;
        if (photoCache != null) {
            // Iterating the key set of a synchronizedMap requires holding the map's lock;
            // otherwise a concurrent put from LoadThread can throw
            // ConcurrentModificationException.
            synchronized (photoCache) {
            Iterator<String> it = photoCache.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (photoCache.get(key) != null) {
                    Bitmap bitmap = photoCache.get(key).get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Recycling frees the pixel memory at once instead of waiting for the soft
                        // references to clear.
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }
            photoCache.clear();
            }
            photoCache = null;
        }
    }

    public void addLoadTask(AbsListView listView, int pageSize, int pageIndex) {
        if (loadList == null)
            return;
        if (thread.isAlive() == false) {
            thread.start();
        }
        // The indices run from pageSize up to pageSize + pageIndex - 1, e.g. pageSize 10 and
        // pageIndex 5 visit rows 10 to 14.
        for (int i = pageSize; i < pageSize + pageIndex; i++) {
            try {
                Map<String, String> fileinfo = photoList.get(i);
                // Rows whose type is "1" get no thumbnail. Any exception in a row, such as a
                // missing key or index, is caught per row so the rest of the range is still
                // handled.
                if (!fileinfo.get("type").equals("1")) {
                    String path = fileinfo.get("path");
                    // The row view is found by a tag equal to the path. When no such view is
                    // attached, findViewWithTag returns null and the row ends in the catch below.
                    ImageView img = listView.findViewWithTag(path).findViewById(R.id.file_bro_img);
                    Bitmap bitmap = null;
                    // A cache entry whose soft reference has been cleared leaves bitmap null and
                    // falls through to the queue, like a miss.
                    if (photoCache.get(path) != null)
                        bitmap = photoCache.get(path).get();
                    if (bitmap != null) {
                        img.setImageDrawable(new BitmapDrawable(bitmap));
                    } else {
                        Map<ImageView, String> map = new HashMap<ImageView, String>();
                        map.put(img, path);
                        loadList.add(map);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
    * <p>Description:移除所有任务 </p>  
     */
    public void removeAllLoadTask() {
        // Only pending items are dropped. The thread keeps running and the cache is kept, so
        // addLoadTask can be called again afterwards.
        if (loadList != null) {
            loadList.clear();
        }
    }
}
