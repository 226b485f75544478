/*
 * Looks up the tv_tch_name and tv_subject_name views in the given source and stores them, cast to
 * TextView, in the holder's two fields; a missing view or one of the wrong type fails inject with
 * the field name in the message.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SearchTeacherAdapter$ViewHolder$$ViewInjector<T extends SearchTeacherAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_tch_name, "field 'mTvTchName'");
        target.mTvTchName = (TextView) finder.castView(view, R.id.tv_tch_name, "field 'mTvTchName'");
        view = (View) finder.findRequiredView(source, R.id.tv_subject_name, "field 'mTvSubjectName'");
        target.mTvSubjectName = (TextView) finder.castView(view, R.id.tv_subject_name, "field 'mTvSubjectName'");
    }

    /**
     * Clears both fields so the holder holds no view references after unbinding.
     */
    @Override public void reset(T target) {
        target.mTvTchName = null;
        target.mTvSubjectName = null;
    }
}
