/*
 * Looks up the four row views of a sign-in list ViewHolder by resource id in the inflated item
 * view and assigns them to the holder's fields; reset clears them again. The three text views are
 * cast to TextView, while view_line stays a plain View because only its visibility is changed.
 * Each lookup passes a field description that ButterKnife uses in its error when a required id is
 * missing.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ParentMeetingSignInAdapter$ViewHolder$$ViewInjector<T extends ParentMeetingSignInAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvSignParentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_parent_name, "field 'tvSignParentName'"), R.id.tv_sign_parent_name,
                "field 'tvSignParentName'");
        target.tvSignTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'"),
                R.id.tv_sign_time, "field 'tvSignTime'");
        target.tvSignNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_num, "field 'tvSignNum'"), R.id.tv_sign_num,
                "field 'tvSignNum'");
        target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    /**
     * Nulls every injected field so the holder keeps no references to the old views.
     */
    @Override
    public void reset(T target) {
        target.tvSignParentName = null;
        target.tvSignTime = null;
        target.tvSignNum = null;
        target.view_line = null;
    }
}
