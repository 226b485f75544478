/*
 * Shows a group's details screen for the GroupInfo passed in as a serializable extra, and lets the
 * current user act on the group according to their role. initContent decides which rows are
 * visible and clickable from membership, ownership and whether the group is the system type.
 * loadMemberData zips a member-list request with a muted-list request and refills mMemberList and
 * mMutedIdList, which the GroupMemberAdapter shares by reference; it reruns initContent when the
 * user's own affiliation changes. Click handlers open input dialogs or other screens and send
 * edits through GroupHelper, updating mGroupInfo and the labels on success. Receivers registered
 * in initViews and removed in onDestroy reload members or the announcement on group events, and
 * close the screen when the group is dissolved.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.Message;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.SwitchView;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.GroupMemberComparator;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.request.ShowQrRequest;
import com.bratanor.xst.ui.chat.conversation.activity.ChatFileActivity;
import com.bratanor.xst.ui.chat.conversation.activity.ChatMoreBackgroundActivity;
import com.bratanor.xst.ui.chat.group.adapter.GroupMemberAdapter;
import com.bratanor.xst.ui.chat.other.activity.QrActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.bratanor.xst.ui.dialog.CircleInputDialog;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 群详情
 */
public class GroupInfoActivity extends BaseActivity
        implements View.OnClickListener, SwitchView.OnStateChangedListener {
    /**
     * 结果码：退出群聊
     */
    public static final int RESULT_EXIT = 10;
    /**
     * 群信息
     */
    private static final String EXTRA_GROUP_INFO = "name_key";
    /**
     * 请求码：选取图片
     */
    private static final int REQ_SEL_IMG = 1;
    /**
     * 请求码：裁剪图片
     */
    private static final int REQ_CLIP_IMG = 2;
    /**
     * 请求码：添加新成员
     */
    private static final int REQ_ADD_MEMBER = 3;
    /**
     * 请求码：移除群成员
     */
    private static final int REQ_KICK_MEMBER = 4;
    /**
     * Request code for ChatMoreBackgroundActivity, opened from the layout_setting click.
     * onActivityResult finishes on result code 1, and on result code 2 forwards the returned
     * "path" extra with RESULT_OK.
     */
    private static final int REQ_CODE_BG = 5;
    /**
     * 请求码：转让群
     */
    private static final int REQ_CHANGE_OWNER = 6;
    /**
     * Package-private so the view injector can assign them directly; they are null before
     * injection and again after its reset.
     */
    ImageView mIvGroupHead;
    ViewGroup mRootGroupHead;
    LinearLayout mRootGroupName;
    ImageView mIvGroupNameArrow;
    LinearLayout mRootGroupQr;
    LinearLayout mRootGroupDesc;
    TextView mTvGroupDesc;
    ImageView mIvGroupDescArrow;
    ViewGroup mRootGroupNotification;
    TextView mTvMyGroupNickname;
    LinearLayout mRootMyGroupNickname;
    RecyclerView mRvMember;
    ViewGroup mRootAllMember;
    TextView mTvAllMember;
    ViewGroup mRootChatStickyOnTop;
    SwitchView mSvChatStickyOnTop;
    ViewGroup mRootMuteMode;
    SwitchView mSvMuteMode;
    LinearLayout mRootChatFile;
    LinearLayout mRootDelChatRecord;
    LinearLayout mRootGroupManage;
    LinearLayout mRootGroupSms;
    LinearLayout mRootChangeOwner;
    LinearLayout mRootExitGroup;
    LinearLayout mRootDissolveGroup;
    TextView mTvGroupName;
    ViewGroup mRootGroupNameHead;
    ImageView mIvGroupHead2;
    TextView mTvGroupName2;
    TextView mTvGroupNotification;
    View mV1;
    Button mBtnGroupVerify;
    /**
     * Built once in initContent and handed mMemberList and mMutedIdList by reference, so those
     * lists are cleared and refilled in place rather than replaced; new list objects would leave
     * the adapter showing the old contents.
     */
    private GroupMemberAdapter mAdapter;
    /**
     * Read from the intent in initViews; successful edits and each member reload write into this
     * same object (name, description, nickname, owner, admin list, member list, me).
     */
    private GroupInfo mGroupInfo;
    /**
     * 成员列表
     */
    private List<GroupMemberInfo> mMemberList;
    /**
     * 被禁言的用户id列表
     */
    private List<String> mMutedIdList;
    /**
     * Each input dialog is created on first use and then reused, so the listener captured at
     * creation serves every later show.
     */
    private CircleInputDialog mChangeGroupNameDlg;
    private CircleInputDialog mChangeGroupDescDlg;
    private CircleInputDialog mChangeMyGroupNicknameDlg;
    private GroupMemberComparator mMemberComparator = new GroupMemberComparator();
    private CircleInputDialog mGroupVerifyDlg;
    //临时群头像文件名
    private String mTempHead = "IMG-temp-group_head.jpg";
    /**
     * Kept in a field so loadMemberData can detach the spacing from the grid when the member
     * request fails.
     */
    private UniversalItemDecoration mItemDecoration;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_info;
    }

    /**
     * Puts the group into the bundle as a Serializable extra. The caller gets RESULT_EXIT back
     * under reqCode after the user leaves or dissolves the group.
     */
    public static <T> void startAty(T context, GroupInfo groupInfo, int reqCode) {
        Bundle bd = new Bundle();
        bd.putSerializable(EXTRA_GROUP_INFO, groupInfo);
        startAtyByCls(context, GroupInfoActivity.class, bd, reqCode);
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.group_info));
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        if (mGroupInfo == null) {
            showEmpty("无法获取群信息");
            return;
        }

        // The lists must exist before initContent, which passes these exact instances to the
        // adapter it creates.
        mMemberList = new ArrayList<>();
        mMutedIdList = new ArrayList<>();
        initContent();

        //群公告
        loadGroupNotification();

        //成员列表
        mAdapter.notifyLoading();
        loadMemberData();

        // Both registrations deliver events to the onEventMainThread methods below and are undone
        // in onDestroy.
        JMessageClient.registerEventReceiver(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Derives its flags from mGroupInfo: member when getMe() is non-null, owner when that
     * affiliation equals AFFILIATION_OWNER, and universal when the room type is TYPE_SYS. Each
     * row's visibility and click listener follow from these flags. For example, the owner of a
     * non-system group gets the editable head, name and description rows, the QR row, transfer and
     * dissolve, and no exit row. A plain member of a system group sees the read-only name card,
     * with no QR row and no exit row. It runs again from loadMemberData when the user's
     * affiliation changes, so the adapter is created only on the first call.
     */
    private void initContent() {
        //是不是群成员，群公告，聊天置顶，聊天信息
        boolean isMember = mGroupInfo.getMe() != null;
        //是不是群主
        boolean isOwner = isMember && mGroupInfo.getMe().getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER;
        //是否拥有管理权限
        boolean isAdmin = isMember && mGroupInfo.getMe().getAffiliation() != 0;
        //是否公共圈
        boolean isUniversal = mGroupInfo.getRoomType() == GroupInfo.TYPE_SYS;

        //群名片
        mRootGroupNameHead.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        mTvGroupName.setText(mGroupInfo.getName());
        if (!isOwner) {
            // The icon for the group type is set first, so a group with no photo URL still shows
            // it; displayHead runs only when a URL exists.
            if (isUniversal) {
                mIvGroupHead.setImageResource(R.drawable.ic_group_sys);
            } else {
                mIvGroupHead.setImageResource(R.drawable.ic_group_normal);
            }
            if (!StringUtil.isEmpty(mGroupInfo.getPhotoUrl())) {
                ImageLoaderUtils.displayHead(this, mGroupInfo.getPhotoUrl(), mIvGroupHead);
            }
        }

        //群头像
        mRootGroupHead.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        mRootGroupHead.setOnClickListener(isOwner ? this : null);
        if (isOwner) {
            if (isUniversal) {
                mIvGroupHead2.setImageResource(R.drawable.ic_group_sys);
            } else {
                mIvGroupHead2.setImageResource(R.drawable.ic_group_normal);
            }
            if (!StringUtil.isEmpty(mGroupInfo.getPhotoUrl())) {
                ImageLoaderUtils.displayHead(this, mGroupInfo.getPhotoUrl(), mIvGroupHead2);
            }
        }

        //群名称
        mRootGroupName.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // Renaming is allowed only for the owner of a non-system group, and the arrow beside the
        // name follows the same condition.
        mRootGroupName.setOnClickListener(isOwner && !isUniversal ? this : null);
        mTvGroupName2.setText(mGroupInfo.getName());
        mIvGroupNameArrow.setVisibility(isOwner && !isUniversal ? View.VISIBLE : View.GONE);

        //群二维码
        mRootGroupQr.setVisibility(isUniversal ? View.GONE : View.VISIBLE);
        mRootGroupQr.setOnClickListener(isUniversal ? null : this);

        //群简介
        mRootGroupDesc.setOnClickListener(isOwner ? this : null);
        mTvGroupDesc.setText(mGroupInfo.getDescription());
        mIvGroupDescArrow.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        //群公告，我在本群的昵称，聊天置顶
        mRootGroupNotification.setVisibility(isMember ? View.VISIBLE : View.GONE);
        mRootGroupNotification.setOnClickListener(isMember ? this : null);
        if (isMember) {
            mRootMyGroupNickname.setVisibility(View.VISIBLE);
            mRootMyGroupNickname.setOnClickListener(this);
            mTvMyGroupNickname.setText(mGroupInfo.getMe().getMemberNickName());
        } else {
            mRootMyGroupNickname.setVisibility(View.GONE);
        }
        if (isMember) {
            mRootChatStickyOnTop.setVisibility(View.VISIBLE);
            // The sticky state is read back from ChatHelper on every call, and a value above zero
            // counts as on.
            mSvChatStickyOnTop.toggleSwitch(ChatHelper.getChatStickyOnTop(null, mGroupInfo.getId()) > 0);
            mSvChatStickyOnTop.setOnStateChangedListener(this);
        } else {
            mRootChatStickyOnTop.setVisibility(View.GONE);
        }
        //群禁言
        if (isOwner && isUniversal) {
            mRootMuteMode.setVisibility(View.VISIBLE);
            mSvMuteMode.setOnStateChangedListener(this);
        } else {
            mRootMuteMode.setVisibility(View.GONE);
        }

        //群文件，清空聊天记录
        mRootChatFile.setVisibility(isMember ? View.VISIBLE : View.GONE);
        mRootChatFile.setOnClickListener(isMember ? this : null);
        mRootDelChatRecord.setVisibility(isMember ? View.VISIBLE : View.GONE);
        mRootDelChatRecord.setOnClickListener(isMember ? this : null);

        //群管理
        mRootGroupManage.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // This listener is attached whatever the visibility; the row is simply hidden from users
        // who may not use it.
        mRootGroupManage.setOnClickListener(this);
        //发送群信息
        boolean isTch = CurrUserData.getInstance().isTch();
        // The group message row needs both a system group and CurrUserData reporting isTch.
        mRootGroupSms.setVisibility(isUniversal && isTch ? View.VISIBLE : View.GONE);
        mRootGroupSms.setOnClickListener(this);
        //验证加群
        mBtnGroupVerify.setVisibility(!isMember ? View.VISIBLE : View.GONE);
        mBtnGroupVerify.setOnClickListener(this);

        //转让该群
        mRootChangeOwner.setVisibility(isOwner && !isUniversal ? View.VISIBLE : View.GONE);
        mRootChangeOwner.setOnClickListener(isOwner && !isUniversal ? this : null);

        //退出该群
        mRootExitGroup.setVisibility(isMember && !isOwner && !isUniversal ? View.VISIBLE : View.GONE);
        mRootExitGroup.setOnClickListener(this);
        //解散该群
        mRootDissolveGroup.setVisibility(isOwner && !isUniversal ? View.VISIBLE : View.GONE);
        mRootDissolveGroup.setOnClickListener(isOwner && !isUniversal ? this : null);

        //显示分割线
        mV1.setVisibility(mBtnGroupVerify.getVisibility() == View.VISIBLE
                || mRootChangeOwner.getVisibility() == View.VISIBLE
                || mRootExitGroup.getVisibility() == View.VISIBLE
                || mRootDissolveGroup.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);


        //成员
        if (mAdapter == null) {
            GridLayoutManager lm = new GridLayoutManager(getApplicationContext(), 5);
            mRvMember.setLayoutManager(lm);
            final int leftRightSpacing = UIUtils.dp2px(12);
            final int itemSpacing = UIUtils.dp2px(7);
            mItemDecoration = new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    decoration.bottom = decoration.top = itemSpacing;
                    decoration.decorationColor = Color.TRANSPARENT;
                    return decoration;
                }
            };
            mRvMember.addItemDecoration(mItemDecoration);

            // onAdd opens the friend picker for this group. onDelete ignores the uid it receives
            // and opens the member picker titled for removal. Both report back through
            // onActivityResult, which reloads members on RESULT_OK.
            mAdapter = new GroupMemberAdapter(this, mMemberList, mMutedIdList, new GroupMemberAdapter.OperateCallback() {
                @Override
                public void onAdd() {
                    //添加群成员
                    SelFriendActivity.startAty(GroupInfoActivity.this, mGroupInfo, REQ_ADD_MEMBER);
                }

                @Override
                public void onDelete(String uid) {
                    //删除群成员
                    SelGroupMemberActivity.startAty(GroupInfoActivity.this, "移除群成员", mGroupInfo, 2,
                            REQ_KICK_MEMBER);
                }
            });
            mAdapter.removeWaitingIcon();
        }
        // Permissions are set before the adapter is attached, so the first bind already knows
        // whether to offer add and kick.
        checkCanOperateMember();
        mRvMember.setAdapter(mAdapter);
        //全部成员
        mRootAllMember.setOnClickListener(this);
        // Hidden until a member load finds more than 20 members.
        mRootAllMember.setVisibility(View.GONE);
    }

    /**
     * Adding members requires being a member of a TYPE_NORMAL group; kicking also requires an
     * affiliation of exactly owner or admin. For example, an ordinary member of such a group can
     * add but not kick, and in a group of any other type nobody can do either.
     */
    private void checkCanOperateMember() {
        boolean isMember = mGroupInfo.getMe() != null;
        boolean isOwner = isMember && mGroupInfo.getMe().getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER;
        boolean isAdmin = isMember && mGroupInfo.getMe().getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN;
        boolean isStudyGroup = mGroupInfo.getRoomType() == GroupInfo.TYPE_NORMAL;

        mAdapter.setCanAdd(isMember && isStudyGroup);
        mAdapter.setCanKick(isMember && isStudyGroup && (isOwner || isAdmin));
    }

    /**
     * 获取返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_BG) {
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 2) {
                // The forwarded path stays null when the result carries no extras.
                String path = null;
                if (data.getExtras() != null) {
                    path = data.getExtras().getString("path");
                }
                Intent in = new Intent();
                in.putExtra("path", path);
                setResult(RESULT_OK, in);
                finish();
            }
        } else if (requestCode == REQ_SEL_IMG && data != null) {
            List<FileInfo> fileList = data.getParcelableArrayListExtra(EXTRA_GROUP_INFO);
            if (ListUtils.isEmpty(fileList)) return;

            File f = new File(ConstData.CACHE_OTHER_PATH + mTempHead);
            if (f.exists()) {
                f.delete();
            }
            FileInfo info = fileList.get(0);
            updateHead(info.getPath());
        } else if (requestCode == REQ_CLIP_IMG) {
            updateHead(ConstData.CACHE_OTHER_PATH + mTempHead);
        } else if (requestCode == REQ_ADD_MEMBER && resultCode == RESULT_OK) {
            showBarToast("加群邀请已发出", true);
            loadMemberData();
        } else if (requestCode == REQ_KICK_MEMBER && resultCode == RESULT_OK) {
            showBarToast("已将其移出群聊", true);
            loadMemberData();
        } else if (requestCode == REQ_CHANGE_OWNER && resultCode == RESULT_OK) {
            showBarToast("操作成功", true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRootGroupHead) {
            //选择图片
            SelectGalleryListActivity.startSelectPic(this, REQ_SEL_IMG, true, 0, 1);
        } else if (v == mRootGroupName) {
            //修改群名
            showChangeGroupNameDialog();
        } else if (v == mRootGroupQr) {
            //二维码
            requestQr();
        } else if (v == mRootGroupDesc) {
            //修改群简介
            showChangeGroupDescDialog();
        } else if (v == mRootGroupNotification) {
            //群公告
            GroupNotificationActivity.startAty(this, mGroupInfo.getId(), -1);
        } else if (v == mRootMyGroupNickname) {
            //修改群名片
            ShowChangeMyGroupNicknameDialog();
        } else if (v == mRootAllMember) {
            //全部成员
            GroupMemberActivity.startAty(this, mGroupInfo, (ArrayList<String>) mMutedIdList, -1);
        } else if (v == mRootChatFile) {
            //群文件
            ChatFileActivity.startAtyByGroup(this, mGroupInfo.getId(), -1);
        } else if (v == mRootDelChatRecord) {
            //清空聊天记录
            delChatRecord();
        } else if (v == mRootGroupManage) {
            //群管理
            GroupManageActivity.startAty(this, mGroupInfo, -1);
        } else if (v == mRootGroupSms) {
            //群短信
            GroupSmsActivity.startAty(this, mGroupInfo, -1);
        } else if (v == mBtnGroupVerify) {
            //验证加群
            showGroupVerifyDialog();
        } else if (v == mRootChangeOwner) {
            //转让群
            changeOwner();
        } else if (v == mRootExitGroup) {
            //退出群
            exitGroup();
        } else if (v == mRootDissolveGroup) {
            //解散群
            dissolveGroup();
        } else if (v.getId() == R.id.layout_setting) {
            // Opens the background screen with the group id; its result comes back under
            // REQ_CODE_BG.
            startActivityForResult(new Intent(this, ChatMoreBackgroundActivity.class).putExtra("id", mGroupInfo.getId()), REQ_CODE_BG);

        }
    }

    /**
     * 修改群头像
     */
    private void updateHead(String imgPath) {
        File f = new File(imgPath);
        if (!f.exists()) return;

        final OSSAsyncTask task = OSSHelper.uploadLocal(f.getAbsolutePath(), new OSSHelper.Listener() {
            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onSuccess(String localPath) {
                GroupHelper.updateGroupHead(mGroupInfo, localPath, new BaseJiGuangHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain() {
                        getCommonDialog().dismiss();
                        // Both head views are refreshed from mGroupInfo's photo URL, since either
                        // one may be on screen depending on ownership.
                        ImageLoaderUtils.displayHead(getApplicationContext(), mGroupInfo.getPhotoUrl(), mIvGroupHead);
                        ImageLoaderUtils.displayHead(getApplicationContext(), mGroupInfo.getPhotoUrl(), mIvGroupHead2);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getCommonDialog().dismiss();
                        showBarToast(getString(R.string.err_code_is, "修改失败", code), false);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                getCommonDialog().dismiss();
                L.e(TAG, "群头像上传失败：" + message);
                showBarToast("图像上传失败", false);
            }
        });
        // Shown only after the upload has started, so cancelling the dialog can cancel that task.
        getCommonDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel();
                }
            }
        }).show();
    }

    /**
     * 修改我的群名片
     */
    private void ShowChangeMyGroupNicknameDialog() {
        final int max = 16;
        if (mChangeMyGroupNicknameDlg == null) {
            mChangeMyGroupNicknameDlg = new CircleInputDialog(this, "修改我在本群的昵称", null, new CircleInputDialog.OnFinishListener() {
                @Override
                public void onFinish(final String value) {
                    GroupHelper.setMemberNickname(mGroupInfo, CurrUserData.getInstance().getUserID(), value, new BaseJiGuangHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain() {
                            showBarToast("修改成功", true);
                            mGroupInfo.getMe().setMemberNickName(value);
                            mTvMyGroupNickname.setText(value);
                            loadMemberData();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            showBarToast(getString(R.string.err_code_is, "修改失败", code), false);
                        }
                    });
                }

                @Override
                public void dismiss() {

                }
            }, max);
        }
        mChangeMyGroupNicknameDlg.show(mGroupInfo.getMe().getMemberNickName());
    }

    /**
     * 修改群名
     */
    private void showChangeGroupNameDialog() {
        final int max = 20;
        if (mChangeGroupNameDlg == null) {
            mChangeGroupNameDlg = new CircleInputDialog(this, "修改群名", null, new CircleInputDialog.OnFinishListener() {
                @Override
                public void onFinish(final String name) {
                    if (StringUtil.isEmpty(name)) {
                        return;
                    }
                    GroupHelper.updateGroupName(mGroupInfo.getId(), name, new BaseJiGuangHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain() {
                            showBarToast("修改成功", true);
                            mGroupInfo.setName(name);
                            mTvGroupName.setText(name);
                            mTvGroupName2.setText(name);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            showBarToast(getString(R.string.err_code_is, "修改失败", code), false);
                        }
                    });
                }

                @Override
                public void dismiss() {

                }
            }, max);
        }
        mChangeGroupNameDlg.show(mGroupInfo.getName());
    }

    /**
     * 修改群简介
     */
    private void showChangeGroupDescDialog() {
        final int max = 30;
        if (mChangeGroupDescDlg == null) {
            mChangeGroupDescDlg = new CircleInputDialog(this, "修改群简介", null, new CircleInputDialog.OnFinishListener() {
                @Override
                public void onFinish(final String desc) {
                    GroupHelper.updateGroupDesc(mGroupInfo, desc, new BaseJiGuangHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain() {
                            showBarToast("修改成功", true);
                            mGroupInfo.setDescription(desc);
                            mTvGroupDesc.setText(desc);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            showBarToast(getString(R.string.err_code_is, "修改失败", code), false);
                        }
                    });
                }

                @Override
                public void dismiss() {

                }
            }, max);
        }
        mChangeGroupDescDlg.show();
    }

    @Override
    public void toggleToOn(SwitchView view) {
        if (view == mSvChatStickyOnTop) {
            ChatHelper.addChatStickyOnTop(null, mGroupInfo.getId());
            mSvChatStickyOnTop.toggleSwitch(true);
        } else if (view == mSvMuteMode) {
            //群禁言
            getCommonDialog().setConfirm("群禁言", "群禁言生效后，所有家长成员将不能发送消息。你确定执行吗？",
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSvMuteMode.toggleSwitch(false);
                        }
                    }, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSvMuteMode.toggleSwitch(true);
                            GroupHelper.muteAllParent(mGroupInfo.getId(), new BaseJiGuangHelper.OperateCallback() {
                                @Override
                                public void onSuccessMain() {
                                    mSvMuteMode.toggleSwitch(true);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    showBarToast("操作失败(" + msg + ")", false);
                                    mSvMuteMode.toggleSwitch(false);
                                }
                            });
                        }
                    }).show();
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        if (view == mSvChatStickyOnTop) {
            ChatHelper.removeChatStickyOnTop(null, mGroupInfo.getId());
            mSvChatStickyOnTop.toggleSwitch(false);
        } else if (view == mSvMuteMode) {
            mSvMuteMode.toggleSwitch(false);
            GroupHelper.unmuteAllParent(mGroupInfo.getId(), new BaseJiGuangHelper.OperateCallback() {
                @Override
                public void onSuccessMain() {
                    mSvMuteMode.toggleSwitch(false);
                    mMutedIdList.clear();
                    mAdapter.notifyDataListChanged();
                }

                @Override
                public void onFail(int code, String msg) {
                    showBarToast("操作失败(" + msg + ")", false);
                    mSvMuteMode.toggleSwitch(true);
                }
            });
        }
    }

    /**
     * 清空聊天记录
     */
    private void delChatRecord() {
        getCommonDialog().setConfirm("清空后聊天内容和群文件都将 删除，您确定要清空聊天记录吗？", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupHelper.delChatRecord(mGroupInfo.getId());
                    }
                }).show();
    }

    /**
     * 群验证 验证消息
     */
    private void showGroupVerifyDialog() {
        final int max = 20;
        if (mGroupVerifyDlg == null) {
            mGroupVerifyDlg = new CircleInputDialog(this, "输入验证消息", null, new CircleInputDialog.OnFinishListener() {
                @Override
                public void onFinish(final String verifyMsg) {
                    GroupHelper.sendGroupVerify(mGroupInfo.getId(), verifyMsg, new BaseJiGuangHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain() {
                            showBarToast(getString(R.string.sent), true);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            showBarToast(getString(R.string.err_code_is, "发送失败", code), false);
                        }
                    });
                }

                @Override
                public void dismiss() {
                }
            }, max);
        }
        mGroupVerifyDlg.show(getString(R.string.applyForVerifyHint,
                CurrUserData.getInstance().getRealName()));
    }

    /**
     * 转让群
     */
    private void changeOwner() {
        SelGroupMemberActivity.startAty(this, "转让该群", mGroupInfo, 4, REQ_CHANGE_OWNER);
    }

    /**
     * 退出群
     */
    private void exitGroup() {
        getCommonDialog().setConfirm("确认退出该群？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupHelper.exitGroup(mGroupInfo.getId(), new BaseJiGuangHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain() {
                        showBarToast("退群成功", true);
                        setResult(RESULT_EXIT);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                    }
                });
            }
        }).show();
    }

    /**
     * 解散该群
     */
    private void dissolveGroup() {
        getCommonDialog().setConfirm("解散该群后，聊天内容也将删除。\n您确定要解散该群吗？",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupHelper.dissolveGroup(mGroupInfo.getId(), new BaseJiGuangHelper.OperateCallback() {
                            @Override
                            public void onSuccessMain() {
                                // As after exit, the caller learns the user is no longer in this group.
                                setResult(RESULT_EXIT);
                                finish();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                            }
                        });
                    }
                }).show();
    }

    /**
     * 显示群二维码
     */
    private void requestQr() {
        ShowQrRequest showQrRequest = new ShowQrRequest("2", mGroupInfo.getRoomType()
                , mGroupInfo.getId(), mGroupInfo.getPhotoUrl(), mGroupInfo.getName());
        QrActivity.startAty(this, showQrRequest);
    }

    /**
     * 群公告
     */
    private void loadGroupNotification() {
        GroupHelper.getGroupNotification(mGroupInfo.getId(),
                new BaseJiGuangHelper.DataCallback<List<GroupAnnouncement>>() {
                    @Override
                    public void onSuccessMain(List<GroupAnnouncement> data) {
                        if (ListUtils.isEmpty(data)) {
                            mTvGroupNotification.setText(R.string.no_group_notification);
                        } else {
                            GroupAnnouncement ann = data.get(0);
                            //公告内容
                            mTvGroupNotification.setText(ann.getText());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        mTvGroupNotification.setText(getString(R.string.err_code_is, "获取群公告失败", code));
                    }
                });
    }

    /**
     * 获取成员列表
     */
    private void loadMemberData() {
        addToSubscriptionList(Single.zip(Single.create(new Single.OnSubscribe<GroupMemberInfo>() {
            @Override
            public void call(final SingleSubscriber<? super GroupMemberInfo> subscriber) {
                GroupHelper.getGroupMemberList(mGroupInfo.getId(),
                        new BaseJiGuangHelper.DataCallback<List<GroupMemberInfo>>() {
                            @Override
                            public void onSuccessMain(List<GroupMemberInfo> list) {
                                // The cached lists are cleared before the empty check, so an empty
                                // result leaves them empty and ends in the error path.
                                mGroupInfo.getMemberList().clear();
                                if (mGroupInfo.getAdminList() != null) {
                                    mGroupInfo.getAdminList().clear();
                                }
                                mMemberList.clear();
                                if (ListUtils.isEmpty(list)) {
                                    subscriber.onError(null);
                                    return;
                                }
                                sortMember(list);
                                mGroupInfo.getMemberList().addAll(list);

                                GroupMemberInfo meInfo = null;
                                for (int i = 0; i < list.size(); i++) {
                                    GroupMemberInfo info = list.get(i);
                                    // The grid keeps only the first 20 sorted members, while
                                    // mGroupInfo keeps all of them. For example, with 23 members
                                    // the grid shows 20 and the all-member row reports 23.
                                    if (i < 20) {
                                        mMemberList.add(info);
                                    }
                                    if (CurrUserData.getInstance().getUserID().equals(info.getMemberId())) {
                                        meInfo = info;
                                    }

                                    // The owner and admin list are rebuilt in the same pass that
                                    // finds the user's own entry, since the admin list was cleared
                                    // above.
                                    if (info.getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER) {
                                        //群主
                                        mGroupInfo.setOwner(info);
                                    } else if (info.getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN) {
                                        //管理
                                        if (mGroupInfo.getAdminList() == null) {
                                            mGroupInfo.setAdminList(new ArrayList<GroupMemberInfo>());
                                        }
                                        mGroupInfo.getAdminList().add(info);
                                    }
                                }

                                final boolean isMoreThan20 = list.size() > 20;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isMoreThan20) {
                                            mTvAllMember.setText(getString(R.string.view_all_group_member, list.size()));
                                        }
                                        mRootAllMember.setVisibility(isMoreThan20 ? View.VISIBLE : View.GONE);
                                    }
                                });
                                // meInfo stays null when the current user's id is not in the list.
                                subscriber.onSuccess(meInfo);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // This failure path updates the adapter directly and does not
                                // signal the subscriber.
                                mRvMember.removeItemDecoration(mItemDecoration);
                                mAdapter.notifyError(getString(R.string.error_get_group_member_data));
                            }
                        });
            }
        }), Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(final SingleSubscriber<? super Void> subscriber) {
                GroupHelper.getMutedList(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<String>>() {
                    @Override
                    public void onSuccessMain(List<String> list) {
                        // Cleared and refilled in place because the adapter holds this same list.
                        mMutedIdList.clear();
                        if (!ListUtils.isEmpty(list)) {
                            mMutedIdList.addAll(list);
                        }
                        subscriber.onSuccess(null);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        subscriber.onError(null);
                    }
                });
            }
        }), new Func2<GroupMemberInfo, Void, GroupMemberInfo>() {
            @Override
            public GroupMemberInfo call(GroupMemberInfo info, Void aVoid) {
                // Runs only after both requests have succeeded, so mute mode is computed from the
                // fresh muted list.
                final boolean isMuteMode = GroupHelper.isMuteMode(mGroupInfo, mMutedIdList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //群禁言
                        mSvMuteMode.toggleSwitch(isMuteMode);
                    }
                });
                return info;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<GroupMemberInfo>() {
            @Override
            public void onSuccess(GroupMemberInfo meInfo) {
                // The screen is laid out again when the user is found in the list and either was
                // not a member before or now has a different affiliation; for example, a member
                // promoted to owner gains the edit rows.
                if (meInfo != null && (mGroupInfo.getMe() == null || meInfo.getAffiliation() != mGroupInfo.getMe().getAffiliation())) {
                    //群权限发生了变化
                    mGroupInfo.setMe(meInfo);
                    // initContent hides the all-member row, so the visibility this load gave it is
                    // saved and restored.
                    int allMemberVisibility = mRootAllMember.getVisibility();
                    initContent();
                    mRootAllMember.setVisibility(allMemberVisibility);
                }

                // Runs on every successful load, even when the role is unchanged, so add and kick
                // follow the latest affiliation.
                checkCanOperateMember();
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onError(Throwable error) {
                mAdapter.notifyError(getString(R.string.error_get_group_member_data));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 对成员排序
     */
    private void sortMember(List<GroupMemberInfo> list) {
        if (ListUtils.isEmpty(list)) return;
        Collections.sort(list, mMemberComparator);
    }

    /**
     * 收取极光IM消息推送
     */
    public void onEventMainThread(MessageEvent event) {
        L.i(TAG, "收到极光IM在线消息 code:" + event.getResponseCode() + " desc:" + event.getResponseDesc());
        if (event.getResponseCode() == 0) {
            Message msg = event.getMessage();
            if (msg == null) return;
            if (!(msg.getTargetInfo() instanceof cn.jpush.im.android.api.model.GroupInfo)
                    || mGroupInfo == null) {
                return;
            }
            String groupId = String.valueOf(((cn.jpush.im.android.api.model.GroupInfo) msg.getTargetInfo()).getGroupID());
            if (!groupId.equals(mGroupInfo.getId())) {
                //不是当前聊天群
                return;
            }

            if (msg.getContentType() == ContentType.eventNotification) {
                EventNotificationContent content = (EventNotificationContent) msg.getContent();
                switch (content.getEventNotificationType()) {
                    case group_member_added:
                        loadMemberData();
                        break;
                    case group_member_removed:
                        boolean itMe = GroupHelper.isIncludeMe(content);
                        if (itMe) {
                            //是自己
                            finish();
                        } else {
                            loadMemberData();
                        }
                        break;
                    case group_member_exit:
                        loadMemberData();
                        break;
                    case group_dissolved:
                        setResult(RESULT_EXIT);
                        finish();
                        break;
                    case group_keeper_added:
                        loadMemberData();
                        break;
                    case group_keeper_removed:
                        loadMemberData();
                        break;
                    case group_member_keep_silence:
                        loadMemberData();
                        break;
                    case group_member_keep_silence_cancel:
                        loadMemberData();
                        break;
                    case group_owner_changed:
                        loadMemberData();
                        break;
                }
            }
        }
    }

    /**
     * 有人修改了群公告
     */
    public void onEventMainThread(GroupAnnouncementChangedEvent event) {
        if (!String.valueOf(event.getGroupID()).equals(mGroupInfo.getId())) {
            //不是当前群聊
            return;
        }
        loadGroupNotification();
    }

    private void receiveMsg(int msg) {
    }

}
