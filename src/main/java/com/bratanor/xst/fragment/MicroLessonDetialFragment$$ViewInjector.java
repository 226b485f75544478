/*
 * Binds the detail fragment's layout views to its fields and routes three clicks to its onClick.
 * inject looks up each id in source through the Butter Knife finder. A required lookup fails with
 * an error naming the field when the id is absent, and castView casts the view to the field's
 * declared type. The buy button, the collection row and the room-description row get debouncing
 * listeners that forward to the target's onClick, where the view id picks the action. reset clears
 * the field references only; the listeners stay on the views.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonDetialFragment$$ViewInjector<T extends MicroLessonDetialFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners below capture it and call its onClick on each
   * click.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing; it carries
    // the field name so a layout mismatch points straight at the field.
    view = finder.findRequiredView(source, R.id.iv_tearche_head, "field 'ivTearcheHead'");
    target.ivTearcheHead = finder.castView(view, R.id.iv_tearche_head, "field 'ivTearcheHead'");
    view = finder.findRequiredView(source, R.id.tv_tearche_name, "field 'tvTearcheName'");
    target.tvTearcheName = finder.castView(view, R.id.tv_tearche_name, "field 'tvTearcheName'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_room_desc, "field 'tvRoomDesc'");
    target.tvRoomDesc = finder.castView(view, R.id.tv_room_desc, "field 'tvRoomDesc'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_price, "field 'tvCoursePrice'");
    target.tvCoursePrice = finder.castView(view, R.id.tv_course_price, "field 'tvCoursePrice'");
    view = finder.findRequiredView(source, R.id.tv_see_person, "field 'tvSeePerson'");
    target.tvSeePerson = finder.castView(view, R.id.tv_see_person, "field 'tvSeePerson'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.bt_detail_buy, "field 'bt_detail_buy'");
    target.bt_detail_buy = finder.castView(view, R.id.bt_detail_buy, "field 'bt_detail_buy'");
    view = finder.findRequiredView(source, R.id.bt_show_myincome, "field 'bt_show_myincome'");
    target.bt_show_myincome = finder.castView(view, R.id.bt_show_myincome, "field 'bt_show_myincome'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
    target.rl_collection = finder.castView(view, R.id.rl_collection, "field 'rl_collection'");
    // bt_detail_buy was already required above, so this lookup resolves to that same view and the
    // listener is attached to it.
    view = finder.findOptionalView(source, R.id.bt_detail_buy, null);
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs the target's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.rl_collection, null);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // ll_room_desc has no field and is looked up optionally; a layout without it is accepted and
    // simply gets no listener.
    view = finder.findOptionalView(source, R.id.ll_room_desc, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
          });
    }
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no view references after this call;
   * ll_room_desc needs nothing here because it was never stored.
   */
  @Override public void reset(T target) {
    target.ivTearcheHead = null;
    target.tvTearcheName = null;
    target.tvClassName = null;
    target.tvRoomDesc = null;
    target.tvCourseName = null;
    target.tvCoursePrice = null;
    target.tvSeePerson = null;
    target.tvContent = null;
    target.bt_detail_buy = null;
    target.bt_show_myincome = null;
    target.tvCollection = null;
    target.tvSchoolName = null;
    target.ivCollection = null;
    target.rl_collection = null;
  }
}
