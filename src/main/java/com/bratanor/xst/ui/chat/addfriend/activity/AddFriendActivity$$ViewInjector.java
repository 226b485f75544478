/*
 * Binds the seven view fields of AddFriendActivity to views found by id in the given source, and
 * clears those fields again on reset.
 */
package com.bratanor.xst.ui.chat.addfriend.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AddFriendActivity$$ViewInjector<T extends AddFriendActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up as required, then cast to the type of the field it fills. The quoted
     * field name goes with each call so that a missing view can be reported by the field it was
     * meant for.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.root_search_bar, "field \'mRootSearchBar\'");
        target.mRootSearchBar = finder.castView(view, R.id.root_search_bar, "field \'mRootSearchBar\'");
        view = (View) finder.findRequiredView(source, R.id.et_search_bar, "field \'mEtSearchBar\'");
        target.mEtSearchBar = finder.castView(view, R.id.et_search_bar, "field \'mEtSearchBar\'");
        view = (View) finder.findRequiredView(source, R.id.root_scan, "field \'mRootScan\'");
        target.mRootScan = finder.castView(view, R.id.root_scan, "field \'mRootScan\'");
        view = (View) finder.findRequiredView(source, R.id.iv_qr, "field \'mIvQr\'");
        target.mIvQr = finder.castView(view, R.id.iv_qr, "field \'mIvQr\'");
        view = (View) finder.findRequiredView(source, R.id.tv_username, "field \'mTvUsername\'");
        target.mTvUsername = finder.castView(view, R.id.tv_username, "field \'mTvUsername\'");
        view = (View) finder.findRequiredView(source, R.id.tv_save_to_gallery, "field \'mTvSaveToGallery\'");
        target.mTvSaveToGallery = finder.castView(view, R.id.tv_save_to_gallery, "field \'mTvSaveToGallery\'");
        view = (View) finder.findRequiredView(source, R.id.rl_qrcode, "field \'rlQrcode\'");
        target.rlQrcode = finder.castView(view, R.id.rl_qrcode, "field \'rlQrcode\'");
    }

    /**
     * Sets the same seven fields to null, so the activity stops holding references to views that
     * have been unbound.
     */
    @Override public void reset(T target) {
        target.mRootSearchBar = null;
        target.mEtSearchBar = null;
        target.mRootScan = null;
        target.mIvQr = null;
        target.mTvUsername = null;
        target.mTvSaveToGallery = null;
        target.rlQrcode = null;
    }
}
