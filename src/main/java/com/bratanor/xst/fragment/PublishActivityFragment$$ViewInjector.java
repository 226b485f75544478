/*
 * Binds the publish fragment's content box, character counter and attachment grid onto the target
 * after the base class has bound its own views, and clears those same three fields on reset.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.MeasureGridView;
import com.bratanor.xst.R;

public class PublishActivityFragment$$ViewInjector<T extends PublishActivityFragment> extends PublishActivityBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Each required lookup fails if the id is absent from the source, and castView converts
        // the found view to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_txt_count, "field 'mTvTxtCount'");
        target.mTvTxtCount = finder.castView(view, R.id.tv_txt_count, "field 'mTvTxtCount'");
        view = (View) finder.findRequiredView(source, R.id.mgv, "field 'mMgv'");
        target.mMgv = finder.castView(view, R.id.mgv, "field 'mMgv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mEtContent = null;
        target.mTvTxtCount = null;
        target.mMgv = null;
    }
}
