/*
 * Binds the six child views of one lesson list row onto a MicroLessonListAdapter.ViewHolder, and
 * clears them again. ButterKnife.inject in the holder's constructor finds this class from the
 * holder's class and calls inject with the inflated row as source. reset is the reverse step and
 * drops every reference.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

@SuppressWarnings("ALL")
public class MicroLessonListAdapter$ViewHolder$$ViewInjector<T extends MicroLessonListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Each field takes two steps. findRequiredView looks the id up in source and fails if it is
     * absent. castView then fails if the view is not of the field's declared type. The quoted
     * field name only labels the error raised when either step fails.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View iv_item_hybridView = (View) finder.findRequiredView(source, R.id.iv_item_hybrid, "field 'ivItemHybrid'");
        target.ivItemHybrid = (ImageView) finder.castView(iv_item_hybridView, R.id.iv_item_hybrid, "field 'ivItemHybrid'");
        View tv_item_hybrid_coursenameView = (View) finder.findRequiredView(source, R.id.tv_item_hybrid_coursename, "field 'tvItemHybridCoursename'");
        target.tvItemHybridCoursename = (TextView) finder.castView(tv_item_hybrid_coursenameView, R.id.tv_item_hybrid_coursename, "field 'tvItemHybridCoursename'");
        View tv_item_hybrid_terachernameView = (View) finder.findRequiredView(source, R.id.tv_item_hybrid_terachername, "field 'tvItemHybridTerachername'");
        target.tvItemHybridTerachername = (TextView) finder.castView(tv_item_hybrid_terachernameView, R.id.tv_item_hybrid_terachername, "field 'tvItemHybridTerachername'");
        View tv_item_hybrid_priceView = (View) finder.findRequiredView(source, R.id.tv_item_hybrid_price, "field 'tv_item_hybrid_price'");
        target.tv_item_hybrid_price = (TextView) finder.castView(tv_item_hybrid_priceView, R.id.tv_item_hybrid_price, "field 'tv_item_hybrid_price'");
        View llRootViewView = (View) finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = (LinearLayout) finder.castView(llRootViewView, R.id.ll_rootView, "field 'llRootView'");
        View flContentView = (View) finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
        target.fl_content = (CardView) finder.castView(flContentView, R.id.fl_content, "field 'fl_content'");
    }

    /**
     * Sets every field injected above back to null, so the holder no longer keeps the row's views;
     * the fields listed here must match inject one for one.
     */
    @Override public void reset(T target) {
        target.ivItemHybrid = null;
        target.tvItemHybridCoursename = null;
        target.tvItemHybridTerachername = null;
        target.tv_item_hybrid_price = null;
        target.llRootView = null;
        target.fl_content = null;
    }
}
