/*
 * Shows a paged ranking list with date-range, grade/subject filter, sort and teacher-search
 * controls, leaving the sort labels and the actual fetch to subclasses through getSorts and
 * loadRankingData. initViews prepares the header and list, then starts loader 28, whose result
 * holds the filter options. Once parsed, the selected grade and subject ids are joined into comma
 * strings and the first page is requested. Every control change and pull-down sets mPageIndex to 1
 * before calling loadRankingData, while pull-up increments it; setRankingData then replaces or
 * appends mData accordingly. The protected fields mGradeId, mSubId, mStartDate, mEndDate, mTchId
 * and mSortSelected hold the current query state.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.GsonUtil;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.widget.pickerwheel.picker.LoopDateTimeRangePickerDlg;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.RequestCode;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonRankingListLoader;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.RankingFilterRespVo;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.common.adapter.BaseRankingAdapter;
import com.bratanor.xst.ui.common.adapter.RankingFilterAdapter;
import com.bratanor.xst.ui.dialog.RankingFilterDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own loader callback and click listener; onClick tells sources apart by comparing
 * the clicked view with known views.
 */
public abstract class BaseRankingActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener {

    /**
     * Filter options from loader 28. Once set, its grade and subject lists are non-null, because
     * setRankingFilter replaces null lists with empty ones.
     */
    protected RankingFilterRespVo mFilterResp;
    /**
     * Comma-joined ids of selected grades, built by joinIds: ids 3 and 5 selected give "3,5", and
     * none selected gives an empty string. mSubId works the same way for subjects.
     */
    protected String mGradeId;
    protected String mSubId;
    protected String mStartDate;
    protected String mEndDate;
    /**
     * Page 1 makes setRankingData replace the list; any higher page makes it append.
     */
    protected int mPageIndex;//当前开始页
    protected ArrayList<RankingVo> mData = new ArrayList<>();
    protected BaseRankingAdapter mRankingAdapter;

