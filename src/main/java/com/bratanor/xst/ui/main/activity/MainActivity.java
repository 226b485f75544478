package com.bratanor.xst.ui.main.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ModuleNameManager;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.NotificationDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BannerHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.JPushHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.BannerVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.FirstMenuItem;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.NotificationDBVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.response.BannerRespVo;
import com.bratanor.xst.service.ImService;
import com.bratanor.xst.service.SubmitJobService;
import com.bratanor.xst.ui.announcement.activity.AnnouncementActivity;
import com.bratanor.xst.ui.assess.activity.AssessHomeActivity;
import com.bratanor.xst.ui.assess.activity.AssessHomeAdminActivity;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.chat.other.activity.ChatHomeActivity;
import com.bratanor.xst.ui.clslive.activity.ClsLiveBaseActivity;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.ProgressWebViewActivity;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;
import com.bratanor.xst.ui.dialog.ExpiredChildMealDlg;
import com.bratanor.xst.ui.dialog.ImageAndTextDialog;
import com.bratanor.xst.ui.login.activity.LoginActivity;
import com.bratanor.xst.ui.main.adapter.MainMenuAdapter;
import com.bratanor.xst.ui.microlesson.activity.CreateMicroLessonActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonHomeActivity;
import com.bratanor.xst.ui.mien.activity.CreateLiveActivity;
import com.bratanor.xst.ui.mien.activity.MienHomeActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;
import com.bratanor.xst.ui.my.activity.MyHomeActivity;
import com.bratanor.xst.ui.parentmeeting.activity.ParentMeetingActivity;
import com.bratanor.xst.ui.schtv.activity.SchTvHomeActivity;
import com.bratanor.xst.ui.videoattendance.activity.VideoAttendanceActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen whose grid menu, banner and header depend on the signed-in role; parents also get a
 * child switcher. Menu order in the grid follows the order items are added.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_USER_ID = "name_key_2";
	public static final String EXTRA_GROUP_ID = "name_key_3";

	ViewGroup mRootMainToolbar;
	ImageView mIvSchLogo;
	TextView mTvSchName;
	TextView mTvClsName;

	Banner mBanner;
	View mVBannerCover;
	private List<BannerVo> mBannerList = new ArrayList<>();

	ViewGroup mRootAnnouncement;
	TextView mTvAnnouncementUnread;
	TextView mTvAnnouncementContent;

	RecyclerView mRvMainMenu;
	private MainMenuAdapter mAdapter;
	private List<FirstMenuItem> mMenuList = new ArrayList<>();
	private SparseArray<FirstMenuItem> mMenuUnreadMap = new SparseArray<>();

	TextView mTvCreateMicroLesson;
	TextView mTvCreateLive;
	TextView mTvCreateVideo;

	SwitchClsLayout mSwitchCls;
	private ChildInfoVo mCurrChild;
	private List<ChildInfoVo> mChildList = new ArrayList<>();

	private ExpiredChildMealDlg mExpiredMealDlg;
	private boolean mReceiversRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A role id of 0 sends the user to login and skips receiver registration; onDestroy records
		// whether registration happened so it only unregisters what was registered here.
		if (CurrUserData.getInstance().getRoleId() == 0) {
			toLogin();
		} else {
			JMessageClient.registerEventReceiver(this);
			EventTools.register(this);
			mReceiversRegistered = true;
			initServer();
			showSysNoticeDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBanner.startAutoPlay();
		if (CurrUserData.getInstance().getRoleId() != 0) {
			checkUnread();
			// Push is resumed only when online and the push service reports itself stopped.
			if (StaticValue.sOnline && JPushInterface.isPushStopped(getApplicationContext())) {
				JPushInterface.resumePush(getApplicationContext());
			}
		}
		// Returns when there is no current child (non-parent roles) or when the shared current
		// child already matches what is shown. A child chosen on another screen is picked up here
		// on return.
		if (mCurrChild == null || CurrUserData.getInstance().getCurrChildId() == null || mCurrChild.mChildId.equals
				(CurrUserData.getInstance().getCurrChildId())) {
			return;
		}
		// If the stored child id is not in this list, nothing is updated.
		for (int i = 0; i < mChildList.size(); i++) {
			if (mChildList.get(i).mChildId.equals(CurrUserData.getInstance().getCurrChildId())) {
				mSwitchCls.updateSelectedPos(i);
				// fillChildData must run before loadBanner, because loadBanner reads the child
				// school id that fillChildData stores.
				fillChildData(i);
				loadBanner();
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		mBanner.stopAutoPlay();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mReceiversRegistered) {
			JMessageClient.unRegisterEventReceiver(this);
			EventTools.unregister(this);
		}
		super.onDestroy();
	}

	public static <T> void startAty(T object, boolean isReset, int requestCode) {
		if (isReset) {
			Intent intent = new Intent(getContext(object), MainActivity.class);
			// Clears the existing task so this activity becomes the root.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startAty(object, intent, null, null, requestCode);
		} else {
			startAtyByCls(object, MainActivity.class, null, requestCode);
		}
	}

	@Override
	protected void initViews() {
		UIHelper.adjustToolbar(mRootMainToolbar);
		initBanner();
		// Roles are checked in this order, so an admin flag wins over any other flag. An unmatched
		// role returns before the menu adapter, banner and registration id are set up.
		if (CurrUserData.getInstance().isAdmin()) {
			initForAdmin();
		} else if (CurrUserData.getInstance().isTch()) {
			initForTeacher();
		} else if (CurrUserData.getInstance().isStu()) {
			initForStudent();
		} else if (CurrUserData.getInstance().isPar()) {
			initForParent();
		} else {
			return;
		}
		// Menu grid has three columns.
		GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
		mRvMainMenu.setLayoutManager(manager);
		mAdapter = new MainMenuAdapter(mMenuList);
		mRvMainMenu.setAdapter(mAdapter);
		mTvCreateMicroLesson.setOnClickListener(this);
		mTvCreateLive.setOnClickListener(this);
		mTvCreateVideo.setOnClickListener(this);
		loadBanner();
		updateRegistrationId();
	}

	private void initBanner() {
		mBanner.bindView(new BindViewCallBack<AppCompatImageView, BannerVo>() {

			@Override
			public void bindView(AppCompatImageView appCompatImageView, BannerVo appBanner, int bannerPosition) {
				ImageLoaderUtils.displayPic(getApplicationContext(), appBanner.getPicUrl(), appCompatImageView);
			}
		});
		mBanner.setOnClickBannerListener(new OnClickBannerListener<View, BannerVo>() {

			@Override
			public void onClickBanner(View view, BannerVo appBanner, int bannerPosition) {
				toItemDetail(MainActivity.this, appBanner.getContentType(), appBanner.getContentId(), appBanner.getContentUrl());
			}
		});
	}

	private void updateRegistrationId() {
		if (!StaticValue.sOnline) {
			return;
		}
		// Only reached when online; the subscription is kept so it is tied to this screen.
		addToSubscriptionList(JPushHelper.registrationId(true, JPushHelper.TYPE_LOGIN));
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_main;
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	@Override
	public boolean isSwipeBack() {
		return false;
	}

	private void initForAdmin() {
		String schLogo = CurrUserData.getInstance().getSchLogo();
		if (StringUtil.isEmpty(schLogo)) {
			mIvSchLogo.setVisibility(View.GONE);
		} else {
			mIvSchLogo.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayThumbnail(getApplicationContext(), schLogo, mIvSchLogo);
		}
		mTvSchName.setText(CurrUserData.getInstance().getSchName());
		mTvClsName.setText(CurrUserData.getInstance().getRealName());
		// Removes the drawable beside the name, because only parents with several children can
		// switch here.
		mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// The school TV entry needs a token, so it is left out without one.
		if (CurrUserData.getInstance().getToken() != null) {
			addSchTvMenu();
		}
		addClsLiveMenu();
		addClsReplayMenu();
		addTeachingRankingMenu();
		addAssessClsMenu();
		addMsgMenu();
		addMicroLessonMenu();
		addMienMenu();
		addMyMenu();
		mTvCreateMicroLesson.setVisibility(View.GONE);
	}

	private void initForTeacher() {
		String schLogo = CurrUserData.getInstance().getSchLogo();
		if (StringUtil.isEmpty(schLogo)) {
			mIvSchLogo.setVisibility(View.GONE);
		} else {
			mIvSchLogo.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayThumbnail(getApplicationContext(), schLogo, mIvSchLogo);
		}
		mTvSchName.setText(CurrUserData.getInstance().getSchName());
		mTvClsName.setText(CurrUserData.getInstance().getRealName());
		mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if (CurrUserData.getInstance().getToken() != null) {
			addSchTvMenu();
		}
		addClsLiveMenu();
		addClsReplayMenu();
		addMicroLessonMenu();
		addAssessClsMenu();
		addMsgMenu();
		addParMeetingMenu();
		addMienMenu();
		addAnnouncementMenu();
		addMyMenu();
	}

	private void initForStudent() {
		mTvCreateMicroLesson.setVisibility(View.GONE);
		mTvCreateLive.setVisibility(View.GONE);
		mTvCreateVideo.setVisibility(View.GONE);
	}

	private void initForParent() {
		List<ChildInfoVo> childList = CurrUserData.getInstance().getChildList();
		// With no children there is nothing to show, so the error view is shown and its retry
		// button is relabelled; onClick maps that button to toLogin.
		if (ListUtils.isEmpty(childList)) {
			showError(new CommonException(CommonException.Type.RET_OTHER, getString(R.string.content_empty_class1)), this);
			TextView button = (TextView) findViewById(R.id.btn_progress_view_retry);
			button.setText("返回登录");
			return;
		}
		mChildList.addAll(childList);
		// Precondition: the child list is non-empty, which the check above ensures.
		fillChildData(0);
		// The name becomes a switcher trigger only with more than one child; with one child its
		// drawable is removed instead.
		if (mChildList.size() > 1) {
			mTvClsName.setOnClickListener(this);
		} else {
			mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		mRootAnnouncement.setOnClickListener(this);
		if (CurrUserData.getInstance().getToken() != null) {
			addSchTvMenu();
		}
		addMicroLessonMenu();
		addClsLiveMenu();
		if (CurrUserData.getInstance().isShowClsReplay()) {
			addClsReplayMenu();
		}
		addAttendanceMenu();
		addMsgMenu();
		addParMeetingMenu();
		addMienMenu();
		addMyMenu();
		mTvCreateMicroLesson.setVisibility(View.GONE);
		mTvCreateLive.setVisibility(View.GONE);
		initSwitchCls();
		checkExpiredChildMeal();
	}

	private void fillChildData(int groupPosition) {
		// Writes the chosen child's id and school id into the shared user data, which onResume and
		// loadBanner read back.
		mCurrChild = mChildList.get(groupPosition);
		CurrUserData.getInstance().setCurrChildId(mCurrChild.mChildId);
		CurrUserData.getInstance().setCurrChildSchId(mCurrChild.mSchId);
		String schLogo = null;
		if (StringUtil.isEmpty(schLogo)) {
			mIvSchLogo.setVisibility(View.GONE);
		} else {
			mIvSchLogo.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayThumbnail(getApplicationContext(), schLogo, mIvSchLogo);
		}
		mTvSchName.setText(mCurrChild.mSchName);
		mTvClsName.setText(mCurrChild.mChildName);
	}

	private void initSwitchCls() {
		// The switcher stays hidden unless there are at least two children.
		if (mChildList.size() > 1) {
			mSwitchCls.setVisibility(View.VISIBLE);
			mSwitchCls.setAdapter(new SwitchClsAdapter<ChildInfoVo>(mSwitchCls, mChildList) {
				@Override
				protected String getText(int position) {
					return mChildList.get(position).mChildName;
				}

				@Override
				protected void onClick(int position) {
					fillChildData(position);
					loadBanner();
				}
			});
		}
	}

	private void checkExpiredChildMeal() {
		// Only created in the parent flow; onActivityResult with request code 100 relies on this.
		mExpiredMealDlg = new ExpiredChildMealDlg(this, mChildList);
		mExpiredMealDlg.checkPrompt();
	}

	/**
	 * 加载轮播图，家长按当前孩子所在学校获取，列表为空时隐藏轮播图
	 */
	private void loadBanner() {
		// Parents load banners for the current child's school, other roles for their own school.
		addToSubscriptionList(BannerHelper.getBannerList(CurrUserData.getInstance().isPar() ? CurrUserData.getInstance().getCurrChildSchId() : CurrUserData.getInstance().getSchId(), new BaseHttpHelper.DataCallback<BannerRespVo>() {

			@Override
			public void onSuccessMain(BannerRespVo data) {
				// On a non-empty list the same list instance is cleared and refilled, then handed
				// to the banner. On an empty list the banner and its cover are hidden together.
				if (!ListUtils.isEmpty(data.getList())) {
					mBannerList.clear();
					mBannerList.addAll(data.getList());
					mBanner.setVisibility(View.VISIBLE);
					mVBannerCover.setVisibility(View.VISIBLE);
					mBanner.execute(mBannerList);
				} else {
					mBanner.setVisibility(View.GONE);
					mVBannerCover.setVisibility(View.GONE);
				}
			}
		}));
	}

	@Override
	protected void initGlobalProgressBar() {
		mPbGlobal = (ProgressBar) findViewById(R.id.pb_global);
		// Mirrors submit-job progress as a notification and the global progress bar.
		mJobReceiver = new SubmitJobService.SubmitJobReceiver() {

			@Override
			protected void onStart(int jobId) {
				Notification.Builder builder = new Notification.Builder(getApplicationContext());
				builder.setWhen(System.currentTimeMillis());
				builder.setSmallIcon(R.drawable.logo);
				builder.setContentTitle(getString(R.string.app_name));
				builder.setContentText("发送中…");
				Notification notification = builder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// All states share notification id 10000, so each new state replaces the previous
				// one and cancel removes whichever is showing.
				EduSunApp.getInstance().mNotificationManager.notify(10000, notification);
			}

			@Override
			protected void onSucc(int jobId) {
				mPbGlobal.setVisibility(View.GONE);
				Notification.Builder builder = new Notification.Builder(getApplicationContext());
				builder.setWhen(System.currentTimeMillis());
				builder.setSmallIcon(R.drawable.logo);
				builder.setContentTitle(getString(R.string.app_name));
				builder.setContentText("发布成功");
				Notification notification = builder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				EduSunApp.getInstance().mNotificationManager.notify(10000, notification);
				// The success notice is removed after 4000 ms.
				mSafeHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						EduSunApp.getInstance().mNotificationManager.cancel(10000);
					}
				}, 4000);
				// Tells listeners that a new item was published.
				final MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.add);
				EventBus.getDefault().post(event);
			}

			@Override
			protected void onFail(int jobId, String message) {
				mPbGlobal.setVisibility(View.GONE);
				EduSunApp.getInstance().mNotificationManager.cancel(10000);
				DialogActivity.startAty(MainActivity.this, message);
			}

			@Override
			protected void onProgress(int jobId, double rate) {
				mPbGlobal.setVisibility(View.VISIBLE);
				// Rate is a fraction; for example 0.375 becomes 37, because the cast truncates.
				mPbGlobal.setProgress((int) (rate * 100));
			}
		};
		IntentFilter filter = new IntentFilter("intent.action.SUBMIT_JOB");
		// Negative priority lets receivers with higher priority get the broadcast first.
		filter.setPriority(-100);
		registerReceiver(mJobReceiver, filter);
	}

	private void initServer() {
		// Posted so the service starts after the current setup finishes.
		mSafeHandler.post(new Runnable() {

			@Override
			public void run() {
				startService(ImService.getIntent(MainActivity.this));
			}
		});
	}

	private void showSysNoticeDialog() {
		// Shows only when module 10015 has unread items and a stored notification exists for it.
		if (UnreadHelper.getUnreadNum(10015) <= 0) {
			return;
		}
		final NotificationDBVo data = NotificationDao.getInstance().getSelectModuleNotification(10015);
		if (data == null) {
			return;
		}
		// The count is cleared before the dialog so it shows once, then the total is recomputed.
		UnreadHelper.updateUnread(10015, 0);
		cleanPush();
		String right = UIUtils.getString(R.string.content_iknow);
		String left = null;
		// The second button is offered only when the content type converts to something other than
		// 1, the fallback passed in.
		if (ObjectUtils.convertToInt(data.getContentType(), 1) != 1) {
			left = UIUtils.getString(R.string.content_tosee);
		}
		new ImageAndTextDialog(this, R.drawable.img_notification_bg, data.getTitle(), left, right, data.getSystemContent(),
				new ImageAndTextDialog.OnDismissListener() {

					@Override
					public void toSee() {
						toItemDetail(MainActivity.this, data.getContentType(), data.getContentId(), data.getContentUrl());
					}

					@Override
					public void onClose() {

					}
				}).show();
	}


	/**
	 * Sums the positive unread counts of every module in the module_id array into 90000 and
	 * broadcasts the change. For example, counts 2, 0 and 3 store 5. The total is written only on
	 * the last index, so an empty array writes nothing.
	 */
	private void cleanPush() {
		int[] moduleIds = getResources().getIntArray(R.array.module_id);
		int unreadNum = 0;
		for (int i = 0; i < moduleIds.length; i++) {
			if (UnreadHelper.getUnreadNum(moduleIds[i]) > 0) {
				unreadNum += UnreadHelper.getUnreadNum(moduleIds[i]);
			}
			if (i == moduleIds.length - 1) {
				UnreadHelper.updateUnread(90000, unreadNum);
				EventBus.getDefault().post(new UnreadEvent(90000));
			}
		}
	}

	private void checkUnread() {
		// Refreshes each item's cached count from its own source before redrawing.
		for (FirstMenuItem item : mMenuList) {
			item.mUnreadNum = item.getUnreadNum();
		}
		mAdapter.notifyDataListChanged();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A positive message type takes priority over the chat extras below.
		int msgType = intent.getIntExtra("name_key_4", 0);
		if (msgType > 0) {
			switch (msgType) {
				case DialogActivity.RESULT_FORCE_LOGOUT:
				case DialogActivity.RESULT_SYNC_FAIL_CANCEL:
					toLogin();
					break;
				case DialogActivity.RESULT_CONFLICT_CANCEL:
					// Type 22 also disables auto login, clears the user data and stops the IM
					// service before going to login.
					GlobalData.getInstance().setIsAutoLogin(false);
					CurrUserData.getInstance().clear();
					stopService(ImService.getIntent(getApplicationContext()));
					toLogin();
					break;
			}
		} else {
			// The user and group extras are handled independently, so both can open a chat.
			String userId = intent.getStringExtra(EXTRA_USER_ID);
			if (userId != null) {
				ImHelper.getUserInfo(userId, new BaseJiGuangHelper.DataCallback<UserVo>() {

					@Override
					public void onSuccessMain(UserVo data) {
						ChatActivity.startAty(MainActivity.this, data, true, -1);
					}
				});
			}
			String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
			if (groupId != null) {
				GroupHelper.getGroupInfo(groupId, new BaseJiGuangHelper.DataCallback<GroupInfo>() {

					@Override
					public void onSuccessMain(GroupInfo data) {
						ChatActivity.startAty(MainActivity.this, data, -1);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 re-runs the expired meal prompt; all other codes go to the base class.
		if (requestCode == 100) {
			mExpiredMealDlg.checkPrompt();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void toLogin() {
		L.i(TAG, "登出，跳到登录界面");
		LoginActivity.startAty(this, true, -1);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mTvClsName) {
			mSwitchCls.expand();
		} else if (v == mRootAnnouncement) {
			AnnouncementActivity.startAty(this, -1);
		} else if (v == mTvCreateMicroLesson) {
			CreateMicroLessonActivity.startAty(this);
		} else if (v == mTvCreateLive) {
			CreateLiveActivity.startAty(this, null, null, -1);
		} else if (v == mTvCreateVideo) {
			PublishMienActivity.startAty(this, PublishMienActivity.FLAG_CAMERA);
		} else if (v == mRootView.mProgressView.mBtnRetry) {
			toLogin();
		}
	}

	@Override
	public void onBackPressedSupport() {
		// Back sends the task to the background instead of finishing this screen.
		moveTaskToBack(false);
	}

	@Override
	public void showContent() {
		// The base toolbar stays hidden whenever content is shown, since this screen draws its own
		// header.
		mToolbar.setVisibility(View.GONE);
		super.showContent();
	}

	public void onEventMainThread(UnreadEvent event) {
		checkUnread();
	}

	public void onEventMainThread(LoginStateChangeEvent event) {
		switch (event.getReason()) {
			case user_deleted:
				DialogActivity.startAty(this, 3, "账号已被删除", null, -1);
				break;
			case user_disabled:
				DialogActivity.startAty(this, 3, "账号已被禁用", null, -1);
				break;
			case user_login_status_unexpected:
				DialogActivity.startAty(this, 3, "账号状态异常，请重新登录", null, -1);
				break;
			case user_password_change:
				DialogActivity.startAty(this, 3, "账号密码已修改，请重新登录", null, -1);
				break;
			case user_logout:
				DialogActivity.startAty(this, 1, null, null, -1);
				break;
		}
	}

	public void onEventMainThread(MessageEvent event) {
		L.i(TAG, "收到极光IM在线消息 code:" + event.getResponseCode() + " desc:" + event.getResponseDesc());
		if (event.getResponseCode() == 0) {
			Message msg = event.getMessage();
			if (msg == null) {
				return;
			}
			// Only group event notifications from a successful event are handled; other messages
			// are ignored.
			if (msg.getContentType() != ContentType.eventNotification) {
				return;
			}
			EventNotificationContent content = (EventNotificationContent) msg.getContent();
			switch (content.getEventNotificationType()) {
				case group_member_removed:
					// A removal dialog appears only when the current user is among the removed
					// members.
					if (GroupHelper.isIncludeMe(content)) {
						// The IM SDK GroupInfo is fully qualified because the app's own GroupInfo
						// model is imported.
						DialogActivity.startAty(this, 4, null, ((cn.jpush.im.android.api.model.GroupInfo) msg.getTargetInfo()).getGroupName(), -1);
					}
					break;
				case group_dissolved:
					DialogActivity.startAty(this, 5, null, ((cn.jpush.im.android.api.model.GroupInfo) msg.getTargetInfo()).getGroupName(), -1);
					break;
			}
		}
	}

	protected void addSchTvMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_sch_tv;
				mLabel = getString(R.string.sch_tv);
			}

			@Override
			public void onClick() {
				SchTvHomeActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return 0;
			}
		};
		mMenuList.add(item);
	}


	protected void addClsLiveMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				if (CurrUserData.getInstance().isAdmin()) {
					mIconResId = R.drawable.ic_cls_live_admin;
				} else if (CurrUserData.getInstance().isTch()) {
					mIconResId = R.drawable.ic_cls_live;
				} else if (CurrUserData.getInstance().isPar()) {
					mIconResId = R.drawable.ic_cls_live_par;
				}
				mLabel = ModuleNameManager.getModuleTitle(0);
			}

			@Override
			public void onClick() {
				ClsLiveBaseActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return 0;
			}
		};
		mMenuList.add(item);
	}

	protected void addClsReplayMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				if (CurrUserData.getInstance().isPar()) {
					mIconResId = R.drawable.ic_cls_replay_par;
				} else {
					mIconResId = R.drawable.ic_cls_replay;
				}
				mLabel = ModuleNameManager.getModuleTitle(1);
			}

			@Override
			public void onClick() {
				ClsReplayActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return 0;
			}
		};
		mMenuList.add(item);
	}

	protected void addMicroLessonMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				if (CurrUserData.getInstance().isPar()) {
					mIconResId = R.drawable.ic_micro_lesson_par;
				} else {
					mIconResId = R.drawable.ic_micro_lesson;
				}
				mLabel = ModuleNameManager.getModuleTitle(4);
			}

			@Override
			public void onClick() {
				MicroLessonHomeActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return 0;
			}
		};
		mMenuList.add(item);
	}

	protected void addAssessClsMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_assess_cls;
				mLabel = getString(R.string.assess);
			}

			@Override
			public void onClick() {
				// The unread count for 1001 is deleted when the entry is opened.
				UnreadHelper.deleteUnread(1001);
				if (CurrUserData.getInstance().isAdmin()) {
					startActivity(new Intent(MainActivity.this, AssessHomeAdminActivity.class));
				} else {
					AssessHomeActivity.startAty(MainActivity.this);
				}
			}

			@Override
			public int getUnreadNum() {
				return UnreadHelper.getUnreadNum(1001);
			}
		};
		mMenuList.add(item);
		// Registered under its module id, 1001, alongside the list.
		mMenuUnreadMap.put(1001, item);
	}

	protected void addMsgMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_msg;
				mLabel = ModuleNameManager.getModuleTitle(3);
			}

			@Override
			public void onClick() {
				ChatHomeActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return UnreadHelper.getChatUnread();
			}
		};
		mMenuList.add(item);
		// Registered under 90000 while its badge comes from the chat unread count.
		mMenuUnreadMap.put(90000, item);
	}

	protected void addParMeetingMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_par_meeting;
				mLabel = getString(R.string.parent_meeting);
			}

			@Override
			public void onClick() {
				ParentMeetingActivity.startAty(MainActivity.this);
			}

			@Override
			public int getUnreadNum() {
				return UnreadHelper.getUnreadNum(1002);
			}
		};
		mMenuList.add(item);
		mMenuUnreadMap.put(1002, item);
	}

	protected void addMienMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_mien;
				mLabel = getString(R.string.mien);
			}

			@Override
			public void onClick() {
				MienHomeActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return UnreadHelper.getUnreadNum(70001);
			}

		};
		mMenuList.add(item);
		mMenuUnreadMap.put(70001, item);
	}

	protected void addAnnouncementMenu() {
	}

	protected void addMyMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_my;
				mLabel = getString(R.string.my);
			}

			@Override
			public void onClick() {
				MyHomeActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				// Shows the total that cleanPush stores under 90000.
				return UnreadHelper.getUnreadNum(90000);
			}
		};
		mMenuList.add(item);
	}

	protected void addTeachingRankingMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_teaching_ranking;
				mLabel = getString(R.string.teaching_ranking);
			}

			@Override
			public void onClick() {
				startActivity(new Intent(MainActivity.this, TeachingRankingActivity.class));
			}

			@Override
			public int getUnreadNum() {
				return 0;
			}
		};
		mMenuList.add(item);
	}

	protected void addAttendanceMenu() {
		FirstMenuItem item = new FirstMenuItem() {
			{
				mIconResId = R.drawable.ic_attendance;
				mLabel = getString(R.string.video_attendance);
			}

			@Override
			public void onClick() {
				VideoAttendanceActivity.startAty(MainActivity.this, -1);
			}

			@Override
			public int getUnreadNum() {
				return UnreadHelper.getUnreadNum(60000);
			}
		};
		mMenuList.add(item);
		mMenuUnreadMap.put(60000, item);
	}

	/**
	 * Routes a banner or notice to its target by content type; unknown types do nothing.
	 */
	public void toItemDetail(Activity activity, int contentType, String contentId, String contentUrl) {
		switch (contentType) {
			case 1: {
			}
			break;
			case 2: {
				ProgressWebViewActivity.startAty(activity, null, contentUrl);
			}
			break;
			case 3: {
				if (TextUtils.isEmpty(contentId)) {
					MicroLessonHomeActivity.startAty(activity, -1);
				} else {
					// A content id that does not convert falls back to 0.
					MicroLessonDetailActivity.startAty(activity, new MicroLessonDetailConnVo(ObjectUtils.convertToInt(contentId, 0), 0, null), null, -1);
				}
			}
			break;
			case 4: {
				// An empty id opens the home screen; otherwise the item's status is checked before
				// opening.
				if (TextUtils.isEmpty(contentId)) {
					MienHomeActivity.startAty(this, -1);
				} else {
					MienHelper.checkStatus(contentId, -1, -1, null, 0, null, getCommonDialog(), getSubscriptionList(), activity);
				}
			}
			break;
		}
	}
}
