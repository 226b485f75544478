/*
 * Abstract base screen whose layout is split into an app bar and a constraint layout. When entered
 * with a shared element on Lollipop or later, it replaces the window's enter transition with a
 * fade. Before the finish transition, it turns off the transition group on the content layout
 * inside a SwipeBackLayout and asks the subclass to clear its shared-element names.
 */
package com.bratanor.xst.ui.common.activity;

import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratanor.xst.R;

import me.yokeyword.fragmentation.SwipeBackLayout;

public abstract class VerticalSplitBaseActivity extends BaseActivity {

    protected AppBarLayout mAbl;
    protected ConstraintLayout mCl;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_vertical_split;
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    protected void initViews() {
        adjustEnterTransition();
    }

    private void adjustEnterTransition() {
        // Below Lollipop or without a shared element, the window's default enter transition is
        // kept.
        if (mHasSharedElement && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade transition = (Fade) TransitionInflater.from(this).inflateTransition(R.transition.vertical_split_enter_has_shared_element);
            getWindow().setEnterTransition(transition);
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  退出转场前，取消内容布局的转场组
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            View cLayout = contentView.getChildAt(0);
            View aLayout;
            // The transition group is only turned off when the decor's first child is a
            // SwipeBackLayout whose first child is a ViewGroup; other layouts are skipped.
            if (cLayout instanceof SwipeBackLayout && (aLayout = ((SwipeBackLayout) cLayout).getChildAt(0)) instanceof ViewGroup) {
                ((ViewGroup) aLayout).setTransitionGroup(false);
            }
            // Subclasses must clear their transition names here, before super starts the return
            // transition.
            clearSharedElementTransitionName();
        }
        super.supportFinishAfterTransition();
    }

    /**
     * 需要将共享元素的名字置空
     */
    protected abstract void clearSharedElementTransitionName();

}
