/*
 * Shows one reusable full-screen dialog in one of five states: fail, success, wait, alert or
 * confirm. Each setter stores the texts and listeners for its state, sets mType, then calls
 * updateIcon, updateContent and updateButton. Those three methods return early until onCreate has
 * built the views, and onCreate calls them again, so setters may run before or after the first
 * show(). In the wait state, show() posts two delayed runnables on mHandler: one fades in the
 * dialog body, the other later fades in the cancel icon. dismiss() and onStop() remove both
 * runnables. The setters return this, so calls can be chained with show().
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.ygbase.utils.SafeHandler;

/**
 * 公用弹框
 */
public class CommonDialog extends Dialog implements Handler.Callback
{
    /*等待框延迟显示的时间*/
    private static final long SHOW_DURATION = 1000L;

    /**
     * Set at the end of onCreate. Until then the view fields are null, and the update methods only
     * keep the values already stored in fields.
     */
    private boolean mCreated = false;

    /**
     * Built with this dialog, which implements Handler.Callback. In this class it only posts and
     * removes the two fade-in runnables.
     */
    private SafeHandler mHandler = new SafeHandler(this);
    /**
     * Created in onCreate, so it is null before the first show. show() posts it after
     * SHOW_DURATION, only in the wait state.
     */
    private Runnable mShowRunnable;
    private Runnable mCancelRunnable;

    /*显示失败提示框*/
    private static final int TYPE_FAIL = 0;
    /*显示成功的提示框*/
    private static final int TYPE_SUCC = 1;
    /*显示等待的提示框*/
    private static final int TYPE_WAIT = 2;
    /*显示警告的提示框*/
    private static final int TYPE_ALERT = 3;
    /*显示确认框*/
    private static final int TYPE_CONFIRM = 4;

    /*当前类型*/
    private int mType;

    /*显示的标题*/
    private String mTitle;
    /*显示的内容*/
    private String mContent;
    /*取消按钮显示内容*/
    private String mCancel;
    /*确认按钮显示内容*/
    private String mConfirm;

    /**
     * All views below are looked up in onCreate and stay null before it.
     */
    private ViewGroup mRoot;
    private ViewGroup mRootChild;
    private LinearLayout mLlConfirm;
    private View mLine;
    private TextView mTv;
    private TextView mTvTitle;
    private Button mBtnAlert;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private ViewGroup mRootWait;
    private ImageView mIvCancel;

    /**
     * Stored by setConfirm and checked in updateButton. When set, each is called from a click
     * wrapper after dismiss().
     */
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mConfirmListener;

    /**
     * mType starts at 0, which is TYPE_FAIL, so a dialog shown before any setter renders the fail
     * icon with no content.
     */
    public CommonDialog(Context context)
    {
        super(context, R.style.dlg_common);
    }

    /**
     * Drops pending fade-ins when the dialog stops, so they do not run against a dialog no longer
     * on screen.
     */
    @Override
    protected void onStop()
    {
        mHandler.removeCallbacks(mShowRunnable);
        mHandler.removeCallbacks(mCancelRunnable);
        super.onStop();
    }

    /**
     * 显示失败的同时，隐藏等待
     */
    public CommonDialog setFail(String content)
    {
        mType = TYPE_FAIL;
        mContent = content;
        // Clears any title left by setAlert or setConfirm so it is not shown with the fail text.
        // setSuccess does the same.
        mTitle = null;
        updateIcon();
        updateContent();
        updateButton();

        return this;
    }

    /**
     * 显示成功的同时，隐藏等待
     */
    public CommonDialog setSuccess(String content)
    {
        mType = TYPE_SUCC;
        mContent = content;
        mTitle = null;
        updateIcon();
        updateContent();
        updateButton();

        return this;
    }

    /**
     * 显示等待的同时，隐藏警告
     */
    public CommonDialog setWait(OnCancelListener l)
    {
        // Title and content are left as the previous state set them.
        mType = TYPE_WAIT;
        updateIcon();
        updateContent();
        updateButton();
        // Set after updateButton so it survives. The wait branch there leaves the cancel listener
        // alone, while the other branches clear it. It runs when the cancel icon calls cancel();
        // back does not cancel in this state.
        setOnCancelListener(l);

        return this;
    }

    /**
     * 显示警告的同时，隐藏等待
     */
    public CommonDialog setAlert(String title, String content)
    {
        mType = TYPE_ALERT;
        mTitle = title;
        mContent = content;
        updateIcon();
        updateContent();
        updateButton();

        return this;
    }

    /**
     * Alert without a title, so updateContent hides the title and its divider line.
     */
    public CommonDialog setAlert(String content)
    {
        return setAlert(null, content);
    }

