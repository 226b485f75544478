/*
 * Plays the class live streams for administrators, whom ClsLiveBaseActivity.startAty routes here.
 * It loads every grade with its classes, selects the first class of the first grade, and loads
 * that class's streams and courses. Tapping the toolbar title opens a class-picker dialog. Each
 * pick first reports viewing time for the class being left, then resets the camera index and
 * reloads. The retry button reruns the grade query, and onDestroy reports viewing time for the
 * last class selected.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.dialog.ClsLiveChgClsDlg;

import java.util.ArrayList;
import java.util.List;

public class ClsLiveAdminActivity extends ClsLiveNoParBaseActivity implements View.OnClickListener {
    /**
     * Stays null until the grade list loads successfully, and sendStatistics reports nothing while
     * it is null.
     */
    private Class1Vo mClsSelected;
    private ClsLiveChgClsDlg mChgClsDlg;
    /**
     * Cleared and refilled in place on each successful load rather than replaced, so the object
     * handed to the dialog stays the same one.
     */
    private List<GradeVo> mClsList = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        showLoading();
        initClassView();
    }

    @Override
    public void onDestroy() {
        sendStatistics();
        super.onDestroy();
    }

    private void sendStatistics() {
        if (mClsSelected != null) {
            // Integer.parseInt needs a numeric class id; a non-numeric id throws
            // NumberFormatException here.
            StatisticalJobService.startService(this, 101,
                    new StatisticsRequest(2, mMNPlayer.getStatisticalStayDuration(), CurrUserData.getInstance().getSchId(), Integer.parseInt(mClsSelected.getId())));
        }
    }

    private void initClassView() {
        addToSubscriptionList(LiveHelper.getClassListForAdmin(new BaseHttpHelper.DataCallback<List<GradeVo>>() {
            @Override
            public void onSuccessMain(List<GradeVo> gradeList) {
                if (ListUtils.isEmpty(gradeList)) {
                    showEmpty(getString(R.string.content_empty_class1));
                } else {
                    showContent();
                    mClsList.clear();
                    mClsList.addAll(gradeList);
                    // Assumes the first grade holds at least one class.
                    mClsSelected = gradeList.get(0).mClsList.get(0);
                    load();
                    // The title gets its dropdown arrow and click handler only after a successful
                    // load, so the picker cannot open over an empty list.
                    mToolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow_black, 0);
                    mToolbar.getTitleView().setBackgroundResource(R.drawable.color_transparent_selector);
                    mToolbar.getTitleView().setOnClickListener(ClsLiveAdminActivity.this);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsLiveAdminActivity.this);
            }
        }));
    }

    private void load() {
        UIUtils.goneFade(mRootTalk);
        // Runs for the first load and for every class change; the new live and course requests are
        // added after the list is cleared.
        clearSubscriptionList();
        mToolbar.getTitleView().setText(mClsSelected.getClsName());
        loadLiveUrl(mClsSelected.getId(), null);
        loadCourse(mClsSelected.getId());
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getTitleView()) {
            showChgCls();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            showLoading();
            initClassView();
        } else {
            super.onClick(v);
        }
    }

    private void showChgCls() {
        // The dialog is built once, on first use, over mClsList.
        if (mChgClsDlg == null) {
            mChgClsDlg = new ClsLiveChgClsDlg(this, mClsList, new ClsLiveChgClsDlg.Callback() {
                @Override
                public void onSelect(Class1Vo clsSelected) {
                    // Viewing time is reported while mClsSelected still points at the class being
                    // left.
                    sendStatistics();
                    // Playback of the new class starts from its first camera.
                    mCameraIndex = 0;
                    mClsSelected = clsSelected;
                    load();
                }
            });
        }
        mChgClsDlg.show();
    }
}
