/*
 * Binds four views of a tab page into the fragment's fields and clears them again. Each id is
 * looked up with findOptionalView, so a layout that lacks one leaves that field null instead of
 * failing. reset nulls all four fields.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MainBaseFragment$$ViewInjector<T extends MainBaseFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // No description is needed for the lookup, because an absent optional view raises nothing.
    // castView names the field only when the view has the wrong type.
    View view = (View)finder.findOptionalView(source, R.id.rv_all_child, null);
    target.mRvAllChild = ((RecyclerView)finder.castView(view, R.id.rv_all_child, "field 'mRvAllChild'"));
    view = (View)finder.findOptionalView(source, R.id.gv, null);
    target.mGv = ((GridView)finder.castView(view, R.id.gv, "field 'mGv'"));
    view = (View)finder.findOptionalView(source, R.id.rv_category_tag, null);
    target.mRvCategoryTag = ((RecyclerView)finder.castView(view, R.id.rv_category_tag, "field 'mRvCategoryTag'"));
    view = (View)finder.findOptionalView(source, R.id.ll_help_center, null);
    target.mLlHelpCenter = ((LinearLayout)finder.castView(view, R.id.ll_help_center, "field 'mLlHelpCenter'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.mRvAllChild = null;
    target.mGv = null;
    target.mRvCategoryTag = null;
    target.mLlHelpCenter = null;
  }
}
