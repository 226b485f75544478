/*
 * Lets an administrator browse all-day replays for any class in a list grouped by grade, where a
 * grade index and a class index together pick the class whose id the base fragment loads replays
 * for. The selection can change in two ways: a picker activity receives the whole grade list with
 * the current indices, and a search activity returns a single class. Both results reset paging to
 * page 1, update the title, set the adapter to waiting and reload. The toolbar's right button
 * opens search, and any other click goes to the base handler.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.classlive.ChgClsActivity;
import com.bratanor.xst.activity.classlive.SearchClsActivity;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

//管理员入口进来的录像
public class ClsReplayAdminFragment extends ClsReplayAllDayFragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the picker result from the search result.
     */
    private static final int REQ_CHG_CLS = 1;//切换班级
    private static final int REQ_SEARCH_CLS = 2;//搜索班级

    /**
     * Each grade holds its own classes, so the current class is
     * mClsList[mGdeIndex].getClsList()[mClsIndex].
     */
    private List<GradeVo> mClsList = new ArrayList<>();//所有班级列表
    private int mGdeIndex = 0;//年级索引
    private int mClsIndex = 0;//班级索引

    @Override
    public void initViews() {
        super.initViews();
        // This fragment is the listener, so onClick below has to tell this button apart from the
        // change-class view.
        getToolBar().setRightBtn(R.drawable.ic_search, null, this);
    }

    @Override
    protected void initClsList() {
        // The base initViews calls this once, and the subscription is registered with the fragment
        // like the other requests.
        Subscription subscription = LiveHelper.getClassListForAdmin(new BaseHttpHelper.DataListCallback<GradeVo>() {
            @Override
            public void onSuccessMain(List<GradeVo> data) {
                fillData(data);
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The indices are kept across refills, or reset to 0 when that grade is gone. On the first load
     * both are 0, so the first grade must have at least one class.
     */
    private void fillData(List<GradeVo> list) {
        if (ListUtils.isEmpty(list)) {
            showError("\u6682\u65e0\u53ef\u9009\u73ed\u7ea7");
        } else {
            showContent();
            mClsList.clear();
            mClsList.addAll(list);
            // Only the grade index is range-checked: if grade 3 was selected and only 2 grades
            // come back, both indices drop to 0, but a surviving grade keeps its old class index
            // unchecked.
            if (mGdeIndex >= mClsList.size()) mGdeIndex = mClsIndex = 0;
            mTvClsName.setText(mClsList.get(mGdeIndex).getClsList().get(mClsIndex).getClsName());
            // The page index is not reset here, so the load uses whatever mPageIndex currently
            // holds.
            loadReplayList();
        }
    }

    @Override
    protected String getCurrClsId() {
        // Both indices must be in range; the base fragment reads this for every list request and
        // when starting playback.
        return mClsList.get(mGdeIndex).getClsList().get(mClsIndex).getId();
    }

    @Override
    public void onClick(View v) {
        // Compared by identity against the button registered in initViews.
        if (v == getToolBar().getRightBtn()) {
            SearchClsActivity.startForResult(this, REQ_SEARCH_CLS);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void showSelCls() {
        // The cast holds because the field is created as an ArrayList and is only ever cleared and
        // refilled.
        ChgClsActivity.startForResult(this, (ArrayList<GradeVo>) mClsList, mGdeIndex, mClsIndex, REQ_CHG_CLS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CHG_CLS && resultCode == Activity.RESULT_OK) {
            // Both indices default to 0 when the extras are missing.
            mGdeIndex = data.getIntExtra("egi", 0);
            mClsIndex = data.getIntExtra("eci", 0);
            // Page 1 makes the base load replace the list instead of appending to it.
            mPageIndex = 1;
            mTvClsName.setText(mClsList.get(mGdeIndex).getClsList().get(mClsIndex).getClsName());
            mReplayAdapter.notifyWaiting();
            loadReplayList();
        } else if (requestCode == REQ_SEARCH_CLS && resultCode == Activity.RESULT_OK) {
            //搜索选择了班级
            Class1Vo cls = data.getParcelableExtra("ec");
            // Searches every grade for a class whose id equals the returned one, and the first
            // match wins; a hit at grade 1, position 3 gives indices 1 and 3.
            for (int i = 0; i < mClsList.size(); i++) {
                for (int j = 0; j < mClsList.get(i).getClsList().size(); j++) {
                    if (mClsList.get(i).getClsList().get(j).getId().equals(cls.getId())) {
                        mGdeIndex = i;
                        mClsIndex = j;
                        mPageIndex = 1;
                        mTvClsName.setText(mClsList.get(mGdeIndex).getClsList().get(mClsIndex).getClsName());
                        mReplayAdapter.notifyWaiting();
                        loadReplayList();
                        // Returning here skips the fallback below.
                        return;
                    }
                }
            }
            // No match: the indices go back to the first class, and its title and replay list are
            // reloaded here.
            mGdeIndex = 0;
            mClsIndex = 0;
            mPageIndex = 1;
            mTvClsName.setText(mClsList.get(mGdeIndex).getClsList().get(mClsIndex).getClsName());
            mReplayAdapter.notifyWaiting();
            loadReplayList();
            // The message is shown after the first class's list has already started reloading.
            T.show("\u627e\u4e0d\u5230\u73ed\u7ea7");
        }
    }
}
