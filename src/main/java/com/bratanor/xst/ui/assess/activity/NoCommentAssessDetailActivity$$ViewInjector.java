/*
 * Binds layout views to the activity's package-private fields and wires their clicks, in
 * ButterKnife's injector form. inject looks up each view in source through the finder, casts it to
 * the field's type and stores it on target. The two buttons and the toolbar's right view get
 * debouncing listeners that forward to target.onClick, where the activity branches on the view id.
 * reset clears the nine fields that inject set.
 */
package com.bratanor.xst.ui.assess.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class NoCommentAssessDetailActivity$$ViewInjector<T extends NoCommentAssessDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing, so
        // every view bound below must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.btn_cancel_assess, "field 'mBtnCancelAssess'");
        target.mBtnCancelAssess = finder.castView(view, R.id.btn_cancel_assess, "field 'mBtnCancelAssess'");
        // The debouncing listener ignores a repeat click posted before the first one is handled,
        // so a double tap on cancel opens one confirm dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_share_assess, "field 'mBtnShareAssess'");
        target.mBtnShareAssess = finder.castView(view, R.id.btn_share_assess, "field 'mBtnShareAssess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Label and value views are bound to fields only, with no click listener; the activity
        // fills or hides them after the detail request returns.
        view = finder.findRequiredView(source, R.id.tv_item_classcomment_tch_name_desc, "field 'tvItemClasscommentTchNameDesc'");
        target.tvItemClasscommentTchNameDesc = finder.castView(view, R.id.tv_item_classcomment_tch_name_desc, "field 'tvItemClasscommentTchNameDesc'");

        view = finder.findRequiredView(source, R.id.tv_item_classcomment_tch_name, "field 'tvItemClasscommentTchName'");
        target.tvItemClasscommentTchName = finder.castView(view, R.id.tv_item_classcomment_tch_name, "field 'tvItemClasscommentTchName'");

        view = finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
        target.tvItemClasscommentClassname = finder.castView(view, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");

        view = finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
        target.tvItemClasscommentTime = finder.castView(view, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");

        view = finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
        target.tvItemClasscommentEndTime = finder.castView(view, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");

        view = finder.findRequiredView(source, R.id.tv_item_classcomment_groupteacher, "field 'tvItemClasscommentGroupteacher'");
        target.tvItemClasscommentGroupteacher = finder.castView(view, R.id.tv_item_classcomment_groupteacher, "field 'tvItemClasscommentGroupteacher'");

        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
        // The toolbar's right view is optional: when the layout lacks it, view is null and no
        // listener is set. It is never stored in a field, so reset has nothing to clear for it.
        view = finder.findOptionalView(source, R.id.tvToolBarRight, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

    }

    @Override
    public void reset(T target) {
        target.mBtnCancelAssess = null;
        target.mBtnShareAssess = null;
        target.tvItemClasscommentTchNameDesc = null;
        target.tvItemClasscommentTchName = null;
        target.tvItemClasscommentClassname = null;
        target.tvItemClasscommentTime = null;
        target.tvItemClasscommentEndTime = null;
        target.tvItemClasscommentGroupteacher = null;
        target.rv_list = null;

    }
}
