/*
 * Base for dialogs that fill the screen width and sit at the bottom of the window. onCreate gets
 * the subclass's view from initInflateView and clears the decor view's padding. It then sizes the
 * window from the width and height given to the constructor, falling back to match-parent in both
 * directions.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 全屏底部弹窗
 */
public abstract class BottomUpFullScreenDialog extends Dialog {
    protected Context mContext;
    /**
     * Used only when both width and height are non-zero; a width of 500 with a height of 0 gives
     * match-parent on both axes.
     */
    int mWidth;
    int mHeight;

    public BottomUpFullScreenDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public BottomUpFullScreenDialog(Activity context, int theme, int width, int height) {
        super(context, theme);
        this.mContext = context;
        this.mWidth = width;
        this.mHeight = height;
    }

    protected abstract View initInflateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = initInflateView();
        // The minimum width equals the display width in pixels, so the content is never narrower
        // than the screen.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        if (mWidth != 0 && mHeight != 0) {
            lp.width = mWidth;
            lp.height = mHeight;
        } else {
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(lp);
        setContentView(view);
    }


}
