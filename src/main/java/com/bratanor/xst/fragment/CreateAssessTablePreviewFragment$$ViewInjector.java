/*
 * Binds the preview fragment's ExpandableListView: inject finds it by id in the source through the
 * finder and casts it, and reset clears the field.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessTablePreviewFragment$$ViewInjector<T extends CreateAssessTablePreviewFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.elv, "field 'mElv'");
        target.mElv = finder.castView(view, R.id.elv, "field 'mElv'");
    }

    @Override public void reset(T target)
    {
        target.mElv = null;
    }
}
