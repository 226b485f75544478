/*
 * Shows the paged evaluation ranking list on top of BaseRankingActivity: loadRankingData packs the
 * page, date range, sort, grade, subject and teacher filters into a request and starts loader 29,
 * whose JSON result onLoadFinished parses, reformats and hands to setRankingData. Results from
 * other loader ids go to the base class.
 */
package com.bratanor.xst.activity.assess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;

import com.bratanor.util.GsonUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.BaseRankingActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.BaseRankingVo;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.model.request.MicroLessonRankingListRequest;

/**
 * 评课排名
 *
 */
public class AssessRankingActivity extends BaseRankingActivity implements LoaderManager.LoaderCallbacks<String> {
	@Override
	protected void initViews() {
        super.initViews();
		getToolBar().setTitle("评课排名");
		mTvMsg.setVisibility(View.GONE);
	}

	@Override
	public Loader<String> onCreateLoader(int id, Bundle bundle) {
		switch (id) {
			case 29:
				return new GetMicroLessonIndexLoader(this, id, bundle);
		}
		return super.onCreateLoader(id, bundle);
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
		switch (loader.getId()) {
			case 29:
				// Destroying the finished loader means the next initLoader call with id 29 builds
				// a new loader with the new bundle instead of handing back the cached one.
				getSupportLoaderManager().destroyLoader(loader.getId());
				if (!responseFilter(data)) {
					BaseRankingVo vo = new GsonUtil<BaseRankingVo>() {
					}.deal(data);
					if (vo != null) {
						showContent();
						// Only on the first page, the user's own entry is flagged and put at the
						// top of the list, and only when it has a positive rank number.
						if (mPageIndex == 1 && vo.list != null && vo.myRank != null && vo.myRank.mNo > 0) {
							vo.myRank.isMyRank = true;
							vo.list.add(0, vo.myRank);
						}
						if (vo.list != null) {
							for (RankingVo item : vo.list) {
								try {
									//课数
									if (getSorts()[mSortSelected].contains("课数")) {
										item.mNum = String.format("%.0f", Float.parseFloat(item.mNum));
									} else {
										item.mNum = String.format("%.2f", Float.parseFloat(item.mNum));
									}
								} catch (Exception e) {
									Log.e(TAG, "转成数字", e);
								}
							}
						}
						setRankingData(vo.list);
					} else {
						showError(getString(R.string.no_data));
					}
				}
				break;
			default:
				super.onLoadFinished(loader, data);
				break;
		}
	}

    @Override
    protected void initListView() {
        super.initListView();
		if(CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
			mRankingAdapter.setStrEmpty("暂无评课记录");
		}else {
			mRankingAdapter.setStrEmpty("暂无评课记录，快去发起吧");
		}
    }

    @Override
	protected String[] getSorts() {
		return getResources().getStringArray(R.array.assess_ranking_sort);
	}

	@Override
	protected void loadRankingData() {
		// The zero-based selected sort index is sent plus one, so the first sort option goes as 1.
		MicroLessonRankingListRequest request = new MicroLessonRankingListRequest(mPageIndex, mStartDate, mEndDate, mSortSelected + 1, mGradeId, mSubId, mTchId);
		Bundle bundle = new Bundle();
		bundle.putParcelable("extra_key_date", request);
		getSupportLoaderManager().initLoader(29, bundle, this);
	}

	public static void start(Activity ctx) {
		Intent intent = new Intent(ctx, AssessRankingActivity.class);
		ctx.startActivity(intent);
	}
}
