/*
 * Shows the result of a submitted withdrawal: the masked bank card and the bean amount.
 * newInstance stores both in the arguments, onCreate reads them, and initViews displays them. The
 * toolbar close button, the done button and the back key all ask the host to hide the fragment
 * through hideProgressFragment. The host must implement the listener or onAttach throws.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

/**
 * 提现
 */
public class MyWalletWithdrawProgressFragment extends BaseFragment implements View.OnClickListener {
    // Views are bound by MyWalletWithdrawProgressFragment$$ViewInjector
    TextView mTvBankCard;
    TextView mTvLearnBeanNum;
    Button mBtnDone;

    private MyWalletBankVo mBankVo;
    private String mLearnBeanNum;
    private OnFragmentInteractionListener mListener;

    public MyWalletWithdrawProgressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach fails unless the host implements the listener, so the click and back handlers can
        // call it directly.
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
            mBankVo = getArguments().getParcelable(ARG_BANK_VO);
            mLearnBeanNum = getArguments().getString(ARG_LEARN_BEAN_NUM);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Keys shared by newInstance and onCreate. The two must stay distinct so the card and amount
     * do not overwrite each other.
     */
    private static final String ARG_BANK_VO = "name_key";
    private static final String ARG_LEARN_BEAN_NUM = "name_key_2";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyWalletWithdrawProgressFragment.
     */
    public static MyWalletWithdrawProgressFragment newInstance(MyWalletBankVo data, String learnBeanNum) {
        MyWalletWithdrawProgressFragment fragment = new MyWalletWithdrawProgressFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BANK_VO, data);
        args.putString(ARG_LEARN_BEAN_NUM, learnBeanNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        mToolbar.setLeftBtn(R.drawable.btn_close3, null, this);
        mToolbar.setTitle(getString(R.string.learn_bean_withdraw));

        // Nothing is loaded here, so the content view is shown at once.
        showContent();
        // mBankVo and its card must be non-null, so the fragment has to be created through
        // newInstance with bound card data.
        mTvBankCard.setText(mBankVo.mBankCard.getMaskedCard());
        mTvLearnBeanNum.setText(mLearnBeanNum);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_my_wallet_withdraw_progress;
    }

    @Override
    public void onClick(View v) {
        // The close button is compared with the toolbar's left button, which was given this
        // fragment as its listener in initViews.
        if (v == mToolbar.getLeftBtn() || v == mBtnDone) {
            mListener.hideProgressFragment();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back key closes the fragment the same way the buttons do, and returning true reports
        // the key as handled.
        mListener.hideProgressFragment();
        return true;
    }

    public interface OnFragmentInteractionListener {
        void hideProgressFragment();
    }
}
