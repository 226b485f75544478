/*
 * Shows the micro-lesson ranking screen on top of the shared ranking screen in
 * BaseRankingActivity. loadRankingData packs the current page, date range, sort choice, grade,
 * subject and teacher filters into a request and starts loader 11. onLoadFinished parses the
 * response, fills the summary header, puts the user's own row first on page 1, and reformats each
 * row's value to match the selected sort before passing the list on. Tapping a row opens that
 * teacher's lesson space in MicroLessonRoomDetialActivity. Other loader ids are passed to the base
 * class.
 */
package com.bratanor.xst.activity.microlesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.BaseRankingActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.BaseRankingVo;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.model.request.MicroLessonRankingListRequest;

public class MicroLessonRankingActivity extends BaseRankingActivity implements
        LoaderManager.LoaderCallbacks<String> {
    @Override
    protected void initViews() {
        super.initViews();
        getToolBar().setTitle("微课排名");
        // The item listener goes on the ListView wrapped inside the pull-to-refresh control, not
        // on the control itself.
        ListView listView = mRefreshLv.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ListUtils.isEmpty(mData)) {
                    Intent intent = new Intent(getApplicationContext(), MicroLessonRoomDetialActivity.class);
                    // The teacher id is stored as a string in the row but sent as an int, because
                    // MicroLessonRoomDetialActivity reads this extra with getIntExtra.
                    intent.putExtra("extra_key_date1", Integer.parseInt(mData.get(position).mTchId));
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // 11: micro lesson ranking list
        if (id == 11) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        switch (loader.getId()) {
            case 11:
                // The loader is destroyed before its result is used, so that the next
                // initLoader(11, ...) builds a new loader with the new page's arguments. Otherwise
                // LoaderManager would reuse the old one and deliver its cached result again.
                getSupportLoaderManager().destroyLoader(loader.getId());
                if (!responseFilter(data)) {
                    BaseRankingVo result = new GsonUtil<BaseRankingVo>() {
                    }.deal(data);
                    if (result != null) {
                        showContent();
                        setHeadData(result);
                        // The user's own rank is added only on the first page, so it never shows
                        // up again partway through later pages. It is added only when its number
                        // is positive and a list exists, and it is flagged so it can be told apart
                        // from normal rows.
                        if (mPageIndex == 1) {
                            if (result.myRank != null) {
                                if (result.myRank.mNo > 0 && result.list != null) {
                                    result.myRank.isMyRank = true;
                                    result.list.add(0, result.myRank);
                                }
                            }
                        }
                        if (result.list != null) {
                            for (RankingVo mData : result.list) {
                                try {
                                    // Sorts whose label contains a count word (lessons or
                                    // viewer-times) show whole numbers, and all other sorts show
                                    // two decimals. For example, "12.345" becomes "12.35" under an
                                    // amount sort, and "12.0" becomes "12" under a count sort.
                                    if (!(getSorts()[mSortSelected].contains("节数") || getSorts()[mSortSelected].contains("人次"))) {
                                        mData.mNum = String.format("%.2f", Float.parseFloat(mData.mNum));
                                    } else {
                                        mData.mNum = String.format("%.0f", Float.parseFloat(mData.mNum));
                                    }
                                } catch (Exception e) {
                                    // If a value cannot be parsed as a number, that row keeps its
                                    // original text and only a log entry is written.
                                    Log.e(TAG, "转成数字", e);
                                }
                            }
                        }
                        setRankingData(result.list);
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

    private void setHeadData(BaseRankingVo data) {
        // The four totals from the response are inserted into an HTML string, so each number
        // appears highlighted in orange inside the summary sentence.
        mTvMsg.setText(Html.fromHtml("该条件下，微课共有<font color='#ff8400'>" + data.lessonQuan + "</font>节，"
                + "累次观看共<font color='#ff8400'>" + data.viewQuan + "</font>人次，"
                + "累计购买共<font color='#ff8400'>" + data.buyNum + "</font>人次，"
                + "累计收益<font color='#ff8400'>" + data.amount + "</font>学豆"
        ));
    }

    @Override
    protected void initListView() {
        super.initListView();
        // The empty-list message depends on role: admins see a plain notice, and other users are
        // also prompted to make a lesson.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
            mRankingAdapter.setStrEmpty("暂无微课发布");
        } else {
            mRankingAdapter.setStrEmpty("暂无微课发布，快去制作吧");
        }
    }

    @Override
    protected String[] getSorts() {
        return getResources().getStringArray(R.array.micro_lesson_ranking_sort);
    }

    @Override
    protected void loadRankingData() {
        // The sort is sent one-based: the option at array index 0 goes to the server as 1.
        MicroLessonRankingListRequest request = new MicroLessonRankingListRequest(
                mPageIndex,
                mStartDate,
                mEndDate,
                mSortSelected + 1,
                mGradeId,
                mSubId,
                mTchId
        );
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // The request travels to GetMicroLessonIndexLoader as a Parcelable under "extra_key_date".
        // onCreateLoader above creates the loader only when no loader with id 11 exists.
        getSupportLoaderManager().initLoader(11, bundle, this);
    }
}
