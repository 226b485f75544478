/*
 * Shows one web page in a full-screen WebView, taking the title and URL from intent extras that
 * start() writes. initViews first sets the toolbar title, then sets up the WebView. JavaScript and
 * zoom are turned on, and clicked links load inside the view. The hardware back key steps through
 * page history, and downloads are passed to UIHelper.toWeb. onDestroy detaches and destroys the
 * WebView before the base class's own onDestroy runs.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class ProgressWebViewActivity extends YGFrameBaseActivity {

    /**
     * Short intent-extra keys that start() writes and that initActionBar and initContent read
     * back.
     */
    public static final String EXTRA_URL = "eu";
    public static final String EXTRA_TITLE = "et";
    private static final String TAG = "ProgressWebViewActivity";

    @InjectView(R.id.progress_web_view)
    WebView mProgressWebView;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_progress_web_view;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
    }

    private void initActionBar() {
        //标题
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!StringUtil.isEmpty(title)) {
            getToolBar().setTitle(title);
        } else {
            // A null or empty title extra sets the toolbar title to null explicitly.
            getToolBar().setTitle(null);
        }
    }

    private void initContent() {
        // Focus lets the WebView receive key events, and the back-key listener below depends on
        // them.
        mProgressWebView.requestFocus();
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        mProgressWebView.getSettings().setSupportZoom(true);
        //显示缩放按钮（wap网页不支持）
        mProgressWebView.getSettings().setBuiltInZoomControls(true);
        // Built-in controls keep pinch zoom working, while the on-screen zoom buttons stay hidden.
        mProgressWebView.getSettings().setDisplayZoomControls(false);
        //调整图片至适合webview的大小
        mProgressWebView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        mProgressWebView.getSettings().setLoadWithOverviewMode(true);

        mProgressWebView.getSettings().setAllowFileAccess(true);

        mProgressWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every clicked URL itself rather than
                // passing it to another app.
                return false;
            }
        });
        mProgressWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean isBack = false;
                // Only the key-down of BACK is consumed, and only while there is history to go
                // back to. Otherwise false is returned, so the activity handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && mProgressWebView.canGoBack()) {
                    mProgressWebView.goBack();
                    isBack = true;
                }
                return isBack;
            }
        });
        mProgressWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                L.d(TAG, "下载url=" + url + ", userAgent=" + userAgent + ", contentDisposition=" + contentDisposition
                        + ", mimetype=" + mimetype + ", contentLength=" + contentLength);

                // Nothing is saved here: the download URL is logged and then passed to
                // UIHelper.toWeb, with this activity as the context.
                UIHelper.toWeb(ProgressWebViewActivity.this, url);
            }
        });

        //URL
        String url = getIntent().getStringExtra(EXTRA_URL);
        L.d(TAG, "URL=" + url);
        // A null or empty URL extra skips loadUrl, so the WebView stays blank.
        if (!StringUtil.isEmpty(url)) {
            mProgressWebView.loadUrl(url);
        }
    }


    @Override
    protected void onDestroy() {
        // 清除WebView
        ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).removeView(mProgressWebView);
        mProgressWebView.removeAllViews();
        mProgressWebView.destroy();

        // The base class's onDestroy runs only after the WebView has been destroyed.
        super.onDestroy();
    }

    /**
     * title may be null or empty, and the screen then shows no toolbar text. An empty url leaves
     * the page blank.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, ProgressWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
