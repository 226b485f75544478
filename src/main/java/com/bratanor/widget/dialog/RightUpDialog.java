/*
 * Base for dialogs using the SingleActionSheet_Right style. The window is placed at the bottom,
 * with the width that WindowUtil.getScreenWidth returns and the height given to the constructor.
 * onCreate builds the content from the subclass's initInflateView and turns off the dimming behind
 * the dialog.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;

public abstract class RightUpDialog extends Dialog {

    protected Activity mContext;
    /**
     * Applied as the window height in onCreate, so it must be set before the dialog is first
     * shown.
     */
    protected int height;


    public RightUpDialog(Activity context, int height) {
        // 设置自定义Dialog样式
        super(context, R.style.SingleActionSheet_Right);
        this.mContext = context;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = initInflateView();
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowUtil.getScreenWidth(mContext);
        lp.height = height;

        // A dim amount of 0 leaves the activity behind the dialog undarkened.
        getWindow().setDimAmount(0);
        view.setLayoutParams(lp);
        setContentView(view);
    }
    protected abstract View initInflateView();


}
