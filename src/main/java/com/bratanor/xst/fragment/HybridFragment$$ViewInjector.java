/*
 * Copies the three views of the hybrid page into the fragment's fields and clears them again.
 * inject looks up each id with findRequiredView, so a layout missing any of them fails there, and
 * then casts the view to the field's type. reset sets the same three fields back to null.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HybridFragment$$ViewInjector<T extends HybridFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = ((WebView)finder.castView(view, R.id.web_view, "field 'mWebView'"));
    view = (View)finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = ((TextView)finder.castView(view, R.id.tv_error, "field 'mTvError'"));
    view = (View)finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'");
    target.mRlError = ((RelativeLayout)finder.castView(view, R.id.rl_error, "field 'mRlError'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.mWebView = null;
    target.mTvError = null;
    target.mRlError = null;
  }
}
