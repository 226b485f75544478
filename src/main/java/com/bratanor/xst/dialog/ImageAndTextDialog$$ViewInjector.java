/*
 * Binds the views of ImageAndTextDialog for ButterKnife. inject looks up each view by id in the
 * source and casts it into the matching field on the target. Clicks on the OK and cancel buttons
 * go to the target's onClick through debouncing listeners. reset clears the fields.
 */
package com.bratanor.xst.dialog;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ImageAndTextDialog$$ViewInjector<T extends ImageAndTextDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is missing from the inflated
    // layout, so renaming an id or a field needs a matching change here.
    view = finder.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg'");
    target.ivTopBg = finder.castView(view, R.id.iv_top_bg, "field 'ivTopBg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
    target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the five bound fields only; click listeners already on the views stay in place.
   */
  @Override public void reset(T target) {
    target.ivTopBg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btOk = null;
    target.btCancel = null;
  }
}
