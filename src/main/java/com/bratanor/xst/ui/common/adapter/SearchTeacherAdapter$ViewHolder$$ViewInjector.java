/*
 * Binds a teacher search row holder's name and subject text views by id from a root view. Both
 * lookups are required, so a missing id fails, and reset clears both references.
 */
package com.bratanor.xst.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SearchTeacherAdapter$ViewHolder$$ViewInjector<T extends SearchTeacherAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mTvTchName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tch_name, "field 'mTvTchName'"), R.id.tv_tch_name, "field 'mTvTchName'"));
    target.mTvSubjectName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_subject_name, "field 'mTvSubjectName'"), R.id.tv_subject_name, "field 'mTvSubjectName'"));
  }

  @Override
  public void reset(T target)
  {
    // Clearing the fields stops the holder from referencing the row's views.
    target.mTvTchName = null;
    target.mTvSubjectName = null;
  }
}
