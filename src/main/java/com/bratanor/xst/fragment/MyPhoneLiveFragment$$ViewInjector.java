/*
 * Binds the iv_switch ImageView into the fragment's mIvSwitch field after the base injector has
 * done its own bindings; findRequiredView fails if that view is absent.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyPhoneLiveFragment$$ViewInjector<T extends MyPhoneLiveFragment>
        extends ActivityBaseFragment$$ViewInjector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        target.mIvSwitch = (ImageView) finder.castView(
            (View) finder.findRequiredView(source,
                R.id.iv_switch, "field 'mIvSwitch'"),
            R.id.iv_switch, "field 'mIvSwitch'");
    }

    public void reset(T t) {
        super.reset(t);
        // Cleared after the base reset, so the fragment keeps no view reference once reset runs.
        t.mIvSwitch = null;
    }
}
