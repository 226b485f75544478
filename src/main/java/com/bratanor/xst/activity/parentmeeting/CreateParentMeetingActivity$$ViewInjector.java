/*
 * Binds the activity's views and click handlers from a layout source. Each required id is looked
 * up, cast to its field's type and stored on the target. The two time rows, the confirm button
 * and, when present, the class row route debounced clicks to the target's single onClick. reset
 * clears the eight stored view fields, so the target no longer holds the views. The click
 * listeners stay attached to the views themselves.
 */
package com.bratanor.xst.activity.parentmeeting;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class CreateParentMeetingActivity$$ViewInjector<T extends CreateParentMeetingActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the description string, when the id is absent from the
        // source, so every view from here to bt_ok must exist in the layout. The string names the
        // field only for that error message.
        view = (View) finder.findRequiredView(source, R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
        target.tvClassNameDesc = finder.castView(view, R.id.tv_class_name_desc, "field 'tvClassNameDesc'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectClass'");
        target.tvSelectClass = finder.castView(view, R.id.tv_select_class, "field 'tvSelectClass'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_time_start, "field 'tvSelectTimeStart'");
        target.tvSelectTimeStart = finder.castView(view, R.id.tv_select_time_start, "field 'tvSelectTimeStart'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_time_start, "field 'flSelectTimeStart'");
        target.flSelectTimeStart = finder.castView(view, R.id.ll_select_time_start, "field 'flSelectTimeStart'");
        // The listener is attached to the view just looked up, before the local is reused for the
        // next id. The debouncing listener suppresses rapid repeated clicks on the row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_time_end, "field 'tvSelectTimeEnd'");
        target.tvSelectTimeEnd = finder.castView(view, R.id.tv_select_time_end, "field 'tvSelectTimeEnd'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_time_end, "field 'flSelectTimeEnd'");
        target.flSelectTimeEnd = finder.castView(view, R.id.ll_select_time_end, "field 'flSelectTimeEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok'");
        target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The class row is looked up as optional, so a layout without it yields null and no
        // listener is attached, instead of an error. No field stores this view, which is why reset
        // has nothing to clear for it.
        view = (View) finder.findOptionalView(source, R.id.ll_select_class, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void reset(T target) {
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
