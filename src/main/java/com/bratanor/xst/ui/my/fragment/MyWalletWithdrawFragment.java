/*
 * Lets the user turn learn beans into a withdrawal to their bank card. A lazy load asks
 * MyWalletHelper whether a card is bound and keeps the answer in mData. That answer either shows
 * the masked card or prompts the user to bind one. The text watcher checks the entered amount
 * against MIN_WITHDRAW_NUM and the balance from the arguments, shows the money equivalent, and
 * enables submit only for a valid amount with a bound card. submit sends the request under a
 * cancellable wait dialog and hands success to the host activity, which must implement
 * OnFragmentInteractionListener and can refresh the fragment through the two update methods.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.Locale;

import rx.Subscription;

/**
 * 学豆提现
 */
public class MyWalletWithdrawFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Smallest amount accepted per withdrawal; any smaller entry keeps submit disabled and shows a
     * warning tip.
     */
    private static final int MIN_WITHDRAW_NUM = 500;

    // Views are bound by MyWalletWithdrawFragment$$ViewInjector
    TextView mTvBankCardNo;
    EditText mEtLearnBeanNum;
    TextView mTvLearnBeanNumTip;
    TextView mTvTip;
    TextView mTvWithdrawAll;
    TextView mTvMoneyNum;
    Button mBtnSubmit;
    TextView mTvBindBankCard;

    /**
     * Null until the first load succeeds. mBinding 0 means a card is bound and 1 means none is.
     */
    private MyWalletBankVo mData;
    /**
     * Balance read from the arguments in onCreate. It is shown and filled in as its int part, so
     * 1234.5 appears as 1234.
     */
    private float mLearnBeanOverage;
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while attached.
     */
    private OnFragmentInteractionListener mListener;

    public MyWalletWithdrawFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here at attach time means every later call on mListener can assume the host
        // implements the interface.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLearnBeanOverage = getArguments().getFloat(ARG_LEARN_BEAN_OVERAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the entry runs the watcher's empty branch, which resets the tip and amount and
        // disables submit. If the card is still unbound, for example after returning from the bind
        // screen without binding, the bind prompt appears again.
        mEtLearnBeanNum.setText(null);
        if (mData != null && mData.mBinding == 1) {
            promptBind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The same key is written by newInstance and update(float) and read in onCreate.
     */
    private static final String ARG_LEARN_BEAN_OVERAGE = "name_key";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyWalletWithdrawFragment.
     */
    public static MyWalletWithdrawFragment newInstance(float learnBeanOverage) {
        MyWalletWithdrawFragment fragment = new MyWalletWithdrawFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_LEARN_BEAN_OVERAGE, learnBeanOverage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("学豆提现");
        // Registers the watcher before any input, so every edit, including programmatic setText
        // calls, is validated.
        mEtLearnBeanNum.addTextChangedListener(mTextWatcher);
        mTvLearnBeanNumTip.setText("最少500学豆");
        mTvWithdrawAll.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvBindBankCard.setOnClickListener(this);
    }

    /**
     * Also reached from the retry button through onClick, so a failed load can be repeated.
     */
    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    private void loadData() {
        // The request's subscription joins the base fragment's list. Failure passes this fragment
        // as the click listener, so the error view's retry button lands in onClick.
        addToSubscriptionList(MyWalletHelper.isBondBankCard(new BaseHttpHelper.DataCallback<MyWalletBankVo>() {
            @Override
            public void onSuccessMain(MyWalletBankVo data) {
                showContent();
                fillData(data);
            }

            @Override
            public void onFail(CommonException exception) {
                showError(exception, MyWalletWithdrawFragment.this);
            }
        }));
    }

    //     0有绑定过1没有
    private void fillData(MyWalletBankVo data) {
        // A binding value other than 0 or 1 leaves the card view untouched, but the balance tip is
        // still shown.
        mData = data;
        if (mData.mBinding == 0) {
            mTvBankCardNo.setText(data.mBankCard.getMaskedCard());
            mTvBankCardNo.setTextColor(getResources().getColor(R.color.txt_black));
            mTvBankCardNo.setTextSize(15);
            // Drops the click listener, so tapping a bound card no longer opens binding.
            mTvBankCardNo.setOnClickListener(null);
        } else if (mData.mBinding == 1) {
            mTvBankCardNo.setOnClickListener(this);
            promptBind();
        }
        // With a balance of 1234.5 the tip reads 可提现1234学豆.
        showTip("可提现" + (int) mLearnBeanOverage + "学豆", false);
    }

    private void showTip(String msg, boolean warn) {
        mTvTip.setText(msg);
        // Warnings are red; normal tips are grey.
        mTvTip.setTextColor(Color.parseColor(warn ? "#fc3434" : "#666666"));
    }

    private void promptBind() {
        // Only the to-bind button gets this fragment as its listener. Its click reaches onClick
        // and is matched by the dialog's confirm id.
        getYGDialog()
                .setConfirm("你还未绑定提现到账的银行卡，请先绑定银行卡", getString(R.string.known), null,
                        getString(R.string.to_bind), this)
                .show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The dialog's confirm button is not a field here, so it is
        // matched by id instead.
        if (v == mTvWithdrawAll) {
            // setText triggers the watcher, so the filled-in amount is validated like typed input.
            // A balance of 300 yields the below-minimum warning.
            mEtLearnBeanNum.setText(String.valueOf((int) mLearnBeanOverage));
            // 光标到文本末端
            mEtLearnBeanNum.setSelection(mEtLearnBeanNum.getText().length());
        } else if (v == mBtnSubmit) {
            submit();
        } else if (v == mTvBankCardNo || v == mTvBindBankCard || v.getId() == R.id.btn_common_dlg_confirm) {
            // The dialog is dismissed first, so it does not remain over the host's bind screen.
            getYGDialog().dismiss();
            mListener.toBindBankCard();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    private void submit() {
        // Sends the text currently shown in the card view and the raw entry string.
        Subscription subscription = MyWalletHelper.withdraw(mTvBankCardNo.getText().toString(), mEtLearnBeanNum.getText().toString(), new BaseHttpHelper.DataCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(BaseDataVo data) {
                // Status 0 is success, 2 reports too few beans, and anything else is a generic
                // failure.
                if (data.getStatus() == 0) {
                    // Waits 750 ms before closing the wait dialog and notifying the host, which
                    // receives the entry text as it reads at that moment.
                    mSafeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getYGDialog().dismiss();
                            mListener.withdrawDone(mData, mEtLearnBeanNum.getText().toString());
                        }
                    }, 750);
                } else if (data.getStatus() == 2) {
                    getYGDialog().setFail("学豆不足").show();
                } else {
                    getYGDialog().setFail("提现失败").show();
                }
            }

            @Override
            public void onFail(CommonException exception) {
                getYGDialog().setAlert(exception.getMessage()).show();
            }
        });
        // The subscription exists before the wait dialog is shown, so cancelling the dialog can
        // always unsubscribe it.
        addToSubscriptionList(subscription);
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * Implemented by the host activity; it moves on after a successful withdrawal and opens card
     * binding.
     */
    public interface OnFragmentInteractionListener {

        void withdrawDone(MyWalletBankVo data, String learnBeanNum);

        void toBindBankCard();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s.length();
            // An empty field brings back the minimum hint and the balance tip, zeroes the amount
            // and disables submit.
            if (len == 0) {
                mTvLearnBeanNumTip.setVisibility(View.VISIBLE);
                showTip("可提现" + (int) mLearnBeanOverage + "学豆", false);
                mTvMoneyNum.setText("0.0");
                mTvMoneyNum.setTextColor(getResources().getColor(R.color.txt_hint));
                mBtnSubmit.setEnabled(false);
                return;
            }
            mTvLearnBeanNumTip.setVisibility(View.GONE);
            try {
                // Decimal input such as 500.5 is accepted, while text like "." throws and lands in
                // the catch.
                float learnBeanNum = Float.parseFloat(s.toString());
                if (learnBeanNum < MIN_WITHDRAW_NUM) {
                    showTip("提现最少每次" + MIN_WITHDRAW_NUM + "学豆", true);
                    mTvMoneyNum.setText("0.0");
                    mTvMoneyNum.setTextColor(getResources().getColor(R.color.txt_hint));
                    mBtnSubmit.setEnabled(false);
                } else if (learnBeanNum > mLearnBeanOverage) {
                    showTip("输入数额超过学豆余额", true);
                    mTvMoneyNum.setText("0.0");
                    mTvMoneyNum.setTextColor(getResources().getColor(R.color.txt_hint));
                    mBtnSubmit.setEnabled(false);
                } else {
                    showTip(null, false);
                    // One unit of money per ten beans, to one decimal place: 750 shows 75.0 and
                    // 505 shows 50.5. The separator follows the default locale.
                    mTvMoneyNum.setText(String.format(Locale.getDefault(), "%.1f", learnBeanNum / 10));
                    mTvMoneyNum.setTextColor(getResources().getColor(android.R.color.black));
                    // A valid amount still leaves submit off until a card is bound.
                    mBtnSubmit.setEnabled(mData.mBinding == 0);
                }
            } catch (NumberFormatException e) {
                // The tip changes and the button turns off here; the amount text keeps its previous
                // state.
                showTip("输入格式不正确", true);
                mBtnSubmit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Called by the host after binding. Marking mData as bound right away stops onResume from
     * prompting again before the reload finishes.
     */
    public void update() {
        if (mData != null) {
            mData.mBinding = 0;
        }
        loadData();
    }

    /**
     * Only replaces the arguments. mLearnBeanOverage picks up the new value when onCreate reads
     * them.
     */
    public void update(float learnBeanOverage) {
        Bundle args = new Bundle();
        args.putFloat(ARG_LEARN_BEAN_OVERAGE, learnBeanOverage);
        setArguments(args);
    }

    @Override
    protected int tellMeLayout() {
        // Layout that the base fragment inflates for this screen.
        return R.layout.fragment_my_wallet_withdraw;
    }
}
