/*
 * Shows the lesson-assessment ranking list on top of BaseRankingActivity, supplying the title, the
 * empty-list text and the sort labels. loadRankingData packs the base class's page, date, sort and
 * filter fields into a request and starts loader LOADER_ASSESS_RANKING. onLoadFinished parses the
 * JSON, pins the user's own rank on page 1, formats each score and passes the list to
 * setRankingData. Loader ids this class does not own fall through to the base class.
 */
package com.bratanor.xst.ui.assess.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;

import com.bratanor.util.GsonUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.GetMicroLessonRankingListLoader;
import com.bratanor.xst.helper.loader.LoaderId;
import com.bratanor.xst.model.BaseRankingVo;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.model.request.MicroLessonRankingListRequest;
import com.bratanor.xst.ui.common.activity.BaseRankingActivity;

public class AssessRankingActivity extends BaseRankingActivity implements LoaderManager.LoaderCallbacks<String> {

    @Override
    protected void initViews() {
        super.initViews();
        mToolbar.setTitle("评课排名");
        mTvMsg.setVisibility(View.GONE);
    }

    public static <T> void startAty(T mContext) {
        startAtyByCls(mContext, AssessRankingActivity.class, null, -1);
    }

    @Override
    protected void initListView() {
        super.initListView();
        // Admins get only the no-records text, while other users also get a prompt to start an
        // assessment themselves.
        if (CurrUserData.getInstance().isAdmin()){
            mRankingAdapter.setStrEmpty("暂无评课记录");
        }else {
            mRankingAdapter.setStrEmpty("暂无评课记录" + "，快去发起吧");
        }
    }

    @Override
    protected String[] getSorts() {
        return getResources().getStringArray(R.array.assess_ranking_sort);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        if (id == LoaderId.LOADER_ASSESS_RANKING) {
            return new GetMicroLessonRankingListLoader(this, id, args);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    protected void loadRankingData() {
        // mSortSelected is a 0-based index into getSorts(), but the request takes it 1-based, so
        // the first sort label is sent as 1.
        MicroLessonRankingListRequest request = new MicroLessonRankingListRequest(mPageIndex, mStartDate, mEndDate,
                mSortSelected + 1, mGradeId, mSubId, mTchId);

        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getSupportLoaderManager().initLoader(LoaderId.LOADER_ASSESS_RANKING, bundle, this);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        if (loader.getId() == LoaderId.LOADER_ASSESS_RANKING) {
            // initLoader reuses a live loader with the same id and ignores new arguments, so
            // destroying it here lets the next page or filter change build a fresh loader.
            getSupportLoaderManager().destroyLoader(loader.getId());
            if (responseFilter(data)) {
                return;
            }
            BaseRankingVo vo = new GsonUtil<BaseRankingVo>() {}.deal(data);
            if (vo == null) {
                showEmpty(null);
                return;
            }
            showContent();
            // The user's own entry is prepended only on page 1 and only with a positive rank, so
            // it appears once, flagged, at the top of the list.
            if (mPageIndex == 1 && vo.list != null && vo.myRank != null && vo.myRank.mNo > 0) {
                vo.myRank.isMyRank = true;
                vo.list.add(0, vo.myRank);
            }
            if (vo.list != null){
                for(RankingVo rankingVo : vo.list){
                    try {
                        // Sorts whose label contains 课数 show whole numbers, e.g. "12.0" becomes
                        // "12"; other sorts keep two decimals, so "3.456" becomes "3.46". A null
                        // or non-numeric mNum is logged and left as it was.
                        if (getSorts()[mSortSelected].contains("课数")) {
                            rankingVo.mNum = String.format("%.0f", Float.parseFloat(rankingVo.mNum));
                        }else{
                            rankingVo.mNum = String.format("%.2f", Float.parseFloat(rankingVo.mNum));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "转成数字", e);
                    }
                }
            }
            setRankingData(vo.list);
        } else {
            super.onLoadFinished(loader, data);
        }
    }

}
