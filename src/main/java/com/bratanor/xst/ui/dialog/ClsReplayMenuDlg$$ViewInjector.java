/*
 * Binds the five ClsReplayMenuDlg view fields to views in its inflated layout and clears them
 * again. inject looks up each id in the source, casts the view to the field's type and stores it
 * on the target. reset sets the same five fields back to null.
 */
package com.bratanor.xst.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayMenuDlg$$ViewInjector<T extends com.bratanor.xst.ui.dialog.ClsReplayMenuDlg> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, if the id is missing from the inflated layout,
        // so a layout change surfaces at inject time.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
        // castView gets the same id and field name, so a view of the wrong type is also reported
        // by field.
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        view = finder.findRequiredView(source, R.id.tv_edit_cls_replay, "field 'mTvEditClsReplay'");
        target.mTvEditClsReplay = finder.castView(view, R.id.tv_edit_cls_replay, "field 'mTvEditClsReplay'");
        view = finder.findRequiredView(source, R.id.root_hide_cls_replay, "field 'mRootHideClsReplay'");
        target.mRootHideClsReplay = finder.castView(view, R.id.root_hide_cls_replay, "field 'mRootHideClsReplay'");
        view = finder.findRequiredView(source, R.id.tv_hide_cls_replay_title, "field 'mTvHideClsReplayTitle'");
        target.mTvHideClsReplayTitle = finder.castView(view, R.id.tv_hide_cls_replay_title, "field 'mTvHideClsReplayTitle'");
        view = finder.findRequiredView(source, R.id.tv_hide_cls_replay_tip, "field 'mTvHideClsReplayTip'");
        target.mTvHideClsReplayTip = finder.castView(view, R.id.tv_hide_cls_replay_tip, "field 'mTvHideClsReplayTip'");
    }

    /**
     * Nulls each field that inject set, so the dialog no longer holds references to its views.
     */
    @Override
    public void reset(T target) {
        target.mIvClose = null;
        target.mTvEditClsReplay = null;
        target.mRootHideClsReplay = null;
        target.mTvHideClsReplayTitle = null;
        target.mTvHideClsReplayTip = null;
    }
}
