/*
 * Full-width popup placed at the bottom of the screen that shows a preview layout and closes when
 * its confirm button is tapped. The constructor inflates the layout, sizes the window, and must
 * find the button before wiring its click listener. showPopupWindow toggles between showing and
 * dismissing.
 */
package com.bratanor.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bratanor.xst.R;

public class PreviewPopupWindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private Activity mContext;
    private AppCompatButton btn_confirm_pay;

    public PreviewPopupWindow(Activity mContext, int height) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_preview_window, null);
        // The width comes from the display, so the popup spans the whole screen width; the height
        // is whatever the caller passes.
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The window resizes when the soft keyboard opens instead of being covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 刷新状态
        this.update();

        // Must precede initListener, which dereferences the button found here.
        initPopupWindowView();
        initListener();
    }

    public void showPopupWindow(View parent) {
        // Calling it while shown dismisses the popup instead, so repeated calls alternate.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);

    }

    public void initPopupWindowView() {
        btn_confirm_pay = (AppCompatButton) conentView.findViewById(R.id.btn_confirm_pay);

    }

    private void initListener() {
        btn_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_pay: {
               dismiss ();
                break;
            }
            default:
                break;
        }
    }
}
