/*
 * Builds a guide overlay over an anchor ViewGroup. addHighLight() queues each target with its tip
 * layout, position callback and shape. show() measures every target in window coordinates, turns
 * it into a rect relative to the anchor, and lets the callback fill in the tip margins. It then
 * hands the list to a HightLightView added on top of the anchor's children. remove(), and next()
 * through it, detaches that overlay and clears the showing flag so show() can build a fresh one.
 */
package com.peltario;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.peltario.interfaces.HighLightInterface;
import com.peltario.position.OnBaseCallback;
import com.peltario.shape.RectLightShape;
import com.peltario.view.HightLightView;

import java.util.ArrayList;
import java.util.List;

/**
 * Newbie guide: dims the anchor (the activity's content unless set) and shows a tip beside each
 * highlighted view. Built by chaining, then show(); remove() takes it away.
 */
public class HighLight implements HighLightInterface {

    /**
     * Margins of a tip inside the anchor, in px.
     */
    public static class MarginInfo {
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public RectLightShape lightShape;
    }

    private final Context mContext;
    private View mAnchor;
    private boolean mAutoRemove = true;
    private boolean mIntercept = true;
    /**
     * These four lists are parallel: only addHighLight() appends, one entry to each, so index i
     * describes the same target in all of them.
     */
    private final List<View> mViews = new ArrayList<>();
    private final List<Integer> mLayouts = new ArrayList<>();
    private final List<OnBaseCallback> mPosCallbacks = new ArrayList<>();
    private final List<RectLightShape> mShapes = new ArrayList<>();
    private HightLightView mHightLightView;
    private boolean mShowing;

    public HighLight(Context context) {
        mContext = context;
        // Other contexts leave the anchor null until anchor() is called, and show() does nothing
        // without a ViewGroup anchor.
        if (context instanceof Activity) {
            mAnchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    public HighLight anchor(View anchor) {
        if (anchor != null) {
            mAnchor = anchor;
        }
        return this;
    }

    /**
     * true: a click on the overlay removes it.
     */
    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /**
     * true: the overlay takes the touches, so the views below it get none.
     */
    public HighLight intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    public HighLight addHighLight(View view, int tipLayoutId, OnBaseCallback posCallback, RectLightShape shape) {
        if (view != null) {
            mViews.add(view);
            mLayouts.add(tipLayoutId);
            mPosCallbacks.add(posCallback);
            // A null view adds nothing to any list, which keeps them aligned; a null shape becomes
            // a plain rectangle.
            mShapes.add(shape != null ? shape : new RectLightShape());
        }
        return this;
    }

    @Override
    public View getAnchor() {
        return mAnchor;
    }

    @Override
    public HightLightView getHightLightView() {
        return mHightLightView;
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public HighLight show() {
        // Stops a second overlay from stacking on the first; a null or non-ViewGroup anchor cannot
        // host one.
        if (mShowing || !(mAnchor instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) mAnchor;
        int[] anchorLoc = new int[2];
        parent.getLocationInWindow(anchorLoc);
        List<ViewPosInfo> infos = new ArrayList<>();
        // Positions are read now, so targets must already be laid out; before layout their width
        // and height are 0.
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            ViewPosInfo info = new ViewPosInfo();
            info.layoutId = mLayouts.get(i);
            // Example: an anchor at (0,100) in the window and a 200x50 target at (40,300) give the
            // rect (40,200,240,250).
            info.rectF = new RectF(loc[0] - anchorLoc[0], loc[1] - anchorLoc[1],
                    loc[0] - anchorLoc[0] + view.getWidth(), loc[1] - anchorLoc[1] + view.getHeight());
            info.marginInfo = new MarginInfo();
            info.lightShape = mShapes.get(i);
            OnBaseCallback callback = mPosCallbacks.get(i);
            if (callback != null) {
                // With a 1080x1800 anchor and that rect, the callback gets 840 and 1550 as the
                // space to the right and below; a top callback with offset 10 sets bottom margin
                // 1550+50+10=1610.
                callback.getPosition(parent.getWidth() - info.rectF.right, parent.getHeight() - info.rectF.bottom,
                        info.rectF, info.marginInfo);
            }
            infos.add(info);
        }
        // Mask color 0 makes the view fall back to its built-in dim color.
        mHightLightView = new HightLightView(mContext, infos, 0);
        if (mIntercept) {
            // Without intercept, no click listener is set, so the overlay stays non-clickable and
            // touches pass through; autoRemove then has no effect.
            mHightLightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAutoRemove) {
                        remove();
                    }
                }
            });
        }
        // Added last, so it draws over every existing child of the anchor.
        parent.addView(mHightLightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        return this;
    }

    /**
     * Shows the next tip: this guide keeps all its tips on one overlay, so it is the same as
     * removing it.
     */
    @Override
    public HighLight next() {
        return remove();
    }

    @Override
    public HighLight remove() {
        if (mHightLightView != null && mHightLightView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHightLightView.getParent()).removeView(mHightLightView);
        }
        mHightLightView = null;
        mShowing = false;
        return this;
    }
}
