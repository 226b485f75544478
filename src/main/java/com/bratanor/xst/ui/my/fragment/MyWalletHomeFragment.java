package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.my.adapter.MyWalletRecordAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.MyWalletRecordRespVo;
import com.bratanor.xst.model.MyWalletRecordVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 我的钱包首页
 */
public class MyWalletHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * initViews loads data only while this flag is set and then removes it.
     */
    private static final String ARG_LOAD_DATA = "ald";//加载数据的标识

    @InjectView(R.id.tv_learn_bean_num)
    TextView mTvLearnBeanOverage;//学习豆余额
    @InjectView(R.id.btn_withdraw)
    Button mBtnWithdraw;//提现
    @InjectView(R.id.refresh_rv)
    PullToRefreshRecyclerView mRefreshRv;

    private RecyclerView mRv;

    private MyWalletRecordAdapter mAdapter;
    private List<MyWalletRecordVo> mDataList = new ArrayList<>();
    private int mPageIndex = 1;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static MyWalletHomeFragment newInstance() {
        MyWalletHomeFragment fragment = new MyWalletHomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOAD_DATA, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_my_wallet_home;
    }


    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.my_wallet));
        mToolbar.setRightBtn(-1, getString(R.string.recharge), this);

        // The withdraw button works only for role ids 2 and 5. For every other role it is hidden.
        if (CurrUserData.getInstance().getRoleId() == 2 ||
                CurrUserData.getInstance().getRoleId() == 5) {
            mBtnWithdraw.setOnClickListener(this);
        } else {
            mBtnWithdraw.setVisibility(View.GONE);
        }

        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1, which replaces the list.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up advances the page before requesting it, so the result is appended.
                mPageIndex++;
                loadData();
            }
        });
        mRv = mRefreshRv.getRefreshableView();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(llm);
        mAdapter = new MyWalletRecordAdapter(mDataList);
        mRv.setAdapter(mAdapter);

        if (getArguments() != null && getArguments().getBoolean(ARG_LOAD_DATA)) {
            showLoading();
            loadData();

            getArguments().remove(ARG_LOAD_DATA);
        }
    }

    //请求数据
    private void loadData() {

        Subscription subscription = MyWalletHelper.getRecordList(mPageIndex,
                new BaseHttpHelper.DataCallback<MyWalletRecordRespVo>() {
                    @Override
                    public void onSuccessMain(MyWalletRecordRespVo myWalletRecordRespVo) {
                        // A null response goes through onFail as RET_NO_DATA and shows the error
                        // view.
                        if (myWalletRecordRespVo == null) {
                            onFail(new CommonException(CommonException.Type.RET_NO_DATA));
                        } else {
                            showContent();
                            mTvLearnBeanOverage.setText(myWalletRecordRespVo.mOverage);

                            // Page 1 clears and refills the list. Later pages append. A null or
                            // empty record list adds nothing.
                            if (mPageIndex == 1) {
                                mRefreshRv.onPullDownRefreshComplete();
                                mDataList.clear();

                                if (!ListUtils.isEmpty(myWalletRecordRespVo.mRecordList)) {
                                    mDataList.addAll(myWalletRecordRespVo.mRecordList);
                                }
                            } else {
                                mRefreshRv.onPullUpRefreshComplete();
                                if (!ListUtils.isEmpty(myWalletRecordRespVo.mRecordList)) {
                                    mDataList.addAll(myWalletRecordRespVo.mRecordList);
                                }
                            }

                            mAdapter.notifyDataSetChanged();

                            // More data is assumed only when a page holds exactly 10 records. For
                            // example, 10 records keep scroll loading on, while 7 or 0 turn it
                            // off.
                            mRefreshRv.setHasMoreData(!ListUtils.isEmpty(myWalletRecordRespVo.mRecordList)
                                    && myWalletRecordRespVo.mRecordList.size() == 10);
                        }
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e, MyWalletHomeFragment.this);
                    }
                });

        addToSubscriptionList(subscription);
    }

    public interface OnFragmentInteractionListener {
        void toRecharge();//充值

        void toWithdraw(float overage);//提现
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            mListener.toRecharge();
        } else if (v == mBtnWithdraw) {
            // The balance text must hold a number, because Float.parseFloat throws
            // NumberFormatException otherwise. The text comes from mOverage in loadData.
            mListener.toWithdraw(Float.parseFloat(mTvLearnBeanOverage.getText().toString()));
        } else {
            // The retry button of the error view.
            showLoading();
            mPageIndex = 1;
            loadData();
        }
    }

    //需要加载数据
    public void needLoadData() {
        // The pages after a top-up or a withdrawal are added over this one, whose view stays, so
        // the balance and the records reload now, from page 1.
        mPageIndex = 1;
        loadData();
    }
}
