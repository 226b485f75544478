/*
 * Lets the user pick group members for one of four tasks chosen by the type extra: mentioning
 * members, removing them, making them admins, or handing over ownership. initViews runs a
 * type-specific setup that fills mMemberList, marks locked entries in mCbMap and wires the
 * toolbar's right button, then initList builds the adapter from that shared state. getSelectedList
 * scans mCbMap on every selection change and on confirm. Confirm either returns the chosen members
 * as a result, or calls GroupHelper and finishes with RESULT_OK on success, re-enabling the button
 * on failure.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.chat.group.adapter.SelGroupMemberAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelGroupMemberActivity extends BaseActivity implements TextWatcher {

	/**
	 * Values for the type extra. Any other value skips every setup branch, leaving an empty list
	 * in single-choice mode.
	 */
	public static final int TYPE_AT_MEMBER = 1;
	public static final int TYPE_KICK = 2;//踢人
	public static final int TYPE_ADD_ADMIN = 3;//添加管理员
	public static final int TYPE_CHANGE_OWNER = 4;//群主转让

	private static final String EXTRA_TITLE = "name_key";
	private static final String EXTRA_GROUP_INFO = "name_key_2";
	private static final String EXTRA_TYPE = "name_key_3";
	/**
	 * Result key under which the mention flow returns the selected members. It holds the same
	 * string as EXTRA_TITLE but is read from the result intent, not the launch intent.
	 */
	public static final String EXTRA_GROUP_MEMBER_SELECTED_LIST = "name_key";

	EditText mEtSearchBar;
	RecyclerView mRvMember;

	private List<GroupMemberInfo> mMemberList = new ArrayList<>();
	protected boolean mMultiChoice;
	/**
	 * Per-member check state passed to the adapter. getSelectedList counts only value 1 as
	 * selected, and setup writes 2 for excluded members, so those never appear in a result.
	 */
	private Map<GroupMemberInfo, Integer> mCbMap = new HashMap<>();
	protected SelGroupMemberAdapter mAdapter;
	private int mToolbarTextResId;
	private int mToolbarTextWithNumResId;

	/**
	 * Packs title, group and type into a bundle and launches for a result with requestCode. The
	 * group must be present, because every setup branch dereferences it.
	 */
	public static <T> void startAty(T t,
									String title,
									GroupInfo groupInfo,
									int type,
									int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_TITLE, title);
		bundle.putSerializable(EXTRA_GROUP_INFO, groupInfo);
		bundle.putInt(EXTRA_TYPE, type);
		startAtyByCls(t, SelGroupMemberActivity.class, bundle, requestCode);
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_group_member;
	}

	@Override
	protected void initViews() {
		mToolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		// Starts disabled because nothing is selected yet; onSelectChange enables it once the
		// count is above zero.
		mToolbar.getRightBtn().setEnabled(false);

		int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		if (type == TYPE_AT_MEMBER) {
			initForAtMember();
		} else if (type == TYPE_KICK) {
			initForKickMember();
		} else if (type == TYPE_ADD_ADMIN) {
			initForAddAdmin();
		} else if (type == TYPE_CHANGE_OWNER) {
			initForChangeOwner();
		}

		// Must follow the type-specific setup, because the adapter is built from the list, choice
		// mode and map that setup fills.
		initList();

		mEtSearchBar.setHint("搜索群成员");
		mEtSearchBar.addTextChangedListener(this);
	}

	private void initForAtMember() {
		GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);

		mMemberList.addAll(groupInfo.getMemberList());

		mMultiChoice = true;
		mToolbarTextResId = R.string.confirm;
		mToolbarTextWithNumResId = R.string.confirm_with_num;
		mToolbar.setRightBtn(-1, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<GroupMemberInfo> selectedList = getSelectedList();
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_GROUP_MEMBER_SELECTED_LIST, selectedList));
				finish();
			}
		});
	}

	private void initForKickMember() {
		final GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);

		// The owner is locked for everyone, while other admins are locked only when the current
		// user is an admin too.
		boolean meIsGroupAdmin = groupInfo.getMe().getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN;

		Collection<GroupMemberInfo> memberList = groupInfo.getMemberList();
		for (GroupMemberInfo groupMemberInfo : memberList) {
			if (groupMemberInfo.getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER) {
				mCbMap.put(groupMemberInfo, 2);
			}
			if (meIsGroupAdmin && groupMemberInfo.getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN) {
				mCbMap.put(groupMemberInfo, 2);
			}
			mMemberList.add(groupMemberInfo);
		}

		mMultiChoice = true;
		mToolbarTextResId = R.string.remove;
		mToolbarTextWithNumResId = R.string.remove_with_num;
		mToolbar.setRightBtn(-1, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kickMember(groupInfo);
			}
		});
	}

	private void initForAddAdmin() {
		final GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);

		Collection<GroupMemberInfo> memberList = groupInfo.getMemberList();

		for (GroupMemberInfo groupMemberInfo : memberList) {
			// The current user and existing admins stay visible but locked, whereas the ownership
			// flow drops the user from the list entirely.
			if (CurrUserData.getInstance().getUserID().equals(groupMemberInfo.getMemberId())) {
				mCbMap.put(groupMemberInfo, 2);//当前登录自己的排除掉
			}
			if (groupMemberInfo.getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN) {
				mCbMap.put(groupMemberInfo, 2); // 群管理排除掉
			}
			mMemberList.add(groupMemberInfo);
		}

		mMultiChoice = true;
		mToolbarTextResId = R.string.confirm;
		mToolbarTextWithNumResId = R.string.confirm_with_num;
		mToolbar.setRightBtn(-1, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMuteBeforeAddAdmin(groupInfo);
			}
		});
	}

	private void initForChangeOwner() {
		final GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);

		Collection<GroupMemberInfo> memberList = groupInfo.getMemberList();

		for (GroupMemberInfo groupMemberInfo : memberList) {
			if (CurrUserData.getInstance().getUserID().equals(groupMemberInfo.getMemberId())) {
				continue; // 当前登录自己的排除掉
			}
			mMemberList.add(groupMemberInfo);
		}

		// Single choice, so changeOwner can take the first selected entry as the new owner.
		mMultiChoice = false;
		mToolbarTextResId = R.string.confirm;
		mToolbarTextWithNumResId = R.string.confirm_with_num;
		mToolbar.setRightBtn(-1, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeOwner(groupInfo);
			}
		});
	}

	private void initList() {

		mRvMember.setPadding(0, 0, 0, 0);
		LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
		mRvMember.setLayoutManager(manager);
		mAdapter = new SelGroupMemberAdapter(this,
				mMemberList,
				mMultiChoice,
				mCbMap,
				new SelGroupMemberAdapter.Callback() {
					@Override
					public void onSelectChange(GroupMemberInfo info, boolean checked) {
						List<GroupMemberInfo> selectedList = getSelectedList();
						// getSelectedList returns null rather than an empty list, hence the null
						// check. With 3 selected, the button shows the with-number string
						// formatted with 3; with 1 selected, it shows the plain text.
						int num = selectedList == null ? 0 : selectedList.size();
						mToolbar.getRightBtn().setEnabled(num > 0);
						mToolbar.getRightBtn().setText(
								num > 1
										? getString(mToolbarTextWithNumResId, num)
										: getString(mToolbarTextResId));
					}
				});

		mRvMember.setAdapter(mAdapter);
	}

	/**
	 * Collects members whose map value is 1, in HashMap iteration order, and returns null when
	 * there are none. Confirm handlers rely on the button being enabled only when at least one
	 * member is selected.
	 */
	private ArrayList<GroupMemberInfo> getSelectedList() {
		ArrayList<GroupMemberInfo> selectedList = null;

		for (Map.Entry<GroupMemberInfo, Integer> entry : mCbMap.entrySet()) {
			if (entry.getValue() == 1) {
				if (selectedList == null) {
					selectedList = new ArrayList<>();
				}
				selectedList.add(entry.getKey());
			}
		}
		return selectedList;
	}

	private void kickMember(GroupInfo groupInfo) {
		// Disabled during the request to block repeat taps; onFail turns it back on.
		mToolbar.getRightBtn().setEnabled(false);
		GroupHelper.kickMember(groupInfo.getId(), getSelectedList(), new BaseJiGuangHelper.OperateCallback() {
			@Override
			public void onSuccessMain() {
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
				showBarToast(getString(R.string.err_code_is, "操作失败", errorCode), false);
				mToolbar.getRightBtn().setEnabled(true);
			}
		});
	}

	/**
	 * Muted members among the selection are unmuted first, then everyone selected becomes an
	 * admin. For example, with a and b selected and b and c muted, only b is unmuted before a and
	 * b are added. The wait dialog stays open across both requests and is dismissed on each
	 * failure path or inside addAdmin.
	 */
	private void checkMuteBeforeAddAdmin(final GroupInfo groupInfo) {
		getCommonDialog().setWait(null).show();
		List<GroupMemberInfo> selectedList = getSelectedList();
		final List<String> selectedIdList = new ArrayList<>(selectedList.size());
		for (GroupMemberInfo groupMemberInfo : selectedList) {
			selectedIdList.add(groupMemberInfo.getMemberId());
		}

		mToolbar.getRightBtn().setEnabled(false);
		GroupHelper.getMutedList(groupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<String>>() {
					@Override
					public void onSuccessMain(List<String> data) {
						// Intersects the muted IDs with the selected IDs; mutedList stays null
						// when they do not overlap.
						boolean containMutedMember = !ListUtils.isEmpty(data);
						List<String> mutedList = null;
						if (containMutedMember) {
							for (String id : data) {
								if (selectedIdList.contains(id)) {
									if (mutedList == null) {
										mutedList = new ArrayList<>();
									}
									mutedList.add(id);
								}

							}
						}
						if (mutedList == null) {
							addAdmin(groupInfo, selectedIdList);
						} else {
							GroupHelper.setMemberMute(groupInfo.getId(),
									mutedList,
									false,
									new BaseJiGuangHelper.OperateCallback() {
										@Override
										public void onSuccessMain() {
											addAdmin(groupInfo, selectedIdList);
										}

										@Override
										public void onFail(int errorCode, String errorMsg) {
											getCommonDialog().dismiss();
											showBarToast(getString(R.string.err_code_is, "操作失败", errorCode), false);
											mToolbar.getRightBtn().setEnabled(true);
										}
									});
						}
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
						getCommonDialog().dismiss();
						showBarToast(getString(R.string.err_code_is, "操作失败", errorCode), false);
						mToolbar.getRightBtn().setEnabled(true);
					}
				}

		);
	}

	/**
	 * Last step of the admin flow, and it dismisses the wait dialog opened in
	 * checkMuteBeforeAddAdmin on both success and failure.
	 */
	private void addAdmin(GroupInfo groupInfo, List<String> selectedIdList) {
		GroupHelper.addGroupAdmin(groupInfo.getId(),
				selectedIdList,
				new BaseJiGuangHelper.OperateCallback() {
					@Override
					public void onSuccessMain() {
						getCommonDialog().dismiss();
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
						getCommonDialog().dismiss();
						showBarToast(getString(R.string.err_code_is, "操作失败", errorCode), false);
						mToolbar.getRightBtn().setEnabled(true);
					}
				});
	}

	private void changeOwner(final GroupInfo groupInfo) {
		final List<GroupMemberInfo> selected = getSelectedList();

		// The transfer request is sent only from the confirm handler of this dialog, which names
		// the chosen member.
		getCommonDialog().setConfirm("您确定将该群转让给" + selected.get(0).getMemberDisplayName() + "吗？", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mToolbar.getRightBtn().setEnabled(false);
				GroupHelper.changeGroupOwner(groupInfo.getId(), selected.get(0).getMemberId(), new BaseJiGuangHelper.OperateCallback() {
					@Override
					public void onSuccessMain() {
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
						showBarToast(getString(R.string.err_code_is, "操作失败", errorCode), false);
						mToolbar.getRightBtn().setEnabled(true);
					}
				});
			}
		}).show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String query = mEtSearchBar.getText().toString();
		mAdapter.notifyDataListChanged(query);
	}
}
