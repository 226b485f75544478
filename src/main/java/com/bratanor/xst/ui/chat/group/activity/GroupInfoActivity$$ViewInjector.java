/*
 * Binds each view field of GroupInfoActivity to a view looked up by resource ID in a source
 * object, and clears those fields again. inject works through the fields one at a time, finding
 * each view through the Butter Knife Finder and casting it to the field's declared type. reset
 * sets the same fields back to null, so the activity holds no views afterwards. The activity's
 * click, visibility and switch logic all run on these fields, so inject has to finish before any
 * of that logic runs.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.SwitchView;
import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class GroupInfoActivity$$ViewInjector<T extends GroupInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step pairs findRequiredView, which fails with the quoted field description when the ID is
   * absent from the layout, with castView, which converts the found View to the field's type and
   * reports the same description if the types do not match. The descriptions are used only in
   * those error messages, so each string should stay in step with the assignment beside it. The
   * shared local view is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_group_head, "field 'mIvGroupHead'");
    target.mIvGroupHead = finder.castView(view, R.id.iv_group_head, "field 'mIvGroupHead'");
    view = finder.findRequiredView(source, R.id.root_group_head, "field 'mRootGroupHead'");
    target.mRootGroupHead = finder.castView(view, R.id.root_group_head, "field 'mRootGroupHead'");
    view = finder.findRequiredView(source, R.id.root_group_name, "field 'mRootGroupName'");
    target.mRootGroupName = finder.castView(view, R.id.root_group_name, "field 'mRootGroupName'");
    view = finder.findRequiredView(source, R.id.iv_group_name_arrow, "field 'mIvGroupNameArrow'");
    target.mIvGroupNameArrow = finder.castView(view, R.id.iv_group_name_arrow, "field 'mIvGroupNameArrow'");
    view = finder.findRequiredView(source, R.id.root_group_qr, "field 'mRootGroupQr'");
    target.mRootGroupQr = finder.castView(view, R.id.root_group_qr, "field 'mRootGroupQr'");
    view = finder.findRequiredView(source, R.id.root_group_desc, "field 'mRootGroupDesc'");
    target.mRootGroupDesc = finder.castView(view, R.id.root_group_desc, "field 'mRootGroupDesc'");
    view = finder.findRequiredView(source, R.id.tv_group_desc, "field 'mTvGroupDesc'");
    target.mTvGroupDesc = finder.castView(view, R.id.tv_group_desc, "field 'mTvGroupDesc'");
    view = finder.findRequiredView(source, R.id.iv_group_desc_arrow, "field 'mIvGroupDescArrow'");
    target.mIvGroupDescArrow = finder.castView(view, R.id.iv_group_desc_arrow, "field 'mIvGroupDescArrow'");
    view = finder.findRequiredView(source, R.id.root_group_notification, "field 'mRootGroupNotification'");
    target.mRootGroupNotification = finder.castView(view, R.id.root_group_notification, "field 'mRootGroupNotification'");
    view = finder.findRequiredView(source, R.id.tv_my_group_nickname, "field 'mTvMyGroupNickname'");
    target.mTvMyGroupNickname = finder.castView(view, R.id.tv_my_group_nickname, "field 'mTvMyGroupNickname'");
    view = finder.findRequiredView(source, R.id.root_my_group_nickname, "field 'mRootMyGroupNickname'");
    target.mRootMyGroupNickname = finder.castView(view, R.id.root_my_group_nickname, "field 'mRootMyGroupNickname'");
    // The resource ID and the field name differ here: the layout calls the member grid
    // rv_group_member while the activity field is mRvMember, and the description follows the
    // field.
    view = finder.findRequiredView(source, R.id.rv_group_member, "field 'mRvMember'");
    target.mRvMember = finder.castView(view, R.id.rv_group_member, "field 'mRvMember'");
    view = finder.findRequiredView(source, R.id.root_all_member, "field 'mRootAllMember'");
    target.mRootAllMember = finder.castView(view, R.id.root_all_member, "field 'mRootAllMember'");
    view = finder.findRequiredView(source, R.id.tv_all_member, "field 'mTvAllMember'");
    target.mTvAllMember = finder.castView(view, R.id.tv_all_member, "field 'mTvAllMember'");
    view = finder.findRequiredView(source, R.id.root_chat_sticky_on_top, "field 'mRootChatStickyOnTop'");
    target.mRootChatStickyOnTop = finder.castView(view, R.id.root_chat_sticky_on_top, "field 'mRootChatStickyOnTop'");
    view = finder.findRequiredView(source, R.id.sv_chat_sticky_on_top, "field 'mSvChatStickyOnTop'");
    target.mSvChatStickyOnTop = finder.castView(view, R.id.sv_chat_sticky_on_top, "field 'mSvChatStickyOnTop'");
    view = finder.findRequiredView(source, R.id.root_mute_mode, "field 'mRootMuteMode'");
    target.mRootMuteMode = finder.castView(view, R.id.root_mute_mode, "field 'mRootMuteMode'");
    view = finder.findRequiredView(source, R.id.sv_mute_mode, "field 'mSvMuteMode'");
    target.mSvMuteMode = finder.castView(view, R.id.sv_mute_mode, "field 'mSvMuteMode'");
    view = finder.findRequiredView(source, R.id.root_chat_file, "field 'mRootChatFile'");
    target.mRootChatFile = finder.castView(view, R.id.root_chat_file, "field 'mRootChatFile'");
    view = finder.findRequiredView(source, R.id.root_del_chat_record, "field 'mRootDelChatRecord'");
    target.mRootDelChatRecord = finder.castView(view, R.id.root_del_chat_record, "field 'mRootDelChatRecord'");
    view = finder.findRequiredView(source, R.id.root_group_manage, "field 'mRootGroupManage'");
    target.mRootGroupManage = finder.castView(view, R.id.root_group_manage, "field 'mRootGroupManage'");
    view = finder.findRequiredView(source, R.id.root_group_sms, "field 'mRootGroupSms'");
    target.mRootGroupSms = finder.castView(view, R.id.root_group_sms, "field 'mRootGroupSms'");
    view = finder.findRequiredView(source, R.id.root_change_owner, "field 'mRootChangeOwner'");
    target.mRootChangeOwner = finder.castView(view, R.id.root_change_owner, "field 'mRootChangeOwner'");
    view = finder.findRequiredView(source, R.id.root_exit_group, "field 'mRootExitGroup'");
    target.mRootExitGroup = finder.castView(view, R.id.root_exit_group, "field 'mRootExitGroup'");
    view = finder.findRequiredView(source, R.id.root_dissolve_group, "field 'mRootDissolveGroup'");
    target.mRootDissolveGroup = finder.castView(view, R.id.root_dissolve_group, "field 'mRootDissolveGroup'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
    target.mTvGroupName = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
    view = finder.findRequiredView(source, R.id.root_group_name_head, "field 'mRootGroupNameHead'");
    target.mRootGroupNameHead = finder.castView(view, R.id.root_group_name_head, "field 'mRootGroupNameHead'");
    // Both head images are required from the layout, even though the activity loads a picture into
    // mIvGroupHead2 only for the group owner and into mIvGroupHead only for everyone else.
    view = finder.findRequiredView(source, R.id.iv_group_head_2, "field 'mIvGroupHead2'");
    target.mIvGroupHead2 = finder.castView(view, R.id.iv_group_head_2, "field 'mIvGroupHead2'");
    view = finder.findRequiredView(source, R.id.tv_group_name_2, "field 'mTvGroupName2'");
    target.mTvGroupName2 = finder.castView(view, R.id.tv_group_name_2, "field 'mTvGroupName2'");
    view = finder.findRequiredView(source, R.id.tv_group_notification, "field 'mTvGroupNotification'");
    target.mTvGroupNotification = finder.castView(view, R.id.tv_group_notification, "field 'mTvGroupNotification'");
    // mV1 is declared as a plain View, so the found view is assigned directly with no cast; the
    // activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.v_1, "field 'mV1'");
    target.mV1 = view;
    view = finder.findRequiredView(source, R.id.btn_group_verify, "field 'mBtnGroupVerify'");
    target.mBtnGroupVerify = finder.castView(view, R.id.btn_group_verify, "field 'mBtnGroupVerify'");
  }

  /**
   * Clears every field that inject assigned, in the same order, so target keeps no references to
   * the views it was bound to. Any view logic in the activity that runs after this meets null
   * fields.
   */
  @Override public void reset(T target) {
    target.mIvGroupHead = null;
    target.mRootGroupHead = null;
    target.mRootGroupName = null;
    target.mIvGroupNameArrow = null;
    target.mRootGroupQr = null;
    target.mRootGroupDesc = null;
    target.mTvGroupDesc = null;
    target.mIvGroupDescArrow = null;
    target.mRootGroupNotification = null;
    target.mTvMyGroupNickname = null;
    target.mRootMyGroupNickname = null;
    target.mRvMember = null;
    target.mRootAllMember = null;
    target.mTvAllMember = null;
    target.mRootChatStickyOnTop = null;
    target.mSvChatStickyOnTop = null;
    target.mRootMuteMode = null;
    target.mSvMuteMode = null;
    target.mRootChatFile = null;
    target.mRootDelChatRecord = null;
    target.mRootGroupManage = null;
    target.mRootGroupSms = null;
    target.mRootChangeOwner = null;
    target.mRootExitGroup = null;
    target.mRootDissolveGroup = null;
    target.mTvGroupName = null;
    target.mRootGroupNameHead = null;
    target.mIvGroupHead2 = null;
    target.mTvGroupName2 = null;
    target.mTvGroupNotification = null;
    target.mV1 = null;
    target.mBtnGroupVerify = null;
  }
}
