/*
 * Binds each view field of CommentOnTeachersListAdapter.ChildHolder to its view in an inflated
 * child row, and clears those fields again. inject looks up every id through the ButterKnife
 * finder and casts the view to the field's type. The lookup is the required kind, so an id missing
 * from the layout fails at once instead of leaving a null field. reset sets the same fields back
 * to null. ChildHolder's constructor calls ButterKnife.inject, which finds this class by its
 * generated name.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;

public class CommentOnTeachersListAdapter$ChildHolder$$ViewInjector<T extends CommentOnTeachersListAdapter.ChildHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The description string passed with each call names
        // the field in the error raised when the view is absent or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.rb_tab_synthesiscomments, "field 'rbTabSynthesiscomments'");
        target.rbTabSynthesiscomments = (RadioButton) finder.castView(view, R.id.rb_tab_synthesiscomments, "field 'rbTabSynthesiscomments'");
        view = finder.findRequiredView(source, R.id.rb_tab_comments, "field 'rbTabComments'");
        target.rbTabComments = (RadioButton) finder.castView(view, R.id.rb_tab_comments, "field 'rbTabComments'");
        view = finder.findRequiredView(source, R.id.rb_tab_commentnodes, "field 'rbTabCommentnodes'");
        target.rbTabCommentnodes = (RadioButton) finder.castView(view, R.id.rb_tab_commentnodes, "field 'rbTabCommentnodes'");
        // The three indicator fields are declared as plain View, so they are assigned directly
        // without a cast.
        view = finder.findRequiredView(source, R.id.ac_pr_v1, "field 'acPrV1'");
        target.acPrV1 = view;
        view = finder.findRequiredView(source, R.id.ac_pr_v2, "field 'acPrV2'");
        target.acPrV2 = view;
        view = finder.findRequiredView(source, R.id.ac_pr_v3, "field 'acPrV3'");
        target.acPrV3 = view;
        // The cast must match ChildHolder's field type. If the layout holds another type under
        // this id, castView fails here rather than later.
        view = finder.findRequiredView(source, R.id.radarView, "field 'radarView'");
        target.radarView = (RadarView) finder.castView(view, R.id.radarView, "field 'radarView'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = finder.findRequiredView(source, R.id.tv_data_null, "field 'tvDataNull'");
        target.tvDataNull = (TextView) finder.castView(view, R.id.tv_data_null, "field 'tvDataNull'");
        view = finder.findRequiredView(source, R.id.tv_data_score, "field 'tvDataScore'");
        target.tvDataScore = (TextView) finder.castView(view, R.id.tv_data_score, "field 'tvDataScore'");
        view = finder.findRequiredView(source, R.id.lv_list_comment, "field 'lvListComment'");
        target.lvListComment = (RecyclerView) finder.castView(view, R.id.lv_list_comment, "field 'lvListComment'");
        view = finder.findRequiredView(source, R.id.lv_list_nodecomment, "field 'lvListNodecomment'");
        target.lvListNodecomment = (RecyclerView) finder.castView(view, R.id.lv_list_nodecomment, "field 'lvListNodecomment'");
        view = finder.findRequiredView(source, R.id.flipper, "field 'flipper'");
        target.flipper = (ViewFlipper) finder.castView(view, R.id.flipper, "field 'flipper'");
        view = finder.findRequiredView(source, R.id.rg_tab, "field 'rgTab'");
        target.rgTab = (RadioGroup) finder.castView(view, R.id.rg_tab, "field 'rgTab'");
    }

    /**
     * Clears exactly the fields inject sets. boundTeacher has no injected view, so it keeps its
     * value.
     */
    @Override
    public void reset(T target) {
        target.rbTabSynthesiscomments = null;
        target.rbTabComments = null;
        target.rbTabCommentnodes = null;
        target.acPrV1 = null;
        target.acPrV2 = null;
        target.acPrV3 = null;
        target.radarView = null;
        target.llContent = null;
        target.tvDataNull = null;
        target.tvDataScore = null;
        target.lvListComment = null;
        target.lvListNodecomment = null;
        target.flipper = null;
        target.rgTab = null;
    }
}
