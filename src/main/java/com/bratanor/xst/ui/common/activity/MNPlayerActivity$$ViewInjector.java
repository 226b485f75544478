/*
 * Binds the required mn_player view into mPlayer for MNPlayerActivity and sets it back to null on
 * reset; it has no parent injector.
 */
package com.bratanor.xst.ui.common.activity;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MNPlayerActivity$$ViewInjector<T extends MNPlayerActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {

        target.mPlayer = finder.castView(finder.findRequiredView(source, R.id.mn_player, "field 'mPlayer'"), R.id.mn_player, "field 'mPlayer'");
    }

    @Override
    public void reset(T target) {
        target.mPlayer = null;
    }
}
