/*
 * Binds each view field of a SettingsFragment from its inflated layout, and clears those fields
 * again. inject looks up every id in source through the finder, then casts the view to the type of
 * the field it is assigned to. findRequiredView fails if the id is absent from the layout. reset
 * nulls the same thirteen fields so the fragment keeps no reference to views from a destroyed
 * layout. The fields are package-private, so this class must stay in the fragment's package.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SwitchView;
import com.bratanor.xst.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field, so a missing or wrongly typed view reports which
        // binding failed. castView infers its return type from the assigned field, so changing a
        // field's declared type changes the cast that is checked here.
        target.mTvChangePwd = finder.castView((View) finder.findRequiredView(source, R.id.tv_change_pwd, "field 'mTvChangePwd'"), R.id.tv_change_pwd, "field 'mTvChangePwd'");
        target.mTvAboutApp = finder.castView((View) finder.findRequiredView(source, R.id.tv_about_app, "field 'mTvAboutApp'"), R.id.tv_about_app, "field 'mTvAboutApp'");
        target.mTvNewVersion = finder.castView((View) finder.findRequiredView(source, R.id.tv_new_version, "field 'mTvNewVersion'"), R.id.tv_new_version, "field 'mTvNewVersion'");
        target.mTvUserInstruction = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_instruction, "field 'mTvUserInstruction'"), R.id.tv_user_instruction, "field 'mTvUserInstruction'");
        target.mTvUserPolicy = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_policy, "field 'mTvUserPolicy'"), R.id.tv_user_policy, "field 'mTvUserPolicy'");
        target.mTvScoreMe = finder.castView((View) finder.findRequiredView(source, R.id.tv_score_me, "field 'mTvScoreMe'"), R.id.tv_score_me, "field 'mTvScoreMe'");
        target.mTvFeedback = finder.castView((View) finder.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback'"), R.id.tv_feedback, "field 'mTvFeedback'");
        target.mTvCancellation = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancellation, "field 'mTvCancellation'"), R.id.tv_cancellation, "field 'mTvCancellation'");
        target.mTvLogout = finder.castView((View) finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout'"), R.id.tv_logout, "field 'mTvLogout'");
        target.tvChangePhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone'"), R.id.tv_change_phone, "field 'tvChangePhone'");
        // The switches and the image view go through the same generic cast. Their layout ids must
        // therefore hold a SwitchView and an ImageView, or binding fails as soon as the fragment
        // inflates.
        target.swChangeInternet = finder.castView((View) finder.findRequiredView(source, R.id.sw_change_internet, "field 'swChangeInternet'"), R.id.sw_change_internet, "field 'swChangeInternet'");
        target.ivEyeProtection = finder.castView((View) finder.findRequiredView(source, R.id.iv_eye_protection, "field 'ivEyeProtection'"), R.id.iv_eye_protection, "field 'ivEyeProtection'");
        target.swEyeProtection = finder.castView((View) finder.findRequiredView(source, R.id.sw_eye_protection, "field 'swEyeProtection'"), R.id.sw_eye_protection, "field 'swEyeProtection'");
    }

    @Override
    public void reset(T target) {
        // This must null exactly the fields that inject sets. A field bound in inject but left out
        // here would keep its view alive after reset.
        target.mTvChangePwd = null;
        target.mTvAboutApp = null;
        target.mTvNewVersion = null;
        target.mTvUserInstruction = null;
        target.mTvUserPolicy = null;
        target.mTvScoreMe = null;
        target.mTvFeedback = null;
        target.mTvCancellation = null;
        target.mTvLogout = null;
        target.tvChangePhone = null;
        target.swChangeInternet = null;
        target.ivEyeProtection = null;
        target.swEyeProtection = null;
    }
}
