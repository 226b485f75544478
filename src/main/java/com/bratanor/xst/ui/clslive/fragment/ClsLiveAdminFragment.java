/*
 * Shows class live streams to an administrator. On lazy load it fetches the admin's grade list,
 * selects the first class of the first grade, and loads that class's stream and course list
 * through the base fragment. Tapping the toolbar title opens a change-class dialog. Each switch,
 * and destruction of the fragment, first sends a stay-duration statistic for the class being left.
 * mClsSelected is the shared selection read by load, getCurrentClassName and sendStatistics, so it
 * must be set before any of them runs.
 */
package com.bratanor.xst.ui.clslive.fragment;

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

/**
 * 管理员看
 *
 */
@Deprecated
public class ClsLiveAdminFragment extends ClsLiveBaseFragment implements View.OnClickListener {
    /**
     * Grades from the server, each holding its classes; it is refilled in place with clear and
     * addAll rather than reassigned, so the instance handed to the change-class dialog stays the
     * same.
     */
    private List<GradeVo> mClsList = new ArrayList<>();
    private Class1Vo mClsSelected;

    @Override
    public void onDestroy() {
        sendStatistics();
        super.onDestroy();
    }

    /**
     * Reports only once a class has been chosen; the class id string goes through
     * Integer.parseInt, which throws on a non-numeric id.
     */
    private void sendStatistics() {
        if (mClsSelected != null) {
            StatisticalJobService.startService(getActivity(), 101, new StatisticsRequest(2,
                    mPlayer.getStatisticalStayDuration(), CurrUserData
                    .getInstance().getSchId(), Integer.parseInt(mClsSelected.getId())));
        }
    }

    public static ClsLiveAdminFragment newInstance() {
        return new ClsLiveAdminFragment();
    }

    @Override
    protected void lazyLoad() {
        initClassView();
    }

    @Override
    protected String getCurrentClassName() {
        return mClsSelected.getClsName();
    }

    private void initClassView() {
        showLoading();
        addToSubscriptionList(LiveHelper.getClassListForAdmin(new BaseHttpHelper.DataCallback<List<GradeVo>>() {
            @Override
            public void onSuccessMain(List<GradeVo> result) {
                if (ListUtils.isEmpty(result)) {
                    showEmpty(getString(R.string.content_empty_class1));
                    return;
                }
                showContent();
                mClsList.clear();
                mClsList.addAll(result);
                // Defaults to the first class of the first grade; only the outer list is checked
                // for emptiness, so that grade's class list must be non-empty.
                mClsSelected = result.get(0).mClsList.get(0);
                load();

                // The dropdown arrow and click listener are attached only after a successful
                // non-empty load, so the title becomes tappable only when there are classes to
                // pick from.
                mToolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R
                        .drawable.img_dropdown_arrow_black, 0);
                mToolbar.getTitleView().setBackgroundResource(R.drawable
                        .color_transparent_selector);
                mToolbar.getTitleView().setOnClickListener(ClsLiveAdminFragment.this);
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsLiveAdminFragment.this);
            }
        }));
    }

    private void load() {
        mToolbar.getTitleView().setText(mClsSelected.getClsName());
        UIUtils.goneFade(mRootTalk);
        // Admins request the stream with no student id.
        loadLiveUrl(mClsSelected.getId(), null);
        loadCourse(mClsSelected.getId());
    }

    @Override
    public void onClick(View view) {
        if (view == mToolbar.getTitleView()) {
            showChgCls();
        } else if (view == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        } else {
            super.onClick(view);
        }
    }

    private ClsLiveChgClsDlg mChgClsDlg;

    private void showChgCls() {
        // The dialog is built once, on the first title tap, and reused on later taps.
        if (mChgClsDlg == null) {
            mChgClsDlg = new ClsLiveChgClsDlg(getActivity(), mClsList, new ClsLiveChgClsDlg
                    .Callback() {
                @Override
                public void onSelect(Class1Vo result) {
                    // Statistics go out before mClsSelected changes, so the duration is credited
                    // to the class being left; mCurrIndex is reset so the new class starts from
                    // its first live entry.
                    sendStatistics();
                    mCurrIndex = 0;
                    mClsSelected = result;
                    load();
                }
            });
        }
        mChgClsDlg.show();
    }

    @Override
    protected boolean checkPlayable() {
        // Admins skip the watch-time gate, so playback may start at once.
        return true;
    }
}
