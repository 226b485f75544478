/*
 * Binds the chat screen's views to ChatActivity's package-visible fields through ButterKnife, and
 * clears them again. inject looks up each layout id in source through the Finder, checks the
 * view's type with castView and stores it on the target. reset sets the same seventeen fields back
 * to null. The ids, field names and types here must match the @InjectView declarations in
 * ChatActivity. A missing id or a view of another type makes the Finder fail during injection, not
 * later when the field is first used.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.AutoHeightLinearLayout;
import com.bratanor.widget.CirclePageIndicator;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.R;

/**
 * Generic on T so the same binder also serves subclasses of ChatActivity. ButterKnife finds this
 * class from the ChatActivity class name when ChatActivity.initViews calls
 * ButterKnife.inject(this).
 */
public class ChatActivity$$ViewInjector<T extends ChatActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup overwrites it before the following
    // cast reads it.
    View view;

    // The quoted text names the field in the error the Finder raises when the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mAhllRoot'");
    target.mAhllRoot = (AutoHeightLinearLayout) finder.castView(view, R.id.ll_root, "field 'mAhllRoot'");
    view = finder.findRequiredView(source, R.id.ll_conversation_input, "field 'mLLConversationInput'");
    target.mLLConversationInput = (LinearLayout) finder.castView(view, R.id.ll_conversation_input, "field 'mLLConversationInput'");
    view = finder.findRequiredView(source, R.id.ll_face, "field 'mLlFace'");
    target.mLlFace = (LinearLayout) finder.castView(view, R.id.ll_face, "field 'mLlFace'");
    view = finder.findRequiredView(source, R.id.ll_plus, "field 'mLlPlus'");
    target.mLlPlus = (LinearLayout) finder.castView(view, R.id.ll_plus, "field 'mLlPlus'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'mBtnFace'");
    target.mBtnFace = (ImageButton) finder.castView(view, R.id.btn_face, "field 'mBtnFace'");
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'mBtnPlus'");
    target.mBtnPlus = (Button) finder.castView(view, R.id.btn_plus, "field 'mBtnPlus'");
    view = finder.findRequiredView(source, R.id.btn_toggle, "field 'mBtnToggle'");
    target.mBtnToggle = (ImageButton) finder.castView(view, R.id.btn_toggle, "field 'mBtnToggle'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord'");
    // RecordButton has no import, so it comes from this package. The layout's btn_record view must
    // be of that class or castView rejects it.
    target.mBtnRecord = (RecordButton) finder.castView(view, R.id.btn_record, "field 'mBtnRecord'");
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'mEtContentInput'");
    target.mEtContentInput = (EditText) finder.castView(view, R.id.et_content_input, "field 'mEtContentInput'");
    view = finder.findRequiredView(source, R.id.vp_face, "field 'mVpFace'");
    target.mVpFace = (ViewPager) finder.castView(view, R.id.vp_face, "field 'mVpFace'");
    view = finder.findRequiredView(source, R.id.vp_plus, "field 'mVpPlus'");
    target.mVpPlus = (ViewPager) finder.castView(view, R.id.vp_plus, "field 'mVpPlus'");
    view = finder.findRequiredView(source, R.id.indicator_face, "field 'mIndicatorFace'");
    target.mIndicatorFace = (CirclePageIndicator) finder.castView(view, R.id.indicator_face, "field 'mIndicatorFace'");
    view = finder.findRequiredView(source, R.id.indicator_plus, "field 'mIndicatorPlus'");
    target.mIndicatorPlus = (CirclePageIndicator) finder.castView(view, R.id.indicator_plus, "field 'mIndicatorPlus'");
    view = finder.findRequiredView(source, R.id.xclv_content, "field 'mXclvContent'");
    target.mXclvContent = (XChatListView) finder.castView(view, R.id.xclv_content, "field 'mXclvContent'");
    view = finder.findRequiredView(source, R.id.tv_be_muted, "field 'mTvBeMuted'");
    target.mTvBeMuted = (TextView) finder.castView(view, R.id.tv_be_muted, "field 'mTvBeMuted'");
  }

  /**
   * Nulls every field that inject set, so the activity drops its references to the views. A field
   * added to inject needs a matching line here.
   */
  @Override
  public void reset(T target) {
    target.mAhllRoot = null;
    target.mLLConversationInput = null;
    target.mLlFace = null;
    target.mLlPlus = null;
    target.mLlBottom = null;
    target.mBtnSend = null;
    target.mBtnFace = null;
    target.mBtnPlus = null;
    target.mBtnToggle = null;
    target.mBtnRecord = null;
    target.mEtContentInput = null;
    target.mVpFace = null;
    target.mVpPlus = null;
    target.mIndicatorFace = null;
    target.mIndicatorPlus = null;
    target.mXclvContent = null;
    target.mTvBeMuted = null;
  }
}
