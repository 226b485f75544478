package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Entry point: bind a list or a view, configure, then show() its placeholder.
 */
public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
