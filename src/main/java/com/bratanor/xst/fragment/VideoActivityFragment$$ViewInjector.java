/*
 * Extends the ActivityBaseFragment binder for the video fragment. inject first lets the parent
 * bind its fields, then binds the content text, progress frame and progress wheel by id; reset
 * likewise clears the parent's fields before nulling these three.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;

public class VideoActivityFragment$$ViewInjector<T extends com.bratanor.xst.fragment.VideoActivityFragment>
        extends com.bratanor.xst.fragment.ActivityBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Calling super first keeps the inherited bindings in place; each lookup below is required
        // and fails on a missing id.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.fl_progress, "field 'mFlProgress'");
        target.mFlProgress = finder.castView(view, R.id.fl_progress, "field 'mFlProgress'");
        view = finder.findRequiredView(source, R.id.pw_play, "field 'mProgressWheel'");
        target.mProgressWheel = finder.castView(view, R.id.pw_play, "field 'mProgressWheel'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mTvContent = null;
        target.mFlProgress = null;
        target.mProgressWheel = null;
    }
}
