/*
 * Shows shimmering skeleton placeholders over a RecyclerView or a plain View, and keeps each one
 * visible for at least SHOW_DURATION ms. The add methods stamp the bound view with the current
 * elapsedRealtime under a tag before showing the skeleton. hide reads that tag back and either
 * hides at once or posts a delayed WHAT_HIDE message, whose handleMessage calls hide again once
 * the minimum time has passed. One lazily created instance is shared through getInstance.
 */
package com.ethanhua.skeleton;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.edusunlib.R;
import com.bratanor.ygbase.utils.SafeHandler;

public class SkeletonUtils implements Handler.Callback{
    static SkeletonUtils instance;
    private static final int WHAT_HIDE= 200;
    private static final long SHOW_DURATION = 1200; // 默认显示时间
    private SafeHandler mSafeHandler = new SafeHandler(this);

    private SkeletonUtils() {
    }

    public synchronized static SkeletonUtils getInstance() {
        if (instance == null) {
            instance = new SkeletonUtils();
        }

        return instance;
    }

    public SkeletonScreen addRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, int layoutId) {
        // The timestamp must be set before show so that hide can measure how long the skeleton has
        // been up.
        recyclerView.setTag(R.id.tag_skeleton_timestamp, SystemClock.elapsedRealtime());
        return Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(layoutId)
                .show();
    }

    public SkeletonScreen addView(View view, int layoutId) {
        view.setTag(R.id.tag_skeleton_timestamp, SystemClock.elapsedRealtime());
        return Skeleton.bind(view)
                .load(layoutId)
                .shimmer(true)
                .duration(1200)
                .angle(20)
                .show();
    }

    public void hide(SkeletonScreen skeletonScreen) {
        if (skeletonScreen != null) {
            Long timestamp = (Long) skeletonScreen.getBindView().getTag(R.id.tag_skeleton_timestamp);
            long duration;
            // Example: shown at 10000 ms and hidden at 10500 gives a duration of 500, so the hide
            // is posted 700 ms later. On that second pass the duration is 1200, which is not below
            // the limit, so the screen hides. An untagged view hides at once.
            if (timestamp != null && (duration = SystemClock.elapsedRealtime() - timestamp) < SHOW_DURATION) { // 如果SkeletonScreen显示时间不够SHOW_DURATION，则延时hide
                Message message = new Message();
                message.what = WHAT_HIDE;
                message.obj = skeletonScreen;
                mSafeHandler.sendMessageDelayed(message, SHOW_DURATION - duration);
            } else {
                skeletonScreen.hide();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == WHAT_HIDE) {
            if(msg.obj != null && msg.obj instanceof SkeletonScreen) {
                hide((SkeletonScreen) msg.obj);
            }
        }
        return false;
    }
}
