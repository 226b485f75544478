/*
 * Hosts a WebView wrapped by WebViewHelper. initViews builds the helper over the injected views,
 * initializes it and loads the URL that newInstance stored, and onDestroyView releases it. A
 * failed load fills the error text with the bad-network message and the error code. fullScreen and
 * closeFullScreen switch landscape full-screen mode on and off, saving and then restoring the
 * decor view's system UI flags, and dispatchKeyEvent lets a back press leave landscape.
 */
package com.bratanor.xst.ui.common.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.hybrid.WebViewHelper;

public class WebViewFragment extends BaseFragment {
    /**
     * Bundle key for the page URL, shared by newInstance and initViews.
     */
    protected static final String ARG_URL = "name_key";

    protected WebViewHelper mWebViewHelper;
    protected WebView mWebView;
    protected TextView mTvError;
    protected RelativeLayout mRootError;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Relies on initViews having created mWebViewHelper before the view is torn down.
        mWebViewHelper.release();
        super.onDestroyView();
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Subclasses can override initHybridHelper to supply their own helper, but it must assign
        // mWebViewHelper before init is called here.
        initHybridHelper();
        mWebViewHelper.init();

        if (getArguments() != null) {
            String url = getArguments().getString(ARG_URL);
            mWebViewHelper.loadUrl(url);
        }
    }

    protected void initHybridHelper() {
        mWebViewHelper = new WebViewHelper(mWebView, mRootError, getYGDialog()) {
            @Override
            protected void onReceivedError(int errorCode, String description, String failingUrl) {
                // Formats err_code_is with the bad_net string and the numeric code. description
                // and failingUrl are not shown.
                mTvError.setText(getString(R.string.err_code_is, getString(R.string.bad_net), errorCode));
            }
        };
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true only for a back key-down while the activity is in landscape; that case
        // starts closeFullScreen and consumes the key. Any other event returns false for the
        // caller to handle.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    closeFullScreen();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * System UI flags saved by fullScreen and restored by closeFullScreen. The value stays 0 if
     * closeFullScreen runs first or the device is below KitKat.
     */
    private int mSystemUiVisibility;

    /**
     * 全屏(全屏并隐藏底部导航栏)
     */
    protected void fullScreen() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // 切换为横屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                // 全屏显示
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Activity全屏显示，且状态栏被隐藏覆盖掉。
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Saved before immersive mode changes the flags, so closeFullScreen can
                    // restore the earlier state.
                    mSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                    UIHelper.setImmersiveMode(getActivity().getWindow(), true);
                }
            }
        });
    }

    /**
     * 取消全屏
     */
    protected void closeFullScreen() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // 切换为竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // 恢复全屏前的系统UI状态
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
                }
            }
        });
    }
}
