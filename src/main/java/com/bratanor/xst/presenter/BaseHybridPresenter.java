/*
 * Base for presenters of WebView pages: it holds the view and a log tag set from the subclass's
 * name, runs script in the page and names the JS bridge object.
 */
package com.bratanor.xst.presenter;

import android.webkit.WebView;

/**
 * Hybrid页面的Presenter基类
 */
public abstract class BaseHybridPresenter {
    protected String TAG;
    protected WebView mWebView;
    private static final String JS_INTERFACE_NAME = "xstApp";

    public BaseHybridPresenter(WebView webView) {
        TAG = getClass().getSimpleName();
        mWebView = webView;
    }

    /**
     * 本地调用JS方法
     *
     * @param jsFunctionName JS方法名
     */
    protected void callJs(String jsFunctionName) {
        // The text follows the javascript: scheme unchanged, so callers pass a full call such as
        // "init()".
        mWebView.loadUrl("javascript:" + jsFunctionName);
    }

    /**
     * 获取JS接口名
     */
    public String getJsInterfaceName() {
        return JS_INTERFACE_NAME;
    }
}
