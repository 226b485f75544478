/*
 * Binds the settings screen's nine views from the inflated layout onto SettingsFragment's fields,
 * and clears them again. ButterKnife calls inject with a finder and a source, such as the root
 * view, and calls reset when the bindings are released. The fields are assigned directly, so they
 * must stay non-private and in this package.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements
        ButterKnife.Injector<T> {
	/**
	 * Each required lookup fails with an error naming the quoted field if the layout lacks that
	 * id. Every id listed here must therefore exist in the layout the fragment inflates.
	 */
	@Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_change_pwd, "field 'mTvChangePwd'");
        target.mTvChangePwd = finder.castView(view, R.id.tv_change_pwd, "field 'mTvChangePwd'");
        view = finder.findRequiredView(source, R.id.tv_about_app, "field 'mTvAboutApp'");
        target.mTvAboutApp = finder.castView(view, R.id.tv_about_app, "field 'mTvAboutApp'");
        view = finder.findRequiredView(source, R.id.tv_new_version, "field 'mTvNewVersion'");
        target.mTvNewVersion = finder.castView(view, R.id.tv_new_version, "field 'mTvNewVersion'");
        view = finder.findRequiredView(source, R.id.tv_score_me, "field 'mTvScoreMe'");
        target.mTvScoreMe = finder.castView(view, R.id.tv_score_me, "field 'mTvScoreMe'");
        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback'");
        target.mTvFeedback = finder.castView(view, R.id.tv_feedback, "field 'mTvFeedback'");
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout'");
        target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
		view = finder.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone'");
        target.tvChangePhone  = finder.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'");
		view = finder.findRequiredView(source, R.id.tv_change_internet, "field 'tvChangeInternet'");
		target.tvChangeInternet  = finder.castView(view, R.id.tv_change_internet, "field 'tvChangeInternet'");
		// castView casts to the target field's type, so this lookup yields a SwitchView rather
		// than a TextView. A view of another class under this id would fail the cast.
		view = finder.findRequiredView(source, R.id.sw_change_internet, "field 'swChangeInternet'");
		target.swChangeInternet  = finder.castView(view, R.id.sw_change_internet, "field 'swChangeInternet'");

    }

    /**
     * Nulling every field injected above lets the views be released. The list must stay in step
     * with inject whenever a binding is added or removed.
     */
    @Override
    public void reset(T target) {
        target.mTvChangePwd = null;
        target.mTvAboutApp = null;
        target.mTvNewVersion = null;
        target.mTvScoreMe = null;
        target.mTvFeedback = null;
        target.mTvLogout = null;
		target.tvChangePhone = null;
		target.tvChangeInternet = null;
		target.swChangeInternet =null;

    }
}
