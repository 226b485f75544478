/*
 * Shows an app update prompt with a message, a 0–100 progress bar and two buttons whose presses
 * are forwarded to a Callback. The constructor stores the level, message, starting progress and
 * whether to hide the bar. onCreate finds the views, sets mCreated and then fills in the content,
 * progress and button labels from those values. Callers reach the bar, progress text and buttons
 * through getters to update them later; these return null until onCreate has run.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratanor.xst.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private boolean mCreated = false;

    private TextView mTv;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private Button mBtnCancel;
    private Button mBtnConfirm;

    private Callback mCallback;

    private String mLevel;
    private String mContent;
    private int mCurrProgress;

    private boolean isHideProgressBar;

    /**
     * Leaves isHideProgressBar false, so the progress bar and percent text are shown.
     */
    public UpdateDialog(Context context, String level, String content, int currProgress, Callback callback) {
        super(context, R.style.dialog_style);
        this.mLevel = level;
        this.mContent = content;
        this.mCurrProgress = currProgress;
        this.mCallback = callback;
    }

    public UpdateDialog(Context context, String level, String content, int currProgress, boolean isHideProgressBar, Callback callback) {
        super(context, R.style.dialog_style);
        this.mLevel = level;
        this.mContent = content;
        this.mCurrProgress = currProgress;
        this.mCallback = callback;
        this.isHideProgressBar = isHideProgressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_update);

        mTv = (TextView) findViewById(R.id.tv);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        mCreated = true;
        updateContent();
        if (isHideProgressBar) {
            mTvProgress.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mTvProgress.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        initProgressBar();
        updateButton();
    }

    private void updateContent() {
        if (mCreated) {
            mTv.setText(mContent);
        }
    }

    private void initProgressBar() {
        // The bar's scale is fixed at 100, so currProgress is read as a percentage; for example,
        // 42 fills the bar to 42 of 100 and sets the text to "42%".
        mProgressBar.setMax(100);
        mProgressBar.setProgress(mCurrProgress);
        mTvProgress.setText(mCurrProgress + "%");
    }

    private void updateButton() {
        if (mCreated) {
            // The dialog cannot be dismissed by the back key or an outside touch, so it closes
            // only through what the callback does.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Only exactly 100 switches the confirm label to the start-install text; otherwise the
            // layout's own label stays.
            if (mCurrProgress == 100) {
                mBtnConfirm.setText("开始安装");
            }
            // Level "2" labels the cancel button as exiting the program; any other level, null
            // included, gets the maybe-later label.
            if ("2".equals(mLevel)) {
                mBtnCancel.setText("退出程序");
            } else {
                mBtnCancel.setText("下次再说");
            }
            mBtnCancel.setOnClickListener(this);
            mBtnConfirm.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Neither press dismisses the dialog here; closing it is left to the callback.
        if (v == mBtnConfirm) {
            mCallback.confirm();
        } else if (v == mBtnCancel) {
            mCallback.cancel();
        }
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getTvProgress() {
        return mTvProgress;
    }

    public Button getBtnCancel() {
        return mBtnCancel;
    }

    public Button getBtnConfirm() {
        return mBtnConfirm;
    }

    public interface Callback {

        void confirm();

        void cancel();
    }
}
