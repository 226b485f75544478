/*
 * Binds the profile screen's views into an InfoPageActivity. inject looks up each of the twelve
 * view ids in source through the finder, casts the result to the matching field's type and stores
 * it on the target. It also attaches a debounced click listener to the add-friend text that
 * forwards to the activity's onClick. reset clears the same twelve fields. Each target field is
 * package-private, which is why the binder can assign it directly.
 */
package com.bratanor.xst.ui.chat.contacts.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.RoundedImageView;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class InfoPageActivity$$ViewInjector<T extends InfoPageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with the quoted field description, if the id is absent from
        // source; every lookup here is required.
        view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead'");
        target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
        target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.stl_common, "field 'mStl'");
        target.mStl = finder.castView(view, R.id.stl_common, "field 'mStl'");
        view = finder.findRequiredView(source, R.id.vp_info_page, "field 'vpContent'");
        target.vpContent = finder.castView(view, R.id.vp_info_page, "field 'vpContent'");
        view = finder.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend'");
        target.tvAddFriend = finder.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'");
        // This must stay right after the tv_add_friend lookup, because view is reused and
        // reassigned at the next lookup. Debouncing drops clicks that come in quick succession
        // before target.onClick runs.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // The activity tells this click apart by R.id.tv_add_friend, so the view
                        // id and that branch in onClick must stay in step.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
        target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
        target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.abl, "field 'mAbl'");
        target.mAbl = finder.castView(view, R.id.abl, "field 'mAbl'");
    }

    /**
     * Drops every reference that inject set, so the views can be released with the layout; any
     * field added to inject needs a matching null here.
     */
    @Override public void reset(T target) {
        target.flHead = null;
        target.tvName = null;
        target.tvIntegral = null;
        target.tvDesc = null;
        target.mStl = null;
        target.vpContent = null;
        target.tvAddFriend = null;
        target.ivHead = null;
        target.tvRole = null;
        target.ivBg = null;
        target.mCollapsingToolbarLayout = null;
        target.mAbl = null;
    }
}
