/*
 * Finds root_talk in the source as a required view and stores it, cast to RelativeLayout, in the
 * activity's mRootTalk.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds the talk overlay after the base bindings. reset clears it again.
 */
public class ClsLiveNoParBaseActivity$$ViewInjector<T extends ClsLiveNoParBaseActivity> extends ClsLiveBaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds first, so its fields are in place before this one is added.
        super.inject(finder, target, source);

        target.mRootTalk = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_talk, "field 'mRootTalk'"), R.id.root_talk, "field 'mRootTalk'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Drops the reference so that the activity no longer holds the view after reset.
        target.mRootTalk = null;
    }
}
