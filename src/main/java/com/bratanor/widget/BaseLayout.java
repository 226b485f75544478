package com.bratanor.widget;

import android.app.Activity;
import android.view.View;

/**
 * A piece of UI built from one data object by buildView.
 */
public abstract class BaseLayout {
    protected Activity mActivity;

    public BaseLayout(Activity activity) {
        this.mActivity = activity;
    }

    public abstract View buildView(Object data);
}
