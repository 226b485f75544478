/*
 * Shows a micro-lesson ranking list on top of the shared ranking screen. loadRankingData packs the
 * page, date range, sort and grade/subject/teacher filters into a request and starts loader 11.
 * onLoadFinished parses the JSON reply, fills the header summary, puts the user's own rank first
 * on page one, reformats every entry's number and hands the list to the base class. Loaders with
 * any other id are left to the base class. Tapping a row opens that teacher's space.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.GetMicroLessonRankingListLoader;
import com.bratanor.xst.model.BaseRankingVo;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.model.request.MicroLessonRankingListRequest;
import com.bratanor.xst.ui.common.activity.BaseRankingActivity;

public class MicroLessonRankingActivity extends BaseRankingActivity implements LoaderManager.LoaderCallbacks<String> {

    @Override
    protected void initViews() {
        super.initViews();
        mToolbar.setTitle("微课排名");
        // Taps are ignored while mData is empty; otherwise the tapped row's mTchId is passed to
        // the detail screen.
        mRefreshLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ListUtils.isEmpty(mData)) {
                    return;
                }
                MicroLessonRoomDetailActivity.startAty(MicroLessonRankingActivity.this, mData.get(position).mTchId);
            }
        });
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only id 11 is built here; every other id goes to the base class.
        switch (id) {
            case 11:
                return new GetMicroLessonRankingListLoader(this, id, args);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String response) {
        // Replies from other loaders go to the base class untouched.
        if (loader.getId() != 11) {
            super.onLoadFinished(loader, response);
            return;
        }
        // initLoader reuses a live loader with the same id and ignores new arguments, so loader 11
        // is destroyed as soon as it delivers; the next loadRankingData call then starts a fresh
        // load with its new bundle.
        getSupportLoaderManager().destroyLoader(loader.getId());
        if (responseFilter(response)) {
            return;
        }

        BaseRankingVo baseRankingVo = new GsonUtil<BaseRankingVo>() {
        }.deal(response);
        // A reply that yields no object shows the empty state instead of the list.
        if (baseRankingVo != null) {
            showContent();
            setHeadData(baseRankingVo);

            //我的排名
            if (mPageIndex == 1 && baseRankingVo.list != null && baseRankingVo.myRank != null && baseRankingVo.myRank.mNo > 0) {
                // This happens only on the first page, with a list present and myRank.mNo above 0,
                // so later pages never repeat it; the flagged entry is also reformatted by the
                // loop below.
                baseRankingVo.myRank.isMyRank = true;
                baseRankingVo.list.add(0, baseRankingVo.myRank);
            }

            //转化数字
            if (baseRankingVo.list != null) {
                // The selected sort label picks the format: labels containing "节数" or "人次" are
                // counts with no decimals ("12.0" becomes "12"), others keep two ("3.456" becomes
                // "3.46"). An mNum that is null or not numeric throws, is logged and stays
                // unchanged.
                for (RankingVo rankingVo : baseRankingVo.list) {
                    try {
                        if (getSorts()[mSortSelected].contains("节数") || getSorts()[mSortSelected].contains("人次")) {
                            rankingVo.mNum = String.format("%.0f", Float.parseFloat(rankingVo.mNum));
                        } else {
                            rankingVo.mNum = String.format("%.2f", Float.parseFloat(rankingVo.mNum));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "转成数字", e);
                    }
                }
            }

            setRankingData(baseRankingVo.list);
        } else {
            showEmpty(null);
        }
    }

    private void setHeadData(BaseRankingVo baseRankingVo) {
        // The four totals from the reply are put into one sentence, each wrapped in an orange
        // (#ff8400) font tag, and rendered by Html.fromHtml.
        mTvMsg.setText(Html.fromHtml("该条件下，微课共有"
                + "<font color='#ff8400'>" + baseRankingVo.lessonQuan + "</font>"
                + "节，累次观看共"
                + "<font color='#ff8400'>" + baseRankingVo.viewQuan + "</font>"
                + "人次，累计购买共"
                + "<font color='#ff8400'>" + baseRankingVo.buyNum + "</font>"
                + "人次，累计收益"
                + "<font color='#ff8400'>" + baseRankingVo.amount + "</font>"
                + "学豆"));
    }

    @Override
    protected void initListView() {
        super.initListView();
        // Admins get the plain empty text; other users also get a prompt to make one.
        if (CurrUserData.getInstance().isAdmin()) {
            mRankingAdapter.setStrEmpty("暂无微课发布");
        } else {
            mRankingAdapter.setStrEmpty("暂无微课发布，快去制作吧");
        }
    }

    @Override
    protected String[] getSorts() {
        // mSortSelected indexes this array here and in onLoadFinished.
        return getResources().getStringArray(R.array.micro_lesson_ranking_sort);
    }

    @Override
    protected void loadRankingData() {
        // The request's sort code is one-based: the first label (index 0) is sent as 1.
        MicroLessonRankingListRequest request = new MicroLessonRankingListRequest(mPageIndex, mStartDate, mEndDate, mSortSelected + 1, mGradeId, mSubId, mTchId);
        Bundle bundle = new Bundle();
        // The loader receives this bundle as its args and reads the request under "name_key".
        bundle.putParcelable("name_key", request);
        getSupportLoaderManager().initLoader(11, bundle, this);
    }
}