    // views are bound by BaseRankingActivity$$ViewInjector
    protected TextView mTvMsg;
    TextView mTvSearchName;
    ImageView mIvSearchClose;
    RelativeLayout mRlSearchRoot;
    protected PullToRefreshListView mRefreshLv;
    TextView mTvRankingDate;
    TextView mTvRankingFilter;
    TextView mTvRankingSort;
    /**
     * Teacher chosen through search; null means no teacher restriction, which is also what closing
     * the search chip sets.
     */
    protected String mTchId = null;
    protected LoopDateTimeRangePickerDlg mDateDlg;
    /**
     * mDateFormat produces the query dates; mDisplayDateFormat produces the label text.
     */
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected SimpleDateFormat mDisplayDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    protected RankingFilterDialog mFilterDlg;
    protected RankingFilterAdapter mFilterAdapter;
    protected BottomMenuDialog mSortDlg;
    protected String[] mSorts;
    /**
     * Index into mSorts; it starts at 0 to match the label shown by initHeadView.
     */
    protected int mSortSelected = 0;//排序规则

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_base_ranking;
    }

    @Override
    protected void initViews() {
        // Order matters: initHeadView sets the default dates and initListView creates
        // mRankingAdapter, and both must exist before the loader result triggers loadRankingData
        // and setRankingData.
        initHeadView();
        initListView();
        loadFilterDate();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only id 28, the filter-options request, gets a loader; any other id yields null.
        if (id == 28) {
            return new GetMicroLessonRankingListLoader(this, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The loader is destroyed before its data is handled, so the request runs once and a later
        // initLoader with id 28 would start a fresh load.
        getSupportLoaderManager().destroyLoader(loader.getId());
        if (loader.getId() == 28) {
            // When responseFilter returns true, the response is not parsed.
            if (responseFilter(data)) {
                return;
            }
            RankingFilterRespVo resp = new GsonUtil<RankingFilterRespVo>() {
            }.deal(data);
            if (resp != null) {
                // Reset before setRankingFilter so the first loadRankingData asks for page 1 and
                // replaces the list.
                mPageIndex = 1;
                setRankingFilter(resp);
                loadRankingData();
            } else {
                // On a parse failure mFilterAdapter stays null, so the filter button does nothing.
                showEmpty(null);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    //******************************ranking**********************************//

    protected abstract void loadRankingData();

    /**
     * 设置排行榜数据
     *
     * @param data
     */
    protected void setRankingData(List<RankingVo> data) {
        // Page 1 replaces the list and ends a pull-down; later pages append and end a pull-up. A
        // null list on page 1 leaves mData empty. More data is assumed only when the page held at
        // least 10 items: 10 items keep loading enabled, while 7 items or null disable it.
        if (mPageIndex == 1) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            mRankingAdapter.notifyDataListChanged();
            mRefreshLv.onPullDownRefreshComplete();
            mRefreshLv.setHasMoreData((data != null) && (data.size() >= 10));
        } else {
            if (data != null) {
                mData.addAll(data);
            }
            mRankingAdapter.notifyDataListChanged();
            mRefreshLv.onPullUpRefreshComplete();
            mRefreshLv.setHasMoreData((data != null) && (data.size() >= 10));
        }
    }

    //**************************init data*************************//

    private void setRankingFilter(RankingFilterRespVo resp) {
        // Empty lists let joinIds and the filter callback iterate without null checks.
        if (resp.mGradeList == null) {
            resp.mGradeList = new ArrayList<>();
        }
        if (resp.mSubjectList == null) {
            resp.mSubjectList = new ArrayList<>();
        }
        mFilterResp = resp;
        // Joined here first, so the initial query uses whatever mSelect values arrived from the
        // server.
        joinIds();
        // onDone receives section keys mapped to selected positions: key 0 is grades, key 1 is
        // subjects. For example, {0:[0,2]} with three grades selects the first and third and
        // clears the second; subjects stay as they were because key 1 is absent. The ids are then
        // rejoined and page 1 reloads.
        mFilterAdapter = new RankingFilterAdapter(mFilterResp, new BaseFilterAdapter.Callback() {
            @Override
            public void onDone(Map<Integer, List<Integer>> selected) {
                mFilterDlg.dismiss();
                // The filter label is marked selected on any confirm, even one with nothing
                // chosen.
                BaseRankingActivity.this.mTvRankingFilter.setSelected(true);
                for (Map.Entry<Integer, List<Integer>> entry : selected.entrySet()) {
                    Integer i = entry.getKey();
                    if (i == 0) {
                        List<Integer> s = entry.getValue();
                        for (int index = 0; index < mFilterResp.mGradeList.size(); index++) {
                            // A null position list clears every item in that section.
                            mFilterResp.mGradeList.get(index).mSelect = s != null && s.contains(index) ? 1 : 0;
                        }
                    } else if (i == 1) {
                        List<Integer> s = entry.getValue();
                        for (int index = 0; index < mFilterResp.mSubjectList.size(); index++) {
                            mFilterResp.mSubjectList.get(index).mSelect = s != null && s.contains(index) ? 1 : 0;
                        }
                    }
                }
                joinIds();
                BaseRankingActivity.this.mPageIndex = 1;
                BaseRankingActivity.this.loadRankingData();
            }

            @Override
            public void onChange(int type, int parentPosition, boolean selectAll, boolean isRadio) {

            }
        });
    }

    /**
     * Appends each selected id followed by a comma, then drops the last character: "3,5," becomes
     * "3,5". When nothing is selected the builder stays empty and the result is "".
     */
    private void joinIds() {
        StringBuilder gradeBld = new StringBuilder("");
        for (GradeVo bean : mFilterResp.mGradeList) {
            if (bean.mSelect == 1) {
                gradeBld.append(bean.mId);
                gradeBld.append(",");
            }
        }
        if (gradeBld.length() > 1) {
            gradeBld.deleteCharAt(gradeBld.length() - 1);
        }
        mGradeId = gradeBld.toString();

        StringBuilder subBld = new StringBuilder("");
        for (RankingFilterRespVo.SubjectVo bean : mFilterResp.mSubjectList) {
            if (bean.mSelect == 1) {
                subBld.append(bean.mId);
                subBld.append(",");
            }
        }
        if (subBld.length() > 1) {
            subBld.deleteCharAt(subBld.length() - 1);
        }
        mSubId = subBld.toString();
    }

    /**
     * The search chip stays hidden until a teacher is chosen. The date, filter and sort labels get
     * their click listener on their parent view, which is why onClick compares against those
     * parents.
     */
    private void initHeadView() {
        mIvSearchClose.setOnClickListener(this);
        mRlSearchRoot.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // mEndDate is taken before the calendar moves back, so the default range runs from the
        // same day one year earlier to today.
        mEndDate = mDateFormat.format(calendar.getTime());
        String end = mDisplayDateFormat.format(calendar.getTime());
        calendar.add(Calendar.YEAR, -1);
        mStartDate = mDateFormat.format(calendar.getTime());
        mTvRankingDate.setText(mDisplayDateFormat.format(calendar.getTime()) + '-' + end);
        ((ViewGroup) mTvRankingDate.getParent()).setOnClickListener(this);
        ((ViewGroup) mTvRankingFilter.getParent()).setOnClickListener(this);
        // getSorts must return at least one label, since mSorts[0] becomes the initial sort text.
        mSorts = getSorts();
        mTvRankingSort.setText(mSorts[0]);
        ((ViewGroup) mTvRankingSort.getParent()).setOnClickListener(this);
    }

    protected abstract String[] getSorts();

    //**************************init listview*************************//

    protected void initListView() {
        mRefreshLv.setScrollLoadEnabled(true);
        ListView mListView = mRefreshLv.getRefreshableView();
        UIHelper.makeListViewPure(mListView);
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.line_common_height));

        mRankingAdapter = new BaseRankingAdapter(this, mData);
        mListView.setAdapter(mRankingAdapter);
        mRefreshLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // More data is re-enabled before fetching page 1, because an earlier short page
                // may have turned it off.
                BaseRankingActivity.this.mRefreshLv.setHasMoreData(true);
                mPageIndex = 1;
                loadRankingData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // A page above 1 makes setRankingData append instead of replace.
                mPageIndex++;
                loadRankingData();
            }
        });
    }

    //******************************event**********************************//

    private void loadFilterDate() {
        showLoading();
        // The id 28 must match the id checked in onCreateLoader and onLoadFinished.
        getSupportLoaderManager().initLoader(28, null, this);
    }

    @Override
    public void onClick(View v) {
        // header action
        if (v == mToolbar.getRightBtn()) {
            // The chosen teacher comes back through onActivityResult with RequestCode.SEARCH_TCH.
            SearchTeacherActivity.startAty(this, RequestCode.SEARCH_TCH);
        } else if (v == mIvSearchClose) {
            // Closing the chip drops the teacher restriction and reloads from page 1.
            mTchId = null;
            mTvSearchName.setText(null);
            mRlSearchRoot.setVisibility(View.GONE);
            mPageIndex = 1;
            loadRankingData();
        }
        //bottom action
        else if (v == mTvRankingDate.getParent()) {
            showSelectDate();
        } else if (v == mTvRankingFilter.getParent()) {
            showSelectFilter();
        } else if (v == mTvRankingSort.getParent()) {
            showSelectSort();
        }
    }

    private void showSelectDate() {
        // Built on first use and reused on later clicks.
        if (mDateDlg == null) {
            LoopDateTimeRangePickerDlg.Builder builder = new LoopDateTimeRangePickerDlg.Builder(this);
            builder.setTitle("选择时间段")
                    .setOnDateSelectedListener(new LoopDateTimeRangePickerDlg.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(long start, long end) {
                            // A reversed range only shows a toast and leaves the dialog open; an
                            // equal start and end, a single day, is accepted.
                            if (start > end) {
                                showBarToast("起始日期不能晚于结束日期", false);
                                return;
                            }
                            mTvRankingDate.setSelected(true);
                            // Query dates use yyyy-MM-dd, while the label uses yyyy.MM.dd joined
                            // with '-'.
                            mStartDate = mDateFormat.format(new Date(start));
                            mEndDate = mDateFormat.format(new Date(end));
                            mTvRankingDate.setText(mDisplayDateFormat.format(new Date(start)) + '-' + mDisplayDateFormat.format(new Date(end)));
                            mPageIndex = 1;
                            loadRankingData();
                            BaseRankingActivity.this.mDateDlg.dismiss();
                        }

                        @Override
                        public void onDateSelected(String start, String end) {

                        }

                        @Override
                        public void onDateSelected(int[] start, int[] end) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // Date-only picking, limited to years 2000 through 2050.
            builder.setOnlyShowDate();
            builder.setMinYear(2000);
            builder.setMaxYear(2050);
            mDateDlg = builder.create();
        }
        mDateDlg.show();
    }

    private void showSelectFilter() {
        // Clicks do nothing until loader 28 has been parsed and setRankingFilter has built the
        // adapter.
        if (mFilterAdapter == null) {
            return;
        }
        if (mFilterDlg == null) {
            mFilterDlg = new RankingFilterDialog(this, mFilterAdapter);
            // Cancelling the dialog calls mFilterAdapter.cancel; confirming instead goes through
            // onDone.
            mFilterDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mFilterAdapter.cancel();
                }
            });
        }
        mFilterDlg.show();
    }

    private void showSelectSort() {
        if (mSortDlg == null) {
            // Built once from mSorts. Choosing an item records its position, updates and selects
            // the label, and reloads page 1.
            mSortDlg = new BottomMenuDialog(this, mSorts, "切换排序规则", null, new BottomMenuDialog.Listener() {
                @Override
                public void onItemClick(int position) {
                    mSortSelected = position;
                    mTvRankingSort.setText(mSorts[position]);
                    mTvRankingSort.setSelected(true);
                    mPageIndex = 1;
                    loadRankingData();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mSortDlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the teacher search is consumed; it carries a SearchTeacherVo under
        // "name_key". Every other result goes to super.
        if (requestCode == RequestCode.SEARCH_TCH && resultCode == RESULT_OK) {
            SearchTeacherVo searchTeacherVo = data.getParcelableExtra("name_key");
            // Storing the id and showing the chip before the page-1 reload narrows the ranking to
            // that teacher.
            mTchId = searchTeacherVo.getTchId();
            mTvSearchName.setText(searchTeacherVo.getTchName());
            mRlSearchRoot.setVisibility(View.VISIBLE);
            mPageIndex = 1;
            loadRankingData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
