/*
 * Binds the WebView with id progress_web_view from ProgressWebViewActivity's layout into its
 * mProgressWebView field, and sets that field back to null on reset.
 */
package com.bratanor.xst.activity.publics;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ProgressWebViewActivity$$ViewInjector<T extends ProgressWebViewActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup, and its description string is the text Butter Knife uses in
        // the error it raises if the id is missing.
        view = finder.findRequiredView(source, R.id.progress_web_view, "field 'mProgressWebView'");
        target.mProgressWebView = finder.castView(view, R.id.progress_web_view, "field 'mProgressWebView'");
    }

    @Override public void reset(T target) {
        target.mProgressWebView = null;
    }
}
