/*
 * Binds the chat screen's thirteen layout views to the matching fields of a ChatActivity through
 * ButterKnife's injector interface. inject looks up each id in the given source and stores the
 * view in its field, and reset sets the same fields back to null. inject has to run before the
 * activity reads any of these fields; after reset every one of them is null again.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up as required, so ButterKnife throws if the layout lacks one of them, and
   * the quoted field text appears in that message. castView then gives the view the declared type
   * of the field it is assigned to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xclv_content, "field 'mXclvContent'");
    target.mXclvContent = finder.castView(view, R.id.xclv_content, "field 'mXclvContent'");
    view = finder.findRequiredView(source, R.id.tv_be_muted, "field 'mTvBeMuted'");
    target.mTvBeMuted = finder.castView(view, R.id.tv_be_muted, "field 'mTvBeMuted'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'mTvRemind'");
    target.mTvRemind = finder.castView(view, R.id.tv_remind, "field 'mTvRemind'");
    view = finder.findRequiredView(source, R.id.ll_conversation_input, "field 'mLlConversationInput'");
    target.mLlConversationInput = finder.castView(view, R.id.ll_conversation_input, "field 'mLlConversationInput'");
    view = finder.findRequiredView(source, R.id.et_content_input, "field 'mEtContentInput'");
    target.mEtContentInput = finder.castView(view, R.id.et_content_input, "field 'mEtContentInput'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'mBtnFace'");
    target.mBtnFace = finder.castView(view, R.id.btn_face, "field 'mBtnFace'");
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'mBtnPlus'");
    target.mBtnPlus = finder.castView(view, R.id.btn_plus, "field 'mBtnPlus'");
    view = finder.findRequiredView(source, R.id.btn_toggle, "field 'mBtnToggle'");
    target.mBtnToggle = finder.castView(view, R.id.btn_toggle, "field 'mBtnToggle'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord'");
    target.mBtnRecord = finder.castView(view, R.id.btn_record, "field 'mBtnRecord'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.ll_face, "field 'mLlFace'");
    target.mLlFace = finder.castView(view, R.id.ll_face, "field 'mLlFace'");
    view = finder.findRequiredView(source, R.id.vp_face, "field 'mVpFace'");
    target.mVpFace = finder.castView(view, R.id.vp_face, "field 'mVpFace'");
    view = finder.findRequiredView(source, R.id.ll_plus, "field 'mLlPlus'");
    target.mLlPlus = finder.castView(view, R.id.ll_plus, "field 'mLlPlus'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds the views once it is torn
   * down.
   */
  @Override public void reset(T target) {
    target.mXclvContent = null;
    target.mTvBeMuted = null;
    target.mTvRemind = null;
    target.mLlConversationInput = null;
    target.mEtContentInput = null;
    target.mBtnFace = null;
    target.mBtnPlus = null;
    target.mBtnToggle = null;
    target.mBtnRecord = null;
    target.mBtnSend = null;
    target.mLlFace = null;
    target.mVpFace = null;
    target.mLlPlus = null;
  }
}
