/*
 * Lets the user withdraw part of a learn-bean balance to a bank card. The balance arrives through
 * the fragment arguments. loadData asks MyWalletHelper whether a card is bound and keeps the
 * answer in mData. The text watcher checks every edit of the amount field against the minimum and
 * the balance, then sets the cash value and the submit button. Submitting sends the card text and
 * the amount through MyWalletHelper.withdraw behind a cancelable wait dialog, and on success
 * passes mData and the amount to the host activity through OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.BaseRespVo;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.Locale;

import rx.Subscription;

public class MyWalletWithdrawFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Arguments key for the bean balance; newInstance and update(float) write it and onCreate
     * reads it.
     */
    private static final String ARG_LEARN_BEAN_OVERAGE = "albo";

    /**
     * Smallest bean amount the watcher accepts; any input below it keeps submit disabled. The tip
     * texts spell out 500 on their own, so they do not follow this constant.
     */
    private static final int MIN_WITHDRAW_NUM = 500;

    @InjectView(R.id.tv_bank_card_no)
    TextView mTvBankCardNo;// 卡号
    @InjectView(R.id.et_learn_bean_num)
    EditText mEtLearnBeanNum;// 学豆数
    @InjectView(R.id.tv_learn_bean_num_tip)
    TextView mTvLearnBeanNumTip;// 学豆数提示：输入最少不得低于500学豆
    @InjectView(R.id.tv_tip)
    TextView mTvTip;// 提示em：可提现10000学豆
    @InjectView(R.id.tv_withdraw_all)
    TextView mTvWithdrawAll;// 全部提现
    @InjectView(R.id.tv_money_num)
    TextView mTvMoneyNum;// 金额数
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;// 申请提现
    @InjectView(R.id.tv_bind_bank_card)
    TextView mTvBindBankCard;//绑定银行卡

    /**
     * Balance in beans, shown and filled in as its integer part, so a balance of 1234.7 displays
     * as 1234 and "withdraw all" enters 1234.
     */
    private float mLearnBeanOverage;// 学豆余额

    /**
     * Bank-card answer from loadData, null until the first successful load. mBinding 0 shows the
     * card and lets submit be enabled; mBinding 1 brings up the bind prompt.
     */
    private MyWalletBankVo mData;

    private OnFragmentInteractionListener mListener;

    /**
     * Runs on every change of the amount field, including the setText calls from onResume and from
     * the withdraw-all link, and sets the tip, cash amount and submit button for one of four
     * cases.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {// 1.清除所有字符后的无输入状态
                mTvLearnBeanNumTip.setVisibility(View.VISIBLE);
                showTip("可提现" + (int) mLearnBeanOverage + "学豆", false);
                mTvMoneyNum.setText("0.0");
                mTvMoneyNum.setTextColor(getResources().getColor(R.color.txt_tip));
                mBtnSubmit.setEnabled(false);
            } else {
                mTvLearnBeanNumTip.setVisibility(View.GONE);
                try {
                    // Parsed as a float, so decimal input such as 600.5 passes; text that is not a
                    // number goes to the catch block.
                    float input = Float.parseFloat(s.toString());
                    if (input < MIN_WITHDRAW_NUM) {// 2.提现不足500学豆
                        showTip("提现最少每次500学豆", true);
                        mTvMoneyNum.setText("0.0");
                        mTvMoneyNum.setTextColor(getResources().getColor(R.color.txt_tip));
                        mBtnSubmit.setEnabled(false);
                    } else if (input > mLearnBeanOverage) {// 3.输入大于余额
                        showTip("输入数额超过学豆余额", true);
                        mTvMoneyNum.setText("0.0");
                        mTvMoneyNum.setTextColor(getResources().getColor(R.color.txt_tip));
                        mBtnSubmit.setEnabled(false);
                    } else {// 4.输入正确数额
                        showTip(null, false);
                        // The cash shown is one tenth of the bean count: 1234 beans gives 123.4.
                        mTvMoneyNum.setText(String.format(Locale.getDefault(),
                                "%.1f", input / 10));
                        mTvMoneyNum.setTextColor(getResources().getColor(android.R.color.black));
                        // A valid amount still leaves submit off until the loaded data reports a
                        // bound card (mBinding 0).
                        mBtnSubmit.setEnabled(mData.mBinding == 0);
                    }
                } catch (NumberFormatException e) {
                    // The tip changes and the button turns off here. The amount keeps whatever
                    // state the previous text left.
                    showTip("输入格式不正确", true);
                    mBtnSubmit.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other activity throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLearnBeanOverage = getArguments().getFloat(ARG_LEARN_BEAN_OVERAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the field fires the watcher with empty text, which resets the tip, the amount
        // and the button each time the fragment comes back into view.
        mEtLearnBeanNum.setText(null);

        // 返回的时候给出未绑定提示
        if (mData != null && mData.mBinding == 1) {
            promptBind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static MyWalletWithdrawFragment newInstance(float learnBeanOverage) {
        MyWalletWithdrawFragment fragment = new MyWalletWithdrawFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_LEARN_BEAN_OVERAGE, learnBeanOverage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_my_wallet_withdraw;
    }

    @Override
    public void initViews() {
        // Passing this as the left-button listener sends the back tap to onClick, where the button
        // is matched by identity.
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle("学豆提现");
        mEtLearnBeanNum.addTextChangedListener(mTextWatcher);
        mTvLearnBeanNumTip.setText("最少500学豆");
        mTvWithdrawAll.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvBindBankCard.setOnClickListener(this);
        // A retry tap on the error view also lands in onClick, matched by the tvError id.
        setErrorOnClickListener(this);
        // Content is shown only after loadData succeeds; a failure shows the error view with the
        // exception's type code.
        loadData();
    }

    private void loadData() {
        Subscription subscription = MyWalletHelper.isBondBankCard(new BaseHttpHelper.DataCallback<MyWalletBankVo>() {
            @Override
            public void onSuccessMain(MyWalletBankVo vo) {
                // A null result is handled like a failure of the no-data type, so the error view
                // appears instead of content.
                if (vo == null) {
                    onFail(new YGException(YGException.Type.RET_NO_DATA));
                } else {
                    showContent();
                    fillData(vo);
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(getString(R.string.err_code_is,
                        getString(R.string.bad_net_retry), e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData(MyWalletBankVo vo) {
        mData = vo;
        // Binding 0 shows the masked card number in title styling and removes the row's click;
        // binding 1 makes the card row open the bind flow and shows the bind dialog. Any other
        // value changes neither.
        if (mData.mBinding == 0) {
            mTvBankCardNo.setText(vo.mBankCard.getMaskedCard());
            mTvBankCardNo.setTextColor(getResources().getColor(R.color.txt_title_1));
            mTvBankCardNo.setTextSize(15);
            mTvBankCardNo.setOnClickListener(null);
        } else if (mData.mBinding == 1) {
            mTvBankCardNo.setOnClickListener(this);
            promptBind();
        }
        // Runs for every binding value, so the tip shows the integer balance once data has
        // arrived.
        showTip("可提现" + (int) mLearnBeanOverage + "学豆", false);
    }

    private void showTip(String s, boolean isErr) {
        mTvTip.setText(s);
        // Error tips are red and others grey; a null text from the watcher clears the tip.
        mTvTip.setTextColor(isErr ? Color.parseColor("#fc3434") : Color.parseColor("#666666"));
    }

    private void promptBind() {
        // This fragment is the confirm listener, so tapping the to-bind button reaches onClick as
        // a view with id btn_confirm.
        getYGDialog().setConfirm("你还未绑定提现到账的银行卡，请先绑定银行卡",
                getString(R.string.known), null, getString(R.string.to_bind), this).show();
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            KeyboardHelper.hideImm(mEtLearnBeanNum);
            mListener.back();
        } else if (v == mTvWithdrawAll) {
            // Setting the text runs the watcher, which checks it like typed input; the cursor then
            // moves to the end.
            mEtLearnBeanNum.setText(String.valueOf((int) mLearnBeanOverage));
            mEtLearnBeanNum.setSelection(mEtLearnBeanNum.getText().length());
        } else if (v == mBtnSubmit) {
            submit();
        } else if (v == mTvBankCardNo || v == mTvBindBankCard || R.id.btn_confirm == v.getId()) {
            getYGDialog().dismiss();
            mListener.toBindBankCard();
        } else if (v.getId() == R.id.tvError) {
            // Retry after a load error shows progress and runs loadData again.
            showProgress();
            loadData();
        }
    }

    private void submit() {
        // The card value sent is the text currently shown in mTvBankCardNo, and the amount is the
        // raw field text.
        final Subscription subscription = MyWalletHelper.withdraw(
                mTvBankCardNo.getText().toString(),
                mEtLearnBeanNum.getText().toString(),
                new BaseHttpHelper.DataCallback<BaseRespVo>() {
                    @Override
                    public void onSuccessMain(BaseRespVo vo) {
                        // Status 0 is success, 2 shows the insufficient-beans dialog and any other
                        // status a generic failure; onFail shows the exception message instead. On
                        // success the listener is called 750 ms later and reads the amount field
                        // at that moment.
                        if (vo.getStatus() == 0) {
                            // 提现成功，返回钱包页面
                            new SafeHandler(null).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getYGDialog().dismiss();
                                    mListener.withdrawDone(mData, mEtLearnBeanNum.getText().toString());
                                }
                            }, 750);
                        } else if (vo.getStatus() == 2){
                            getYGDialog().setFail("学豆不足").show();
                        } else{
                            getYGDialog().setFail("提现失败").show();
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        getYGDialog().setAlert(e.getMessage()).show();
                    }
                });
        addToSubscriptionList(subscription);
        // The wait dialog is shown after the request has started; cancelling it unsubscribes the
        // request's subscription.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * 绑定卡成功后更新该页面数据
     */
    public void update() {
        // Marks the card as bound before reloading, so a resume in between does not show the bind
        // prompt again and a valid amount can enable submit.
        if (mData != null) {
            mData.mBinding = 0;
        }
        loadData();
    }

    /**
     * 更新学豆余额参数
     *
     * @param learnBeanOverage 学豆总金额
     */
    public void update(float learnBeanOverage) {
        // Only replaces the arguments; mLearnBeanOverage is read from them in onCreate, so the
        // balance shown follows the new value only after onCreate runs again.
        Bundle bundle = new Bundle();
        bundle.putFloat(ARG_LEARN_BEAN_OVERAGE, learnBeanOverage);
        setArguments(bundle);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 返回
         */
        void back();

        /**
         * 去绑定银行卡
         */
        void toBindBankCard();

        /**
         * 提现成功
         */
        void withdrawDone(MyWalletBankVo bankVo, String learnBeanNum);
    }
}
