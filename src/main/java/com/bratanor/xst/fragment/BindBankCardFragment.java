/*
 * Screen that binds a bank card for the current user. The cardholder field is pre-filled with the
 * user's real name, and the card number field is cleared on each resume. The submit button checks
 * that the trimmed card number is not empty, then sends both fields through
 * MyWalletHelper.bindBankCard. While the request runs, a wait dialog is shown whose cancellation
 * unsubscribes it, and the result then switches the same dialog to a success or failure state. The
 * host activity must implement OnFragmentInteractionListener, which receives back() from the
 * toolbar's left button and bindDone() after a successful bind.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.BaseRespVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.utils.SafeHandler;

import rx.Subscription;

/**
 * 绑定银行卡
 */
public class BindBankCardFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.et_cardholder)
    EditText mEtCardholder;
    @InjectView(R.id.et_card_no)
    EditText mEtCardNo;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity is the only listener source, and attaching to any other activity
        // throws, so back() and bindDone() can later be called on mListener without null checks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a card number typed before leaving the screen is cleared while
        // the pre-filled cardholder name stays.
        mEtCardNo.setText(null);
    }

    public static BindBankCardFragment newInstance() {
        BindBankCardFragment fragment = new BindBankCardFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_bind_bank_card;
    }


    public interface OnFragmentInteractionListener {
        void back();

        void bindDone();
    }

    @Override
    public void initViews() {
        showContent();
        getToolBar().getLeftBtn().setOnClickListener(this);
        getToolBar().setTitle("绑定银行卡");
        mEtCardholder.setText(CurrUserData.getInstance().getRealName());
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnSubmit) {
            check();
        }
    }

    private void check() {
        String cardNo = mEtCardNo.getText().toString().trim();
        // Whitespace-only input trims to an empty string and is rejected here as well.
        if ("".equals(cardNo)) {
            T.show("请输入正确的卡号");
        } else {
            submit();
        }
    }

    private void submit() {
        Subscription subscription = MyWalletHelper.bindBankCard(mEtCardholder.getText().toString(), mEtCardNo.getText().toString(), new BaseHttpHelper.DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                // Only status 0 counts as success; 750 ms after the success dialog appears it is
                // dismissed and the host is told through bindDone().
                if (baseRespVo.getStatus() == 0) {
                    getYGDialog().setSuccess("绑定成功").show();
                    new SafeHandler(null).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getYGDialog().dismiss();
                            mListener.bindDone();
                        }
                    },750);
                } else {
                    getYGDialog().setFail("绑定失败").show();
                }
            }

            @Override
            public void onFail(YGException e) {
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        // The wait dialog is shown after the request has started, and cancelling it unsubscribes
        // that request's subscription.
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }
}
