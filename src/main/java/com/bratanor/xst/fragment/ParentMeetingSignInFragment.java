/*
 * Shows the sign-in state of one parent meeting, identified by the meeting id passed through
 * newInstance. Loading starts as a programmatic pull-down refresh in initViews, and each page
 * comes back through getListData. For non-parent roles, composeData appends signed then unsigned
 * entries and marks the group header rows; for parents, the response is only cached. After each
 * successful load, the cached response and the user's role decide whether the paged list or the
 * sign-in panel is visible, and the sign button checks that cache before calling sign. The
 * isRefresh, isLoadMore and pageIndex fields carry the state of the request in flight from the
 * listener that starts it to the callbacks that end it.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicroLessonResponseAdapter;
import com.bratanor.xst.adapter.ParentMeetingSignAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.ParentsSignInVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 家长会签到fragment
 */
public class ParentMeetingSignInFragment extends YGFrameBaseFragment implements View.OnClickListener, MicroLessonResponseAdapter.OnItemClickListener {

    /**
     * The inflated layout must contain rv_list, tv_sign and sv_sign, because the injector requires
     * all three views.
     */
    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_parentmeeting_sign;
    }

    /**
     * ARG_PARAM1 holds the head-teacher flag and ARG_PARAM2 the meeting id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.rv_list)
    PullToRefreshRecyclerView mRefresh_layout;
    @InjectView(R.id.tv_sign)
    TextView tvSign;
    @InjectView(R.id.sv_sign)
    NestedScrollView svSign;

    boolean isHeadTeacher;
    /**
     * Meeting id sent with both the list request and the sign-in request; it is -1 when the
     * argument is absent.
     */
    private int pmId;
    RecyclerView rvListSigned;
    ParentMeetingSignAdapter mSignAdapter;
    /**
     * Backing list shared with mSignAdapter. composeData appends to it, and only a refresh clears
     * it.
     */
    ArrayList<ParentsSignInVo.SignInListBean> signedData = new ArrayList<>();


    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * 1-based page number: pull-down resets it to 1, pull-up advances it, and a failed pull-up
     * rolls it back.
     */
    private int pageIndex;
    /**
     * Last successful list response. It stays null until a load succeeds, and the sign button and
     * changeSignStatus treat null as a network problem.
     */
    private ParentsSignInVo parentsSignInVos;

    public static ParentMeetingSignInFragment newInstance(boolean isHeadTeacher, int pmId) {
        ParentMeetingSignInFragment fragment = new ParentMeetingSignInFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isHeadTeacher);
        args.putInt(ARG_PARAM2, pmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; a missing key falls back to head teacher true
        // and meeting id -1.
        isHeadTeacher = bundle.getBoolean(ARG_PARAM1, true);
        pmId = bundle.getInt(ARG_PARAM2, -1);
    }


    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // OffsetChangedEvent while the fragment lives.
        EventBus.getDefault().register(this);
        initUI();
        // Must run after initUI, because the refresh it starts reaches getListData through the
        // listener and adapter that initListView installs.
        initData();
        initEvent();

    }

    private void initEvent() {

        // Tapping the base error view reruns the same programmatic pull-down, which restarts from
        // page 1.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefresh_layout.doPullRefreshing(true, 100);
            }
        });
    }

    private void initUI() {
        initListView();
    }


    private void initListView() {
        rvListSigned = mRefresh_layout.getRefreshableView();
        mRefresh_layout.setNestedScrollingEnabled(false);
        // Manual pull-down starts disabled and is switched on and off only by OffsetChangedEvent.
        mRefresh_layout.setEnableRefresh(false);
        mRefresh_layout.setEnableOverScroll(false);

        mRefresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh restarts at page 1 and turns paging back on, since composeData may
                // have switched it off.
                pageIndex = 1;
                mRefresh_layout.setHasMoreData(true);
                getListData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                // The page is advanced before the request is sent; onFail steps it back if that
                // request fails.
                pageIndex++;
                getListData(pageIndex);
            }
        });

        initAdapter();

    }

    /**
     * 控制签到
     */
    private void showOrHideSign() {
        // Only ROLE_PARENT shows the sign-in panel; teacher, researcher and any other role keep
        // the list visible.
        boolean showSignIn = false;
        switch (CurrUserData.getInstance().getRoleId()) {
            case CurrUserData.ROLE_TEACHER:
                showSignIn = false;
                break;
            case CurrUserData.ROLE_PARENT:   //家长
                showSignIn = true;
                break;
            case CurrUserData.ROLE_RESEARCHER:
                showSignIn = false;
                break;
        }
        if (showSignIn) {
            mRefresh_layout.setVisibility(View.GONE);
            svSign.setVisibility(View.VISIBLE);
            changeSignStatus();
        } else {
            mRefresh_layout.setVisibility(View.VISIBLE);
            svSign.setVisibility(View.GONE);
        }
    }

    private void changeSignStatus() {
        // Without a cached response the sign status is unknown, so the user gets a toast and the
        // button is left as it is.
        if (parentsSignInVos == null) {
            T.show("请检查网络...");
            return;
        }
        // Signed: the button is selected and its text cleared. Unsigned: it is deselected and
        // shows the tap-to-sign prompt.
        if (parentsSignInVos.getSignStatus()) {
            tvSign.setSelected(true);
            tvSign.setText("");
        } else {
            tvSign.setSelected(false);
            tvSign.setText("点击签到");
        }
    }

    private void initAdapter() {
        mSignAdapter = new ParentMeetingSignAdapter(mContext, signedData);
        rvListSigned.setAdapter(mSignAdapter);
        rvListSigned.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void getListData(int page) {
        Subscription subscription = GetParentMeetingListHelper.getParentsmeetsignList(pmId, page, new BaseHttpHelper.DataCallback<ParentsSignInVo>() {
            @Override
            public void onSuccessSub(ParentsSignInVo parentsSignInVo) {
                super.onSuccessSub(parentsSignInVo);

            }

            @Override
            public void onSuccessMain(ParentsSignInVo parentsSignInVo) {
                super.onSuccessMain(parentsSignInVo);
                // Non-parent roles get the paged list. For a parent the response only ends the
                // pull-down and is cached below for the sign panel.
                if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_PARENT) {
                    // An empty first page shows the error view with a no-data message, while an
                    // empty later page only ends the pull-up. Both return before the response is
                    // cached or the content is shown.
                    if (parentsSignInVo == null || (ListUtils.isEmpty(parentsSignInVo.getNoSignArrayList()) && ListUtils.isEmpty(parentsSignInVo.getSignInArrayList()))
                            ) {
                        if (isRefresh) {
                            showError("暂无家长会签到信息");
                            mRefresh_layout.onPullDownRefreshComplete();
                            isRefresh = false;
                        } else {
                            mRefresh_layout.onPullUpRefreshComplete();
                            isLoadMore = false;
                        }
                        return;
                    }

                    if (isRefresh) {
                        // A refresh replaces the list, so composeData computes its offsets from 0.
                        signedData.clear();
                        composeData(parentsSignInVo, isRefresh);
                        mRefresh_layout.onPullDownRefreshComplete();
                        isRefresh = false;
                    } else {
                        composeData(parentsSignInVo, isRefresh);
                        mRefresh_layout.onPullUpRefreshComplete();
                        isLoadMore = false;
                    }
                } else {
                    mRefresh_layout.onPullDownRefreshComplete();
                }

                // Cached for every role, so the sign button and changeSignStatus read the latest
                // status.
                parentsSignInVos = parentsSignInVo;

                showOrHideSign();
                showContent();

            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                T.show(e.getMessage());
                // The first load and every refresh run as a pull-down, so the pull-down is ended
                // on any failure.
                mRefresh_layout.onPullDownRefreshComplete();
                if (isLoadMore) {
                    mRefresh_layout.onPullUpRefreshComplete();
                    // Undo the page advance, e.g. a failed request for page 3 leaves pageIndex at
                    // 2, so the next pull-up asks for page 3 again.
                    pageIndex--;
                    isLoadMore = false;
                    return;
                }
                if (isRefresh) {
                    isRefresh = false;
                    return;
                }
            }


        });
        addToSubscriptionList(subscription);
    }

    private void composeData(ParentsSignInVo parentsSignInVo, boolean isRefresh) {
        // offset is the index in signedData where this page's entries begin.
        int offset = signedData.size();
        signedData.addAll(parentsSignInVo.getSignInArrayList());
        signedData.addAll(parentsSignInVo.getNoSignArrayList());

        // Paging stays on only while the latest page holds more than 10 entries; for example,
        // 10 entries turn load-more off.
        mRefresh_layout.setHasMoreData(parentsSignInVo.getSignInArrayList().size() + parentsSignInVo.getNoSignArrayList().size() > 10);

        //显示头部数据
        if (!ListUtils.isEmpty(parentsSignInVo.getSignInArrayList())) {
            // The last signed entry of the page carries the signed count, and the first unsigned
            // entry carries the unsigned count. With offset 5, 3 signed and 2 unsigned entries,
            // the signed ones sit at 5..7, so index 7 (3+5-1) gets the signed count and index 8
            // (3+5) the unsigned count.
            signedData.get(parentsSignInVo.getSignInArrayList().size() + offset - 1).setShowSignNum(true);
            signedData.get(parentsSignInVo.getSignInArrayList().size() + offset - 1).setSignOrUnSignNum(parentsSignInVo.getSignInCount());
        }
        if (!ListUtils.isEmpty(parentsSignInVo.getNoSignArrayList())) {

            if (!ListUtils.isEmpty(parentsSignInVo.getSignInArrayList())) {

                signedData.get(parentsSignInVo.getSignInArrayList().size() + offset).setShowSignNum(true);
                signedData.get(parentsSignInVo.getSignInArrayList().size() + offset).setSignOrUnSignNum(parentsSignInVo.getNoSignCount());

            } else if (isRefresh) {   //没有已签到数据时，仅在刷新时标记第一条
                signedData.get(0).setShowSignNum(true);
                signedData.get(0).setSignOrUnSignNum(parentsSignInVo.getNoSignCount());
            }
        }


        // Tells the adapter to redraw after both the rows and the header flags have changed.
        mSignAdapter.notifyDataSet();

    }


    @Override
    public void onItemClick(boolean commented, int position, String content) {

    }

    private void initData() {
        mRefresh_layout.doPullRefreshing(true, 100);

    }

    @OnClick({R.id.tv_sign})
    @Optional
    @Override
    public void onClick(View v) {
        // Only tv_sign is bound here. A null cache means no list response has arrived yet, and an
        // already signed user gets a toast instead of a second request.
        switch (v.getId()) {
            case R.id.tv_sign:
                if (parentsSignInVos == null) {
                    T.show("请检查网络...");
                } else if (parentsSignInVos.getSignStatus()) {
                    T.show("您已经签到");
                } else {
                    sign();
                }
                break;
        }
    }

    private void sign() {
        // Reached only from onClick with a non-null cache, which onSuccessMain below updates in
        // place.
        Subscription subscription = GetParentMeetingListHelper.parentSignIn(pmId, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessSub(CreateParentMeetingRespVo parentsSignInVo) {
                super.onSuccessSub(parentsSignInVo);
            }

            @Override
            public void onSuccessMain(CreateParentMeetingRespVo parentsSignInVo) {
                super.onSuccessMain(parentsSignInVo);
                // On success the cached status is set to 1 and the button is redrawn through
                // changeSignStatus; the list is not reloaded.
                if (parentsSignInVo != null && parentsSignInVo.getStatus()) {
                    T.show("签到成功..");
                    parentsSignInVos.setSignStatus(1);
                    changeSignStatus();
                } else {
                    T.show("签到失败..");
                }
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                T.show(e.getMessage());
            }


        });
        addToSubscriptionList(subscription);
    }

    /**
     * EventBus delivers this on the main thread; OPNE enables pull-down refresh on the list and
     * CLOSE disables it.
     */
    public void onEventMainThread(OffsetChangedEvent event) {
        switch (event.getType()) {
            case OPNE:
                mRefresh_layout.setEnableRefresh(true);
                break;
            case CLOSE:
                mRefresh_layout.setEnableRefresh(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
