/*
 * Shows the result of a finished withdrawal: the masked card number and the bean amount passed in
 * by the withdraw screen. newInstance stores both in the arguments, onCreate reads them back and
 * initViews writes them to the views. Every way out (the toolbar close button, the done button and
 * the system back) asks the host activity to hide this fragment through the listener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

public class MyWalletWithdrawProgressFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Argument keys; newInstance writes both and onCreate reads them back.
     */
    private static final String ARG_BANK_VO = "abv";
    private static final String ARG_LEARN_BEAN_NUM = "albn";

    @InjectView(R.id.tv_bank_card)
    TextView mTvBankCard;// 卡号
    @InjectView(R.id.tv_learn_bean_num)
    TextView mTvLearnBeanNum;// 学豆数量
    @InjectView(R.id.btn_done)
    Button mBtnDone;// 完成

    /**
     * Dereferenced in initViews, so the fragment must be created through newInstance with a
     * non-null card value.
     */
    private MyWalletBankVo mBankVo;
    /**
     * The amount as the raw text the user entered, shown unchanged.
     */
    private String mLearnBeanNum;
    private OnFragmentInteractionListener mListener;

    public MyWalletWithdrawProgressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching throws.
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
            mBankVo = getArguments().getParcelable(ARG_BANK_VO);
            mLearnBeanNum = getArguments().getString(ARG_LEARN_BEAN_NUM);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static MyWalletWithdrawProgressFragment newInstance(MyWalletBankVo vo, String learnBeanNum) {
        MyWalletWithdrawProgressFragment fragment = new MyWalletWithdrawProgressFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BANK_VO, vo);
        args.putString(ARG_LEARN_BEAN_NUM, learnBeanNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_my_wallet_withdraw_progress;
    }

    @Override
    public void initViews() {
        // The left button gets a close icon and this fragment as its listener, so the tap reaches
        // onClick.
        getToolBar().setLeftBtn(R.drawable.btn_close3, null, this);
        getToolBar().setTitle(getString(R.string.learn_bean_withdraw));
        // Content is shown at once because nothing is loaded here.
        showContent();
        mTvBankCard.setText(mBankVo.mBankCard.getMaskedCard());
        mTvLearnBeanNum.setText(mLearnBeanNum);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn() || v == mBtnDone) {
            mListener.hideProgressFragment();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is answered by hiding this fragment, and the true result reports the event as
        // handled.
        mListener.hideProgressFragment();
        return true;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 关闭
         */
        void hideProgressFragment();
    }
}
