/*
 * Dialog with a top image, title, content text and up to two buttons whose labels come from the
 * constructor. onCreate sets the layout, lets ButterKnife bind the views, then applies the stored
 * values. A button is shown only when its label is non-empty. OK and cancel clicks call toSee or
 * onClose on the caller's listener and then dismiss.
 */
package com.bratanor.xst.ui.dialog;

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

import com.bratanor.xst.R;

public class ImageAndTextDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private ImageAndTextDialog.OnDismissListener mListener;
    private Context mContext;

    // bound by ImageAndTextDialog$$ViewInjector
    ImageView ivTopBg;
    TextView tvTitle;
    TextView tvContent;
    AppCompatButton btOk;
    AppCompatButton btCancel;

    /**
     * Drawable resource id; 0 or below leaves whatever image the layout itself defines.
     */
    int topImgId;
    String title;
    String content;
    String okText;
    String cancelText;

    /**
     * Constructor for button types, where you need callback as well as text
     *
     * @param context
     * @param title
     * @param content
     * @param listener
     */
    public ImageAndTextDialog(Activity context, int topImgId, String title, String OK, String cancelText, String
            content, ImageAndTextDialog.OnDismissListener
            listener) {
        super(context, R.style.dlg_base);
        this.topImgId = topImgId;
        this.title = title;
        this.content = content;
        this.okText = OK;
        this.cancelText = cancelText;
        mListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.inject, since the injector finds the
        // views inside it.
        setContentView(R.layout.dlg_image_text);
        ButterKnife.inject(this);
        initDialogView();
        initDialogData();
        initDialogEvent();
        super.onCreate(savedInstanceState);
    }

    private void initDialogView() {
        if (topImgId > 0)
            ivTopBg.setImageResource(topImgId);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);

        if (!TextUtils.isEmpty(content))
            tvContent.setText(content);
        // Both buttons start hidden, so passing null or "" for a label keeps that button out of
        // view.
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
        setCanceledOnTouchOutside(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        // Replaces the debouncing listener the injector put on btOk with this dialog directly;
        // btCancel keeps the injector's listener, which still ends in onClick.
        btOk.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * mListener must be non-null whenever a visible button can be clicked, because both cases call
     * it before dismissing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                mListener.toSee();
                this.dismiss();
                break;
            case R.id.bt_cancel:
                mListener.onClose();
                this.dismiss();
                break;
        }
    }

    public interface OnDismissListener {
        void onClose();

        void toSee();
    }
}
