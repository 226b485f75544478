/*
 * Looks up each of the four row views of a cover list holder by id and assigns it to the matching
 * field, so the holder is filled in one call to inject. The fields are cleared again by reset.
 */
package com.bratanor.xst.ui.common.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectCoverListAdapter$ViewHolder$$ViewInjector<T extends SelectCoverListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails when the id is absent, and the quoted field name goes into that
        // error message.
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.ivPhotoCheaked, "field 'ivPhotoCheaked'");
        target.ivPhotoCheaked = finder.castView(view, R.id.ivPhotoCheaked, "field 'ivPhotoCheaked'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.v_shadown, "field 'v_shadown'");
        // v_shadown is declared as a plain View, so no cast is needed.
        target.v_shadown = view;
    }

    @Override
    public void reset(T target) {
        // Nulling every field drops the holder's references to the row's views.
        target.ivImage = null;
        target.ivPhotoCheaked = null;
        target.rlRoot = null;
        target.v_shadown = null;
    }
}
