/*
 * Binds the search fragment's views: inject looks up the required search field, right-hand text
 * view and search bar layout in the source and casts each into its field. The right-hand view also
 * gets a debouncing click listener that forwards to the fragment's onClick. reset nulls all three
 * fields.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonSearchFragment$$ViewInjector<T extends MicroLessonSearchFragment> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_search_bar, "field 'etSearchBar'");
    target.etSearchBar = (EditText) finder.castView(view, R.id.et_search_bar, "field 'etSearchBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_search_bar, "field 'llSearchBar'");
    target.llSearchBar = (LinearLayout) finder.castView(view, R.id.ll_search_bar, "field 'llSearchBar'");
  }

  @Override public void reset(T target) {
    target.etSearchBar = null;
    target.tvRight = null;
    target.llSearchBar = null;
  }
}
