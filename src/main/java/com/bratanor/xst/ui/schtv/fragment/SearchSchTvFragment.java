/*
 * Shows a search screen for replay items and pages through the results in the list it inherits.
 * The toolbar is replaced by a search bar. Pressing the keyboard's search action stores the
 * trimmed query, resets to page 1 and loads. Each load cancels the request still in flight, reuses
 * a single callback, and passes the stored query with the current page. Success hands the items to
 * fillData. A failure is handled differently for the first page and for later pages.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.model.SchTvReplayVo;

import java.util.List;

import rx.Subscription;

public class SearchSchTvFragment extends BaseSchTvListFragment {
    private EditText mEtSearch;
    private TextView mTvCancel;

    /**
     * Built on the first loadData call and then reused for every page and query.
     */
    private BaseHttpHelper.DataCallback<List<SchTvReplayVo>> mCbk;
    /**
     * Subscription of the latest request, kept so the next load can unsubscribe it first.
     */
    private Subscription mSubs;
    /**
     * Starts empty, and lazyLoad below does nothing, so the visibility hook itself fetches no
     * list.
     */
    private String mKey = "";

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Keeps the soft keyboard from staying open after the page is hidden.
        KeyboardHelper.hideImm(mEtSearch);
    }

    public static SearchSchTvFragment newInstance() {
        return new SearchSchTvFragment();
    }

    @Override
    public void initViews() {
        // The default toolbar content is cleared before the search bar layout is attached to it.
        mToolbar.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_sch_tv, mToolbar, true);
        mEtSearch = (EditText) mToolbar.findViewById(R.id.et_search_bar);

        mTvCancel = (TextView) mToolbar.findViewById(R.id.tv_search_bar_cancel);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = mEtSearch.getText().toString().trim();
                    // A blank query returns false, leaving the action unconsumed. Every other case
                    // returns true.
                    if (StringUtil.isEmpty(key)) {
                        return false;
                    }
                    KeyboardHelper.hideImm(mEtSearch);
                    mKey = key;
                    // A new query always restarts at page 1, so a failure counts as a pull-down
                    // refresh error.
                    mPageIndex = 1;
                    loadData();
                }
                return true;
            }
        });
        mTvCancel.setOnClickListener(this);

        super.initViews();

        // Focus and keyboard are requested after setup so typing can start at once.
        mEtSearch.requestFocus();
        KeyboardHelper.showImm(mEtSearch);
    }

    @Override
    protected void loadData() {
        if (null == mCbk) {
            mCbk = new BaseHttpHelper.DataCallback<List<SchTvReplayVo>>() {
                @Override
                public void onSuccessMain(List<SchTvReplayVo> schTvReplayVos) {
                    fillData(schTvReplayVos);
                }

                @Override
                public void onFail(CommonException e) {
                    // A failure on page 1 shows the error view. On a later page it rolls the index
                    // back one, so a failed page 3 leaves mPageIndex at 2, the last page that
                    // loaded.
                    if (mPageIndex == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                        showError(e, SearchSchTvFragment.this);
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                        --mPageIndex;
                        showBarToast(e.getMessage(), false);
                    }
                }
            };
        }
        // Cancelling the older request stops stale results from an earlier query or page from
        // arriving after newer ones.
        if (null != mSubs) {
            mSubs.unsubscribe();
        }
        // The query is the one last submitted from the keyboard, so paging keeps using it even if
        // the box has been edited since.
        mSubs = SchTvHelper.getReplayList(0, 0, mKey, mPageIndex, mCbk);
        addToSubscriptionList(mSubs);
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves through the activity's back handling. Any other click goes to the base
        // class.
        if (v == mTvCancel) {
            getActivity().onBackPressed();
        } else {
            super.onClick(v);
        }
    }
}
