/*
 * Runs the home screen of the mien feed: a collapsing header with a background image, a category
 * tag strip and, for parent accounts, a child switcher, placed above the paged list inherited from
 * MienListBaseFragment. Loading runs as a chain: lazyLoad picks a child for parents,
 * loadCategoryTag fetches the tags and background for the chosen school, and its success triggers
 * loadData for a list page. The app bar offset fades the toolbar in and out. Layout, scroll and
 * scroll-idle callbacks start, stop and move one shared inline video player over the most visible
 * video item. mPlayingPos and mUnreadDone are the state that those callbacks and the event
 * handlers share.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.eventbus.UserInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.MienListRespVo;
import com.bratanor.xst.model.response.MienCategoryTagRespVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;
import com.bratanor.xst.ui.mien.activity.CreateLiveActivity;
import com.bratanor.xst.ui.mien.activity.MienSubActivity;
import com.bratanor.xst.ui.mien.activity.MienUnreadActivity;
import com.bratanor.xst.ui.mien.activity.MyMienActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;
import com.bratanor.xst.ui.mien.adapter.MienCategoryTagAdapter;

import java.util.ArrayList;
import java.util.List;

import nativeInterface.playerView;

/**
 * 风采首页
 */
public class MienHomeFragment extends MienListBaseFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * No arguments are passed; everything shown comes from CurrUserData and GlobalData once the
     * views are built and loaded.
     */
    public static MienHomeFragment newInstance() {
        MienHomeFragment fragment = new MienHomeFragment();
        return fragment;
    }

    /**
     * Pixel sizes computed once in initViews; dp15 pads the tags vertically, and dp20 and dp120
     * drive the toolbar fade in onOffsetChanged.
     */
    private int dp15, dp20, dp120;

    @InjectView(R.id.app_bar)
    AppBarLayout mAppBar;
    @InjectView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @InjectView(R.id.iv_bg)
    ImageView mIvBg;
    @InjectView(R.id.rv_category_tag)
    RecyclerView mRvCategoryTag;
    @InjectView(R.id.tv_child_sch_name)
    TextView mTvChildSchName;
    @InjectView(R.id.tv_child_name)
    TextView mTvChildName;
    @InjectView(R.id.rl_sel_child)
    RelativeLayout mRlSelChild;
    @InjectView(R.id.root_player)
    ViewGroup mRootPlayer;
    @InjectView(R.id.player_view)
    playerView mPlayerView;
    @InjectView(R.id.iv_player_mute)
    ImageView mIvPlayerMute;
    @InjectView(R.id.switch_cls)
    SwitchClsLayout mSwitchCls;

    /**
     * Shared with mCategoryTagAdapter and refilled in place, so the adapter always holds the same
     * list reference.
     */
    private List<MienCategoryTagVo> mCategoryTagList = new ArrayList<>();
    private MienCategoryTagAdapter mCategoryTagAdapter;
    private BottomMenuDialog mAddDialog;
    /**
     * Turns true after the first successful list response; until then UnreadEvent is ignored,
     * MienInfoEvent never triggers a reload here, and onResume leaves the at-me row alone.
     */
    private boolean mUnreadDone = false;
    /**
     * Set only for parent accounts with at least one child; for other roles it stays null and the
     * child switcher is never built.
     */
    private List<ChildInfoVo> mChildList;

    private RelativeLayout mRlAtMe;
    private ImageView mIvHead, mIvAtMe;
    private TextView mTvName, mTvAtMe;

    /**
     * Placeholder rows shown until the first list response, whether it succeeds or fails; the
     * field is nulled after hiding, so it is hidden only once.
     */
    public SkeletonScreen mSkeletonScreen;

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_mien_home;
    }

    @Override
    public void initViews() {
        // The camera button routes to onClick. The content root then stops being laid out below
        // the toolbar so the header runs under it, which is why the toolbar is raised in z-order
        // before the base views are built.
        mToolbar.setTitle(getString(R.string.mien));
        mToolbar.setRightBtn(R.drawable.btn_camera_white, null, this);
        ((RelativeLayout.LayoutParams) mContentRootView.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        mRootView.bringChildToFront(mToolbar);//调整toolbar层级
        super.initViews();

        // Read by the tag decoration and by onOffsetChanged, so these must be set before any
        // layout or offset callback runs.
        dp15 = UIUtils.dp2px(15);
        dp20 = UIUtils.dp2px(20);
        dp120 = UIUtils.dp2px(120);

        initChildSelection();
        initCategoryTag();
        initHeader();
        // initAutoPlayer casts mRecyclerView's layout manager into mLm, so the list must already
        // have a LinearLayoutManager at this point.
        initAutoPlayer();
    }

    @Override
    protected void lazyLoad() {
        showLoading();

        // Parents need a child chosen first, because the tag request uses that child's school and
        // the list uses its id; loadChild then calls loadCategoryTag itself. Other roles go
        // straight to the tags.
        if (CurrUserData.getInstance().isPar()) {
            loadChild();
        } else {
            loadCategoryTag();
        }
    }

    private void initChildSelection() {
        // Non-parents never see the selector, and loadChild is never called for them.
        if (!CurrUserData.getInstance().isPar()) {
            mRlSelChild.setVisibility(View.GONE);
        }
    }

    private void initCategoryTag() {
        //返回之后如何定位？
        mRvCategoryTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing example with dp10 = 30px: the first tag gets 30 left and 15 right, middle tags
        // get 15 on each side, and the last gets 15 left and 30 right. Gaps between tags therefore
        // total dp10, and both ends get a full dp10. A single tag matches both cases and gets 30
        // on each side.
        mRvCategoryTag.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration d = new ColorDecoration();
                d.top = dp15;
                d.bottom = dp15;
                if (position == 0) {
                    d.left = dp10;
                } else {
                    d.left = dp10 / 2;
                }
                if (position == mCategoryTagList.size() - 1) {
                    d.right = dp10;
                } else {
                    d.right = dp10 / 2;
                }
                d.decorationColor = Color.TRANSPARENT;
                return d;
            }
        });
        // A tap opens the sub-page with the tapped tag object and -1 as the third argument.
        mCategoryTagAdapter = new MienCategoryTagAdapter(mCategoryTagList, new MienCategoryTagAdapter.Callback() {
            @Override
            public void onClick(int position) {
                //进入内页
                MienSubActivity.startAty(MienHomeFragment.this, mCategoryTagList.get(position), -1);
            }
        });
        mRvCategoryTag.setAdapter(mCategoryTagAdapter);
    }

    @Override
    protected void initContentList() {
        // The listener returned by UIHelper.fixConflict is kept here, attached to the app bar in
        // onResume and removed in onPause.
        mOffsetChangedListener = UIHelper.fixConflict(mRefreshRv);
        super.initContentList();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        // The skeleton overlays placeholder rows on the list adapter until loadData hides it.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRecyclerView, mAdapter, R.layout.item_skeleton_mien_list);
    }

    protected void initHeader() {

        // These header-row views are looked up from the root view rather than injected.
        mIvHead = (ImageView) mRootView.findViewById(R.id.iv_head);
        mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
        mRlAtMe = (RelativeLayout) mRootView.findViewById(R.id.rl_at_me);
        mIvAtMe = (ImageView) mRootView.findViewById(R.id.iv_at_me);
        mTvAtMe = (TextView) mRootView.findViewById(R.id.tv_at_me);

        // Shows the signed-in user's head image and name; a meUpdate UserInfoEvent refreshes both
        // later.
        ImageLoaderUtils.displayHead(MienHomeFragment.this, CurrUserData.getInstance().getHeadUrl(), mIvHead, CurrUserData.getInstance().getRoleId());
        mIvHead.setOnClickListener(this);
        mTvName.setText(CurrUserData.getInstance().getRealName());

        ((ViewGroup) mRlAtMe.getParent()).setVisibility(View.GONE);
        // The at-me row's container starts hidden and is shown only once fillUnread or onResume
        // finds a count above zero.
        mRlAtMe.setOnClickListener(this);
    }

    private void loadChild() {
        List<ChildInfoVo> childList = CurrUserData.getInstance().getChildList();
        // An empty child list ends loading with the empty state, so neither tags nor the list are
        // fetched for a parent with no children.
        if (ListUtils.isEmpty(childList)) {
            showEmpty(getString(R.string.content_empty_child_data));
            return;
        }

        mChildList = childList;

        // Falls back to the first child when no id matches the stored current child. For example,
        // children A, B, C with B's id stored give index 1, and an unknown id gives 0.
        int selIndex = 0;
        for (int i = 0; i < mChildList.size(); i++) {
            if (mChildList.get(i).mChildId.equals(CurrUserData.getInstance().getCurrChildId())) {
                selIndex = i;
                break;
            }
        }
        // fillChild writes the child's id and school id into CurrUserData, which loadCategoryTag
        // and loadData read, so it must run before loadCategoryTag.
        fillChild(selIndex);

        // With a single child the row stays unclickable, and initSwitchCls builds no switcher.
        if (mChildList.size() > 1) {
            mRlSelChild.setOnClickListener(this);
        }

        initSwitchCls(selIndex);

        loadCategoryTag();
    }

    private void fillChild(int position) {
        // position must be a valid index into mChildList.
        ChildInfoVo childInfoVo = mChildList.get(position);
        CurrUserData.getInstance().setCurrChildId(childInfoVo.mChildId);
        CurrUserData.getInstance().setCurrChildSchId(childInfoVo.mSchId);

        mTvChildSchName.setText(childInfoVo.mSchName);
        mTvChildName.setText(childInfoVo.mChildName);
    }

    private void initSwitchCls(int defIndex) {
        if (mChildList.size() > 1) {
            mSwitchCls.setVisibility(View.VISIBLE);
            // The switcher starts with defIndex selected and labels each entry with that child's
            // name.
            mSwitchCls.setAdapter(new SwitchClsAdapter<ChildInfoVo>(mSwitchCls, mChildList, defIndex) {
                @Override
                protected String getText(int position) {
                    return mChildList.get(position).mChildName;
                }

                @Override
                protected void onClick(int position) {
                    // Switching child stores the new ids, resets to page 1 and reruns the whole
                    // tag-then-list chain for the new child's school.
                    fillChild(position);
                    showBarToast("已切换为【" + mChildList.get(position).mSchName + "】风采首页", true);
                    showLoading();
                    mPage = 1;
                    loadCategoryTag();

                }
            });
        }
    }

    private void loadCategoryTag() {
        // Parents query tags for the selected child's school; other roles use their own school id.
        addToSubscriptionList(MienHelper.getCategoryTags(CurrUserData.getInstance().isPar() ? CurrUserData.getInstance().getCurrChildSchId() : CurrUserData.getInstance().getSchId(), new BaseHttpHelper.DataCallback<MienCategoryTagRespVo>() {
            @Override
            public void onSuccessMain(MienCategoryTagRespVo data) {
                showContent();
                // An empty background URL leaves whatever image mIvBg already shows.
                if (!StringUtil.isEmpty(data.mDefaultBgUrl)) {
                    ImageLoaderUtils.displayPic(MienHomeFragment.this, data.mDefaultBgUrl, mIvBg);
                }
                mCategoryTagList.clear();
                if (!ListUtils.isEmpty(data.mCategoryTagList)) {
                    mCategoryTagList.addAll(data.mCategoryTagList);
                    mCategoryTagAdapter.notifyDataListChanged();
                    mRvCategoryTag.setVisibility(View.VISIBLE);
                } else {
                    mRvCategoryTag.setVisibility(View.GONE);
                }
                // The list enters its loading state and is fetched only after the tags succeed; a
                // tag failure shows the error view and no list request is made.
                mAdapter.notifyLoading();
                loadData();
            }

            @Override
            public void onFail(CommonException ex) {
                showError(ex, MienHomeFragment.this);
            }
        }));
    }

    @Override
    protected void loadData() {
        // Requests page mPage with type 0 for the current child id held in CurrUserData.
        addToSubscriptionList(MienHelper.getMienList(0, CurrUserData.getInstance().getCurrChildId(), mPage, new BaseHttpHelper.DataCallback<MienListRespVo>() {
            @Override
            public void onSuccessMain(MienListRespVo data) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // Unread info arrives with every list page, so the header row is refreshed before
                // the rows are handed to the base class.
                fillUnread(data);
                mUnreadDone = true;
                // When the response carries no server time, the device date formatted with
                // DateUtil.SDF is used instead, paired with the current elapsed-realtime clock.
                onLoadDataSuccess(data.getList(), data.getServiceTime() == null ? DateUtil.getSystemDate(DateUtil.SDF) : data.getServiceTime(), SystemClock.elapsedRealtime());
            }

            @Override
            public void onFail(CommonException ex) {
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                onLoadDataFail(ex);
            }
        }));
    }

    private void fillUnread(MienListRespVo data) {
        // A count of zero hides the whole container of the at-me row; otherwise it shows the
        // latest unread head image and the count.
        if (data.getUnreadNum() == 0) {
            ((ViewGroup) mRlAtMe.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) mRlAtMe.getParent()).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayHead(MienHomeFragment.this, data.getUnreadHead(), mIvAtMe, data.getRoleId());
            mTvAtMe.setText(getString(R.string.unread_num_is, data.getUnreadNum()));
        }
        // The count is stored under type 70001 in UnreadHelper, and onResume reads it back to set
        // the row's visibility.
        UnreadHelper.updateUnread(70001, data.getUnreadNum());
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity. The progress view's retry button reloads from
        // the tags, which is the same starting point lazyLoad uses for non-parents.
        if (v == mToolbar.getRightBtn()) {
            showAddDialog();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            showLoading();
            loadCategoryTag();
        } else if (v == mRlSelChild) {
            showSelChild();
        } else if (v == mIvHead) {
            MyMienActivity.startAty(this, -1);
        } else if (v == mRlAtMe) {
            MienUnreadActivity.startAty(this, MienUnreadActivity.TYPE_UNREAD, 20000);
        } else if (v == mIvPlayerMute) {
            // The button's selected state mirrors mListPlayMute. A tap flips it and pushes the
            // value to the player, and onDestroyView saves it to GlobalData.
            mListPlayMute = !mIvPlayerMute.isSelected();
            mIvPlayerMute.setSelected(mListPlayMute);
            mPlayerView.setMute(mListPlayMute ? 1.0F : 0.0F);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example with dp120 = 360 and dp20 = 60. Offset 0 gives 360, clamped to 60, so a = 255
        // while the background and title stay hidden and the icons are white. Offset -330 gives 30
        // and a = 127, still hidden. Offset -400 gives -40 and a = 170, so the background and
        // title show at alpha 170 with dark icons. Offset -420 or lower clamps to -60, giving a =
        // 255 and a fully opaque toolbar.
        int top = verticalOffset + dp120;
        if (top > dp20) {
            top = dp20;
        } else if (top < -dp20) {
            top = -dp20;
        }
        int a = Math.abs(top) * 255 / dp20;
        mToolbar.getBackground().setAlpha(top < 0 ? a : 0);//设置透明//button在展开之后的变化

        // The back icon uses a in both halves, so it is opaque when the header is fully expanded
        // or fully collapsed and transparent at the crossover where top is 0.
        mToolbar.getLeftBtn().setImageAlpha(a);
        mToolbar.getLeftBtn().setImageResource(top < 0 ? R.drawable.btn_toolbar_back : R.drawable.btn_toolbar_back_white);

        mToolbar.getTitleView().setTextColor(mToolbar.getTitleView().getTextColors().withAlpha(top < 0 ? a : 0));
        // Index 2 of getCompoundDrawables is the right-hand drawable, which holds the camera icon.
        Drawable dr = mToolbar.getRightBtn().getCompoundDrawables()[2];
        if (dr != null) {
            dr.setAlpha(a);
        }
        mToolbar.getRightBtn().setCompoundDrawablesWithIntrinsicBounds(0, 0, top < 0 ? R.drawable.btn_camera : R.drawable.btn_camera_white, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are added in onResume and removed in onPause in matching pairs, so they are
        // never registered twice.
        mAppBar.addOnOffsetChangedListener(this);
        mAppBar.addOnOffsetChangedListener(mOffsetChangedListener);

        // 根据全局未读数更新入口显示
        if (mUnreadDone) {
            ((ViewGroup) mRlAtMe.getParent()).setVisibility(UnreadHelper.getUnreadNum(70001) > 0 ? View.VISIBLE : View.GONE);
        }
        //恢复显示视频
        mPlayerView.resume();
    }

    @Override
    public void onPause() {
        //停止视频播放
        mPlayerView.pause();

        mAppBar.removeOnOffsetChangedListener(this);
        mAppBar.removeOnOffsetChangedListener(mOffsetChangedListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        //停止视频播放
        mPlayerView.stop();
        mPlayerView.release(true);
        // Removes the tree-observer listeners added in initAutoPlayer; otherwise they would keep
        // running the play checks after the views are torn down.
        mRefreshRv.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        mRefreshRv.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        // The mute choice is saved globally, so the next instance starts with it in
        // initAutoPlayer.
        GlobalData.getInstance().setListPlayMute(mListPlayMute);

        super.onDestroyView();
    }

    private void showAddDialog() {
        // The dialog is built once per fragment instance, so the role is read only on the first
        // tap.
        if (mAddDialog == null) {
            //根据当前角色显示直播入口
            int rId = CurrUserData.getInstance().getRoleId();
            // Roles other than student and parent get the live option at index 0, which shifts
            // camera and album to 1 and 2. The other menu has camera at 0 and album at 1.
            if (rId != CurrUserData.ROLE_STUDENT && rId != CurrUserData.ROLE_PARENT) {
                mAddDialog = new BottomMenuDialog(getActivity(), new String[]{getString(R.string.activity_live), "拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            //直播
                            CreateLiveActivity.startAty(MienHomeFragment.this, null, null, 0L);
                        } else if (position == 1) {
                            //发拍摄
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_CAMERA);
                        } else if (position == 2) {
                            //发相册
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_LOCAL);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                mAddDialog = new BottomMenuDialog(getActivity(), new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            //发拍摄
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_CAMERA);
                        } else if (position == 1) {
                            //发相册
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_LOCAL);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
        mAddDialog.show();
    }

    private void showSelChild() {
        // Opens the switcher built in initSwitchCls; the row is clickable only when there is more
        // than one child.
        mSwitchCls.expand();
    }

    @Override
    public void onEventMainThread(MienInfoEvent event) {
        // For add and delete, an event carrying a vo while the list exists goes to the base
        // handler. Otherwise, once the first load has finished, page 1 is reloaded and the base
        // handler is skipped. Before that, and for other types, the base handler runs.
        switch (event.getType()) {
            case add:
            case delete:
                if (event.getVo() != null && mDataList != null) {
                    break;
                }
                if (mUnreadDone) { //未读数响应后
                    mPage = 1;
                    loadData();
                    return;
                }
                break;
        }
        super.onEventMainThread(event);
    }

    public void onEventMainThread(UnreadEvent event) {
        if (!mUnreadDone) {
            return;
        }
        // Only type 70001 triggers a page-1 fetch, and its result only refreshes the unread row;
        // the list contents and mPage are left as they are.
        if (event.getType() == 70001) {
            // 重新加载第一页确认其他的未读是否已读
            addToSubscriptionList(MienHelper.getMienList(0, CurrUserData.getInstance().getCurrChildId(), 1, new BaseHttpHelper.DataCallback<MienListRespVo>() {
                @Override
                public void onSuccessMain(MienListRespVo data) {
                    fillUnread(data);
                }
            }));
        }
    }

    public void onEventMainThread(UserInfoEvent event) {
        // Only meUpdate events refresh the head image and name.
        if (event.getType() == UserInfoEvent.Type.meUpdate) {
            ImageLoaderUtils.displayHead(MienHomeFragment.this, CurrUserData.getInstance().getHeadUrl(), mIvHead, CurrUserData.getInstance().getRoleId());
            mTvName.setText(CurrUserData.getInstance().getRealName());
        }
    }

    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    /**
     * Adapter position of the item the inline player sits over, or -1 when nothing is playing; the
     * start, stop and location checks all depend on it.
     */
    private int mPlayingPos = -1;
    /**
     * 列表自动播放
     */
    private boolean mListAutoPlay, mListPlayMute;

    private LinearLayoutManager mLm;
    /**
     * Scratch rectangle reused for each visible-rect measurement.
     */
    private Rect mRect = new Rect();
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;

    private void initAutoPlayer() {
        mPlayerView.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
        mPlayerView.setScaleType(1);
        // The player overlay becomes visible only when the listener reports state 51; stopPlayer
        // hides it again.
        mPlayerView.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int playSate) {
                if (playSate == 51) {
                    mRootPlayer.setVisibility(View.VISIBLE);
                }
            }
        });

        mListPlayMute = GlobalData.getInstance().getListPlayMute();
        mIvPlayerMute.setSelected(mListPlayMute);
        mIvPlayerMute.setOnClickListener(this);

        // When this is false, checkStartPlay returns at once, so nothing in the list ever starts
        // playing.
        mListAutoPlay = GlobalData.getInstance().getListAutoPlay();

        // The list must use a LinearLayoutManager, or this cast fails.
        mLm = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        // Every layout pass and every scroll first stops a player whose item has left view, then
        // moves the overlay to follow the item.
        mRefreshRv.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkStopPlay();
                checkPlayerLocation();
            }
        });
        mRefreshRv.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                checkStopPlay();
                checkPlayerLocation();
            }
        });
        // Playback starts only once scrolling goes idle, so flinging past a video does not start
        // it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        checkStartPlay();
                        checkPlayerLocation();
                        break;
                }
            }
        });
    }

    /**
     * 检测开启列表自动播放
     */
    private void checkStartPlay() {
        //mPlayingPos == -1未在播放中
        if (!mListAutoPlay || mPlayingPos > -1) {
            // Returns while a video is playing, so at most one item plays at a time.
            return;
        }

        if (mLm == null) {
            return;
        }

        int firstPos = mLm.findFirstVisibleItemPosition();//这个才是真实的
        int lastPos = mLm.findLastVisibleItemPosition();//这个才是真实的
        if (firstPos == -1 || lastPos == -1) {
            return;
        }

        // Child index i of the layout manager is adapter position firstPos + i. For example, first
        // 3 and last 6 give four children for positions 3 to 6.
        int total_pos = lastPos - firstPos + 1;
        for (int i = 0; i < total_pos; i++) {
            int pos = firstPos + i;
            //只有图片\视频\直播部分存在播放
            int itemViewType = mAdapter.getItemViewType(pos);
            if (itemViewType != MienInfoVo.TYPE_LIVE && itemViewType != MienInfoVo.TYPE_VIDEO && itemViewType != MienInfoVo.TYPE_REPLAY) {
                continue;
            }

            View v = mLm.getChildAt(i);//可视范围内
            v = v.findViewById(R.id.iv_preview);
            if (v == null) {
                continue;
            }

            // 取到v索引确保v没离开ListView 并且整体或可视部分高度>X才调用开始播放
            v.getLocalVisibleRect(mRect);
            int h = v.getHeight();
            // When the toolbar is fully opaque and the preview's top lies under it, the toolbar's
            // height is taken off the visible height, because that part is covered.
            int ha = mToolbar.getBackground().getAlpha();
            int dy = 0;
            if (ha == 255 && mLm.getChildAt(i).getTop() + v.getTop() < mToolbar.getHeight()) {
                dy = mToolbar.getHeight();
            }
            //可视部分大于2/5 且滚动完成可视顶部或底部在元素外部
            if (mRect.bottom - mRect.top - dy >= h * 2 / 5 &&
                    ((mRect.top == 0 && mRect.bottom <= h) ||
                            (mRect.top > 0 && mRect.bottom == h))) {
                // Worked case with h = 500 and a transparent toolbar: a visible rect of 0..220
                // gives 220 ≥ 200 and is clipped at the bottom, so playback starts; a rect of
                // 320..500 gives 180 and is skipped. The first item that qualifies wins.
                mPlayingPos = pos;
                L.d(TAG, "自动播放开始 pos:" + (mPlayingPos) + " [top:" + mRect.top +
                        ",bottom:" + mRect.bottom + ",visibleH:" + (mRect.bottom - mRect.top) + ", h:" + v.getHeight() + "]");
                startPlayer(mDataList.get(mPlayingPos).getUrl());
                break;
            }
        }
    }

    /**
     * 检测结束列表自动播放
     */
    private void checkStopPlay() {
        if (mPlayingPos == -1) {
            return;
        }

        if (mLm == null) {
            return;
        }

        int firstPos = mLm.findFirstVisibleItemPosition();//这个才是真实的
        int lastPos = mLm.findLastVisibleItemPosition();//这个才是真实的
        // If the playing item has left the visible range, the player is stopped and the index is reset.
        if (firstPos == -1 || lastPos == -1 ||
                mPlayingPos < firstPos || mPlayingPos > lastPos) {
            // Leaving the visible range always stops playback, whatever the rect shows.
            stopPlayer();
            mPlayingPos = -1;
            // 重置 防止异常未清掉
            return;
        }

        // Converts the playing adapter position to a child index of the layout manager.
        int pos = mPlayingPos - firstPos;
        View v = mLm.getChildAt(pos);
        v = v.findViewById(R.id.iv_preview);
        if (v == null) {
            return;
        }

        v.getLocalVisibleRect(mRect);
        int h = v.getHeight();
        int ha = mToolbar.getBackground().getAlpha();
        int dy = 0;
        if (ha == 255 && mLm.getChildAt(pos).getTop() + v.getTop() < mToolbar.getHeight()) {
            dy = mToolbar.getHeight();
        }

        boolean shouldStop = false;
        //可视部分小于2/5 且可视顶部或底部在元素外部
        if (mRect.bottom - mRect.top - dy < h * 2 / 5 &&
                ((mRect.top == 0 && mRect.bottom < h) ||
                        (mRect.top > 0 && mRect.bottom == h))) {
            // Stopping uses the same 2/5 threshold: with h = 500, a visible rect of 0..150 is
            // under 200 and clipped, so playback stops. A fully visible preview never stops here.
            shouldStop = true;
        }
        if (shouldStop) {
            L.d(TAG, "自动播放停止 pos:" + (mPlayingPos) + " [top:" + mRect.top +
                    ",bottom:" + mRect.bottom + ",visibleH:" + (mRect.bottom - mRect.top) + ", h:" + v.getHeight() + "]");
            stopPlayer();
            mPlayingPos = -1;
        }
    }

    /**
     * 播放器跟随定位
     */
    private void checkPlayerLocation() {
        if (mPlayingPos == -1) {
            return;
        }

        if (mLm == null) {
            return;
        }

        int firstPos = mLm.findFirstVisibleItemPosition();//这个才是真实的
        int pos = mPlayingPos - firstPos;
        View v = mLm.getChildAt(pos);
        v = v.findViewById(R.id.iv_preview);
        // y adds the item's position in the list, the preview's offset inside the item, the
        // refresh view's top and any list translation, which places the overlay's top over the
        // preview.
        float y = mLm.getChildAt(pos).getY() + v.getTop() + mRefreshRv.getTop() + mRecyclerView.getTranslationY();
        mRootPlayer.setTranslationY(y);
    }

    private void startPlayer(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }

        // Playback starts with the arguments 0 and 1024, then the saved mute value is applied.
        mPlayerView.start(url, 0, 1024);
        mPlayerView.setMute(mListPlayMute ? 1.0F : 0.0F);
    }

    private void stopPlayer() {
        mPlayerView.stop();
        // INVISIBLE hides the overlay but keeps its layout space until the next state-51 report
        // shows it again.
        mRootPlayer.setVisibility(View.INVISIBLE);
    }
}
