package com.ethanhua.skeleton;

import android.view.View;

/**
 * A placeholder shown in place of a view while its data loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();

    /**
     * The view the placeholder stands in for.
     */
    View getBindView();
}