    /**
     * 显示确认的同时，隐藏等待
     */
    public CommonDialog setConfirm(String content, String cancel, View.OnClickListener cancelListener, String confirm,
            View.OnClickListener confirmListener)
    {
        return setConfirm(null, content, cancel, cancelListener, confirm, confirmListener);
    }

    /**
     * Null button texts fall back to R.string.cancel and R.string.confirm in updateButton.
     */
    public CommonDialog setConfirm(String content, View.OnClickListener cancelListener,
            View.OnClickListener confirmListener)
    {
        return setConfirm(null, content, null, cancelListener, null, confirmListener);
    }

    /**
     * 显示确认的同时，隐藏等待
     */
    public CommonDialog setConfirm(String title, String content, String cancel, View.OnClickListener cancelListener,
            String confirm, View.OnClickListener confirmListener)
    {
        // A null listener makes its button only dismiss. A non-null one is called after dismiss().
        mType = TYPE_CONFIRM;
        mTitle = title;
        mContent = content;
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
     * Same as setOnDismissListener but returns this for chaining. It replaces any dismiss listener
     * set before rather than adding one.
     */
    public CommonDialog addOnDismissListener(OnDismissListener l)
    {
        super.setOnDismissListener(l);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            //设置弹框全屏，这样就可以使用状态栏解决方案来使状态栏透明并且设置文字模式
            //设置弹框全屏
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Assignment replaces every flag the window already had. The window stays focusable,
            // so back reaches the dialog.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            //设置状态栏透明
            UIHelper.setTranslucentStatusBar(window);
            //设置状态栏文字模式
            UIHelper.setStatusBarLightMode(window, true);
        }

        setContentView(R.layout.dlg_common);
        mRoot = findViewById(R.id.root_common_dlg);
        mRootChild = findViewById(R.id.root_common_dlg_child);
        mTv = findViewById(R.id.tv_common_dlg);
        mLine = findViewById(R.id.line_common_dlg);
        mTvTitle = findViewById(R.id.tv_common_dlg_title);
        mBtnAlert = findViewById(R.id.btn_common_dlg_alert);
        mLlConfirm = findViewById(R.id.root_common_dlg_confirm);
        mBtnCancel = findViewById(R.id.btn_common_dlg_cancel);
        mBtnConfirm = findViewById(R.id.btn_common_dlg_confirm);
        mRootWait = findViewById(R.id.root_common_dlg_wait);
        mIvCancel = findViewById(R.id.iv_common_dlg_wait_cancel);

        // Both runnables re-check mType when they fire, because a setter may switch the dialog out
        // of the wait state during the delay. Without the check, a fail or success box could get
        // the cancel icon faded in.
        mShowRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mType != TYPE_WAIT) {
                    return;
                }

