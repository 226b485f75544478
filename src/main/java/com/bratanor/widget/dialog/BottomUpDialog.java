/*
 * Base for dialogs that slide up from the bottom of the screen. A subclass supplies the content
 * view through initInflateView, and onCreate places it in a full-width window pinned to the bottom
 * edge that closes on an outside tap. The content is built only when the dialog is first created,
 * not in the constructor.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bratanor.xst.R;

/**
 * 底部弹窗：内容由子类 initInflateView 提供，贴底、与屏幕同宽
 */
public abstract class BottomUpDialog extends Dialog {
    protected Context mContext;

    public BottomUpDialog(Activity context) {
        super(context, R.style.BottomUpDialogStyle);
        this.mContext = context;
    }

    /**
     * Called from onCreate and must return a non-null view, because onCreate calls setMinimumWidth
     * on the result right away.
     */
    protected abstract View initInflateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = initInflateView();
        // The minimum width is the screen width, so the content spans the display.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        setContentView(view);
        Window window = getWindow();
        // Clearing the decor view's padding removes the window inset, so together with
        // MATCH_PARENT width the content reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
}
