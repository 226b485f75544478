/*
 * Binds the microlesson creation screen's views to its fields and routes their clicks back to it.
 * inject finds each view by id in the source, casts it into the matching field of the target and,
 * for five of the six, attaches a listener that forwards the click to the target's onClick. reset
 * clears the same six fields so the target no longer holds the views. inject must run before the
 * target uses any of these fields.
 */
package com.bratanor.xst.activity.microlesson;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class CreateMicrolessonActivity$$ViewInjector<T extends CreateMicrolessonActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a missing
    // view stops binding here instead of leaving a null field; tvTip gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    // The listener goes on the view just found, and the next lookup reassigns view, so each attach
    // must stay directly after its own find.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_other_device, "field 'tvOtherDevice'");
    target.tvOtherDevice = finder.castView(view, R.id.tv_other_device, "field 'tvOtherDevice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_camera_cutting, "field 'tvCameraCutting'");
    target.tvCameraCutting = finder.castView(view, R.id.tv_camera_cutting, "field 'tvCameraCutting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.tvTip = null;
    target.tvCamera = null;
    target.tvPhone = null;
    target.tvOtherDevice = null;
    target.btnNext = null;
    target.tvCameraCutting = null;
  }
}
