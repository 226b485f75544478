/*
 * Hosts the wallet flow as fragments that call back into this activity, which changes screens in
 * reply. Opened normally, it starts on a home fragment added with the name "home", and the
 * recharge, withdraw, card-binding and withdraw-progress fragments are added on top of it.
 * Finished steps pop back to "home" and ask the home fragment to reload. When the boolean extra is
 * true, it starts straight on the recharge fragment, and a successful recharge closes the activity
 * with RESULT_OK.
 */
package com.bratanor.xst.ui.my.activity;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.my.fragment.BindBankCardFragment;
import com.bratanor.xst.ui.my.fragment.MyWalletHomeFragment;
import com.bratanor.xst.ui.my.fragment.MyWalletRechargeFragment;
import com.bratanor.xst.ui.my.fragment.MyWalletWithdrawFragment;
import com.bratanor.xst.ui.my.fragment.MyWalletWithdrawProgressFragment;

public class MyWalletActivity extends BaseContainerActivity implements MyWalletHomeFragment.OnFragmentInteractionListener,
        MyWalletWithdrawFragment.OnFragmentInteractionListener, BindBankCardFragment.OnFragmentInteractionListener,
        MyWalletWithdrawProgressFragment.OnFragmentInteractionListener , MyWalletRechargeFragment.OnFragmentInteractionListener{
    private static final String EXTRA_IS_RECHARGE = "name_key";

    public static <T> void startAty(T activity, int requestCode) {
        // Starts the activity by an intent string, not by class, and passes no extras.
        startAtyByStr(activity, "com.bratanor.xst.MyWalletActivity", null, requestCode);
    }

    private MyWalletHomeFragment mFmtHome;
    private MyWalletRechargeFragment mFmtRecharge;
    private MyWalletWithdrawFragment mFmtWithdraw;
    private BindBankCardFragment mFmtCard;

    private boolean mToRecharge = false;

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            mToRecharge = getIntent().getBooleanExtra(EXTRA_IS_RECHARGE, false);
            if (mToRecharge) {
                mFmtRecharge = MyWalletRechargeFragment.newInstance();
                addFragment(mFmtRecharge);
                // Returning here means no home fragment is created in recharge mode.
                return;
            }
        }
        mFmtHome = MyWalletHomeFragment.newInstance();
        addFragment(mFmtHome, 0, 0, 0, 0, "home");
    }

    @Override
    public void toRecharge() {
        if (mFmtRecharge == null) {
            mFmtRecharge = MyWalletRechargeFragment.newInstance();
        }
        addFragment(mFmtRecharge);
    }

    @Override
    public void toWithdraw(float money) {
        if (mFmtWithdraw == null) {
            // The withdraw fragment is reused across visits: later calls give it the new amount
            // through update instead of creating it again.
            mFmtWithdraw = MyWalletWithdrawFragment.newInstance(money);
        } else {
            mFmtWithdraw.update(money);
        }
        addFragment(mFmtWithdraw);
    }

    @Override
    public void withdrawDone(MyWalletBankVo mBank, String money) {
        // A new progress fragment is made for each finished withdrawal, and it slides in from the
        // bottom and out to the bottom.
        addFragment(MyWalletWithdrawProgressFragment.newInstance(mBank, money), R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toBindBankCard() {
        if (mFmtCard == null) {
            mFmtCard = BindBankCardFragment.newInstance();
        }
        addFragment(mFmtCard);
    }

    @Override
    public void bindDone() {
        mFmtWithdraw.update();
        onBackPressed();
    }

    @Override
    public void hideProgressFragment() {
        mFmtHome.needLoadData();
        getSupportFragmentManager().popBackStack("home", 0);
    }

    @Override
    public void rechargeDone() {
        com.bratanor.util.T.show("支付成功");
        // mToRecharge was set once in initViews, so a caller that asked for recharge gets
        // RESULT_OK and the activity closes instead of going back to the home fragment.
        if (mToRecharge) {
            setResult(RESULT_OK);
            finish();
        } else {
            mFmtHome.needLoadData();
            getSupportFragmentManager().popBackStack("home", 0);
        }
    }
}
