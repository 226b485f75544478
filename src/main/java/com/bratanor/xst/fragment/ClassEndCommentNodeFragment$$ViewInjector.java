/*
 * Binds the fragment's five view fields from its layout and wires the submit button's click to the
 * fragment's onClick. inject looks up each view by id with findRequiredView and casts it into the
 * matching target field. reset clears the same five fields back to null, so the fragment must not
 * touch them after reset until inject runs again.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ClassEndCommentNodeFragment$$ViewInjector<T extends ClassEndCommentNodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'");
    target.mRefresh_layout = finder.castView(view, R.id.rv_list, "field 'mRefresh_layout'");
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
    target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
    // The click listener is attached below, before view is reassigned to the next lookup; the
    // debouncing listener forwards each click to target.onClick, which acts on R.id.tv_commint.
    view = finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint' and method 'onClick'");
    target.tvCommint = finder.castView(view, R.id.tv_commint, "field 'tvCommint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'");
    target.llInputRootview = finder.castView(view, R.id.ll_input_rootview, "field 'llInputRootview'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
  }

  /**
   * Mirrors inject field for field; a field added there needs a matching null here.
   */
  @Override public void reset(T target) {
    target.mRefresh_layout = null;
    target.etContentInput = null;
    target.tvCommint = null;
    target.llInputRootview = null;
    target.llRootView = null;
  }
}
