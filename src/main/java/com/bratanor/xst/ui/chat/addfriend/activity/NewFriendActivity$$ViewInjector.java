/*
 * Finds the required list view for NewFriendActivity's mLvNewFriend on inject and sets that field
 * back to null on reset.
 */
package com.bratanor.xst.ui.chat.addfriend.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class NewFriendActivity$$ViewInjector<T extends NewFriendActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_new_friend, "field \'mLvNewFriend\'");
        target.mLvNewFriend = finder.castView(view, R.id.lv_new_friend, "field \'mLvNewFriend\'");
    }

    @Override public void reset(T target) {
        target.mLvNewFriend = null;
    }
}
