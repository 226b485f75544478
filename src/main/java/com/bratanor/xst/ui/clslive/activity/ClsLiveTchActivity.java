/*
 * Teacher-side class live screen: it fetches the class list, preselects the first class the user
 * advises or else the first class, and loads that class's stream and course list. With several
 * classes the title becomes a dropdown that opens a switcher labelled by class name. Each switch
 * reports the outgoing class's viewing time, resets the camera index and reloads.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.xst.service.StatisticalJobService;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.xst.ui.common.adapter.SwitchClsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClsLiveTchActivity extends ClsLiveNoParBaseActivity implements View.OnClickListener {
    SwitchClsLayout mSwitchCls;
    private List<ClsLiveTchParVo> mClsList = new ArrayList<>();
    protected ClsLiveTchParVo mCurrCls;

    @Override
    public void onDestroy() {
        // Statistics are reported before the base class tears down.
        sendStatistics();
        super.onDestroy();
    }

    private void sendStatistics() {
        if (null != mCurrCls) {
            // The school id comes from the stored user data, not from the class record.
            String schId = CurrUserData.getInstance().getSchId();
            StatisticalJobService.startService(this, 101,
                    new StatisticsRequest(2,
                            mMNPlayer.getStatisticalStayDuration(), schId,
                            Integer.parseInt(mCurrCls.mClsId)));
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The class switcher is laid over the base root view.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_switch_cls, mRootView, true);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        initClassView();
    }

    private void initClassView() {
        addToSubscriptionList(LiveHelper.getClassList(new BaseHttpHelper.DataCallback<List<ClsLiveTchParVo>>() {
            @Override
            public void onSuccessMain(List<ClsLiveTchParVo> list) {
                if (ListUtils.isEmpty(list)) {
                    showEmpty(getString(R.string.content_empty_class1));
                } else {
                    showContent();
                    mClsList.clear();
                    mClsList.addAll(list);
                    // Defaults to index 0; the first class with mIsAdvisor equal to 1 wins, so
                    // advisor flags 0, 1, 1 select index 1.
                    int index = 0;
                    for (int i = 0; i < mClsList.size(); i++) {
                        if (mClsList.get(i).mIsAdvisor == 1) {
                            index = i;
                            break;
                        }
                    }
                    mCurrCls = mClsList.get(index);
                    // Loads before the switcher setup, so a single class gets no dropdown or title
                    // click handler.
                    load();
                    if (mClsList.size() > 1) {
                        mToolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                .img_dropdown_arrow_black, 0);
                        mToolbar.getTitleView().setBackgroundResource(R.drawable.color_transparent_selector);
                        mToolbar.getTitleView().setOnClickListener(ClsLiveTchActivity.this);
                        initSwitchCls(index);
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsLiveTchActivity.this);
            }
        }));
    }

    private void initSwitchCls(int select) {
        if (mClsList.size() > 1) {
            mSwitchCls.setVisibility(View.VISIBLE);
            mSwitchCls.setAdapter(new SwitchClsAdapter<ClsLiveTchParVo>(mSwitchCls, mClsList, select) {
                @Override
                protected String getText(int position) {
                    return mClsList.get(position).mClsName;
                }

                @Override
                protected void onClick(int position) {
                    // Statistics are sent for the class being left before mCurrCls changes, and
                    // the camera index resets so the new class starts from the first entry of its
                    // live list.
                    sendStatistics();
                    mCameraIndex = 0;
                    mCurrCls = mClsList.get(position);
                    load();
                }
            });
        }
    }

    private void load() {
        // Fades out the talk panel and drops pending subscriptions of the previous class before
        // loading the new one.
        UIUtils.goneFade(mRootTalk);
        clearSubscriptionList();
        mToolbar.getTitleView().setText(mCurrCls.mClsName);
        loadLiveUrl(mCurrCls.mClsId, mCurrCls.mStuId);
        loadCourse(mCurrCls.mClsId);
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getTitleView()) {
            mSwitchCls.expand();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            showLoading();
            initClassView();
        } else {
            // Any other view falls through to the base click handler.
            super.onClick(v);
        }
    }
}
