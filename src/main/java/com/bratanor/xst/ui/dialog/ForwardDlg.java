/*
 * Shows a confirmation dialog with an optional title, a body that is either text with emotion
 * markup parsed or an image thumbnail, and cancel and ok buttons. Callers chain the setters to
 * store values in fields, then call show(). onCreate reads those fields only once, when the dialog
 * is first shown, so setters called after that leave the views unchanged. Both buttons dismiss the
 * dialog and then call their listener if one was set.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.EmotionUtil;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;

/**
 * 转发详情
 */
public class ForwardDlg extends Dialog {
    /**
     * Kept for EmotionUtil and the image preview. The thumbnail loader uses getContext() instead.
     */
    private Context mContext;

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivPic;
    private RelativeLayout layoutConfirmForward;
    private Button btnConfirmCamcel;
    private Button btnConfirmOK;

    private String confirm_cancel;
    private String confirm_ok;
    private ConfirmCancelListener cancelListener;
    private ConfirmOkListener okListener;
    /**
     * Values 1 and 6 show the image from confirm_path, and any other value shows content as text.
     * Type 6 also keeps the image from opening a preview.
     */
    private int forwardType;
    private String title;
    private String content;
    private String confirm_path;


    public ForwardDlg(Context context) {
        super(context, R.style.dlg_base);
        this.mContext = context;

    }

    public int  getForwardType() {
        return forwardType;
    }

    public ForwardDlg setForwardType(int  forwardType) {
        this.forwardType = forwardType;
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument picks
     * this overload, which stores the text for the layout's title view instead of the window
     * title.
     */
    public ForwardDlg setTitle(String title) {
        this.title = title;
        return this;
    }

    public ForwardDlg setContent(String content) {
        this.content = content;
        return this;
    }

    public ForwardDlg setConfirm_ok(String confirm_ok) {
        this.confirm_ok = confirm_ok;
        return this;
    }

    public ForwardDlg setConfirm_cancel(String confirm_cancel) {
        this.confirm_cancel = confirm_cancel;
        return this;
    }

    public ForwardDlg setConfirm_path(String confirm_path) {
        this.confirm_path = confirm_path;
        return this;
    }

    public interface ConfirmCancelListener {
        void onConfirmCancelClick();
    }

    public ForwardDlg setCancelListener(ConfirmCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public interface ConfirmOkListener {
        void onConfirmOkClick();
    }

    public ForwardDlg setOkListener(ConfirmOkListener listener) {
        this.okListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_forward);

        tvTitle = findViewById(R.id.confirm_title);
        tvContent = findViewById(R.id.confirm_content);
        ivPic = findViewById(R.id.confirm_iv_forward);
        layoutConfirmForward = findViewById(R.id.confirm_layout_forward);
        btnConfirmCamcel = findViewById(R.id.confirm_cancel);
        btnConfirmOK = findViewById(R.id.confirm_ok);

        // Any exception while filling the views is printed and swallowed, so the buttons below are
        // still wired.
        try {
            if (!StringUtil.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // Example: type 1 or 6 with a path shows the thumbnail and hides the text. Type 0
            // hides the image block and shows the parsed content.
            if (forwardType == 1) {
                layoutConfirmForward.setVisibility(View.VISIBLE);
                // 显示图片
                ivPic.setVisibility(View.VISIBLE);

                tvContent.setVisibility(View.GONE);
                ImageLoaderUtils.displayThumbnail(getContext(), confirm_path, ivPic);
            }else if (forwardType == 6) {

                layoutConfirmForward.setVisibility(View.VISIBLE);
                // 显示图片
                ivPic.setVisibility(View.VISIBLE);

                tvContent.setVisibility(View.GONE);
                ImageLoaderUtils.displayThumbnail(getContext(), confirm_path, ivPic);
                ivPic.setClickable(false);
            } else {
                layoutConfirmForward.setVisibility(View.GONE);
                //解析表情
                tvContent.setText(EmotionUtil.parseEmotion(mContext, tvContent, content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No defaults: a null text leaves the button blank.
        btnConfirmCamcel.setText(confirm_cancel);
        btnConfirmOK.setText(confirm_ok);
        btnConfirmCamcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss first. A listener, when set, is called while the dialog is
                // already closing.
                if (cancelListener == null) {
                    dismiss();
                } else {
                    dismiss();
                    cancelListener.onConfirmCancelClick();
                }
            }
        });
        btnConfirmOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener == null) {
                    dismiss();
                } else {
                    dismiss();
                    okListener.onConfirmOkClick();
                }
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 6 returns here, so its image never opens the preview. Other types open
                // ImagePreviewActivity with the single path at position 0.
                if (forwardType == 6) {
                    return;
                }
                ImagePreviewActivity.startAty(mContext, new String[]{confirm_path}, 0, 0, null, -1);
            }

        });
    }

    /**
     * Wraps setCancelable so it can be chained. It leaves setCanceledOnTouchOutside unchanged.
     */
    public ForwardDlg setCancelables(boolean cancelable) {
        setCancelable(cancelable);
        return this;

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {

        super.show();
    }
}
