/*
 * Admin replay screen that selects a single class inside a grade: mGdeIndex picks the grade,
 * mClsIndex the class within it, and getCurrCls resolves the pair. The selection is made either on
 * ChgClsActivity, which gets the whole grade list and the current indices and returns new indices,
 * or on the search screen, whose returned class is looked up by id. Each selection change sets
 * both indices, resets mPageIndex to 1, updates the class name and reloads the replay list.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.ui.clslive.activity.ChgClsActivity;
import com.bratanor.xst.ui.clslive.activity.SearchClsActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClsReplayAdminFragment_1_5_8 extends ClsReplayAllDayFragment_1_5_8 implements View.OnClickListener {

    /**
     * Request codes for the two screens that return results; onActivityResult tells them apart.
     */
    private static final int REQ_CHG_CLS = 1;
    private static final int REQ_SEARCH_CLS = 2;
    private List<GradeVo> mClsList;
    private int mGdeIndex;
    /**
     * Index of the class inside the selected grade's class list; it only has meaning together with
     * mGdeIndex.
     */
    private int mClsIndex;

    public ClsReplayAdminFragment_1_5_8() {
        mClsList = new ArrayList<>();
        mGdeIndex = 0;
        mClsIndex = 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        mToolbar.setRightBtn(R.drawable.ic_search, null, this);
    }

    @Override
    protected void initClsList() {
        Subscription subscription = LiveHelper.getClassListForAdmin(new BaseHttpHelper.DataCallback<List<GradeVo>>() {

            @Override
            public void onSuccessMain(List<GradeVo> data) {
                fillData(data);
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsReplayAdminFragment_1_5_8.this);
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData(List<GradeVo> data) {
        if (ListUtils.isEmpty(data)) {
            showEmpty(getString(R.string.content_empty_class));
        } else {

            showContent();

            mClsList.clear();
            mClsList.addAll(data);
            // When the grade index is out of range, both indices reset to the first class of the
            // first grade.
            if (mGdeIndex >= mClsList.size()) mGdeIndex = mClsIndex = 0;

            // Needs the selected grade to hold a class at mClsIndex.
            mTvClsName.setText(mClsList.get(mGdeIndex).mClsList.get(mClsIndex).getClsName());

            loadReplayList();
        }
    }

    @Override
    protected Class1Vo getCurrCls() {
        // Both indices must be in range for their lists.
        return mClsList.get(mGdeIndex).mClsList.get(mClsIndex);
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            SearchClsActivity.startAty(this, REQ_SEARCH_CLS);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void showSelCls() {
        // The cast holds because mClsList is created as an ArrayList in the constructor and
        // afterwards is only cleared and refilled.
        ChgClsActivity.startAty(this, (ArrayList<GradeVo>) mClsList, mGdeIndex, mClsIndex, REQ_CHG_CLS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CHG_CLS && resultCode == Activity.RESULT_OK) {
            // The new indices come back under "name_key_2" and "name_key_3" and default to 0 when
            // an extra is absent.
            mGdeIndex = data.getIntExtra("name_key_2", 0);
            mClsIndex = data.getIntExtra("name_key_3", 0);
            // Restarts paging so the new class loads from its first page.
            mPageIndex = 1;
            mTvClsName.setText(mClsList.get(mGdeIndex).mClsList.get(mClsIndex).getClsName());

            mReplayAdapter.notifyLoading();
            loadReplayList();
        } else if (requestCode == REQ_SEARCH_CLS && resultCode == Activity.RESULT_OK) {
            Class1Vo cls = data.getParcelableExtra("name_key");
            for (int i = 0; i < mClsList.size(); i++) {
                List<Class1Vo> clss = mClsList.get(i).mClsList;
                for (int j = 0; j < clss.size(); j++) {
                    // The first grade and position with a matching id become the selection, e.g. a
                    // match at grade 1, position 2 sets mGdeIndex to 1 and mClsIndex to 2.
                    if (clss.get(j).getId().equals(cls.getId())) {
                        mGdeIndex = i;
                        mClsIndex = j;
                        mPageIndex = 1;
                        mTvClsName.setText(mClsList.get(mGdeIndex).mClsList.get(mClsIndex).getClsName());

                        mReplayAdapter.notifyLoading();
                        loadReplayList();
                        return;
                    }
                }
            }
            // When no grade holds the class, the selection resets to the first class of the first
            // grade, which is reloaded.
            mGdeIndex = 0;
            mClsIndex = 0;
            mPageIndex = 1;
            mTvClsName.setText(mClsList.get(mGdeIndex).mClsList.get(mClsIndex).getClsName());
            mReplayAdapter.notifyLoading();
            loadReplayList();

            showBarToast("找不到班级", false);
        }
    }
}
