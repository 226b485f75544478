/*
 * Shows one reusable dialog in five modes chosen by an integer type: 0 fail, 1 success, 2 wait, 3
 * alert and 4 confirm, all drawn from the same layout. Each chainable setter stores the type and
 * texts and then calls updateIcon, updateContent and updateButton. Those methods only touch views
 * once onCreate has found them and set mCreated, and onCreate replays all three, so setters may
 * run before or after the first show. The wait mode is shown through the handler only after a
 * delay and reveals its cancel icon later still. dismiss and onStop remove both pending runnables,
 * so a dialog closed early never appears afterwards.
 */
package com.bratanor.xst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.ygbase.utils.SafeHandler;

public class YGDialog extends Dialog implements Handler.Callback {

    /**
     * Stays false until onCreate has looked up the views; each update method checks it, so setters
     * called before the first show only record state.
     */
    private boolean mCreated = false;
    private SafeHandler mHandler = new SafeHandler(this);
    /**
     * Posted by show() for the wait type. It checks mType again when it runs, so if another setter
     * changed the type during the delay, this runnable does not show the dialog. It calls the
     * Dialog show directly because this class's show() would post the runnable again.
     */
    private Runnable mDelayShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mType == 2) {
                YGDialog.super.show();
            }
        }
    };
    /**
     * Reveals the cancel icon through UIUtils.visibleFade once a wait has lasted
     * DELAY_SHOW_CANCEL; it does nothing if the type is no longer wait.
     */
    private Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (mType == 2) {
                UIUtils.visibleFade(mIvCancel);
            }
        }
    };

    //延迟显示加载框时间
    private final int DELAY_SHOW = 700;
    //延迟显示取消加载按钮延迟
    private final int DELAY_SHOW_CANCEL = 5000;

    private View mRoot;
    private ImageView mIv;
    private TextView mTv;
    private TextView mTv1;
    private View mConfirmLine;
    private LinearLayout mLlConfirm;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private ImageView mIvCancel;

    /**
     * Mode code: 0 fail, 1 success, 2 wait, 3 alert, 4 confirm. Any other value takes the alert
     * path in the update methods and is shown at once, and the field's default of 0 means fail
     * until a setter runs.
     */
    private int mType;
    private String mContent;
    /**
     * Second text line; only the six-argument setConfirm assigns it, and updateContent hides the
     * line while it is null or empty.
     */
    private String mDesc;

    private String mCancel;
    private String mConfirm;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mConfirmListener;

    /**
     * Shared listener that only dismisses; it is used on the root view for alert-like types and on
     * confirm-mode buttons that have no caller listener.
     */
    private View.OnClickListener mClickDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public YGDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onStop() {
        //在show()后调用cancel()或者dismiss()要移除消息，
        //否则消息延迟会造成这些方法对dialog无效
        mHandler.removeCallbacks(mDelayShowRunnable);
        mHandler.removeCallbacks(mCancelRunnable);
        super.onStop();
    }

    /**
     * 失败类型
     * 显示内容
     */
    public YGDialog setFail(String content) {
        mType = 0;
        mContent = content;

        updateIcon();
        updateContent();
        updateButton();
        return this;
    }

    /**
     * 成功类型
     * 显示内容
     */
    public YGDialog setSuccess(String content) {
        mType = 1;
        mContent = content;

        updateIcon();
        updateContent();
        updateButton();
        return this;
    }

    /**
     * 长时间耗时操作
     * 显示内容
     */
    public YGDialog setWait(@Nullable String content, @Nullable DialogInterface.OnCancelListener listener) {
        // Null content falls back to the please_wait string. The cancel listener is set after
        // updateButton, and the wait branch is the only branch that leaves it in place, so it
        // fires when the cancel icon calls cancel(); a later switch to alert or confirm clears it.
        mType = 2;
        mContent = content != null ? content : EduSunApp.getInstance().getString(R.string.please_wait);

        updateIcon();
        updateContent();
        updateButton();
        setOnCancelListener(listener);
        return this;
    }

    /**
     * 提示信息
     * 显示内容
     */
    public YGDialog setAlert(String content) {
        mType = 3;
        mContent = content;

        updateIcon();
        updateContent();
        updateButton();
        return this;
    }

    /**
     * 交互信息
     * 显示内容
     */
    public YGDialog setConfirm(
            String content,
            @Nullable final String cancel,
            @Nullable final View.OnClickListener cancelListener,
            @Nullable String confirm,
            @Nullable final View.OnClickListener confirmListener) {
        mType = 4;
        mContent = content;
        // Null button labels fall back to the cancel and confirm strings here; the six-argument
        // overload below stores nulls as given and relies on updateButton to apply the same
        // defaults.
        mCancel = cancel == null ? EduSunApp.getInstance().getString(R.string.cancel) : cancel;
        mConfirm = confirm == null ? EduSunApp.getInstance().getString(R.string.confirm) : confirm;
        mCancelListener = cancelListener;
        mConfirmListener = confirmListener;

        updateIcon();
        updateContent();
        updateButton();
        return this;
    }

    /**
     * Same as the five-argument form but also sets the description line shown under the content.
     */
    public YGDialog setConfirm(String content, String desc, String cancel, View.OnClickListener cancelListener, String confirm, View.OnClickListener confirmListener) {
        mType = 4;
        mContent = content;
        mDesc = desc;
        mCancel = cancel;
        mConfirm = confirm;
        mCancelListener = cancelListener;
        mConfirmListener = confirmListener;

        updateIcon();
        updateContent();
        updateButton();
        return this;
    }

    /**
     * 更改弹框消失的触发器链式
     *
     * @param listener
     */
    public YGDialog addOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // Delegates to Dialog.setOnDismissListener, so it replaces any earlier dismiss listener
        // rather than adding one, and returns this for chaining.
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_yg);

        mRoot = findViewById(R.id.rl_root);
        mIv = (ImageView) findViewById(R.id.iv);
        mTv = (TextView) findViewById(R.id.tv);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mConfirmLine = findViewById(R.id.view_line);
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);

        // Set before the updates because each of them returns immediately while mCreated is false;
        // this applies whatever a setter stored before the dialog was created.
        mCreated = true;
        updateIcon();
        updateContent();
        updateButton();
    }

    private void updateIcon() {
        if (mCreated) {
            int resId;
            switch (mType) {
                case 0:
                    resId = R.drawable.ic_dlg_fail;
                    break;
                case 1:
                    resId = R.drawable.ic_dlg_succ;
                    break;
                case 2:
                    resId = R.drawable.ic_dlg_wait;
                    break;
                case 3:
                default:
                    resId = 0;
            }

            // Types 3, 4 and unknown codes get 0 and hide the icon, so alert and confirm show text
            // only.
            if (resId > 0) {
                mIv.setImageResource(resId);
                mIv.setVisibility(View.VISIBLE);
            } else {
                mIv.setVisibility(View.GONE);
            }
        }
    }

    private void updateContent() {
        if (mCreated) {
            mTv.setText(mContent);
            // TextUtils.isEmpty treats null and an empty string alike, so any mode without a
            // description hides the second line.
            if (!TextUtils.isEmpty(mDesc)) {
                mTv1.setText(mDesc);
                mTv1.setVisibility(View.VISIBLE);
            } else {
                mTv1.setVisibility(View.GONE);
            }
        }
    }

    private void updateContent(String desc) {
        if (mCreated) {
            mTv1.setText(desc);
            mTv1.setVisibility(View.VISIBLE);
        }
    }

    private void updateButton() {
        if (mCreated) {
            // Hidden on every update; only the wait mode's delayed runnable makes it visible
            // again, after five seconds of waiting.
            mIvCancel.setVisibility(View.GONE);

            switch (mType) {
                case 2:
                    // The back key and outside taps cannot cancel a wait; the cancel icon's
                    // cancel() is the only way, and it reaches the OnCancelListener passed to
                    // setWait.
                    setCancelable(false);
                    setCanceledOnTouchOutside(false);
                    //点击取消按钮时取消对话框
                    mIvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel();
                        }
                    });
                    //点击对话框不消失
                    mRoot.setOnClickListener(null);
                    mConfirmLine.setVisibility(View.GONE);
                    mLlConfirm.setVisibility(View.GONE);
                    break;

                case 4:
                    // A confirm must be answered with a button, so it is not cancelable, and any
                    // cancel listener left from an earlier wait setup is dropped.
                    setCancelable(false);
                    setCanceledOnTouchOutside(false);
                    //清空取消回调监听
                    setOnCancelListener(null);
                    //点击对话框不消失
                    mRoot.setOnClickListener(null);

                    mConfirmLine.setVisibility(View.VISIBLE);
                    mLlConfirm.setVisibility(View.VISIBLE);
                    // Nulls reach here only from the six-argument setConfirm; the other setConfirm
                    // has already substituted the defaults.
                    if (mCancel != null) {
                        mBtnCancel.setText(mCancel);
                    } else {
                        mBtnCancel.setText(R.string.cancel);
                    }
                    if (mConfirm != null) {
                        mBtnConfirm.setText(mConfirm);
                    } else {
                        mBtnConfirm.setText(R.string.confirm);
                    }
                    if (mCancelListener != null) {
                        // dismiss() runs before the caller's listener, so the press always closes
                        // the dialog whatever the listener then does.
                        mBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                mCancelListener.onClick(v);
                            }
                        });
                    } else {
                        mBtnCancel.setOnClickListener(mClickDismiss);
                    }
                    if (mConfirmListener != null) {
                        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                mConfirmListener.onClick(v);
                            }
                        });
                    } else {
                        mBtnConfirm.setOnClickListener(mClickDismiss);
                    }
                    break;

                case 3:
                default:
                    //1、type为alert时，点击空白处是dailog消失
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    //清空取消回调监听
                    setOnCancelListener(null);

                    //其他操作时，点击对话框空白处，对话框消失
                    mRoot.setOnClickListener(mClickDismiss);
                    mConfirmLine.setVisibility(View.GONE);
                    mLlConfirm.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 根据状态，判断是否显示，dialog
     */
    @Override
    public void show() {
        // Worked example: a wait shown at t=0 and dismissed at t=400 ms has both runnables removed
        // before the 700 ms mark, so it never appears. If the wait lasts past 5000 ms, the dialog
        // appears at 700 ms and the cancel icon fades in at 5000 ms. Every other type shows
        // immediately.
        switch (mType) {
            case 2:
                //延迟，显示加载框
                mHandler.postDelayed(mDelayShowRunnable, DELAY_SHOW);
                //延迟显示取消加载按钮
                mHandler.postDelayed(mCancelRunnable, DELAY_SHOW_CANCEL);
                break;
            default:
                super.show();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Removing both runnables first stops a pending delayed show from reopening the dialog
        // after it has been dismissed.
        mHandler.removeCallbacks(mDelayShowRunnable);
        mHandler.removeCallbacks(mCancelRunnable);
        super.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