                UIUtils.visibleFade(mRoot);
            }
        };
        mCancelRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mType != TYPE_WAIT) {
                    return;
                }

                UIUtils.visibleFade(mIvCancel);
            }
        };

        // The flag is set before the update calls so they run now and apply whatever state the
        // setters stored before the first show.
        mCreated = true;
        updateIcon();
        updateContent();
        updateButton();
    }

    private void updateIcon()
    {
        if (!mCreated) {
            return;
        }

        // Resource 0 means no drawable. Wait, alert and confirm therefore clear an icon left above
        // the text by a fail or success state.
        int icon = 0;
        switch (mType) {
            case TYPE_FAIL:
                icon = R.drawable.ic_dlg_fail;
                break;
            case TYPE_SUCC:
                icon = R.drawable.ic_dlg_succ;
                break;
            case TYPE_WAIT:
            case TYPE_ALERT:
            case TYPE_CONFIRM:
            default:
                break;
        }
        mTv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    private void updateContent()
    {
        if (!mCreated) {
            return;
        }

        // In the wait state the body and its child start invisible and only the wait view is
        // visible. mShowRunnable fades the body in after SHOW_DURATION, so a wait dismissed within
        // 1000 ms of show() never shows the body.
        if (mType == TYPE_WAIT) {
            mRoot.setVisibility(View.INVISIBLE);
            mRootChild.setVisibility(View.INVISIBLE);
            mRootWait.setVisibility(View.VISIBLE);
        } else {
            mRoot.setVisibility(View.VISIBLE);
            mRootChild.setVisibility(View.VISIBLE);
            mRootWait.setVisibility(View.INVISIBLE);
        }

        // A null or empty title hides both the title and its divider.
        if (!TextUtils.isEmpty(mTitle)) {
            mLine.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mLine.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
        }

        mTv.setText(mContent);
    }

    /**
     * 5000 ms after show(). The body fades in at 1000 ms, so the cancel icon appears 4 seconds
     * after it.
     */
    private final int DELAY_SHOW_CANCEL = 5 * 1000;

    /**
     * Field initializers run in the constructor, so this listener and the next exist before
     * onCreate calls updateButton.
     */
    private View.OnClickListener mClickDismiss = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    };

    /**
     * cancel() also runs the OnCancelListener given to setWait, then ends in this class's
     * dismiss(), which removes the pending runnables.
     */
    private View.OnClickListener mClickCancel = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            cancel();
        }
    };

    private void updateButton()
    {
        if (!mCreated) {
            return;
        }

        // Hidden on every state change. Only the wait state brings it back, through
        // mCancelRunnable.
        mIvCancel.setVisibility(View.GONE);

        switch (mType) {
            case TYPE_FAIL:
            case TYPE_SUCC: {
                // Back, an outside touch or a tap on the body or its child closes the box.
                // Clearing the cancel listener stops one left by an earlier wait state from
                // firing.
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                setOnCancelListener(null);
                mRoot.setOnClickListener(mClickDismiss);
                mRootChild.setOnClickListener(mClickDismiss);
                mBtnAlert.setVisibility(View.GONE);
                mLlConfirm.setVisibility(View.GONE);
                break;
            }
            case TYPE_WAIT: {
                // Back and outside touches do nothing here, so the user can only leave through the
                // cancel icon once it has faded in. The cancel listener is kept because setWait
                // installs it.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                mRoot.setOnClickListener(null);
                mRootChild.setOnClickListener(null);

                mBtnAlert.setVisibility(View.GONE);
                mLlConfirm.setVisibility(View.GONE);
                mIvCancel.setOnClickListener(mClickCancel);
                break;
            }
            case TYPE_ALERT: {
                // Only the alert button closes this box.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                setOnCancelListener(null);
                mRoot.setOnClickListener(null);
                mRootChild.setOnClickListener(null);

                mBtnAlert.setVisibility(View.VISIBLE);
                mBtnAlert.setOnClickListener(mClickDismiss);
                mLlConfirm.setVisibility(View.GONE);
                break;
            }
            case TYPE_CONFIRM: {
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                setOnCancelListener(null);
                mRoot.setOnClickListener(null);
                mRootChild.setOnClickListener(null);

                mBtnAlert.setVisibility(View.GONE);
                mLlConfirm.setVisibility(View.VISIBLE);

                //设置取消按钮内容、监听
                if (mCancel != null) {
                    mBtnCancel.setText(mCancel);
                } else {
                    mBtnCancel.setText(R.string.cancel);
                }
                if (mCancelListener != null) {
                    // dismiss() runs before the caller's listener, so a listener that shows this
                    // dialog again with a new state is not closed by this click.
                    mBtnCancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dismiss();

                            mCancelListener.onClick(v);
                        }
                    });
                } else {
                    mBtnCancel.setOnClickListener(mClickDismiss);
                }

                //设置确认按钮内容、监听
                if (mConfirm != null) {
                    mBtnConfirm.setText(mConfirm);
                } else {
                    mBtnConfirm.setText(R.string.confirm);
                }
                if (mConfirmListener != null) {
                    mBtnConfirm.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dismiss();

                            mConfirmListener.onClick(v);
                        }
                    });
                } else {
                    mBtnConfirm.setOnClickListener(mClickDismiss);
                }
                break;
            }
            // mType is only ever assigned one of the five constants, so this branch mirrors the
            // fail and success handling as a fallback.
            default: {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                setOnCancelListener(null);
                mRoot.setOnClickListener(mClickDismiss);
                mRootChild.setOnClickListener(mClickDismiss);

                mBtnAlert.setVisibility(View.GONE);
                mLlConfirm.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void show()
    {
        // super.show() runs onCreate on the first show, which builds the fade-ins. They are
        // posted only for the wait state. dismiss() and onStop() remove them again.
        super.show();
        if (mType == TYPE_WAIT) {
            mHandler.postDelayed(mShowRunnable, SHOW_DURATION);
            mHandler.postDelayed(mCancelRunnable, DELAY_SHOW_CANCEL);
        }
    }

    /**
     * Removes pending fades before closing. cancel() and every button listener in this class reach
     * this override.
     */
    @Override
    public void dismiss()
    {
        mHandler.removeCallbacks(mShowRunnable);
        mHandler.removeCallbacks(mCancelRunnable);
        super.dismiss();
    }

    /**
     * Reports any message as handled without acting on it. This class only posts runnables on the
     * handler, never messages.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        return true;
    }
}
