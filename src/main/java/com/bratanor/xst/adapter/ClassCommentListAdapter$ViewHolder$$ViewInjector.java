/*
 * Binds the eleven views of one comment-list row into a ClassCommentListAdapter.ViewHolder, and
 * later clears them. inject runs once per holder, reached from the ViewHolder constructor through
 * ButterKnife.inject. For each field it looks the view up by resource id in the source view, casts
 * it to the field's declared type and assigns it. reset undoes this by setting every one of those
 * fields back to null, so the holder no longer refers to its views.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * T is bound to the adapter's ViewHolder, so every field written below must stay non-private in
 * that class for these assignments to compile.
 */
public class ClassCommentListAdapter$ViewHolder$$ViewInjector<T extends ClassCommentListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup and only holds the raw result between the find and the
        // cast.
        View view;
        // findRequiredView makes each view mandatory: if the row layout lacks the id, ButterKnife
        // fails with an exception whose message uses the quoted field description instead of
        // leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
        // castView checks the view against the field type, so a view of the wrong class fails with
        // the same field description rather than a bare ClassCastException.
        target.ll_rootView = (LinearLayout) finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
        view = (View) finder.findRequiredView(source, R.id.iv_right_status, "field 'iv_right_status'");
        target.iv_right_status = (ImageView) finder.castView(view, R.id.iv_right_status, "field 'iv_right_status'");
        view = (View) finder.findRequiredView(source, R.id.tv_right_status, "field 'tv_right_status'");
        target.tv_right_status = (TextView) finder.castView(view, R.id.tv_right_status, "field 'tv_right_status'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tv_item_classcomment_classname'");
        target.tv_item_classcomment_classname = (TextView) finder.castView(view, R.id.tv_item_classcomment_classname, "field 'tv_item_classcomment_classname'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_teacher, "field 'tv_item_classcomment_teacher'");
        target.tv_item_classcomment_teacher = (TextView) finder.castView(view, R.id.tv_item_classcomment_teacher, "field 'tv_item_classcomment_teacher'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tv_item_classcomment_time'");
        target.tv_item_classcomment_time = (TextView) finder.castView(view, R.id.tv_item_classcomment_time, "field 'tv_item_classcomment_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tv_item_classcomment_end_time'");
        target.tv_item_classcomment_end_time = (TextView) finder.castView(view, R.id.tv_item_classcomment_end_time, "field 'tv_item_classcomment_end_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_type_desc, "field 'tv_item_classcomment_type_desc'");
        target.tv_item_classcomment_type_desc = (TextView) finder.castView(view, R.id.tv_item_classcomment_type_desc, "field 'tv_item_classcomment_type_desc'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_status_change, "field 'tv_item_classcomment_status_change'");
        target.tv_item_classcomment_status_change = (TextView) finder.castView(view, R.id.tv_item_classcomment_status_change, "field 'tv_item_classcomment_status_change'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_classcomment_endstatus, "field 'tv_item_classcomment_endstatus'");
        target.tv_item_classcomment_endstatus = (TextView) finder.castView(view, R.id.tv_item_classcomment_endstatus, "field 'tv_item_classcomment_endstatus'");
        // iv_more is bound for every row, although only the adapter's mode 2 makes it visible and
        // gives it a click listener.
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
        target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
    }

    @Override
    public void reset(T target) {
        // The fields cleared here match those assigned in inject one for one, so a newly bound
        // field needs a line in both methods.
        target.ll_rootView = null;
        target.iv_right_status = null;
        target.tv_right_status = null;
        target.tv_item_classcomment_classname = null;
        target.tv_item_classcomment_teacher = null;
        target.tv_item_classcomment_time = null;
        target.tv_item_classcomment_end_time = null;
        target.tv_item_classcomment_type_desc = null;
        target.tv_item_classcomment_status_change = null;
        target.tv_item_classcomment_endstatus = null;
        target.iv_more = null;
    }
}
