/*
 * Binds the player view for MNPlayerAboveContentBaseActivity after the parent injector's bindings:
 * inject finds the required view by id, casts it and stores it in mMNPlayer, and reset clears it
 * after the parent reset.
 */
package com.bratanor.xst.ui.common.activity;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MNPlayerAboveContentBaseActivity$$ViewInjector<T extends MNPlayerAboveContentBaseActivity>
        extends VerticalSplitBaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        target.mMNPlayer =
                finder.castView(finder.findRequiredView(source, R.id.mnp_mn_player_above_content, "field 'mMNPlayer'"),
                                R.id.mnp_mn_player_above_content, "field 'mMNPlayer'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mMNPlayer = null;
    }
}
