/*
 * Binds the search screen's views to SearchTeacherActivity's fields by resource id. Clicks on the
 * cancel text, the clear icon and, when present, the OK button are routed to the activity's
 * onClick. Each findRequiredView lookup expects its id to be in the layout, while the OK button is
 * looked up as optional. reset sets the four bound fields back to null.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class SearchTeacherActivity$$ViewInjector<T extends SearchTeacherActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
    target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    // The cancel and clear listeners both pass the tapped View on, so the activity's single
    // onClick tells the sources apart by id. Being debouncing listeners, they drop a tap that
    // comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    // This lookup is optional: a layout without bt_ok leaves view null and attaches no listener.
    // No field holds this view, so reset has nothing to clear for it.
    view = finder.findOptionalView(source, R.id.bt_ok, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override public void reset(T target) {
    target.etContentInput = null;
    target.tv_cancel = null;
    target.ivClear = null;
    target.mRv = null;
  }
}
