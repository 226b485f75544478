/*
 * Overlay view that covers its parent with one of three faces: a looping loading image, an error
 * or empty notice with an optional retry button, or nothing when the real content should show.
 * Each public show method first fills in the notice through switchErrUI where needed, then calls
 * switchState. switchState compares the new state with mState, setting visibility directly on
 * first use and using the UIUtils helpers afterwards. The retry listener must be set before
 * switchState runs, because the button's visibility in the error state depends on whether a
 * listener is present.
 */
package com.bratanor.xst.ui.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.NetworkCheck;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;

/**
 * <p>
 使用例子:
 <com.bratanor.xst.ui.common.ProgressView
 android:id="@+id/progress_view"
 android:layout_width="match_parent"
 android:layout_height="match_parent"
 android:background="@color/transparent"
 android:visibility="gone" />
 <p>
 ProgressView progressView = (ProgressView)mRootView.findViewById(R.id.progress_view);
 progressView.showLoading();
 progressView.showContent();
 progressView.showEmpty("暂无数据");
 progressView.showError(ProgressView.ERR_TYPE_NET, "未能连接到网络", this);
 *
 */
public class ProgressView extends RelativeLayout {

    private static final int STATE_CONTENT = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;

    /**
     * 没有网络类型的错误
     */
    public static final int ERR_TYPE_NET = 1;
    /**
     * 空空如也类型的错误
     */
    public static final int ERR_TYPE_NULL = 2;
    /**
     * 服务器错误，数据解析异常类型的错误
     */
    public static final int ERR_TYPE_OTHER = 3;

    /**
     * Zero means no state has been shown yet, and switchState treats it as the first use, setting
     * visibility without the UIUtils helpers.
     */
    private int mState = 0;
    private TextView mTvErr;
    public Button mBtnRetry;
    private ImageView mIvLoading;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflates the layout into this view and caches its three children, which every later state
     * switch and setError call touches.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_progress_view, this, true);
        mTvErr = (TextView) findViewById(R.id.tv_progress_view_err);
        mBtnRetry = (Button) findViewById(R.id.btn_progress_view_retry);
        mIvLoading = (ImageView) findViewById(R.id.iv_progress_view_loading);
    }

    public void showLoading() {
        if (isLoading()) {
            return;
        }
        switchState(STATE_LOADING);
    }

    public void showContent() {
        if (isContent()) {
            return;
        }
        switchState(STATE_CONTENT);
    }

    /**
     * 显示空数据界面
     *
     * @param tips
     */
    public void showEmpty(String tips) {
        // A null tip falls back to the no_data string resource, while an empty string is shown as
        // it is.
        String string = tips == null ? getResources().getString(R.string.no_data) : tips;
        // The notice is refreshed before the state check, so calling showEmpty while an error is
        // already shown still replaces its text and image and clears the retry listener.
        switchErrUI(ERR_TYPE_NULL, string, null);
        if (isError()) {
            return;
        }
        switchState(STATE_ERROR);
    }

    public void showError(int errType, String tips, OnClickListener onClickListener) {
        // When no network is detected, the requested type is replaced with ERR_TYPE_NET, which
        // shows the bad_net string and ignores tips. For example, showError(ERR_TYPE_OTHER, "parse
        // failed", l) while offline shows the network image and text but keeps l on the retry
        // button.
        boolean hasNet = NetworkCheck.checkNetwork(getContext());
        switchErrUI(hasNet ? errType : ERR_TYPE_NET, tips, onClickListener);
        if (isError()) {
            return;
        }
        switchState(STATE_ERROR);
    }

    /**
     * Types other than the four handled leave the current text, image and listener untouched.
     */
    private void switchErrUI(int errType, String tips, OnClickListener onClickListener) {
        switch (errType) {
            case ERR_TYPE_NET:
                setError(R.drawable.img_error_net, getResources().getString(R.string.bad_net));
                mBtnRetry.setOnClickListener(onClickListener);
                break;
            case ERR_TYPE_NULL://当做提示处理
                setError(R.drawable.img_notice_empty, tips);
                // Clearing the listener makes hasOnClickListeners false, so switchState hides the
                // retry button for the empty notice.
                mBtnRetry.setOnClickListener(null);
                break;
            case ERR_TYPE_OTHER:
                setError(R.drawable.img_error_other, tips);
                mBtnRetry.setOnClickListener(onClickListener);
                break;
            case 0:
                setError(0, tips);
                mBtnRetry.setOnClickListener(onClickListener);
                break;
        }
    }

    /**
     * Moves the children between faces based on both the old mState and newState. The loading
     * image's drawable must be an AnimationDrawable for the casts to succeed.
     */
    private void switchState(int newState) {
        switch (newState) {
            case STATE_CONTENT:
                // Showing content from the untouched initial state does nothing, leaving the view
                // as declared in the layout.
                if (mState != 0) {//process from the end of anim
                    ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                    UIUtils.goneFade(this);
                }
                break;
            case STATE_LOADING:
                if (mState == 0) {//process from init
                    setVisibility(VISIBLE);
                    mTvErr.setVisibility(GONE);
                    mBtnRetry.setVisibility(GONE);
                    mIvLoading.setVisibility(VISIBLE);
                } else {
                    if (mState == STATE_CONTENT) {
                        UIUtils.gone(mTvErr);
                        UIUtils.gone(mBtnRetry);
                        UIUtils.visible(mIvLoading);
                        // Coming from content, the whole overlay is brought back with visibleFade,
                        // while coming from error only the children are swapped.
                        UIUtils.visibleFade(this);
                    } else {
                        UIUtils.gone(mTvErr);
                        UIUtils.gone(mBtnRetry);
                        UIUtils.visible(mIvLoading);
                    }
                }
                ((AnimationDrawable) mIvLoading.getDrawable()).start();
                break;
            case STATE_ERROR:
                if (mState == 0) {//process from init
                    setVisibility(VISIBLE);
                    mTvErr.setVisibility(VISIBLE);
                    // The retry button appears only if switchErrUI attached a listener just
                    // before.
                    mBtnRetry.setVisibility(mBtnRetry.hasOnClickListeners() ? VISIBLE : GONE);
                    mIvLoading.setVisibility(GONE);
                } else {
                    ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                    if (mState == STATE_CONTENT) {
                        UIUtils.visible(mTvErr);
                        if (mBtnRetry.hasOnClickListeners()) {
                            UIUtils.visible(mBtnRetry);
                        } else {
                            UIUtils.gone(mBtnRetry);
                        }
                        UIUtils.gone(mIvLoading);
                        UIUtils.visibleFade(this);
                    } else {
                        UIUtils.visible(mTvErr);
                        if (mBtnRetry.hasOnClickListeners()) {
                            UIUtils.visible(mBtnRetry);
                        } else {
                            UIUtils.gone(mBtnRetry);
                        }
                        UIUtils.gone(mIvLoading);
                    }
                }
                break;
        }
        // Written last so that every branch above could compare against the previous state.
        mState = newState;
    }

    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    public boolean isContent() {
        return mState == STATE_CONTENT;
    }

    public boolean isError() {
        return mState == STATE_ERROR;
    }

    /**
     * Public, so callers can set the notice directly. imgId is drawn above the text, and zero
     * means no image.
     */
    public void setError(int imgId, String tips) {
        mTvErr.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
        mTvErr.setText(tips);
    }
}
