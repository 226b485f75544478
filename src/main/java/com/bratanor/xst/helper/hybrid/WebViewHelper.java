/*
 * Wraps one WebView for hybrid pages. init applies the settings and installs the navigation,
 * JavaScript dialog, back-key and download handlers, so it should run before loadUrl. Each handler
 * does its own work and then calls a protected hook that subclasses override. setPresenterList
 * exposes presenters to page scripts, and while any are set, navigation stays on the H5 server
 * host. release detaches and destroys the WebView, and the helper cannot be used after that.
 */
package com.bratanor.xst.helper.hybrid;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.util.T;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.presenter.BaseHybridPresenter;
import com.bratanor.xst.ui.dialog.CommonDialog;

import java.util.List;

public class WebViewHelper {
    private static final String TAG = WebViewHelper.class.getSimpleName();

    private WebView mWebView;
    /**
     * Optional error view that is hidden when a page starts and shown on a load error; it may be
     * null.
     */
    private View mRootError;
    /**
     * Shows JavaScript alert and confirm dialogs; unlike mRootError, it is used without a null
     * check.
     */
    private CommonDialog mDlg;

    private static final String JS_INTERFACE_NAME = "xstApp";
    /**
     * Presenters currently registered as JavaScript interfaces; while this list is non-empty,
     * shouldOverrideUrlLoading also checks the host.
     */
    protected List<BaseHybridPresenter> mPresenterList = null;

    public WebViewHelper(WebView webView, View rootError, CommonDialog dlg) {
        mWebView = webView;
        mRootError = rootError;
        mDlg = dlg;
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    public void init() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);/* 控制缩放 */
        mWebView.getSettings().setBuiltInZoomControls(true);// 用于设置启用或禁用缩放

        // Hides the on-screen zoom buttons that setBuiltInZoomControls would otherwise draw.
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.getSettings().setUseWideViewPort(false);// 改变页面大小
        mWebView.getSettings().setLoadWithOverviewMode(true);// 考虑到适应屏幕大小；
        mWebView.getSettings().setAllowFileAccess(true);
        // Every load goes to the network instead of the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setDatabaseEnabled(false);

        // Hook for subclasses, run after the settings and before the clients are installed.
        setSession();

        mWebView.setWebViewClient(new WebViewClient() {

            // Holds the start timestamp until onPageFinished replaces it with the elapsed
            // milliseconds; a page that starts at 10000 and finishes at 10450 logs 450.
            long time;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.v(TAG, "onPageStarted() " + "url:" + url);
                time = SystemClock.elapsedRealtime();
                if (mRootError != null) {
                    mRootError.setVisibility(View.GONE);
                }
                WebViewHelper.this.onPageStarted(url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.v(TAG, "shouldOverrideUrlLoading() " + "url:" + url);

                // Alipay links go to an external app through a VIEW intent. If no app handles it,
                // startActivity throws and a toast asks the user to install the client. Returning
                // true keeps the WebView from loading the link itself.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mWebView.getContext().startActivity(intent);
                    } catch (Exception e) {
                        T.show("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                }
                // While presenters are exposed, a page off the H5 server opens in the browser, so
                // no foreign page reaches them.
                if (!ListUtils.isEmpty(mPresenterList) && !isH5ServerPage(url)) {
                    UIHelper.toWeb(mWebView.getContext(), url);
                    return true;
                }
                // The default hook returns false, so the WebView loads the URL itself.
                return WebViewHelper.this.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                time = SystemClock.elapsedRealtime() - time;
                L.v(TAG, "onPageFinished() time:" + time);
                WebViewHelper.this.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                L.e(TAG, "onReceivedError() " + "description:" + description);
                if (mRootError != null) {
                    mRootError.setVisibility(View.VISIBLE);
                }
                WebViewHelper.this.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                WebViewHelper.this.onLoadResource(url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells the WebView that the app shows the dialog. The page's
                // alert() stays blocked until result.confirm() runs when the dialog is dismissed.
                mDlg.setAlert(message).addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        result.confirm();
                    }
                }).show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // The first listener cancels, so the page's confirm() returns false; the second
                // listener confirms, so it returns true.
                mDlg.setConfirm(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.cancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.confirm();
                    }
                }).show();
                return true;
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Back with history steps back and consumes the
                // event; otherwise false lets the activity handle Back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        //webview下载监听
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                L.d(TAG, "下载url=" + url + ", userAgent=" + userAgent + ", contentDisposition=" + contentDisposition + ", mimetype=" + mimetype + ", contentLength=" + contentLength);
                // Download links go to UIHelper.toWeb instead of being saved by the WebView.
                UIHelper.toWeb(mWebView.getContext(), url);
            }
        });
    }

    // Whether the url is a page of the H5 server (StaticValue.sH5ServerHost).
    private static boolean isH5ServerPage(String url) {
        // Only the hosts are compared, ignoring case; scheme, port and path are not compared. A
        // URL without a host, or a server value that parses without one, gives false.
        String host = Uri.parse(url).getHost();
        return host != null && StaticValue.sH5ServerHost != null
                && host.equalsIgnoreCase(Uri.parse(StaticValue.sH5ServerHost).getHost());
    }

    /**
     * Removes the old presenters' interfaces by name before adding the new ones, so passing null
     * clears them all. Added interfaces become visible to scripts on the next page load.
     */
    public void setPresenterList(List<BaseHybridPresenter> presenterList) {
        if (mPresenterList != null) {
            for (BaseHybridPresenter presenter : mPresenterList) {
                mWebView.removeJavascriptInterface(presenter.getJsInterfaceName());
            }
        }

        mPresenterList = presenterList;

        if (mPresenterList != null) {
            for (BaseHybridPresenter presenter : mPresenterList) {
                mWebView.addJavascriptInterface(presenter, presenter.getJsInterfaceName());
            }
        }
    }

    public void release() {
        // The WebView is removed from its parent before destroy(); the parent is assumed to be a
        // ViewGroup.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }

        mWebView.removeAllViews();
        mWebView.destroy();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * The hooks below do nothing by default; subclasses override them to react to page events.
     */
    protected void setSession() {

    }

    protected void onPageStarted(String url, Bitmap favicon) {

    }

    /**
     * Returning true stops the WebView from loading the URL.
     */
    protected boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    protected void onPageFinished(String url) {

    }

    protected void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    protected void onLoadResource(String url) {

    }
}
