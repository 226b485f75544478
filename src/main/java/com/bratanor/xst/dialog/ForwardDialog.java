/*
 * A confirm dialog for forwarding content. Callers chain the setters to fill in the title, content
 * text, button labels, media path, type and listeners, then call show. onCreate copies those
 * fields into the views once, so setters take effect only before the dialog is first created. The
 * type picks the body: 1 shows the image at confirm_path, 6 shows a 240 by 240 first frame of the
 * video at confirm_path, and any other value shows the content text. Either button dismisses the
 * dialog first and then calls its listener if one is set.
 */
package com.bratanor.xst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.EmotionUtil;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

/**
 * Dialog - ok cancel
 */
public class ForwardDialog extends Dialog {
    private ConfirmOkListener okListener;
    private ConfirmCancelListener cancelListener;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivPic;
    private RelativeLayout layoutConfirmForward;
    private Button btnConfirmCamcel;
    private Button btnConfirmOK;

    private String title;
    private String content;
    private String confirm_ok;
    private String confirm_cancel;
    /**
     * Path of the image for type 1 or of the video file for type 6; it is also passed to the image
     * preview when the picture is tapped.
     */
    private String confirm_path;

    /**
     * Picks the body in onCreate. Only 1 and 6 have their own branches, and every other value
     * falls through to the text body.
     */
    private int forwardType;

    /**
     * Holds the decoded video frame for type 6 and stays null for every other type.
     */
    private Bitmap bitmap;

    /**
     * Context from the constructor, used for emotion parsing and to start the preview activity.
     */
    private Context mContext;

    public ForwardDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }

    public int getForwardType() {
        return forwardType;
    }

    public ForwardDialog setForwardType(int forwardType) {
        this.forwardType = forwardType;
        return this;
    }

    public ForwardDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ForwardDialog setContent(String message) {
        this.content = message;
        return this;
    }

    public ForwardDialog setConfirm_ok(String confirm_ok) {
        this.confirm_ok = confirm_ok;
        return this;
    }

    public ForwardDialog setConfirm_cancel(String confirm_cancel) {
        this.confirm_cancel = confirm_cancel;
        return this;
    }

    public ForwardDialog setConfirm_path(String confirm_path) {
        this.confirm_path = confirm_path;
        return this;
    }

    public ForwardDialog setOkListener(ConfirmOkListener listener) {
        this.okListener = listener;
        return this;
    }

    public ForwardDialog setCancelListener(ConfirmCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Wraps setCancelable, which returns void, so that the call can sit inside a setter chain.
     */
    public ForwardDialog setCancelables(boolean cancel) {
        setCancelable(cancel);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_forward);

        tvTitle = (TextView) findViewById(R.id.confirm_title);
        tvContent = (TextView) findViewById(R.id.confirm_content);
        ivPic = (ImageView) findViewById(R.id.confirm_iv_forward);
        layoutConfirmForward = (RelativeLayout) findViewById(R.id.confirm_layout_forward);
        btnConfirmCamcel = (Button) findViewById(R.id.confirm_cancel);
        btnConfirmOK = (Button) findViewById(R.id.confirm_ok);

        // Any exception from loading the thumbnail, decoding the frame or parsing emotions is
        // printed and swallowed. The button setup below still runs, and the dialog opens with
        // whatever views were set before the throw. An empty title hides the title row.
        try {
            // 初始化控件
            if (!StringUtil.isEmpty(title))
                tvTitle.setText(title);
            else tvTitle.setVisibility(View.GONE);
            // Type 1 shows the image row, hides the text, and loads confirm_path into ivPic.
            if (forwardType == 1) {
                layoutConfirmForward.setVisibility(View.VISIBLE);
                ivPic.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                // 加载缩略图
                ImageLoaderUtils.displayPic(getContext(), confirm_path, ivPic);
            } else if (forwardType == 6) {
                layoutConfirmForward.setVisibility(View.VISIBLE);
                ivPic.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                // 获取视频的第一帧画面
                bitmap = PhotoProcess.getVideoFirstBitmap(confirm_path, 240, 240);
                // Falls back to the failure drawable when decoding gives null or a bitmap that is
                // already recycled.
                if (bitmap != null && !bitmap.isRecycled())
                    ivPic.setImageBitmap(bitmap);
                else
                    ivPic.setImageResource(R.drawable.chat_image_fail_round);
                ivPic.setClickable(false);
            } else {
                layoutConfirmForward.setVisibility(View.GONE);
                // Text body: the image row is hidden and the content goes through emotion parsing
                // against tvContent before it is set.
                tvContent.setText(EmotionUtil.parseEmotion(mContext, tvContent, content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These labels are set outside the try, so they are applied even when the body setup
        // throws.
        btnConfirmCamcel.setText(confirm_cancel);
        btnConfirmOK.setText(confirm_ok);

        btnConfirmCamcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closing. With no listener the click only dismisses.
                if (cancelListener == null)
                    dismiss();
                else {
                    dismiss();
                    cancelListener.onConfirmCancelClick();
                }
            }
        });

        // OK follows the same order as cancel: dismiss first, then the listener if one is set.
        btnConfirmOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener == null)
                    dismiss();
                else {
                    dismiss();
                    okListener.onConfirmOkClick();
                }
            }
        });

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener set here makes ivPic clickable again after the setClickable(false)
                // above, so this early return is what keeps a video frame from opening the image
                // preview.
                if (forwardType == 6)
                    return;
                // Opens the preview activity on a one-item array that holds confirm_path.
                ImagePreviewActivity.startAty(mContext, new String[]{confirm_path}, 0, 0, null, -1);
            }
        });
    }

    /**
     * Called after dismiss when OK is clicked.
     */
    public interface ConfirmOkListener {
        void onConfirmOkClick();
    }

    /**
     * Called after dismiss when cancel is clicked.
     */
    public interface ConfirmCancelListener {
        void onConfirmCancelClick();
    }

}
