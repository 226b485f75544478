/*
 * Binds the fragment's view fields to views in its inflated layout and wires click handling for
 * five of them. `inject` looks each view up by resource id with `findRequiredView`, checks and
 * casts it to the field's declared type with `castView`, and stores it on the target. Views that
 * must react to taps also get a `DebouncingOnClickListener` that forwards every accepted click to
 * the target's single `onClick(View)`, which then branches on the view id. `reset` undoes the
 * binding by clearing the same fields.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.ExpandableLinearLayout;
import com.bratanor.widget.flowLayout.TagFlowLayout;
import com.bratanor.xst.R;

/**
 * Typed on the fragment so generated field writes compile against its package-private view fields;
 * subclasses of the fragment can reuse it.
 */
public class MicroLessonDetailFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.MicroLessonDetailFragment> implements ButterKnife.Injector<T> {
    /**
     * ButterKnife's `findRequiredView` throws when the id is absent from `source`, so a layout
     * change that drops any of these ids fails at bind time rather than leaving a null field. The
     * description string is only used in that error message.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvCourseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'"), R.id.tv_course_name, "field 'tvCourseName'");
        target.flowLayout = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'"), R.id.flow_layout, "field 'flowLayout'");
        // The looked-up view is kept in the local `view` so the click listener attaches to the
        // same instance that was cast into the field; the local is reused for each clickable view
        // below.
        View view = (View) finder.findRequiredView(source, R.id.tv_tag_btn, "field 'tvTagBtn'");
        target.tvTagBtn = (TextView) finder.castView(view, R.id.tv_tag_btn, "field 'tvTagBtn'");
        // `DebouncingOnClickListener` ignores a second click that arrives before the current one
        // has been processed, so double taps on these buttons reach `onClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llCoursePoint = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_course_point, "field 'llCoursePoint'"), R.id.ll_course_point, "field 'llCoursePoint'");
        // `line1` is declared as a plain `View`, so it needs no `castView` type check.
        target.line1 = (View) finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.lvDocument = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_document, "field 'lvDocument'"), R.id.lv_document, "field 'lvDocument'");
        // Tapping the document arrow lets `onClick` toggle the collapsible document list.
        view = (View) finder.findRequiredView(source, R.id.iv_document_btn, "field 'ivDocumentBtn'");
        target.ivDocumentBtn = (ImageView) finder.castView(view, R.id.iv_document_btn, "field 'ivDocumentBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llDocument = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_document, "field 'llDocument'"), R.id.ll_document, "field 'llDocument'");
        // Tapping the room description lets `onClick` open the teacher's info page.
        view = (View) finder.findRequiredView(source, R.id.tv_room_desc, "field 'tvRoomDesc'");
        target.tvRoomDesc = (TextView) finder.castView(view, R.id.tv_room_desc, "field 'tvRoomDesc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvCoursePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_course_price, "field 'tvCoursePrice'"), R.id.tv_course_price, "field 'tvCoursePrice'");
        target.tvSeePerson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_see_person, "field 'tvSeePerson'"), R.id.tv_see_person, "field 'tvSeePerson'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.elCoursePoint = (ExpandableLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.el_course_point, "field 'elCoursePoint'"), R.id.el_course_point, "field 'elCoursePoint'");
        target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.elDocument = (ExpandableLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.el_document, "field 'elDocument'"), R.id.el_document, "field 'elDocument'");
        target.ivTearcheHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tearche_head, "field 'ivTearcheHead'"), R.id.iv_tearche_head, "field 'ivTearcheHead'");
        target.tvTearcheName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tearche_name, "field 'tvTearcheName'"), R.id.tv_tearche_name, "field 'tvTearcheName'");
        target.tvSchoolName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'"), R.id.tv_school_name, "field 'tvSchoolName'");
        target.rlTeacherDesc = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_teacher_desc, "field 'rlTeacherDesc'"), R.id.rl_teacher_desc, "field 'rlTeacherDesc'");
        target.mRvOtherMicroLesson = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_other_micro_lesson, "field 'mRvOtherMicroLesson'"), R.id.rv_other_micro_lesson, "field 'mRvOtherMicroLesson'");
        target.tvCollection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'"), R.id.tv_collection, "field 'tvCollection'");
        // The collection area is declared as a `FrameLayout` on the fragment, and `castView`
        // enforces that type despite the field's prefix.
        view = (View) finder.findRequiredView(source, R.id.rl_collection, "field 'rlCollection'");
        target.rlCollection = (FrameLayout) finder.castView(view, R.id.rl_collection, "field 'rlCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Clicks on the buy button go to the same `onClick`, which only acts when the lesson has a
        // positive price.
        view = (View) finder.findRequiredView(source, R.id.bt_detail_buy, "field 'btDetailBuy'");
        target.btDetailBuy = (Button) finder.castView(view, R.id.bt_detail_buy, "field 'btDetailBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.btShowMyincome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bt_show_myincome, "field 'btShowMyincome'"), R.id.bt_show_myincome, "field 'btShowMyincome'");
        target.llPayDetailBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pay_detail_bottom, "field 'llPayDetailBottom'"), R.id.ll_pay_detail_bottom, "field 'llPayDetailBottom'");
    }

    /**
     * Clears exactly the 25 fields assigned in `inject`, so the fragment stops holding views after
     * its view is gone; code reading these fields afterwards sees null.
     */
    @Override
    public void reset(T target) {
        target.tvCourseName = null;
        target.flowLayout = null;
        target.tvTagBtn = null;
        target.llCoursePoint = null;
        target.line1 = null;
        target.lvDocument = null;
        target.ivDocumentBtn = null;
        target.llDocument = null;
        target.tvRoomDesc = null;
        target.tvCoursePrice = null;
        target.tvSeePerson = null;
        target.tvContent = null;
        target.elCoursePoint = null;
        target.tvDesc = null;
        target.elDocument = null;
        target.ivTearcheHead = null;
        target.tvTearcheName = null;
        target.tvSchoolName = null;
        target.rlTeacherDesc = null;
        target.mRvOtherMicroLesson = null;
        target.tvCollection = null;
        target.rlCollection = null;
        target.btDetailBuy = null;
        target.btShowMyincome = null;
        target.llPayDetailBottom = null;
    }
}
