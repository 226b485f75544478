/*
 * Abstract fragment that shows a paged, pull-to-refresh list of one class's all-day lessons and
 * starts a player for a lesson. Subclasses load the class list, report the current class id and
 * show the class chooser. initViews wires the views and adapter and then calls initClsList, and
 * subclasses call loadReplayList once a class is set. mPageIndex is shared with subclasses: page 1
 * replaces the rows and any higher page appends to them. The latest response is kept for its
 * playback device list.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.ModuleNameManager;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.classreplay.PlayClsReplayAdminActivity;
import com.bratanor.xst.adapter.ClsReplayAllDayAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ClassReplayHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ClsReplayAllDayRespVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

//全天录像
public abstract class ClsReplayAllDayFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_cls_name)
    TextView mTvClsName;
    @InjectView(R.id.tv_chg_cls)
    TextView mTvChgCls;
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView mLvRefresh;

    /**
     * Subclasses call notifyWaiting on it before reloading for a new class.
     */
    protected ClsReplayAllDayAdapter mReplayAdapter;
    protected int mPageIndex = 1;
    private List<ClsReplayAllDayRespVo.LessonVo> mReplayList = new ArrayList<>();
    /**
     * Stays null until the first successful load; the replay callback reads its device list.
     */
    private ClsReplayAllDayRespVo mRespVo;

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_replay_all_day;
    }

    @Override
    public void initViews() {
        // Progress stays visible until the subclass's class-list callback calls showContent or
        // showError.
        showProgress();
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getToolBar().setTitle(ModuleNameManager.getModuleTitle(1));

        mTvChgCls.setOnClickListener(this);
        // Scroll loading makes reaching the bottom trigger the pull-up callback, which requests
        // the next page.
        mLvRefresh.setScrollLoadEnabled(true);
        mLvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                loadReplayList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before loading; onFail rolls it back if that page fails.
                mPageIndex++;
                loadReplayList();
            }
        });

        final ListView replayLv = mLvRefresh.getRefreshableView();
        mReplayAdapter = new ClsReplayAllDayAdapter(getApplicationContext(), mReplayList, new ClsReplayAllDayAdapter.Callback() {
            @Override
            public void onReplay(ClsReplayAllDayRespVo.LessonVo data) {
                // Rows only come from a successful load, which also sets mRespVo, so it is not
                // null here.
                if (ListUtils.isEmpty(mRespVo.getNvrList())) {
                    T.show("\u627e\u4e0d\u5230\u64ad\u653e\u8bbe\u5907");
                } else {
                    // Passes the current class id, the lesson's start and end, the device list and
                    // request code 1.
                    PlayClsReplayAdminActivity.startForResult(getActivity(), getCurrClsId(),
                            data.getStart(), data.getEnd(),
                            (ArrayList) mRespVo.getNvrList(), 1);
                }
            }
        });
        UIHelper.makeListViewPure(replayLv);
        replayLv.setDividerHeight(0);
        replayLv.setAdapter(mReplayAdapter);

        // Runs last so the views and adapter exist before any subclass callback uses them.
        initClsList();
    }

    protected abstract void initClsList();

    protected abstract String getCurrClsId();

    protected void loadReplayList() {
        // The callback reads mPageIndex when the response arrives, to decide between appending and
        // replacing.
        Subscription subscription = ClassReplayHelper.getReplayListAdmin(getCurrClsId(), mPageIndex, new BaseHttpHelper.DataCallback<ClsReplayAllDayRespVo>() {
            @Override
            public void onSuccessMain(ClsReplayAllDayRespVo data) {
                mRespVo = data;
                if (mPageIndex > 1) {
                    if (!ListUtils.isEmpty(data.getLessonList())) {
                        mReplayList.addAll(data.getLessonList());
                    }
                    mReplayAdapter.notifyDataSet();
                    mLvRefresh.onPullUpRefreshComplete();
                    // More pages are offered only when this page returned at least 10 lessons: 10
                    // allows another pull-up, while 7 or a null list does not.
                    mLvRefresh.setHasMoreData(data.getLessonList() != null && data.getLessonList().size() >= 10);
                } else {
                    // Clearing first keeps a refresh or a class change from mixing in old rows.
                    mReplayList.clear();
                    if (!ListUtils.isEmpty(data.getLessonList())) {
                        mReplayList.addAll(data.getLessonList());
                    }
                    mReplayAdapter.notifyDataSet();
                    mLvRefresh.onPullDownRefreshComplete();
                    mLvRefresh.setHasMoreData(data.getLessonList() != null && data.getLessonList().size() >= 10);
                }
            }

            @Override
            public void onFail(YGException e) {
                // A failed later page rolls the index back, so a failed page 3 leaves 2 and the
                // next pull-up asks for 3 again; a page-1 failure is shown inside the list
                // instead.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mLvRefresh.onPullUpRefreshComplete();
                    T.show(e.getMessage());
                } else {
                    mLvRefresh.onPullDownRefreshComplete();
                    mReplayAdapter.notifyError(e.getMessage());
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        // Only the change-class view is handled here; subclasses check their own views before
        // delegating.
        if (v == mTvChgCls) {
            showSelCls();
        }
    }

    protected abstract void showSelCls();
}
