/*
 * Shows a full-screen recharge prompt with confirm, go-to-child-meal and cancel buttons. onCreate
 * first adjusts the window and status bar, then sets the layout, finds the views and wires all
 * three buttons to onClick. Cancel dismisses the dialog. The other two buttons only report to the
 * Callback and leave the dialog open, so the callback decides whether to dismiss it.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;

/**
 * 描述：充值提示框
 */
public class RechargeAlertDialog extends Dialog implements View.OnClickListener {
    private ViewGroup mRoot;
    private TextView mTvTitle;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private Button mBtnToChildMeal;
    private Callback mCallback;

    /**
     * Receives the two non-cancel choices, and onClick calls it without a null check.
     */
    public interface Callback {
        void onConfirm();
        void toChildMeal();
    }

    /**
     * The callback is stored unchecked and used on click, so a null one would throw when confirm
     * or child meal is tapped.
     */
    public RechargeAlertDialog(Activity context, Callback callback) {
        super(context, R.style.dlg_common);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // getWindow can return null, and in that case the window tweaks are skipped, but the
        // layout is still set.
        if (null != window) {
            View decorView = window.getDecorView();
            // Removing decor padding lets the content reach the screen edges along with the
            // MATCH_PARENT size.
            decorView.setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Plain assignment replaces any flags already set on the window, rather than adding to
            // them.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN;
            UIHelper.setTranslucentStatusBar(window);//沉浸式状态栏
            UIHelper.setStatusBarLightMode(window, true);
        }

        setContentView(R.layout.dlg_recharge_alert);

        mRoot = (ViewGroup) findViewById(R.id.root_recharge_alert_dlg);

        mTvTitle = (TextView) findViewById(R.id.tv_recharge_alert_title);
        mBtnConfirm = (Button) findViewById(R.id.btn_recharge_alert_confirm);
        mBtnToChildMeal = (Button) findViewById(R.id.btn_to_child_meal);
        mBtnCancel = (Button) findViewById(R.id.btn_recharge_alert_cancel);

        //字体加粗
        mTvTitle.getPaint().setFakeBoldText(true);

        mBtnConfirm.setOnClickListener(this);
        mBtnToChildMeal.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only cancel dismisses the dialog; confirm and child meal leave it on screen.
        if (mBtnCancel == v) {
            dismiss();
        } else if (mBtnConfirm == v) {
            mCallback.onConfirm();
        } else if (mBtnToChildMeal == v) {
            mCallback.toChildMeal();
        }
    }
}
