/*
 * Binds the seven views of one new-friend list row to the fields of a NewFriendAdapter.ViewHolder,
 * and clears those fields again. inject looks up each id in the source view through the
 * ButterKnife finder, requires it to exist, and casts it to the field's widget type. reset sets
 * the same seven fields to null.
 */
package com.bratanor.xst.ui.chat.addfriend.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class NewFriendAdapter$ViewHolder$$ViewInjector<T extends NewFriendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the inflated row, and the quoted field
        // name is passed so the error points at the right field.
        target.mIvHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
        target.mTvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'"), R.id.tv_username, "field 'mTvUsername'");
        target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        target.mTvReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'"), R.id.tv_reason, "field 'mTvReason'");
        target.mBtnAgree = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree'"), R.id.btn_agree, "field 'mBtnAgree'");
        target.mTvAgreed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_agreed, "field 'mTvAgreed'"), R.id.tv_agreed, "field 'mTvAgreed'");
        target.mTvAgreedTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_agreed_time, "field 'mTvAgreedTime'"), R.id.tv_agreed_time, "field 'mTvAgreedTime'");
    }

    @Override
    public void reset(T target) {
        // reset mirrors inject field by field, so a field added to inject also needs a line here.
        target.mIvHead = null;
        target.mTvUsername = null;
        target.mTvTime = null;
        target.mTvReason = null;
        target.mBtnAgree = null;
        target.mTvAgreed = null;
        target.mTvAgreedTime = null;
    }
}
