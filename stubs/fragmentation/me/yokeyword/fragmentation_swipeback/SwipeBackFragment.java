// Stand-in for Fragmentation's me.yokeyword.fragmentation_swipeback.SwipeBackFragment: a
// SupportFragment whose view can be wrapped in a SwipeBackLayout, so a swipe from the left edge pops it.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout mSwipeBackLayout;

    protected View attachToSwipeBack(View view) {
        mSwipeBackLayout = new SwipeBackLayout(getActivity());
        mSwipeBackLayout.attachToFragment(this, view);
        return mSwipeBackLayout;
    }
}
