/*
 * Binds three required views into WebViewFragment: the WebView, the error text and the error
 * container. inject fails if any id is missing, and reset nulls all three so the fragment keeps no
 * stale views.
 */
package com.bratanor.xst.ui.common.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class WebViewFragment$$ViewInjector<T extends WebViewFragment> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.mWebView = finder.castView((View) finder.findRequiredView(source,
                R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
        target.mTvError = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_error, "field 'mTvError'"), R.id.tv_error, "field 'mTvError'");
        target.mRootError = finder.castView((View) finder.findRequiredView(source,
                R.id.root_error, "field 'mRootError'"), R.id.root_error, "field 'mRootError'");
    }

    @Override
    public void reset(T target) {
        // Clears every field that inject sets; keep the two methods in step.
        target.mWebView = null;
        target.mTvError = null;
        target.mRootError = null;
    }
}
