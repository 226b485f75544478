/*
 * Binds the progress frame and progress wheel onto a VideoMienFragment, after the base class
 * injector has bound the shared views. findRequiredView throws when a view is missing from the
 * layout, and castView throws when a view has the wrong type, so both layout ids must exist with
 * matching widget classes. reset clears both fields again so the fragment does not hold on to
 * detached views.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.ProgressWheel;
import com.bratanor.xst.R;

public class VideoMienFragment$$ViewInjector<T extends VideoMienFragment> extends MienBaseFragment$$ViewInjector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.fl_progress, "field 'mFlProgress'");
        target.mFlProgress = (FrameLayout) finder.castView(view, R.id.fl_progress, "field 'mFlProgress'");
        view = finder.findRequiredView(source, R.id.pw_play, "field 'mProgressWheel'");
        target.mProgressWheel = (ProgressWheel) finder.castView(view, R.id.pw_play, "field 'mProgressWheel'");
    }

    @Override
    public void reset(T target)
    {
        super.reset(target);

        target.mFlProgress = null;
        target.mProgressWheel = null;
    }
}
