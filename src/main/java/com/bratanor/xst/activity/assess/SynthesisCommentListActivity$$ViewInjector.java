/*
 * Binds the view with id lv_list from the source into the activity's lv_list field, failing if
 * that view is absent, and sets the field back to null on reset.
 */
package com.bratanor.xst.activity.assess;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SynthesisCommentListActivity$$ViewInjector<T extends SynthesisCommentListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
        target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    }

    @Override public void reset(T target) {
        target.lv_list = null;
    }
}
