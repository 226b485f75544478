/*
 * Binds four views found in a layout source to fields of a ParentMeetingActivity, looking each one
 * up by id through the finder and casting it to the field's declared type. reset later nulls those
 * same four fields.
 */
package com.bratanor.xst.activity.parentmeeting;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

/**
 * T is bounded by ParentMeetingActivity, so the same injector also works for subclasses of it.
 */
public class ParentMeetingActivity$$ViewInjector<T extends ParentMeetingActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // One local is reused for every lookup, and each is cast before the next lookup overwrites
        // it.
        View view;
        //  找到id的对象，真正去assign
        //  id:sliding_tabs_classevaluation
        //  field filed:sliding_tabs_classevaluation
        //  定义的类型type:SlidingTabLayout
        //  注意cast逻辑，是生成的,内部是强制转换
        view = finder.findRequiredView(source, R.id.sliding_tabs_classevaluation, "field 'sliding_tabs_classevaluation'");
        target.sliding_tabs_classevaluation = finder.castView(view, R.id.sliding_tabs_classevaluation,
                "field 'sliding_tabs_classevaluation'");
        view = finder.findRequiredView(source, R.id.vp_content_classevaluation, "field 'vp_content_classevaluation'");
        target.vp_content_classevaluation = finder.castView(view, R.id.vp_content_classevaluation,
                "field 'vp_content_classevaluation'");
        // The description names the field, not the id, so a missing view is reported under
        // llRootView.
        view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
        view = finder.findRequiredView(source, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");
        target.flOtherRoomListContainer = finder.castView(view, R.id.fl_other_microlesson_romm_list_container, "field 'flOtherRoomListContainer'");

    }

    @Override
    public void reset(T target)
    {
        // Each field set in inject is nulled here, so any field added there needs a matching line
        // here.
        target.sliding_tabs_classevaluation = null;
        target.vp_content_classevaluation = null;
        target.llRootView = null;
        target.flOtherRoomListContainer = null;
    }
}
