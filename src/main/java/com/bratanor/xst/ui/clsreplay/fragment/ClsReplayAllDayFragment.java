/*
 * Abstract base for the all-day replay screens: lazyLoad shows the loading state and asks the
 * subclass for its class list, and the subclass then selects a class and calls loadReplayList. The
 * header view holds the date text and a change-class row whose click leads to showSelCls.
 * loadReplayList fetches replays for the selected date and for getCurrClsId, then fills
 * mReplayList, the list the adapter was built on. The adapter callback opens the NVR player for a
 * tapped replay.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.RecyclerViewUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ClsReplayHelper;
import com.bratanor.xst.model.ClsReplayAllDayRespVo;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayNvrPlayerActivity;
import com.bratanor.xst.ui.clsreplay.adapter.ClsReplayAllDayAdapter;
import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class ClsReplayAllDayFragment extends ClsReplayBaseFragment implements View.OnClickListener {

    /**
     * Shared with the adapter created in initReplayAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ClsReplayVo> mReplayList;
    private ClsReplayAllDayRespVo mRespVo;
    /**
     * The replay request in flight, kept so the next load can cancel it.
     */
    private Subscription mSubscription;
    
    protected ViewGroup mRootChgCls;
    protected TextView mTvChgCls;

    public ClsReplayAllDayFragment() {
        mReplayList = new ArrayList<>();
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        initClsList();
    }

    @Override
    protected void initHeadView() {
        // The head view is inflated against the RecyclerView without being attached, then added as
        // a header through the wrapping adapter.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cls_replay_all_day_head_view, mRvClsReplay, false);
        mTvDateDesc = (TextView) headView.findViewById(R.id.tv_cls_replay_head);
        mTvDateDesc.getPaint().setFakeBoldText(true);
        mRootChgCls = (ViewGroup) headView.findViewById(R.id.root_cls_replay_chg_cls);
        mRootChgCls.setOnClickListener(this);
        mTvChgCls = (TextView) headView.findViewById(R.id.tv_cls_replay_chg_cls);

        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mReplayAdapter);
        mRvClsReplay.setAdapter(adapter);
        RecyclerViewUtils.setHeaderView(mRvClsReplay, headView);
    }

    @Override
    protected void initReplayAdapter() {
        mReplayAdapter = new ClsReplayAllDayAdapter(getContext(),
                mReplayList, new ClsReplayAllDayAdapter.Callback() {
            @Override
            public void onReplay(ClsReplayVo replay) {
                // A replay with no live info list has nothing to play, so only a toast is shown.
                if (ListUtils.isEmpty(replay.getLiveInfoList())) {

                    showBarToast("找不到播放设备", false);
                } else {
                    // The player title is the class name and the header date text, separated by a
                    // space.
                    String title = replay.getClassName() + " " + mTvDateDesc.getText();
                    ClsReplayNvrPlayerActivity.startAty(getActivity(), title, getCurrClsId(), replay.getStartTime(), replay.getEndTime(), (ArrayList) replay.getLiveInfoList(), 1);
                }
            }
        });
    }

    protected abstract String getCurrClsId();

    @Override
    protected void loadReplayList() {
        // Cancels the earlier request so a late response for an old class or date cannot overwrite
        // the new list.
        if (mSubscription != null) mSubscription.unsubscribe();

        mReplayList.clear();
        if (mReplayAdapter != null)
            mReplayAdapter.notifyLoading();
        // Builds the date key from the year followed by a two-digit month and day, so month 3 and
        // day 7 become "03" and "07" after the year.
        String date = String.valueOf(mClickDate.getYear()) + String.format("%02d", mClickDate.getMonth()) + String.format("%02d", mClickDate.getDay());
        mSubscription = ClsReplayHelper.getReplayListAdmin(date, getCurrClsId(),
                new BaseHttpHelper.DataCallback<ClsReplayAllDayRespVo>() {

                    @Override
                    public void onSuccessMain(ClsReplayAllDayRespVo data) {
                        mRespVo = data;
                        List<ClsReplayVo> liveInfo = mRespVo.getList();
                        mReplayList.clear();
                        // A null list in the response leaves mReplayList empty, and the adapter is
                        // still notified.
                        if (liveInfo != null) {
                            mReplayList.addAll(liveInfo);
                        }
                        mReplayAdapter.notifyDataListChanged();
                    }

                    @Override
                    public void onFail(CommonException e) {
                        // A failure only shows a toast with the error code; the list stays
                        // cleared.
                        showBarToast(getString(R.string.err_code_is, getString(R.string.bad_net), e.getType().getCode()), false);
                    }
                });
        addToSubscriptionList(mSubscription);
    }

    @Override
    public void onClick(View v) {
        if (v == mRootChgCls) {
            showSelCls();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            // Retry reruns the full load, class list first, not just the replay request.
            lazyLoad();
        }
    }

    protected abstract void initClsList();
    protected abstract void showSelCls();

}
