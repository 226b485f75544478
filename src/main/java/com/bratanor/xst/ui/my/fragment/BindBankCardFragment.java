/*
 * Lets the current user bind a bank card: the holder name is prefilled from the current user data,
 * the card number is typed in, and submit sends both through MyWalletHelper. A wait dialog shows
 * while the request runs, and cancelling it unsubscribes the request. A zero status shows success
 * and, after a short delay, tells the host through bindDone.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import rx.Subscription;

/**
 * 绑定银行卡
 * A simple {@link BaseFragment} subclass.
 */
public class BindBankCardFragment extends BaseFragment implements View.OnClickListener {
    EditText mEtCardholder;
    EditText mEtCardNo;
    Button mBtnSubmit;

    private OnFragmentInteractionListener mListener;

    public BindBankCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must implement the listener because a successful submit calls
        // mListener.bindDone with no null check.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card number is cleared on every resume, so a returning user starts with an empty
        // field while the prefilled holder name stays.
        mEtCardNo.setText(null);
    }

    public static BindBankCardFragment newInstance() {
        return new BindBankCardFragment();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("绑定银行卡");
        mEtCardholder.setText(CurrUserData.getInstance().getRealName());

        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            check();
        }
    }

    private void check() {
        // Only blank input is rejected: the text is trimmed first, so whitespace alone counts as
        // empty, and no card-format check is made.
        if ("".equals(mEtCardNo.getText().toString().trim())) {
            showBarToast("请输入正确的卡号", false);
        } else {
            submit();
        }
    }

    private void submit() {
        final Subscription subscription = MyWalletHelper.bindBankCard(mEtCardholder.getText().toString(), mEtCardNo.getText().toString(),
                new BaseHttpHelper.DataCallback<BaseDataVo>() {
                    @Override
                    public void onSuccessMain(BaseDataVo result) {
                        // Status 0 is treated as success; any other status shows the failure
                        // dialog.
                        if (result.getStatus() == 0) {
                            getYGDialog().setSuccess("绑定成功").show();
                            // The 750 ms delay keeps the success dialog visible before it is
                            // dismissed and the host is told.
                            mSafeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getYGDialog().dismiss();
                                    mListener.bindDone();
                                }
                            }, 750L);
                        } else {
                            getYGDialog().setFail("绑定失败").show();
                        }
                    }

                    @Override
                    public void onFail(CommonException e) {
                        getYGDialog().setFail(e.getMessage()).show();
                    }
                });
        addToSubscriptionList(subscription);

        // The wait dialog appears after the request has started; cancelling it unsubscribes, so
        // the success or failure callbacks no longer run.
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_bind_bank_card;
    }

    public interface OnFragmentInteractionListener {
        void bindDone();
    }
}
