/*
 * Binds the list, the input field, the submit button and the input row of
 * AssessEndNodeCommentFragment, and routes submit taps to the fragment's onClick. The tv_commint
 * view is looked up once and used both for the field and for the listener.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class AssessEndNodeCommentFragment$$ViewInjector<T extends AssessEndNodeCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The pull-to-refresh container is found under R.id.rv_list, not under an id of its own.
    target.mRefresh_layout = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRefresh_layout'"), R.id.rv_list, "field 'mRefresh_layout'");
    target.etContentInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'"), R.id.et_content_input, "field 'etContentInput'");
    View view = (View) finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint' and method 'onClick'");
    target.tvCommint = (TextView) finder.castView(view, R.id.tv_commint, "field 'tvCommint'");
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap
    // does not reach onClick twice and post the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llInputRootview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'"), R.id.ll_input_rootview, "field 'llInputRootview'");
  }

  /**
   * reset clears only the fields. The click listener stays on the view, and it calls
   * target.onClick.
   */
  @Override public void reset(T target) {
    target.mRefresh_layout = null;
    target.etContentInput = null;
    target.tvCommint = null;
    target.llInputRootview = null;
  }
}
