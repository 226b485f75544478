/*
 * Binds the create-meeting screen's views to the activity's fields and sends clicks on the
 * start-time row, end-time row, OK button and optional class row to the activity's single onClick.
 * Each required lookup fails with the quoted field description when its id is missing from the
 * layout. reset only nulls the field references; the click listeners set in inject stay on the
 * views.
 */
package com.bratanor.xst.ui.parentmeeting.activity;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateParentMeetingActivity$$ViewInjector<T extends com.bratanor.xst.ui.parentmeeting.activity.CreateParentMeetingActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

        android.view.View view;
        view = finder.findRequiredView(source, R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
        target.tvClassNameDesc = finder.castView(view, R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
        view = finder.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectClass'");
        target.tvSelectClass = finder.castView(view, R.id.tv_select_class, "field 'tvSelectClass'");
        view = finder.findRequiredView(source, R.id.tv_select_time_start, "field 'tvSelectTimeStart'");
        target.tvSelectTimeStart = finder.castView(view, R.id.tv_select_time_start, "field 'tvSelectTimeStart'");
        view = finder.findRequiredView(source, R.id.ll_select_time_start, "field 'flSelectTimeStart'");
        target.flSelectTimeStart = finder.castView(view, R.id.ll_select_time_start, "field 'flSelectTimeStart'");
        // A DebouncingOnClickListener ignores repeat taps that arrive before the previous one has
        // been handled, so one tap opens one picker. Each listener forwards the clicked view so
        // that onClick can switch on its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
        view = finder.findRequiredView(source, R.id.tv_select_time_end, "field 'tvSelectTimeEnd'");
        target.tvSelectTimeEnd = finder.castView(view, R.id.tv_select_time_end, "field 'tvSelectTimeEnd'");
        view = finder.findRequiredView(source, R.id.ll_select_time_end, "field 'flSelectTimeEnd'");
        target.flSelectTimeEnd = finder.castView(view, R.id.ll_select_time_end, "field 'flSelectTimeEnd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // A tap on the OK button leads to validation, a confirmation dialog and then submission in
        // the activity.
        view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok'");
        target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // ll_select_class is looked up as optional and has no field. When the layout lacks it, no
        // listener is set and the class picker cannot be opened.
        view = finder.findOptionalView(source, R.id.ll_select_class, null);
        if (view != null) {
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                        android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        }
    }

    /**
     * Only the field references are cleared; the views keep the listeners installed in inject.
     */
    @Override public void reset(T target) {

        target.tvClassNameDesc = null;
        target.tvSelectClass = null;
        target.tvSelectTimeStart = null;
        target.flSelectTimeStart = null;
        target.textView = null;
        target.tvSelectTimeEnd = null;
        target.flSelectTimeEnd = null;
        target.bt_ok = null;
    }
}
