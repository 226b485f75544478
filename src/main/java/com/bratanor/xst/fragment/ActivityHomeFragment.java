/*
 * Runs the home feed screen: a collapsing header with a background image, the user's head and name
 * and an unread row, a horizontal row of category tags, and a paged pull-to-refresh list of
 * activity posts. Loading is a chain started in initViews. Parents first load their children and
 * pick the first, which sets the current child and school in CurrUserData; then the category tags
 * load, and their success triggers loadData for the list. mPageIndex, mDataList and
 * mCategoryTagList are shared between the loaders, the pull listeners and the adapters, which hold
 * the same list objects. Likes, collects, shares and deletes go through ActivityHelper with their
 * subscriptions added to the subscription list, while EventBus events keep the list, unread row
 * and header in step with changes made elsewhere.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.activity.ActivitySubActivity;
import com.bratanor.xst.activity.activity.ActivityUnreadActivity;
import com.bratanor.xst.activity.activity.CreateLiveActivity;
import com.bratanor.xst.activity.activity.MyActivityActivity;
import com.bratanor.xst.activity.activity.PublishActivityActivity;
import com.bratanor.xst.adapter.ActivityCategoryTagAdapter;
import com.bratanor.xst.adapter.ActivityHomeAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.eventbus.GuideEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.eventbus.UserInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyChildHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ActivityCategoryTagVo;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.MySpaceRespVo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.model.response.ActivityCategoryTagRespVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ActivityHomeFragment extends MainBaseFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

	/**
	 * Built over mDataList itself, so loadData and the event handlers change that list in place
	 * and then notify this adapter.
	 */
	private ActivityHomeAdapter mAdapter;
	private ActivityCategoryTagAdapter mCategoryTagAdapter;
	/**
	 * Handed to the tag adapter and read by the tag spacing, so loadCategoryTag clears and refills
	 * this same object instead of replacing it.
	 */
	private List<ActivityCategoryTagVo> mCategoryTagList = new ArrayList<>();
	private List<ActivityInfoVo> mDataList = new ArrayList<>();
	private BottomMenuDialog mSelChildDlg;
	/**
	 * Stays null until loadChild succeeds; the retry click uses that null to decide whether the
	 * children must be fetched again.
	 */
	private List<ChildInfoVo> mChildList;
	@InjectView(R.id.app_bar)
	AppBarLayout mAppBar;
	@InjectView(R.id.iv_bg)
	ImageView mIvBg;
	@InjectView(R.id.refresh_rv)
	PullToRefreshRecyclerView mRefreshRv;
	/**
	 * The list view inside mRefreshRv, taken from it in initContentList.
	 */
	public RecyclerView mRv;
	@InjectView(R.id.toolbar_layout)
	CollapsingToolbarLayout mToolbarLayout;
	private BottomMenuDialog mAddDialog;
	private ShareBottomUpDialog mShareDialog;
	/**
	 * 1-based page for loadData: reset to 1 on pull-down and on a child switch, raised on pull-up,
	 * and lowered again when a pull-up page fails.
	 */
	private int mPageIndex = 1;
	private ImageView mIvHead;
	private TextView mTvName;
	private RelativeLayout mRlAtMe;
	private ImageView mIvAtMe;

    /**
	 * 是否已经加载了未读消息
	 */
	private boolean mUnreadDone = false;

	private TextView mTvAtMe;
	private PopupWindow mPwMenu;

	/**
	 * Pixel sizes for list gaps and the toolbar fade, converted once when the fragment is
	 * constructed.
	 */
	private int dp10 = DensityUtil.dp2px(getApplicationContext(), 10);
	private int dp15 = DensityUtil.dp2px(getApplicationContext(), 15);
	private int dp20 = DensityUtil.dp2px(getApplicationContext(), 20);
	private int dp120 = DensityUtil.dp2px(getApplicationContext(), 120);
	@InjectView(R.id.tv_child_sch_name)
	TextView mTvChildSchName;
	@InjectView(R.id.tv_child_name)
	TextView mTvChildName;
	@InjectView(R.id.rl_sel_child)
	RelativeLayout mRlSelChild;

	@Override
	public void onResume () {
		super.onResume();
		// Paired with the removal in onPause, so header scrolling only drives the toolbar while
		// the fragment is resumed.
		mAppBar.addOnOffsetChangedListener(this);
		// Before the first list page arrives the unread row stays hidden. After that, its
		// visibility comes from the count fillUnread stored under the same key, which may have
		// changed while paused.
		if (mUnreadDone) {
			((ViewGroup)mRlAtMe.getParent()).setVisibility(UnreadHelper.getUnreadNum(70001) > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onPause () {
		mAppBar.removeOnOffsetChangedListener(this);
		super.onPause();
	}

	/**
	 * Dismissed and dropped with the view; getShareDialog creates a new one for the next share.
	 */
	@Override
	public void onDestroyView () {
		if (mShareDialog != null) {
			mShareDialog.dismiss();
			mShareDialog = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy () {
		// Pairs with the register call at the end of initViews, which the saved root view runs
		// once per fragment, not once per view.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// The toolbar has been measured by now, so the collapsing layout is kept at least as tall
		// as it.
		mToolbarLayout.setMinimumHeight(getToolBar().getMeasuredHeight());
	}

	/**
	 * 创建Fragment
	 */
	public static ActivityHomeFragment newInstance() {
		return new ActivityHomeFragment();
	}

	@Override
	protected boolean isSaveRootView() {
		return true;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_activity_home;
	}

	@Override
	public void initViews() {
		super.initViews();
		getToolBar().getLeftBtn().setVisibility(View.GONE);
		getToolBar().setTitle(getString(R.string.fengcai));
		getToolBar().setRightBtn(R.drawable.btn_camera_white, this);
		((RelativeLayout.LayoutParams)mProgressLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
		mRootView.bringChildToFront(getToolBar());

		// Adapters and listeners are set up before any request, so the load callbacks find them
		// ready.
		initChildSelection();
		initCategoryTag();
		initContentList();
		initHeader();

		showProgress();
		// Parents need a current child before their school's tags can be requested. Other roles go
		// straight to the tags, whose success loads the list.
		if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
			loadChild();
		}else {
			loadCategoryTag();
		}
		EventBus.getDefault().register(this);
	}

	/**
	 * Only parents can switch child, so the selector is hidden for every other role.
	 */
	private void initChildSelection() {
		if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_PARENT) {
			mRlSelChild.setVisibility(View.GONE);
		}
	}

	private void initCategoryTag() {
		mRvCategoryTag.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
		mRvCategoryTag.addItemDecoration(new UniversalItemDecoration() {
			@Override
			public Decoration getItemOffsets(int position) {
				ColorDecoration decoration = new ColorDecoration();
				decoration.top = dp15;
				decoration.bottom = dp15;
				// The first tag gets a full dp10 on the left and the last tag a full dp10 on the
				// right, while neighbours each give half. For example, with dp10 = 30 px the outer
				// edges are 30 and each gap between tags is 15 + 15 = 30.
				decoration.left = position == 0 ? dp10 : dp10 / 2;
				decoration.right = position == mCategoryTagList.size() - 1 ? dp10 : dp10 / 2;
				decoration.decorationColor = Color.TRANSPARENT;
				return decoration;
			}
		});
		mCategoryTagAdapter = new ActivityCategoryTagAdapter(mCategoryTagList, new ActivityCategoryTagAdapter.Callback() {
			@Override
			public void onClick(int position) {
				ActivitySubActivity.start(ActivityHomeFragment.this, mCategoryTagList.get(position));
			}
		});
		mRvCategoryTag.setAdapter(mCategoryTagAdapter);
	}

	private void initContentList() {
		mRefreshRv.setEnableOverScroll(false);
		mRefreshRv.setScrollLoadEnabled(true);
		mRefreshRv.setNestedScrollingEnabled(false);
		// Pull-down restarts from page 1 and pull-up asks for the next page. Both reuse loadData,
		// which reads mPageIndex to decide whether to replace or append.
		mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex = 1;
				loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex++;
				loadData();
            }
        });
		mRv = mRefreshRv.getRefreshableView();
		LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
		mRv.setLayoutManager(lm);
		mRv.addItemDecoration(new UniversalItemDecoration() {
			@Override
			public Decoration getItemOffsets(int position) {
				ColorDecoration decoration = new ColorDecoration();
				// No gap above the first post; every later post gets dp10 above it.
				decoration.top = position == 0 ? 0 : dp10;
				decoration.decorationColor =  Color.TRANSPARENT;
				return decoration;
			}
		});
		mAdapter = new ActivityHomeAdapter(getApplicationContext(), mDataList, new ActivityHomeAdapter.Callback() {
			@Override
			public void onClick(ActivityInfoVo vo, int position, ImageView iv) {
				// A card tap passes -1 as the picture index, while onClickPic passes the tapped
				// picture's index. Both first re-check the post with the server.
				checkStatus(vo, position, -1, iv);
			}

			@Override
			public void onLongClick(final ActivityInfoVo vo) {
				// Long-press deletion is offered only on the user's own posts, found by comparing
				// the current user ID with the publisher ID.
				if (!CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
					return;
				}
				getYGDialog().setConfirm("确定删除吗？", getString(R.string.cancel), null, getString(R.string.delete), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteActivity(vo);
					}
				}).show();
			}

			@Override
			public void onClickPic(ActivityInfoVo vo, int position, int picIndex, ImageView iv) {
				checkStatus(vo, position, picIndex, iv);
			}

			@Override
			public void onClickCategory(ActivityCategoryTagVo category) {
				ActivitySubActivity.start(ActivityHomeFragment.this, category);
			}

			@Override
			public void onCollect(ActivityInfoVo vo, TextView tvCollect) {
				collect(vo, tvCollect);
			}

			@Override
			public void onLike(ActivityInfoVo vo, TextView tvLike) {
				like(vo, tvLike);
			}

			@Override
			public void onMore(ActivityInfoVo vo, ImageView ivMore, TextView tvCollect) {
				showMenu(vo, ivMore, tvCollect);
			}
		});
		mRv.setAdapter(mAdapter);
	}

	/**
	 * 填充头部
	 */
	protected void initHeader() {
		// Header views are looked up in the root view, and the unread row's parent is hidden until
		// fillUnread has a count.
		mIvHead = (ImageView) mRootView.findViewById(R.id.iv_head);
		mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
		mRlAtMe = (RelativeLayout) mRootView.findViewById(R.id.rl_at_me);
		mIvAtMe = (ImageView) mRootView.findViewById(R.id.iv_at_me);
		mTvAtMe = (TextView) mRootView.findViewById(R.id.tv_at_me);
		ImageLoaderUtils.displayHead(this, CurrUserData.getInstance().getHeadUrl(), mIvHead, CurrUserData.getInstance().getRoleId());
		mIvHead.setOnClickListener(this);
		mTvName.setText(CurrUserData.getInstance().getRealName());
		((ViewGroup)mRlAtMe.getParent()).setVisibility(View.GONE);
		mRlAtMe.setOnClickListener(this);
	}

	/**
	 * 加载孩子列表
	 */
	private void loadChild() {
		// If the call succeeds and returns children, the first child becomes current, the selector
		// becomes clickable and the tags load. With no children an error is shown and the chain
		// stops. A failure shows a retryable error whose click reaches onClick.
		Subscription subscription = MyChildHelper.getAllChild(new BaseHttpHelper.DataListCallback<ChildInfoVo>() {
			@Override
			public void onSuccessMain(List<ChildInfoVo> list) {
				mChildList = list;
				if (ListUtils.isEmpty(mChildList)) {
					showError("无孩子信息");
				}else {
					fillChild(0);
					mRlSelChild.setOnClickListener(ActivityHomeFragment.this);
					loadCategoryTag();
				}
			}

			@Override
			public void onFail(CommonException e) {
				showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
				setErrorOnClickListener(ActivityHomeFragment.this);
			}
		});
		addToSubscriptionList(subscription);
	}

	/**
	 * 填充孩子信息
	 */
	private void fillChild(int index) {
		// Writes the chosen child and school into CurrUserData, where loadCategoryTag, loadData
		// and the unread refresh read them. index must lie within mChildList.
		ChildInfoVo currChild = mChildList.get(index);
		CurrUserData.getInstance().setCurrChildId(currChild.mChildId);
		CurrUserData.getInstance().setCurrChildSchId(currChild.mSchId);
		mTvChildSchName.setText(currChild.mSchName);
		mTvChildName.setText(currChild.mChildName);
	}


	/**
	 * 加载 左右标签栏目
	 */
	private void loadCategoryTag() {
		// Parents see the school of the currently selected child; other roles see their own
		// school.
		String schId;
		if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
			schId = CurrUserData.getInstance().getCurrChildSchId();
		}else {
			schId = CurrUserData.getInstance().getSchId();
		}
		Subscription subscription = ActivityHelper.getCategoryTags(schId, new BaseHttpHelper.DataCallback<ActivityCategoryTagRespVo>() {
            @Override
            public void onSuccessMain(ActivityCategoryTagRespVo respVo) {
				// A null body is routed through onFail, so it shows the same retryable error as a
				// network failure.
				if (respVo == null) {
					onFail(new YGException(YGException.Type.RET_NO_DATA));
				} else {
					showContent();
					if (!StringUtil.isEmpty(respVo.mDefaultBgUrl)) {
						ImageLoaderUtils.displayPic(ActivityHomeFragment.this, respVo.mDefaultBgUrl, mIvBg);
					}
					// Cleared before refilling, so a retry or child switch replaces the tags
					// rather than adding to them. With no tags the row is hidden.
					mCategoryTagList.clear();
					if (!ListUtils.isEmpty(respVo.mCategoryTagList)) {
						mCategoryTagList.addAll(respVo.mCategoryTagList);
						mCategoryTagAdapter.notifyDataSet();
						mRvCategoryTag.setVisibility(View.VISIBLE);
					}else {
						mRvCategoryTag.setVisibility(View.GONE);
					}
					// Every successful tag load also reloads the list from mPageIndex, which a
					// child switch has reset to 1.
					mAdapter.notifyWaiting();
					loadData();
				}
            }

            @Override
            public void onFail(CommonException e) {
				showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
				setErrorOnClickListener(ActivityHomeFragment.this);
            }
        });
		addToSubscriptionList(subscription);
	}

	/**
	 * 加载活动列表
	 */
	private void loadData() {
		// Fetches page mPageIndex for the current child. Each page response also refreshes the
		// unread row, and mUnreadDone becomes true after the first success.
		String stuId = CurrUserData.getInstance().getCurrChildId();
		Subscription subscription = ActivityHelper.getMySpace(0, stuId, mPageIndex, new BaseHttpHelper.DataCallback<MySpaceRespVo>() {
			@Override
			public void onSuccessMain(MySpaceRespVo resp) {
				if (resp == null) {
					onFail(new YGException(YGException.Type.RET_NO_DATA));
				} else {
					fillUnread(resp);
					mUnreadDone = true;

					// Page 1 replaces the list; later pages append to it.
					if (mPageIndex == 1) {
						mDataList.clear();
					}
					if (!ListUtils.isEmpty(resp.getList())) {
						mDataList.addAll(resp.getList());
					}
					mAdapter.notifyDataSet();

					// Ends whichever refresh animation matches the page that was asked for.
					if (mPageIndex == 1) {
						mRefreshRv.onPullDownRefreshComplete();
					}else {
						mRefreshRv.onPullUpRefreshComplete();
					}
					// More pages are allowed only when this page had exactly 10 posts. A page of 7
					// ends paging, while a page of 10 allows one more pull-up, which may come back
					// empty and then end it.
					mRefreshRv.setHasMoreData(ListUtils.isEmpty(resp.getList()) || resp.getList().size() != 10 ? false : true);
				}
			}

			@Override
			public void onFail(CommonException e) {
				// A failed pull-up steps mPageIndex back. After page 3 fails the index returns to
				// 2, so the next pull-up asks for page 3 again.
				if (mPageIndex == 1) {
					mRefreshRv.onPullDownRefreshComplete();
				}else {
					mPageIndex--;
					mRefreshRv.onPullUpRefreshComplete();
				}
				// The error is handed to the list adapter instead of showError.
				mAdapter.notifyError(getString(R.string.err_code_is, getString(R.string.bad_net), e.getType().getCode()));
			}
		});
		addToSubscriptionList(subscription);
	}

	/**
	 * 填充未读消息数等信息
	 */
	private void fillUnread(MySpaceRespVo resp) {
		// A count of zero hides the row; otherwise it shows the head from the response and the
		// count. The count is always saved under key 70001 in UnreadHelper, which onResume reads.
		if (resp.getUnreadNum() == 0) {
			((ViewGroup)mRlAtMe.getParent()).setVisibility(View.GONE);
		}else {
			((ViewGroup)mRlAtMe.getParent()).setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayHead(this, resp.getUnreadHead(), mIvAtMe, resp.getRoleId());
			mTvAtMe.setText(getString(R.string.unread_num_is, resp.getUnreadNum()));
		}
		UnreadHelper.updateUnread(70001, resp.getUnreadNum());
	}

	@Override
    public void onClick(View v) {
        if (v == getToolBar().getRightBtn()) {
			showAddDialog();
        }else if(v.getId() == R.id.tvError){
			showProgress();
			// On retry, children are fetched again only for a parent whose child list never
			// loaded. Otherwise the tag load restarts the chain from that point.
			if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT && mChildList == null) {
				loadChild();
			}else {
				loadCategoryTag();
			}
        }else if (v == mRlSelChild) {
			showSelChild();
		}else if(v == mIvHead){
			MyActivityActivity.start(this);
		}else if(v == mRlAtMe){
			ActivityUnreadActivity.startForResult(this, 1);
		}
    }

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// verticalOffset is 0 with the bar fully open and grows negative as the bar collapses.
		// Adding dp120 and clamping to ±dp20 gives a fade band, with alpha = abs(offset) * 255 /
		// dp20. The background, title and dark camera icon only apply once offset turns negative.
		// For example, with dp20 = 60 px and dp120 = 360 px, verticalOffset -390 gives offset -30
		// and alpha 127, a half-opaque toolbar; at -300 the offset is +60, so the toolbar stays
		// clear with the white icon.
		int offset = verticalOffset + dp120;
		if (offset > dp20) {
			offset = dp20;
		}else if(offset < -dp20){
			offset = -dp20;
		}
		int alpha = Math.abs(offset) * 255 / dp20;
		getToolBar().getBackground().setAlpha(offset < 0 ? alpha : 0);
		getToolBar().getTitleView().setTextColor(getToolBar().getTitleView().getTextColors().withAlpha(offset < 0 ? alpha : 0));
		Drawable compoundDrawables = getToolBar().getRightBtn().getCompoundDrawables()[2];
		if (compoundDrawables != null) {
			compoundDrawables.setAlpha(alpha);
		}
		getToolBar().getRightBtn().setCompoundDrawablesWithIntrinsicBounds(0, 0, offset < 0 ? R.drawable.btn_camera : R.drawable.btn_camera_white, 0);
		// Pull-down refresh works only while the app bar is fully expanded, at offset 0.
		mRefreshRv.setEnableRefresh(verticalOffset >= 0);
	}

	private void showAddDialog() {
		// Built once on first use, so the role read here fixes the menu for the fragment's life.
		// Students and parents get two entries. Other roles get a live entry first, which shifts
		// the two publish entries to indexes 1 and 2, still mapped to publish types 1 and 2.
		if (mAddDialog == null) {
			switch (CurrUserData.getInstance().getRoleId()) {
				case CurrUserData.ROLE_STUDENT:
				case CurrUserData.ROLE_PARENT:
					mAddDialog = new BottomMenuDialog(getActivity(), new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
						@Override
						public void onItemClick(int index) {
							if (index == 0){
								PublishActivityActivity.start(getActivity(), 1);
							}else if (index == 1){
								PublishActivityActivity.start(getActivity(), 2);
							}
						}

						@Override
						public void onCancel() {
						}
					});
					break;
				default:
					mAddDialog = new BottomMenuDialog(getActivity(), new String[]{getString(R.string.activity_live), "拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
						@Override
						public void onItemClick(int index) {
							if (index == 0){
								CreateLiveActivity.start(ActivityHomeFragment.this, null);
							}else if (index == 1){
								PublishActivityActivity.start(getActivity(), 1);
							}else if (index == 2){
								PublishActivityActivity.start(getActivity(), 2);
							}
						}

						@Override
						public void onCancel() {
						}
					});
					break;
			}
		}
		mAddDialog.show();
	}

	private void showSelChild() {
		// The names are copied from mChildList when the dialog is first built, and the dialog is
		// not rebuilt afterwards.
		if (mSelChildDlg == null) {
			String title = "选择孩子";
			String[] array = new String[mChildList.size()];
			for (int i = 0; i < mChildList.size(); i++) {
				array[i] = mChildList.get(i).mChildName;
			}
			mSelChildDlg = new BottomMenuDialog(getActivity(), array, title, null, new BottomMenuDialog.Listener() {
				@Override
				public void onItemClick(int index) {
					fillChild(index);
					T.show("已切换为【" + mChildList.get(index).mSchName + "】风采首页");
					showProgress();
					// A new child restarts paging at 1 and reloads the tags, which then reload the
					// list for that child's school.
					mPageIndex = 1;
					loadCategoryTag();
				}

				@Override
				public void onCancel() {
				}
			});
		}
		mSelChildDlg.show();
	}

	private void showMenu(ActivityInfoVo vo, ImageView ivMore, final TextView tvCollect) {
		// A new popup is created for each tap and kept in mPwMenu, so each action can dismiss it
		// before running.
		mPwMenu = ActivityHelper.genMenuPopup(vo, getActivity(), R.layout.menu_activity_home, new ActivityHelper.MenuCallback() {
			@Override
			public void onCollect(ActivityInfoVo vo) {
				mPwMenu.dismiss();
				collect(vo, tvCollect);
			}

			@Override
			public void onShare(ActivityInfoVo vo) {
				mPwMenu.dismiss();
				share(vo);
			}

			@Override
			public void onDelete(final ActivityInfoVo vo) {
				mPwMenu.dismiss();
				getYGDialog().setConfirm("确认删除吗？", getString(R.string.cancel), null, getString(R.string.confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteActivity(vo);
					}
				}).show();
			}
		});
		ActivityHelper.popup(mPwMenu, ivMore, R.drawable.bg_pw_activity_home, R.drawable.bg_pw_activity_home_top);
	}

	/**
	 * 点赞
	 */
	private void like(final ActivityInfoVo vo, final TextView tvLike) {
		// An optimistic toggle whose new state comes from the view's selected flag. The view flips
		// at once and is disabled against repeat taps until the reply. Success stores the state in
		// vo and moves the count by one, so 5 becomes 6 on like and 4 on unlike. Failure flips the
		// view back and leaves vo unchanged.
		final boolean changeTo = !tvLike.isSelected();
		tvLike.setSelected(changeTo);
		tvLike.setEnabled(false);
		Subscription subscription = ActivityHelper.like(vo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String msg) {
				tvLike.setEnabled(true);
				vo.setLike(changeTo);
				int num = changeTo ? vo.getLikeNum() + 1 : vo.getLikeNum() - 1;
				vo.setLikeNum(num);
				tvLike.setText(String.valueOf(num));
			}

			@Override
			public void onFail(CommonException e) {
				tvLike.setEnabled(true);
				tvLike.setSelected(!changeTo);
				T.show(getString(R.string.err_code_is, changeTo ? "点赞失败～" : "取消赞失败～", e.getType().getCode()));
			}
		});
		addToSubscriptionList(subscription);
	}

	/**
	 * 从服务器查询最新信息
	 * @param vo         活动{@link ActivityInfoVo}
	 * @param position   活动在列表中的位置
	 * @param picIndex   图片预览 索引
	 */
	private void checkStatus(final ActivityInfoVo vo, final int position, final int picIndex, final ImageView iv) {
		// Re-reads the post before opening it, and the video review check comes first: a pending
		// or rejected status each show an alert. Otherwise status 0 opens the detail with the list
		// item's preview image. Any other status shows the server message, with a delete choice
		// offered to the publisher only.
		final Subscription subscription = ActivityHelper.getActivityInfo(vo.getId(), new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
			@Override
			public void onSuccessMain(ActivityInfoVo respVo) {
				// 类型2、3为视频活动，需先通过审核
				if ((vo.getType() == 2 || vo.getType() == 3) && respVo.getBacStatus() == 0) {
					getYGDialog().setAlert("视频审核中").show();
				}else if ((vo.getType() == 2 || vo.getType() == 3) && respVo.getBacStatus() == 2) {
					getYGDialog().setAlert("视频审核未通过").show();
				}else {
					if (respVo.getStatus() == 0) {
						getYGDialog().dismiss();
						respVo.setPreviewUrl(vo.getPreviewUrl());// 沿用列表项中的预览图
						ActivityHelper.startDetail(getActivity(), respVo, position, picIndex, iv);
					}else {
						if (CurrUserData.getInstance().getUserID().equals(vo.getPublisherId())) {
							getYGDialog().setConfirm(respVo.getMsg(), getString(R.string.cancel), null, getString(R.string.delete), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									deleteActivity(vo);
								}
							}).show();
						}else {
							getYGDialog().setAlert(respVo.getMsg()).show();
						}
					}
				}
			}

			@Override
			public void onFail(CommonException e) {
				getYGDialog().setFail(e.getMessage()).show();
			}
		});
		addToSubscriptionList(subscription);
		// The wait dialog is shown after subscribing, so cancelling it can unsubscribe the
		// request. The callbacks then dismiss it or set an alert, confirm or failure through
		// getYGDialog.
		getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				subscription.unsubscribe();
			}
		}).show();
	}

	/**
	 * 收藏
	 */
	private void collect(final ActivityInfoVo activityInfo, final TextView tvCollect) {
		// Unlike the like toggle, the new state here is taken from the model's collect flag, not
		// from the view. The model only changes once the server accepts, and a failure restores
		// the view.
		final boolean changeTo = !activityInfo.isCollect();
		tvCollect.setSelected(changeTo);
		tvCollect.setEnabled(false);
		Subscription subscription = ActivityHelper.collect(activityInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String msg) {
				tvCollect.setEnabled(true);
				activityInfo.setCollect(changeTo);
			}

			@Override
			public void onFail(CommonException e) {
				tvCollect.setEnabled(true);
				tvCollect.setSelected(!changeTo);
				T.show(getString(R.string.err_code_is, changeTo ? "收藏失败～" : "取消收藏失败～", e.getType().getCode()));
			}
		});
		addToSubscriptionList(subscription);
	}

	/**
	 * 分享
	 */
	private void share(ActivityInfoVo activityInfo) {
		// Fetches the share content first behind a cancellable wait dialog. On success, each share
		// target sends the same url, title, text and picture and then closes the share dialog.
		final Subscription subscription = ActivityHelper.share(activityInfo.getId(), new BaseHttpHelper.DataCallback<ShareVo>() {
			@Override
			public void onSuccessMain(final ShareVo vo) {
				getYGDialog().dismiss();
				getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {

					@Override
					public void wx() {
						WXUtil.getInstance().shareWX(0, vo.getUrl(), vo.getTitle(),
								vo.getContent(), vo.getPicUrl(), mShareInterface);
						mShareDialog.dismiss();
					}

					@Override
					public void wxpyq() {
						WXUtil.getInstance().shareWX(1, vo.getUrl(), vo.getTitle(),
								vo.getContent(), vo.getPicUrl(), mShareInterface);
						mShareDialog.dismiss();
					}

					@Override
					public void qqkj() {
						WXUtil.getInstance().shareToQzone(getActivity(), vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), 4, mShareInterface);
						mShareDialog.dismiss();
					}

					@Override
					public void qq() {
						WXUtil.getInstance().shareQQ(3, vo.getTitle(), vo.getContent(), vo.getUrl(), getActivity(), mShareInterface);
						mShareDialog.dismiss();
					}
				}).show();
			}

			@Override
			public void onFail(CommonException e) {
				getYGDialog().dismiss();
				T.show(e.getMessage());
			}
		});
		addToSubscriptionList(subscription);
		getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				subscription.unsubscribe();
			}
		}).show();
	}

	/**
	 * Success posts a delete event instead of editing the list here; this fragment's own event
	 * handler then removes the post from the list.
	 */
	private void deleteActivity(final ActivityInfoVo activityInfo){
		final Subscription subscription = ActivityHelper.delActivity(activityInfo.getId(), new BaseHttpHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String msg) {
				getYGDialog().dismiss();
				ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete, activityInfo);
				EventBus.getDefault().post(event);
			}

			@Override
			public void onFail(CommonException e) {
				getYGDialog().setFail(getString(R.string.err_code_is, "删除失败～", e.getType().getCode())).show();
			}
		});
		addToSubscriptionList(subscription);
		getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				subscription.unsubscribe();
			}
		}).show();
	}

	/**
	 * Created lazily and reused until onDestroyView drops it.
	 */
	private ShareBottomUpDialog getShareDialog() {
		if(mShareDialog == null){
			mShareDialog = new ShareBottomUpDialog(getActivity());
		}
		return mShareDialog;
	}

	/**
	 * Only errors from sharing or from opening the target app are logged; success and cancel are
	 * ignored.
	 */
	private ShareInterface mShareInterface = new ShareInterface() {

		@Override
		public void shareSuccess(int type, String msg) {
		}

		@Override
		public void shareError(int type, String msg) {
			L.e(TAG, msg);
		}

		@Override
		public void shareCancel(int type, String msg) {
		}

		@Override
		public void openSuccess(int type, String msg) {
		}

		@Override
		public void openError(int type, String msg) {
			L.e(TAG, msg);
		}
	};

	public void onEventMainThread(ActivityInfoEvent event){
		switch (event.getType()){
			case add:
			case delete:
				ActivityInfoVo vo = event.getVo();
				// With no post to match, the first page is reloaded, but only once mUnreadDone
				// shows that a page has already loaded.
				if (vo == null || mDataList == null) {
					if (mUnreadDone) {
						mPageIndex = 1;
						loadData();
					}
					break;
				}
				// The post is matched by id. When found it is removed from the adapter and the
				// list; an unmatched id changes nothing.
				int position = -1;
				for (int i = 0; i < mDataList.size(); i++) {
					ActivityInfoVo item = mDataList.get(i);
					if (vo.getId().equals(item.getId())){
						position = i;
						break;
					}
				}
				if (position > -1){
					mAdapter.notifyItemRemoved(position);
					mDataList.remove(position);
				}
				break;
			case update:
				ActivityInfoVo updatedVo = event.getVo();
				// Only the collect flag, comment count, like count and like flag are copied onto
				// the matching item, which keeps the rest of that item, and then only that row is
				// redrawn.
				if (updatedVo == null || mDataList == null) {
					break;
				}
				int position1 = -1;
				for (int i = 0; i < mDataList.size(); i++) {
					ActivityInfoVo item = mDataList.get(i);
					if (updatedVo.getId().equals(item.getId())){
						position1 = i;
						item.setCollect(updatedVo.isCollect());
						item.setCommentNum(updatedVo.getCommentNum());
						item.setLikeNum(updatedVo.getLikeNum());
						item.setLike(updatedVo.isLike());
						break;
					}
				}
				if (position1 > -1){
					mAdapter.notifyItemChanged(position1);
				}
				break;

		}
	}

	public void onEventMainThread(UnreadEvent event){
		// Refreshes only the unread row by fetching page 1 again. The list, mPageIndex and paging
		// state are left alone, and failures are ignored.
		if (mUnreadDone && event.getType() == 70001) {
			String stuId = CurrUserData.getInstance().getCurrChildId();
			Subscription subscription = ActivityHelper.getMySpace(0, stuId, 1, new BaseHttpHelper.DataCallback<MySpaceRespVo>() {
				@Override
				public void onSuccessMain(MySpaceRespVo resp) {
					if (resp != null) {
						fillUnread(resp);
					}
				}

				@Override
				public void onFail(CommonException e) {
				}
			});
			addToSubscriptionList(subscription);
		}
	}

	/**
	 * Re-reads head and name from CurrUserData after the user's own profile changes.
	 */
	public void onEventMainThread(UserInfoEvent event){
		if (event.getType() == UserInfoEvent.Type.meUpdate) {
			ImageLoaderUtils.displayHead(this, CurrUserData.getInstance().getHeadUrl(), mIvHead, CurrUserData.getInstance().getRoleId());
			mTvName.setText(CurrUserData.getInstance().getRealName());
		}
	}

	/**
	 * Three guide steps lead to the activity guide; any other guide event is ignored.
	 */
	public void onEventMainThread(GuideEvent event){
		switch (event.getType()){
			case otherDeviceAdminNext: showActivityGuide(); break;
			case microlessonNext: showActivityGuide(); break;
			case classClsrePlayNext: showActivityGuide(); break;
		}
	}

}
