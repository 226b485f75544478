/*
 * Shows and edits one group's settings: its name, the mute-all switch, do-not-disturb, chat
 * history, chat background and leaving the group. initViews loads the group from the local store
 * by the id in the incoming "group" extra and builds the content inside a pull-to-refresh scroll
 * view. fillData then decides which controls appear from ownership and room type. Pulling down
 * fetches the group from XMPP on an io thread, saves it locally and refills the screen on the main
 * thread. EventBus group events close the screen or update the name, and results from leaving or
 * from the background screen pass back to the caller through setResult.
 */
package com.bratanor.xst.activity.interaction.group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.T;
import com.bratanor.widget.dialog.SingleActionSheet;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshScrollView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.conversation.ChatMoreBackgroundActivity;
import com.bratanor.xst.activity.interaction.conversation.ChatMoreRecordActivity;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInfoActivity extends YGFrameBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Filled by the generated view injector, so injection has to happen before initViews, because
     * initContent attaches the refresh listener to it.
     */
    @InjectView(R.id.sv_refresh)
    PullToRefreshScrollView mSvRefresh;

    /**
     * The group on display; a successful XMPP refresh replaces it whole, and rename events patch
     * its name.
     */
    private GroupInfo mGroup;

    /**
     * Created on the first exit attempt and reused by later ones.
     */
    private ProgressDialog mProgressDialog;

    private View mRlMuteGroup;
    private CheckBox mCbMuteGroup;

    private CheckBox mCbReceive;

    private TextView mTvGroupName;

    private View mLlName;

    private Button mBtnExit;

    private ImageView mGroupNameArrow;

    /**
     * Request code for the chat background screen; onActivityResult handles that screen's result
     * codes 1 and 2.
     */
    public static final int REQUEST_CODE_BG = 3;


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_info;
    }


    @Override
    protected void initViews() {
        initData();
        // finish() in initData does not stop this method, so this return keeps the code below from
        // building views around a null group.
        if (mGroup == null) {
            return;
        }
        initActionBar();
        initContent();
        fillData();
    }


    private void initData() {
        GroupInfo mg = (GroupInfo) getIntent().getSerializableExtra("group");
        String id = mg.getId();
        // Only the id of the passed group is used; everything displayed comes from the local
        // store.
        mGroup = GroupDao.getInstance().getGroupInfoById(id);

        if (mGroup == null) {
            T.show("无法获取群组消息");
            finish();
        } else {
            // Registered only when the group was found, so events reach this screen only when it
            // has a group to compare against.
            EventBus.getDefault().register(this);

            mGroup.setMemberList(new ArrayList<>());
        }
    }


    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.group_info));
    }


    private void initContent() {

        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only pull-down reloads; the pull-up handler does nothing.
                loadXMPPData();
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });


        ScrollView sv = mSvRefresh.getRefreshableView();
        sv.setVerticalScrollBarEnabled(false);

        // Inflated against sv for layout params without attaching, then added as the scroll view's
        // child on the next line.
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_group_info_content, sv, false);

        sv.addView(v);

        // 群名称
        mTvGroupName = (TextView) v.findViewById(R.id.tv_group_name);
        mLlName = v.findViewById(R.id.layout_update);
        mGroupNameArrow = (ImageView) v.findViewById(R.id.iv_group_name_arrow);

        View layout_group_member = v.findViewById(R.id.ll_group_member);

        layout_group_member.setOnClickListener(this);

        // 禁言全部成员
        mRlMuteGroup = v.findViewById(R.id.rl_mute_all);
        mCbMuteGroup = (CheckBox) v.findViewById(R.id.cb_mute_all);

        // 消息免打扰
        mCbReceive = (CheckBox) v.findViewById(R.id.cb_receive);
        // Because fillData sets this box from the stored value after this listener is attached, a
        // change of state there also runs receiveMsg with the value the group already holds.
        mCbReceive.setOnCheckedChangeListener(this);

        // 聊天记录
        v.findViewById(R.id.layout_record).setOnClickListener(this);
        // 设置聊天背景
        v.findViewById(R.id.layout_setting).setOnClickListener(this);
        // 退出群组
        mBtnExit = (Button) v.findViewById(R.id.btn_exit);

    }


    private void fillData() {
        mTvGroupName.setText(mGroup.getName());

        // Renaming is offered only when the current user owns the group and roomType is 0.
        // Otherwise the arrow is hidden and the listener is cleared, which matters when fillData
        // runs again after a refresh.
        if (CurrUserData.getInstance().getUserID().equals(mGroup.getOwnerId()) && mGroup.getRoomType() == 0) {//群主才能修改
            mLlName.setOnClickListener(this);
        } else {
            mGroupNameArrow.setVisibility(View.GONE);
            mLlName.setOnClickListener(null);
        }

        if (!CurrUserData.getInstance().getUserID().equals(mGroup.getOwnerId())) {// 群主才有禁言权利
            mRlMuteGroup.setVisibility(View.GONE);
        } else {

            // Mute-all uses a click listener rather than a checked-change listener, so setting its
            // state here never sends a mute request.
            if (mGroup.isModerated()) {
                mCbMuteGroup.setChecked(true);
            } else {
                mCbMuteGroup.setChecked(false);
            }

            mCbMuteGroup.setOnClickListener(this);
        }

        // 免打扰模式
        if (mGroup.getReceive() == 0) { // 0接收 1免打扰

            mCbReceive.setChecked(false);
        } else {
            mCbReceive.setChecked(true);
        }

        // Only roomType 0 keeps the exit button; any other type hides it.
        if (mGroup.getRoomType() != 0) {
            mBtnExit.setVisibility(View.GONE);// 只有普通群可以退出
        } else {
            mBtnExit.setOnClickListener(this);
        }
    }


    /**
     * 从XMPP获取最新数据
     */
    private void loadXMPPData() {

        Subscription s = Single.create(new Single.OnSubscribe<GroupInfo>() {
            @Override
            public void call(SingleSubscriber<? super GroupInfo> singleSubscriber) {

                try {
                    // This is a blocking server call; subscribeOn(Schedulers.io()) keeps it off
                    // the main thread, and observeOn delivers the outcome back on the main thread.
                    GroupInfo mg = XMPPHelper.getGroupManager().getGroupInfo(mGroup.getId());

                    if (mg != null) {
                        // The local do-not-disturb value is copied onto the fetched group before
                        // saving, so a refresh keeps the user's choice.
                        mg.setReceive(mGroup.getReceive());

                        GroupDao.getInstance().addOrUpdateGroupInfo(mg);

                        singleSubscriber.onSuccess(mg);
                    } else {
                        // A null result becomes an OF_NO_DATA error, so the user sees the same
                        // failure toast as for a thrown YGException.
                        singleSubscriber.onError(new YGException(YGException.Type.OF_NO_DATA, "无群信息"));
                    }

                } catch (YGException e) {
                    singleSubscriber.onError(e);
                }
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo value) {
                mGroup = value;
                // Both the success path and the error path end the pull-down animation.
                fillData();
                mSvRefresh.onPullDownRefreshComplete();
            }


            @Override
            public void onError(Throwable error) {
                L.e(TAG, "XMPP获取群组", error);
                mSvRefresh.onPullDownRefreshComplete();

                T.show("更新群组失败");
            }
        });

        // Kept in the base activity's subscription list together with the exit and mute requests.
        addToSubscriptionList(s);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BG) {// 聊天背景页的返回结果

            // Result code 1 from the background screen closes this screen. Code 2 forwards its
            // "path" extra to the caller as RESULT_OK; path stays null when there are no extras.
            if (resultCode == 1) {

                finish();
            } else if (resultCode == 2) {

                String path = null;
                if (data.getExtras() != null) {
                    path = data.getExtras().getString("path");
                }
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_update:// 群组名称
                // The name screen receives the whole group; the other screens receive only its id,
                // under "egi" or "id".
                startActivity(new Intent(this, GroupNameActivity.class).putExtra("group", mGroup));
                break;
            case R.id.ll_group_member:// 群成员
                startActivity(new Intent(this, GroupMemberActivity.class).putExtra("egi", mGroup.getId()));
                break;
            // 全部禁言
            case R.id.cb_mute_all:
                // By the time the click arrives the box has already toggled, so setIfMuteGroup
                // reads the state the user wants.
                setIfMuteGroup();
                break;

            // 聊天记录
            case R.id.layout_record:
                startActivity(new Intent(this, ChatMoreRecordActivity.class).putExtra("egi", mGroup.getId()));
                break;
            // 设置聊天背景
            case R.id.layout_setting:

                Intent intent_bg = new Intent(this, ChatMoreBackgroundActivity.class).putExtra("id", mGroup.getId());

                startActivityForResult(intent_bg, REQUEST_CODE_BG);
                break;
            // 退出群组
            case R.id.btn_exit:
                // Leaving happens only after the user confirms in the action sheet.
                new SingleActionSheet(this).setTitle("确认退出该群？")//
                        .setContent("确定")//
                        .setCancel("取消")//
                        .setActionSheetCancel(null)//
                        .setActionSheetSelected(new SingleActionSheet.ActionSheetSelected() {
                            @Override
                            public void onSelectedClick() {
                                exitGroup();
                            }
                        }).show();
                break;

            default:
                break;
        }

    }


    /**
     * 退群
     */
    private void exitGroup() {
        // Created once and shown again on each attempt; both callbacks dismiss it only while it is
        // showing.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍后");
        }
        mProgressDialog.show();

        Subscription s = XMPPHelper.getGroupManager().quitGroup(mGroup.getId(), new XMPPHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                T.show("退群成功");

                // Result code 2 tells the caller that the user left the group.
                setResult(2);

                finish();
            }


            @Override
            public void onFail(YGException e) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                T.show(getString(R.string.err_code_is, "退群失败", e.getType().getCode()));
            }
        });

        addToSubscriptionList(s);
    }


    /**
     * 让此群组全部禁言
     */
    private void setIfMuteGroup() {
        final boolean isChecked = mCbMuteGroup.isChecked();// 这个是想要要改动的

        // Disabled until a callback returns, so a second tap cannot start an overlapping request.
        mCbMuteGroup.setEnabled(false);
        Subscription s = XMPPHelper.getGroupManager().muteGroup(mGroup.getId(), isChecked, new XMPPHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                mCbMuteGroup.setEnabled(true);
            }


            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());

                mCbMuteGroup.setEnabled(true);

                // On failure the box returns to its state before the tap. For example, if a tap
                // checked it, the failure unchecks it. Calling setChecked does not fire the click
                // listener, so no new request starts.
                mCbMuteGroup.setChecked(!isChecked);
            }
        });

        addToSubscriptionList(s);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            // 消息免打扰
            case R.id.cb_receive:
                // Checked maps to 1 (do not disturb) and unchecked maps to 0.
                if (isChecked) {
                    receiveMsg(1);
                } else {
                    receiveMsg(0);
                }

                break;

            default:
                break;
        }
    }


    /**
     * 接收后的操作
     *
     * @param receive <p/>
     *                0为接收，1为不接收
     */
    private void receiveMsg(int receive) {
        if (receive == 0) {// 恢复接收

            // Resuming removes the id from the manager's shared mute list. Muting adds the id only
            // when it is absent, so the list never holds it twice.
            XMPPHelper.getGroupManager().getMuteGroupIdList().remove(mGroup.getId());
        } else {// 设置为免打扰

            if (!XMPPHelper.getGroupManager().getMuteGroupIdList().contains(mGroup.getId())) {
                XMPPHelper.getGroupManager().getMuteGroupIdList().add(mGroup.getId());
            }
        }

        // Both the local store and the in-memory group get the new value, so a later refresh
        // copies it onto the fetched group.
        GroupDao.getInstance().updateGroupInfo(mGroup.getId(), receive);
        mGroup.setReceive(receive);
    }



    public void onEventMainThread(GroupEvent event) {

        // Events for other groups are ignored. Being kicked or deletion closes the screen, a
        // rename updates the name in place, and any other event type does nothing.
        if (mGroup != null && mGroup.getId().equals(event.getGroupInfo().getId())) {
            switch (event.getType()) {
                case beKicked:
                case delete:
                    finish();
                    break;

                case rename:
                    mGroup.setName(event.getGroupInfo().getName());
                    mTvGroupName.setText(mGroup.getName());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
