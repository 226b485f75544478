/*
 * Binds the preview fragment's expandable list to R.id.elv after the parent injector's bindings,
 * and nulls it again on reset.
 */
package com.bratanor.xst.ui.assess.fragment;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class EditAssessTablePreviewFragment$$ViewInjector<T extends EditAssessTablePreviewFragment> extends CreateAssessTablePreviewFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        target.mElv = finder.castView(finder.findRequiredView(source, R.id.elv, "field 'mElv'"), R.id.elv, "field 'mElv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mElv = null;
    }
}
