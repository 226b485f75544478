/*
 * Extends the parent binder. Once the inherited fields are bound, it binds the course title
 * TextView (android.R.id.text1) and the course RecyclerView (R.id.rv_course) into
 * ClsLiveBaseActivity. reset clears the same two fields after the parent's reset.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveContentBaseActivity$$ViewInjector;

public class ClsLiveBaseActivity$$ViewInjector<T extends ClsLiveBaseActivity> extends MNPlayerAboveContentBaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent inject must run too, otherwise the inherited view fields would stay unbound.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, android.R.id.text1, "field 'mTvCourseTitle'");
        target.mTvCourseTitle = (TextView) finder.castView(view, android.R.id.text1, "field 'mTvCourseTitle'");
        view = finder.findRequiredView(source, R.id.rv_course, "field 'mRvCourse'");
        target.mRvCourse = (RecyclerView) finder.castView(view, R.id.rv_course, "field 'mRvCourse'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mTvCourseTitle = null;
        target.mRvCourse = null;
    }
}
