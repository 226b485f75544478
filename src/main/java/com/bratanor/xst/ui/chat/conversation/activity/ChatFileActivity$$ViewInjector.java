/*
 * Binds the tab strip and view pager of ChatFileActivity from its layout by view id, and clears
 * both references again on reset.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class ChatFileActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.conversation.activity.ChatFileActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes the field name as the description it uses when the view is
        // absent.
        view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
        target.mStl = finder.castView(view, R.id.stl_common, "field 'mStl'");
        view = finder.findRequiredView(source, R.id.vp_tab_page, "field 'mVp'");
        target.mVp = finder.castView(view, R.id.vp_tab_page, "field 'mVp'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets the views be released once the target no longer needs them.
        target.mStl = null;
        target.mVp = null;
    }
}
