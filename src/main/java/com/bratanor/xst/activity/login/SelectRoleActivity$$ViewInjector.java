/*
 * Copies the eight role views of SelectRoleActivity's layout into its fields. inject looks up each
 * view by resource id in the given source, casts it to the field's type and assigns it, and reset
 * sets all eight fields back to null. Each lookup goes through findRequiredView, so a layout
 * without one of these ids makes injection fail instead of leaving a null field. The string passed
 * with each call names the field for that failure's message.
 */
package com.bratanor.xst.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Generic over the activity type, so the same injector serves SelectRoleActivity and any subclass
 * of it. The fields it writes must stay non-private for these direct assignments to compile.
 */
public class SelectRoleActivity$$ViewInjector<T extends com.bratanor.xst.activity.login.SelectRoleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_admin, "field 'mLlAdmin'");
    target.mLlAdmin = (LinearLayout) finder.castView(view, R.id.ll_admin, "field 'mLlAdmin'");
    view = finder.findRequiredView(source, R.id.iv_admin, "field 'mIvAdmin'");
    target.mIvAdmin = (ImageView) finder.castView(view, R.id.iv_admin, "field 'mIvAdmin'");
    view = finder.findRequiredView(source, R.id.ll_teacher, "field 'mLlTeacher'");
    target.mLlTeacher = (LinearLayout) finder.castView(view, R.id.ll_teacher, "field 'mLlTeacher'");
    view = finder.findRequiredView(source, R.id.iv_teacher, "field 'mIvTeacher'");
    target.mIvTeacher = (ImageView) finder.castView(view, R.id.iv_teacher, "field 'mIvTeacher'");
    view = finder.findRequiredView(source, R.id.ll_student, "field 'mLlStudent'");
    target.mLlStudent = (LinearLayout) finder.castView(view, R.id.ll_student, "field 'mLlStudent'");
    view = finder.findRequiredView(source, R.id.iv_student, "field 'mIvStudent'");
    target.mIvStudent = (ImageView) finder.castView(view, R.id.iv_student, "field 'mIvStudent'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'");
    target.mLlParent = (LinearLayout) finder.castView(view, R.id.ll_parent, "field 'mLlParent'");
    view = finder.findRequiredView(source, R.id.iv_parent, "field 'mIvParent'");
    target.mIvParent = (ImageView) finder.castView(view, R.id.iv_parent, "field 'mIvParent'");
  }

  @Override public void reset(T target) {
    target.mLlAdmin = null;
    target.mIvAdmin = null;
    target.mLlTeacher = null;
    target.mIvTeacher = null;
    target.mLlStudent = null;
    target.mIvStudent = null;
    target.mLlParent = null;
    target.mIvParent = null;
  }
}
