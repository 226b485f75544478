/*
 * Binds the views of a contact detail screen to the matching fields of its activity, and later
 * clears them again. `inject` runs through the view ids in a fixed order. For each id it looks the
 * view up in `source`, casts it to the field's type and stores it on `target`. `reset` sets the
 * same fields back to null. Every lookup is optional, so a layout that lacks an id leaves that
 * field null instead of failing. The activity in this document calls `inject` with its inflated
 * content view as `source`.
 */
package com.bratanor.xst.activity.interaction.contacts;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * `T` is bounded to the detail activity because each assignment writes that class's
 * package-visible view fields directly.
 */
public class DetailActivity$$ViewInjector<T extends com.bratanor.xst.activity.interaction.contacts.DetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup uses the same `finder` and `source`, so every field is filled from one view tree.
   * Callers must supply the view that holds these ids, not an unrelated parent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Passing null as the description makes this an optional lookup: a missing id yields null, and
    // `castView` then passes that null on to the field.
    view = finder.findOptionalView(source, R.id.iv_head, null);
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findOptionalView(source, R.id.tv_name, null);
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findOptionalView(source, R.id.tv_addition_info, null);
    target.mTvAdditionInfo = finder.castView(view, R.id.tv_addition_info, "field 'mTvAdditionInfo'");
    view = finder.findOptionalView(source, R.id.lv_child, null);
    target.mLvChild = finder.castView(view, R.id.lv_child, "field 'mLvChild'");
    view = finder.findOptionalView(source, R.id.tv_mobile, null);
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findOptionalView(source, R.id.tv_class, null);
    target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
    view = finder.findOptionalView(source, R.id.tv_emergency_contact, null);
    target.mTvEmergencyContact = finder.castView(view, R.id.tv_emergency_contact, "field 'mTvEmergencyContact'");
    view = finder.findOptionalView(source, R.id.tv_signature, null);
    target.mTvSignature = finder.castView(view, R.id.tv_signature, "field 'mTvSignature'");
    view = finder.findOptionalView(source, R.id.btn_remark, null);
    target.mBtnRemark = finder.castView(view, R.id.btn_remark, "field 'mBtnRemark'");
    view = finder.findOptionalView(source, R.id.btn_add_friend, null);
    target.mBtnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'mBtnAddFriend'");
    view = finder.findOptionalView(source, R.id.btn_concern, null);
    target.mBtnConcern = finder.castView(view, R.id.btn_concern, "field 'mBtnConcern'");
    view = finder.findOptionalView(source, R.id.btn_agree_verify, null);
    target.mBtnAgreeVerify = finder.castView(view, R.id.btn_agree_verify, "field 'mBtnAgreeVerify'");
    view = finder.findOptionalView(source, R.id.btn_send_msg, null);
    target.mBtnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'mBtnSendMsg'");
    view = finder.findOptionalView(source, R.id.btn_delete_friend, null);
    target.mBtnDeleteFriend = finder.castView(view, R.id.btn_delete_friend, "field 'mBtnDeleteFriend'");
    view = finder.findOptionalView(source, R.id.btn_temp_chat, null);
    target.mBtnTempChat = finder.castView(view, R.id.btn_temp_chat, "field 'mBtnTempChat'");
    view = finder.findOptionalView(source, R.id.ll_mobile, null);
    target.mLLMobile = finder.castView(view, R.id.ll_mobile, "field 'mLLMobile'");
    view = finder.findOptionalView(source, R.id.ll_class, null);
    target.mLLClass = finder.castView(view, R.id.ll_class, "field 'mLLClass'");
    view = finder.findOptionalView(source, R.id.ll_emergency_contact, null);
    target.mLLEmergencyContact = finder.castView(view, R.id.ll_emergency_contact, "field 'mLLEmergencyContact'");
    view = finder.findOptionalView(source, R.id.ll_mute, null);
    target.mLlMute = finder.castView(view, R.id.ll_mute, "field 'mLlMute'");
    view = finder.findOptionalView(source, R.id.cb_mute, null);
    target.mCbMute = finder.castView(view, R.id.cb_mute, "field 'mCbMute'");
    view = finder.findOptionalView(source, R.id.iv_mobile, null);
    target.mIvMobile = finder.castView(view, R.id.iv_mobile, "field 'mIvMobile'");
    view = finder.findOptionalView(source, R.id.ll_album, null);
    target.mLlAlbum = finder.castView(view, R.id.ll_album, "field 'mLlAlbum'");
    // The three album image views are collected into one array in the order album1, album2,
    // album3. That order is the index order code sees when it reads `mIvAlbums`.
    target.mIvAlbums = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findOptionalView(source, R.id.iv_album1, "field 'mIvAlbums'"),
        finder.<ImageView>findOptionalView(source, R.id.iv_album2, "field 'mIvAlbums'"),
        finder.<ImageView>findOptionalView(source, R.id.iv_album3, "field 'mIvAlbums'")
    );
  }

  /**
   * Clears every field that `inject` assigned, including the album array, so the target stops
   * holding references to the views once they are released.
   */
  @Override public void reset(T target) {
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvAdditionInfo = null;
    target.mLvChild = null;
    target.mTvMobile = null;
    target.mTvClass = null;
    target.mTvEmergencyContact = null;
    target.mTvSignature = null;
    target.mBtnRemark = null;
    target.mBtnAddFriend = null;
    target.mBtnConcern = null;
    target.mBtnAgreeVerify = null;
    target.mBtnSendMsg = null;
    target.mBtnDeleteFriend = null;
    target.mBtnTempChat = null;
    target.mLLMobile = null;
    target.mLLClass = null;
    target.mLLEmergencyContact = null;
    target.mLlMute = null;
    target.mCbMute = null;
    target.mIvMobile = null;
    target.mLlAlbum = null;
    target.mIvAlbums = null;
  }
}
