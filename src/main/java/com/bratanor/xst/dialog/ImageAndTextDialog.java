/*
 * A dialog with an optional top image, title, content text and up to two buttons, all passed to
 * the constructor. onCreate inflates the layout, lets ButterKnife bind the views and the cancel
 * click, fills the views, then wires the events. Clicking OK or cancel calls toSee or onClose on
 * the listener and then dismisses. Touching outside the dialog cancels it.
 */
package com.bratanor.xst.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.xst.R;

/**
 * 带图的dialog
 * title dialog 图片提示对话框
 */
public class ImageAndTextDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    //dismiss 监听
    private OnDismissListener mListener;

    private Context mContext;

    /**
     * Drawable resource id for the top image. A value of 0 or below keeps the image the layout
     * defines.
     */
    int topImgId;

    String title;

    String okText;
    String cancelText;

    String content;

    @InjectView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.bt_ok)
    AppCompatButton btOk;
    @InjectView(R.id.bt_cancel)
    AppCompatButton btCancel;

    /**
     * Precondition: listener must be non-null whenever a button is shown, because onClick calls it
     * directly.
     */
    public ImageAndTextDialog(Activity context, int topImgId, String title, String okText, String cancelText, String content, OnDismissListener listener) {
        super(context, R.style.dialog_style);
        this.topImgId = topImgId;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
        this.mListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dlg_image_text);
        ButterKnife.inject(this);
        initDialogView();
        initDialogData();
        initDialogEvent();
        super.onCreate(savedInstanceState);
    }

    private void initDialogView() {
        if (topImgId > 0) {
            ivTopBg.setImageResource(topImgId);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        // Both buttons start hidden and appear only when their label is non-empty. For example,
        // passing an empty cancelText gives a dialog with only the OK button.
        btOk.setVisibility(View.GONE);
        btCancel.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(okText)) {
            btOk.setText(okText);
            btOk.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            btCancel.setText(cancelText);
            btCancel.setVisibility(View.VISIBLE);
        }

    }

    private void initDialogData() {
    }

    private void initDialogEvent() {
        this.setCanceledOnTouchOutside(true);
        setCanceledOnTouchOutside(true);
        // Registers this dialog as its own dismiss listener. onDismiss is empty, so closing by an
        // outside touch or the back key calls neither toSee nor onClose.
        setOnDismissListener(this);
        // Replaces the debounced listener that ButterKnife set on btOk with this dialog. OK clicks
        // reach onClick without debouncing, while cancel keeps the injector's listener.
        btOk.setOnClickListener(this);
    }

    /**
     * Dialog dismiss 监听
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    @OnClick({R.id.bt_ok, R.id.bt_cancel})
    @Optional
    public void onClick(View v) {
        // Dispatches by view id, so onClick works whether it is called through the injector's
        // wrapper or directly.
        switch (v.getId()) {
            case R.id.bt_ok:
                mListener.toSee();
                this.dismiss();
                break;
            case R.id.bt_cancel:
                mListener.onClose();
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives button clicks only: toSee for OK and onClose for cancel. Dismissing the dialog any
     * other way calls neither.
     */
    public interface OnDismissListener {
        void toSee();
        void onClose();
    }
}
