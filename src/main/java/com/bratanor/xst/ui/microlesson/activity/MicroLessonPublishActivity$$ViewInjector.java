/*
 * Binds the publish activity's views for ButterKnife. inject looks up the expandable list, which
 * must exist, and stores it in the activity's field. It then attaches a debounced click listener
 * to each of four ids if that view is present, and every listener forwards to the activity's
 * single onClick, which dispatches on view id. reset clears the bound field again.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonPublishActivity$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.activity.MicroLessonPublishActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup makes injection fail when the list id is missing, so the field is
        // never silently left null.
        view = finder.findRequiredView(source, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'");
        target.elvClasscommentRate = finder.castView(view, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'");
        // Optional lookups return null when the id is not in the searched tree, so each listener
        // is attached only when its view was found.
        view = finder.findOptionalView(source, R.id.fl_content, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                            target.onClick(p0);
                        }
                    });
        }
        view = finder.findOptionalView(source, R.id.tv_openingtitle, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                            target.onClick(p0);
                        }
                    });
        }
        view = finder.findOptionalView(source, R.id.tv_cover, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                            target.onClick(p0);
                        }
                    });
        }
        view = finder.findOptionalView(source, R.id.bt_publish, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                            target.onClick(p0);
                        }
                    });
        }
    }

    @Override
    public void reset(T target) {
        // Only the injected field is cleared here; any listeners already set stay on their views.
        target.elvClasscommentRate = null;
    }
}
