/*
 * Shows a group's current announcement and lets owners and admins replace it. lazyLoad first
 * fetches the group info for the id in the intent and then the announcement list, because both the
 * edit button and the publisher header read the stored group info. The toolbar's right button
 * switches between a read view and an edit box, and pressing it again publishes the text and
 * redraws from the announcement returned. If either load fails, an error view appears, and its
 * retry button starts again from the group info.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.GroupAnnouncement;

import com.bratanor.util.DateUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.List;

/**
 * 管理群-编辑群公告
 */
public class GroupNotificationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The view injector assigns these fields directly from the same package, so they must not
	 * become private.
	 */
	EditText etContentInput;
	ImageView ivHead;
	TextView tvName;
	ImageView ivAffiliation;
	TextView tvEditData;
	TextView tvContent;
	TextView tvDesc;

	/**
	 * startAty stores the group id in the intent under this key, and initData reads it back.
	 */
	private static final String EXTRA_GROUP_ID = "name_key";

	private GroupInfo mGroupInfo;

	public static <T> void startAty(T activity, String groupId, int requestCode) {
		Bundle args = new Bundle();
		args.putString(EXTRA_GROUP_ID, groupId);
		startAtyByCls(activity, GroupNotificationActivity.class, args,
				requestCode);
	}

	protected int tellMeLayout() {
		return R.layout.activity_group_notification;
	}

	@Override
	protected void initViews() {
		mToolbar.setTitle("群公告");
	}

	@Override
	protected void lazyLoad() {
		initData();
	}

	/**
	 * On success the order matters: checkEditable and loadNotification both read mGroupInfo, so it
	 * is set first. A failure wraps the response code into a RET_NO_DATA error.
	 */
	private void initData() {
		showLoading();
		GroupHelper.getGroupInfo(
				getIntent().getStringExtra(EXTRA_GROUP_ID),
				new BaseJiGuangHelper.DataCallback<GroupInfo>() {
					@Override
					public void onSuccessMain(GroupInfo data) {
						mGroupInfo = data;
						checkEditable();
						loadNotification();
					}

					@Override
					public void onFail(int responseCode, String responseMessage) {
						showError(
								new CommonException(
										CommonException.Type.RET_NO_DATA,
										getString(R.string.err_code_is,
												"获取群信息失败", responseCode)),
								GroupNotificationActivity.this);
					}
				});
	}

	private void checkEditable() {
		// Plain members get no edit button and see the tvDesc note. Every other affiliation gets
		// an Edit button that routes to onClick.
		if (mGroupInfo.getMe().getAffiliation() == GroupMemberInfo.AFFILIATION_MEMBER) {
			mToolbar.getRightBtn().setVisibility(View.GONE);
			tvDesc.setVisibility(View.VISIBLE);
		} else {
			mToolbar.setRightBtn(-1, getString(R.string.edit), this);
			tvDesc.setVisibility(View.GONE);
		}
	}

	private void loadNotification() {
		// Only the first announcement in the list is shown. A null or empty list passes null,
		// which clears the view.
		GroupHelper.getGroupNotification(mGroupInfo.getId(),
				new BaseJiGuangHelper.DataCallback<List<GroupAnnouncement>>() {
					@Override
					public void onSuccessMain(List<GroupAnnouncement> data) {
						showContent();
						if (ListUtils.isEmpty(data)) {
							fillNotificationData(null);
						} else {
							fillNotificationData(data.get(0));
						}
					}

					@Override
					public void onFail(int responseCode, String responseMessage) {
						showError(
								new CommonException(
										CommonException.Type.RET_NO_DATA,
										getString(R.string.err_code_is,
												"获取群公告失败", responseCode)),
								GroupNotificationActivity.this);
					}
				});
	}

	private void fillNotificationData(GroupAnnouncement data) {
		// Leaving edit mode here means a successful publish, which also comes through this method,
		// closes the edit box as well.
		changeState(false);
		GroupMemberInfo editor = null;
		if (data == null) {
			((ViewGroup) ivHead.getParent()).setVisibility(View.GONE);
			tvContent.setText(null);
		} else {
			((ViewGroup) ivHead.getParent()).setVisibility(View.VISIBLE);

			// The publisher's user name is converted so it can be compared with the owner's and
			// admins' member ids.
			String pubUserId = ImHelper.toUserId(data.getPublisher()
					.getUserName());
			if (mGroupInfo.getOwner().getMemberId().equals(pubUserId)) {
				editor = mGroupInfo.getOwner();
			}
			// The owner is checked first and takes precedence. In the admin loop, a later match
			// overwrites an earlier one, so if the ids were duplicated the last matching admin
			// would be shown.
			if (editor == null && !ListUtils.isEmpty(mGroupInfo.getAdminList())) {
				for (GroupMemberInfo admin : mGroupInfo.getAdminList()) {
					if (admin.getMemberId().equals(pubUserId)) {
						editor = admin;
					}
				}
			}
			// If the publisher is neither owner nor admin, the header is left as it was.
			if (editor != null) {
				ImageLoaderUtils.displayHead(getApplicationContext(),
						editor.getHeadUrl(), ivHead, editor.getRoleId());
				tvName.setText(editor.getMemberDisplayName());
				// A publisher with any other affiliation keeps whatever image ivAffiliation
				// already had.
				if (editor.getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER) {
					ivAffiliation.setImageResource(R.drawable.ic_group_owner);
				} else if (editor.getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN) {
					ivAffiliation.setImageResource(R.drawable.ic_group_admin);
				}
			}
			tvEditData
					.setText(DateUtil.format(data.getCtime(), DateUtil.SDF_2));

			tvContent.setText(data.getText());
		}
	}

	/**
	 * @param edit
	 *            进入编辑状态
	 */
	private void changeState(boolean edit) {
		// The button label, the read container and the edit box are all switched from the one
		// flag. The focus and select-all below run in both states.
		mToolbar.getRightBtn().setText(edit ? R.string.done : R.string.edit);
		((ViewGroup) tvContent.getParent())
				.setVisibility(edit ? View.GONE : View.VISIBLE);
		etContentInput.setVisibility(edit ? View.VISIBLE : View.GONE);
		// Copying the displayed text in both states means leaving edit mode throws away unsaved
		// edits, and entering edit mode starts from the current announcement.
		etContentInput.setText(tvContent.getText().toString());
		if (edit) {
			KeyboardHelper.showImm(etContentInput);
		} else {
			KeyboardHelper.hideImm(etContentInput);
		}
		etContentInput.requestFocus();
		etContentInput.selectAll();
	}

	@Override
	public void onClick(View v) {
		if (v == mToolbar.getRightBtn()) {
			// The edit box's visibility serves as the mode flag: GONE means read mode.
			if (etContentInput.getVisibility() == View.GONE) {
				changeState(true);
			} else {
				String content = etContentInput.getText().toString();
				String oMsg = tvContent.getText().toString();
				// Empty or unchanged text only leaves edit mode and sends no request. For example,
				// pressing Done without changing anything just closes the box.
				if (StringUtil.isEmpty(content) || content.equals(oMsg)) {
					changeState(false);
					return;
				}
				// On success, fillNotificationData redraws and exits edit mode. On failure, the
				// box stays open with the typed text and a toast shows the code.
				GroupHelper.publishGroupNotification(mGroupInfo.getId(),
						content,
						new BaseJiGuangHelper.DataCallback<GroupAnnouncement>() {
							@Override
							public void onSuccessMain(GroupAnnouncement data) {
								fillNotificationData(data);
							}

							@Override
							public void onFail(int responseCode,
									String responseMessage) {
								showBarToast(getString(R.string.err_code_is,
										"发布失败", responseCode), false);
							}
						});
			}
		} else if (v == mRootView.mProgressView.mBtnRetry) {
			// Retry restarts from the group info, not just the announcement.
			initData();
		}
	}
}
