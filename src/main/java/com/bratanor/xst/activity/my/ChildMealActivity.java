/*
 * Lets the user pick a meal plan for one child, choose one of two payment channels, accept an
 * agreement and start payment. initViews reads the child from the intent, wires the list and click
 * handlers, and loads plans through MyChildHelper. submit asks the server for an order on the
 * chosen channel and hands it to MyWalletHelper. Success comes either through handleMessage (the
 * mCtvAli path) or as a WXEvent on EventBus (the mCtvWechat path), and both end in rechargeDone.
 * mDataList is shared with the adapter, whose selected index picks the plan.
 */
package com.bratanor.xst.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alipay.sdk.pay.demo.PayResult;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.ProgressWebViewActivity;
import com.bratanor.xst.adapter.ChildMealAdapter;
import com.bratanor.xst.eventbus.WXEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyChildHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.AliPayVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.ChildMealVo;
import com.bratanor.xst.model.WXPayVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ChildMealActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Intent key under which startForResult stores the child and from which initViews reads it
     * back.
     */
    private static final String EXTRA_CHILD_INFO = "eci";
    @InjectView(R.id.rv_meal)
    RecyclerView mRvMeal;
    @InjectView(R.id.ctv_wechat)
    CheckedTextView mCtvWechat;
    @InjectView(R.id.ctv_ali)
    CheckedTextView mCtvAli;
    @InjectView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @InjectView(R.id.tv_agreement)
    TextView mTvAgreement;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;


    /**
     * The same list instance is given to ChildMealAdapter, so rows appear once items are appended
     * here and the adapter is notified.
     */
    private List<ChildMealVo> mDataList = new ArrayList<>();
    private ChildMealAdapter mAdapter;
    private ChildInfoVo mChildInfo;
    private SafeHandler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new SafeHandler(this);
        // Registering here and unregistering in onDestroy bound the period in which
        // onEventMainThread receives WXEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The caller's fragment gets this screen's result in its onActivityResult under reqCode.
     */
    public static void startForResult(Fragment fmt, ChildInfoVo child, int reqCode) {
        Intent intent = new Intent(fmt.getActivity(), ChildMealActivity.class);
        intent.putExtra(EXTRA_CHILD_INFO, child);
        fmt.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_child_meal;
    }

    @Override
    public void initViews() {
        getToolBar().setTitle("开通");
        mChildInfo = getIntent().getParcelableExtra(EXTRA_CHILD_INFO);
        // Without a child in the intent nothing is wired or loaded, so the screen has no listeners
        // and an empty list.
        if (mChildInfo != null) {
            LinearLayoutManager gm = new LinearLayoutManager(this);
            mRvMeal.setLayoutManager(gm);
            mAdapter = new ChildMealAdapter(mDataList);
            mRvMeal.setAdapter(mAdapter);

            mCtvWechat.setOnClickListener(this);
            mCtvAli.setOnClickListener(this);
            mTvAgreement.setOnClickListener(this);
            mBtnSubmit.setOnClickListener(this);
            showProgress();
            loadData();
        }
    }

    private void loadData() {
        Subscription subscription = MyChildHelper.getChildMealList(mChildInfo.mChildId,
                new BaseHttpHelper.DataListCallback<ChildMealVo>() {

                    @Override
                    public void onSuccessMain(List<ChildMealVo> list) {
                        // A null or empty list shows the no-data error with no tap handler, so it
                        // cannot be retried. A failure installs this activity as the handler, so
                        // tapping the error view reaches onClick and reloads.
                        if (ListUtils.isEmpty(list)) {
                            showError(getString(R.string.no_data));
                            setErrorOnClickListener(null);
                        } else {
                            showContent();
                            mDataList.addAll(list);
                            mAdapter.notifyDataSet();
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry),
                                e.getType().getCode()));
                        setErrorOnClickListener(ChildMealActivity.this);
                    }
                });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        // The error view is matched by id because it is not an injected field, and it reaches here
        // only after onFail made this activity its listener.
        if (v.getId() == R.id.tvError) {
            showProgress();
            loadData();
        } else if (v == mCtvWechat) {
            mCtvWechat.setChecked(true);
            mCtvAli.setChecked(false);
        } else if (v == mCtvAli) {
            mCtvWechat.setChecked(false);
            mCtvAli.setChecked(true);
        } else if (v == mTvAgreement) {
            ProgressWebViewActivity.start(this, null, "file:///android_asset/child_meal_agreement.html");
        } else if (v == mBtnSubmit) {
            // Channel code 0 selects the mCtvWechat path and 1 the mCtvAli path. For example, if
            // neither view was ever tapped, isChecked is false, the code is 1 and the mCtvAli path
            // runs.
            submit(mCtvWechat.isChecked() ? 0 : 1);
        }
    }

    private void submit(int type) {
        if (mAdapter.getSelectedIndex() < 0) {
            T.show("请选择一个套餐");
        } else if (!mCbAgreement.isChecked()) {
            T.show("请同意协议");
        } else {
            // The button stays disabled until either callback runs, so a second tap cannot start
            // another order while one is pending.
            mBtnSubmit.setEnabled(false);
            ChildMealVo meal = mDataList.get(mAdapter.getSelectedIndex());
            if (type == 0) {
                Subscription subscription = MyChildHelper.createWechatPay(mChildInfo.mChildId, meal.mMealId,
                        new BaseHttpHelper.DataCallback<WXPayVo>() {

                            @Override
                            public void onSuccessMain(WXPayVo vo) {
                                mBtnSubmit.setEnabled(true);
                                // The final outcome of this path arrives later as a WXEvent in
                                // onEventMainThread.
                                MyWalletHelper.showWXPay(vo);
                            }

                            @Override
                            public void onFail(YGException e) {
                                mBtnSubmit.setEnabled(true);
                                getYGDialog().setAlert(e.getMessage()).show();
                            }
                        });
                addToSubscriptionList(subscription);
            } else {
                Subscription subscription = MyChildHelper.createAliPay(mChildInfo.mChildId, meal.mMealId,
                        new BaseHttpHelper.DataCallback<AliPayVo>() {

                            @Override
                            public void onSuccessMain(AliPayVo vo) {
                                mBtnSubmit.setEnabled(true);
                                MyWalletHelper.showAliPay(ChildMealActivity.this, vo.getStr(), mHandler);
                            }

                            @Override
                            public void onFail(YGException e) {
                                mBtnSubmit.setEnabled(true);
                                getYGDialog().setAlert(e.getMessage()).show();
                            }
                        });
                addToSubscriptionList(subscription);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is interpreted; its obj is a Map of result fields that PayResult wraps.
        // Returning true reports every message as handled.
        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                // resultStatus "9000" means the payment succeeded
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // Only status 9000 closes the screen; any other status leaves it open for another
                // try.
                switch (resultStatus) {
                    case "9000":
                        rechargeDone();
                        break;
                    case "8000":
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }

    private void rechargeDone() {
        T.show("支付成功");
        // RESULT_OK reaches the fragment that called startForResult, then finish closes the
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * EventBus calls this on the main thread for each WXEvent posted while the activity is
     * registered. Only PAY_SUCC closes the screen; failure and cancel just show a toast.
     */
    public void onEventMainThread(WXEvent event) {
        switch (event.getType()) {
            case PAY_SUCC:
                rechargeDone();
                break;
            case PAY_FAIL:
                T.show("支付失败");
                break;
            case PAY_CANCEL:
                T.show("支付取消");
                break;
        }
    }
}
