package com.bratanor.xst.ui.chat.contacts.fragment;

import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.L;
import com.bratanor.widget.sidebar.SideBar;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.GroupComparator;
import com.bratanor.xst.comparator.UserComparator;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.ImStatusEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.addfriend.activity.AddFriendActivity;
import com.bratanor.xst.ui.chat.addfriend.activity.NewFriendActivity;
import com.bratanor.xst.ui.chat.contacts.activity.SearchActivity;
import com.bratanor.xst.ui.chat.contacts.adapter.ContactsAdapter;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 通讯录
 */
public class ContactsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Expandable list bound by the view injector. It holds the search header, then one group per
	 * adapter section.
	 */
	ExpandableListView mListView;

	TextView mTvCatalog;

	SideBar mSideBar;

	protected ContactsAdapter mAdapter;

	private List<GroupInfo> mGroupList;

	private Map<String, List<UserVo>> mUserMap;

	private RelativeLayout mRootSearchBar;

	private EditText mEtSearchBar;

	private ViewGroup mRootNewFriend;

	private TextView mTvNewFriendUnread;

	private ViewGroup mRootAddFriend;

	private UserComparator mUserComparator;

	private GroupComparator mGroupComparator;

	private boolean mNeedRefresh;

	/**
	 * Undoes both registrations made in initViews, so neither bus delivers events to a fragment
	 * whose views are gone.
	 */
	@Override
	public void onDestroyView() {
		JMessageClient.unRegisterEventReceiver(this);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * 可见
	 */
	@Override
	protected void onVisible() {
		// Group changes seen while hidden only set mNeedRefresh. The reload happens here, once,
		// when the fragment next becomes visible.
		if (mNeedRefresh) {
			lazyLoad();
			mNeedRefresh = false;
		}
		checkUnread();
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_contacts;
	}

	public static ContactsFragment newInstance() {
		return new ContactsFragment();
	}

	@Override
	protected void initViews() {
		// initData must run before initListView, because the adapter keeps the same list and map
		// instances that lazyLoad later fills.
		initData();
		showContent();
		initListView();
		JMessageClient.registerEventReceiver(this);
		EventBus.getDefault().register(this);
	}

	private void initData() {
		mGroupList = new ArrayList<>();
		mUserMap = new LinkedHashMap<>();

		mUserComparator = new UserComparator();
		mGroupComparator = new GroupComparator();
	}

	protected void initListView() {
		UIHelper.makeListViewPure(mListView);
		mListView.setDividerHeight(0);
		// 隐藏子项的分界线
		mListView.setChildDivider(null);
		// 隐藏组的指示箭头
		mListView.setGroupIndicator(null);

		// 检测当前显示的ListView的第一项应该对应侧边栏哪个字母
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Skips the lookup when nothing is laid out yet, such as an empty list.
				if (visibleItemCount > 0) {
					setSideBarSelected(firstVisibleItem);
				}
			}
		});

		// Must run before setAdapter. The header is added in initTopBar, and headers have to be
		// attached before the adapter.
		initTopBar();

		mAdapter = new ContactsAdapter(getActivity(), mListView, mGroupList, mUserMap);
		mAdapter.setCallback(new ContactsAdapter.Callback() {
			@Override
			public void onGroupSelect(int groupPosition, int childPosition, GroupInfo groupInfo) {
				ChatActivity.startAty(ContactsFragment.this, groupInfo, -1);
			}

			@Override
			public void onUserSelect(int groupPosition, int childPosition, UserVo userVo) {
				ChatActivity.startAty(ContactsFragment.this, userVo, true, -1);
			}
		});
		mListView.setAdapter(mAdapter);

		// Returning true consumes every group click, so groups stay expanded after lazyLoad
		// expands them all.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});

		// Kept hidden until the first successful load supplies its letters.
		mSideBar.setVisibility(View.INVISIBLE);
		mSideBar.setTextView(mTvCatalog);
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			// 触摸索引条回调
			public void onTouchingLetterChanged(String s) {
				// Returns -1 when no section starts with the touched letter, and the list then
				// stays where it is.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
	}

	/**
	 * list顶部
	 */
	protected void initTopBar() {
		LinearLayout header = (LinearLayout) LayoutInflater.from(this.getContext()).
				inflate(R.layout.header_contacts, mListView, false);
		mRootSearchBar = (RelativeLayout) header.findViewById(R.id.root_search_bar);
		mRootSearchBar.setOnClickListener(this);
		// Stops the EditText from taking focus, so a tap opens SearchActivity instead of the
		// keyboard.
		mRootSearchBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mEtSearchBar = (EditText) header.findViewById(R.id.et_search_bar);
		mEtSearchBar.setOnClickListener(this);
		mRootNewFriend = (ViewGroup) header.findViewById(R.id.root_new_friend);
		mRootNewFriend.setOnClickListener(this);
		mTvNewFriendUnread = (TextView) header.findViewById(R.id.tv_new_friend_unread);
		mRootAddFriend = (ViewGroup) header.findViewById(R.id.root_add_friend);
		mRootAddFriend.setOnClickListener(this);

		// 添加拖头 尾 放再setAdapter前面
		mListView.addHeaderView(header);
	}

	/**
	 * 设置当前选中的侧边栏字母
	 */
	private void setSideBarSelected(int firstVisibleItem) {
		// getExpandableListPosition 需要"偏移量"，即添加的头部listview的项
		long first = mListView.getExpandableListPosition(firstVisibleItem);
		int group = ExpandableListView.getPackedPositionGroup(first);
		// Side bar indices run one behind list group indices: group 3 selects side bar entry 2,
		// and group 0 gives -1.
		mSideBar.setChoose(group - 1);
	}

	/**
	 * 检测未读总数
	 */
	protected void checkUnread() {
		// Hidden first, so a count that drops to zero clears the badge.
		mTvNewFriendUnread.setVisibility(View.GONE);

		// Same type number as the UnreadEvent case handled below.
		int countNewFriend = UnreadHelper.getUnreadNum(10001);
		if (countNewFriend > 0) {
			mTvNewFriendUnread.setText(String.valueOf(countNewFriend));
			mTvNewFriendUnread.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void lazyLoad() {
		// Friends and groups load in parallel. The zip below refreshes the list only after both
		// succeed, and any failure goes to onError.
		Single<Void> single1 = Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(final SingleSubscriber<? super Void> singleSubscriber) {
				ContactsHelper.getFiendList(new BaseJiGuangHelper.DataCallback<List<UserVo>>() {
					@Override
					public void onSuccessMain(List<UserVo> data) {
						// Clears and refills the map instead of replacing it, because the adapter
						// holds this same instance.
						mUserMap.clear();
						if (data != null) {
							// Users are sorted first so that LinkedHashMap insertion order gives
							// the letter sections, and the side bar, in sorted order.
							Collections.sort(data, mUserComparator);
							for (int i = 0; i < data.size(); i++) {
								char c = data.get(i).getNamePy().charAt(0);
								List<UserVo> ls = mUserMap.get(String.valueOf(c));
								if (ls == null) {
									ls = new ArrayList<>();
									mUserMap.put(String.valueOf(c), ls);
								}
								ls.add(data.get(i));
							}
						}
						singleSubscriber.onSuccess(null);
					}

					@Override
					public void onFail(int code, String desc) {
						singleSubscriber.onError(new RuntimeException(getString(R.string.err_code_is, "获取通讯录失败", code)));
					}
				});
			}
		}).subscribeOn(Schedulers.io());
		Single<Void> single2 = Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(final SingleSubscriber<? super Void> singleSubscriber) {
				GroupHelper.getGroupList(new BaseJiGuangHelper.DataCallback<List<GroupInfo>>() {
					@Override
					public void onSuccessMain(List<GroupInfo> data) {
						// Cleared and refilled in place for the same reason as mUserMap.
						mGroupList.clear();
						if (data != null) {
							mGroupList.addAll(data);
							Collections.sort(mGroupList, mGroupComparator);
						}

						singleSubscriber.onSuccess(null);
					}

					@Override
					public void onFail(int code, String desc) {
						singleSubscriber.onError(new RuntimeException(getString(R.string.err_code_is, "获取通讯录失败", code)));
					}
				});
			}
		}).subscribeOn(Schedulers.io());

		Single.zip(single1, single2, new Func2<Void, Void, Void>() {
			@Override
			public Void call(Void aVoid, Void aVoid2) {
				return null;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				mAdapter.notifyDataSetChanged();
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					mListView.expandGroup(i);
				}

				mSideBar.setVisibility(View.VISIBLE);
				// Side bar letters come from mUserMap keys in insertion order, the same order as
				// the list sections.
				mSideBar.setData(mUserMap.keySet().toArray(new String[0]));
				mSideBar.requestLayout();
			}

			@Override
			public void onError(Throwable throwable) {
				if (throwable instanceof CommonException) {
					showError((CommonException) throwable, ContactsFragment.this);
				} else {
					showError(new CommonException(CommonException.Type.RET_OTHER, throwable.getMessage())
						, ContactsFragment.this);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mRootSearchBar || v == mEtSearchBar) {
			SearchActivity.startAty(this, -1);
		} else if (v == mRootNewFriend) {
			NewFriendActivity.startAty(this, -1);
		} else if (v == mRootAddFriend) {
			AddFriendActivity.startAty(this, -1);
		} else if (v == mRootView.mProgressView.mBtnRetry) {
			lazyLoad();
		}
	}

	public void setNestedScrollingEnabled(boolean enable) {
		ViewCompat.setNestedScrollingEnabled(mListView, enable);
	}

	/*========================================订阅事件===========================================*/

	public void onEventMainThread(ContactsEvent event) {
		lazyLoad();
	}

	public void onEventMainThread(UnreadEvent event) {
		switch (event.getType()) {
			case 10001:
				checkUnread();
				break;
		}
	}

	/**
	 * im状态改变事件
	 *
	 * @param event
	 */
	public void onEventMainThread(ImStatusEvent event) {
		switch (event.getType()) {
			case syncSuccess:
				lazyLoad();
				break;
		}
	}

	/**
	 * 接收通知
	 * @param event
	 */
	public void onEventMainThread(MessageEvent event) {
		L.i(TAG, "收到极光IM在线消息 code:" + event.getResponseCode() + " desc:" + event.getResponseDesc());
		// Non-zero response codes are logged above and otherwise ignored.
		if (event.getResponseCode() != 0) {
			return;
		}
		Message message = event.getMessage();
		if (message == null) {
			return;
		}
		// Only group membership, dissolution and info notifications mark the list stale. Other
		// messages leave it unchanged.
		if (message.getContentType() == ContentType.eventNotification) {
			EventNotificationContent content = (EventNotificationContent) message.getContent();
			switch (content.getEventNotificationType()) {
				//群成员
				case group_member_added:
				case group_member_removed:
				case group_member_exit: {
					mNeedRefresh = true;
					break;
				}
				//群解散
				case group_dissolved: {
					mNeedRefresh = true;
				}
				break;
				//群信息变更
				case group_info_updated:
					mNeedRefresh = true;
					break;
			}
		}
	}
}
