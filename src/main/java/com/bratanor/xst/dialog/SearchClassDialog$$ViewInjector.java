/*
 * Generated ButterKnife binder for SearchClassDialog. It assigns seven required views to the
 * dialog's fields. It routes clicks from iv_clear, bt_Reset, bt_ok and, if the layout has it,
 * iv_close to the dialog's single onClick. Each click passes through DebouncingOnClickListener,
 * which ignores repeated taps that come in quick succession.
 */
package com.bratanor.xst.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class SearchClassDialog$$ViewInjector<T extends SearchClassDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
    target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
    view = finder.findRequiredView(source, R.id.ll_select_input, "field 'llSelectInput'");
    target.llSelectInput = finder.castView(view, R.id.ll_select_input, "field 'llSelectInput'");
    // The field name mRvFilter differs from its id rv_micro_lesson_filter.
    view = finder.findRequiredView(source, R.id.rv_micro_lesson_filter, "field 'mRvFilter'");
    target.mRvFilter = finder.castView(view, R.id.rv_micro_lesson_filter, "field 'mRvFilter'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // The local variable view is reused for every lookup, so the listener must be attached before
    // the next findRequiredView replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_Reset, "field 'btReset'");
    target.btReset = finder.castView(view, R.id.bt_Reset, "field 'btReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
    target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // findOptionalView returns null instead of failing when iv_close is absent, so no field is
    // stored and the close click is wired only if the view exists.
    view = finder.findOptionalView(source, R.id.iv_close, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }
  }

  /**
   * Nulls only the fields; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.etContentInput = null;
    target.llSelectInput = null;
    target.mRvFilter = null;
    target.llRootView = null;
    target.ivClear = null;
    target.btReset = null;
    target.btOk = null;
  }
}
