/*
 * Runs the wallet flow as a stack of fragments in one activity: a home screen, recharge,
 * withdrawal, bank-card binding and a withdrawal progress screen. Fragments call back through
 * their listener interfaces, and each callback swaps the shown fragment or pops back. When started
 * with the recharge extra, the activity opens straight on recharge and returns RESULT_OK once
 * payment succeeds. Otherwise it opens on home, which is added under the back-stack name "home" so
 * that completion callbacks can pop back to it.
 */
package com.bratanor.xst.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.fragment.BindBankCardFragment;
import com.bratanor.xst.fragment.MyWalletHomeFragment;
import com.bratanor.xst.fragment.MyWalletRechargeFragment;
import com.bratanor.xst.fragment.MyWalletWithdrawFragment;
import com.bratanor.xst.fragment.MyWalletWithdrawProgressFragment;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.ygbase.YGBaseContainerActivity;
import com.bratanor.ygbase.utils.SafeHandler;

/**
 * Description: 我的钱包
 */
public class MyWalletActivity extends YGBaseContainerActivity
        implements MyWalletHomeFragment.OnFragmentInteractionListener,
        MyWalletWithdrawFragment.OnFragmentInteractionListener,
        BindBankCardFragment.OnFragmentInteractionListener,
        MyWalletWithdrawProgressFragment.OnFragmentInteractionListener,
        MyWalletRechargeFragment.OnFragmentInteractionListener,
        Handler.Callback {
    /**
     * Intent extra flag; true when launched through startRechargeForResult.
     */
    private static final String EXTRA_IS_RECHARGE = "eir";

    /**
     * The home, withdraw, card and recharge fragments are created lazily and reused, so returning
     * to a screen keeps its instance.
     */
    private MyWalletHomeFragment mFmtHome;
    private MyWalletWithdrawFragment mFmtWithdraw;
    private BindBankCardFragment mFmtCard;
    private MyWalletRechargeFragment mFmtRecharge;

    private boolean mToRecharge = false;
    private SafeHandler mHandler = new SafeHandler(this);

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            mToRecharge = getIntent().getBooleanExtra(EXTRA_IS_RECHARGE, false);
            // Recharge mode returns before the home fragment is created, so mFmtHome stays null
            // for this launch.
            if (mToRecharge) {
                mFmtRecharge = MyWalletRechargeFragment.newInstance();
                replaceFragment(mFmtRecharge);
                return;
            }
        }

        mFmtHome = MyWalletHomeFragment.newInstance();
        // The "home" name lets hideProgressFragment and rechargeDone pop back to home. The zeros
        // fill the positions where withdrawDone passes its animations.
        replaceFragment(mFmtHome, 0, 0, 0, 0, "home");
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void toRecharge() {
        if (mFmtRecharge == null) {
            mFmtRecharge = MyWalletRechargeFragment.newInstance();
        }
        replaceFragment(mFmtRecharge);
    }

    @Override
    public void toWithdraw(float learnBeanOverage) {
        // A reused withdraw fragment is refreshed with the new balance instead of being recreated.
        if (mFmtWithdraw == null) {
            mFmtWithdraw = MyWalletWithdrawFragment.newInstance(learnBeanOverage);
        } else {
            mFmtWithdraw.update(learnBeanOverage);
        }
        replaceFragment(mFmtWithdraw);
    }

    @Override
    public void withdrawDone(MyWalletBankVo vo, String learnBeanNum) {
        // A new progress fragment is made on each call; it slides in from the bottom, slides out
        // the same way, and has an empty back-stack name.
        replaceFragment(MyWalletWithdrawProgressFragment.newInstance(vo, learnBeanNum),
                R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void toBindBankCard() {
        if (mFmtCard == null) {
            mFmtCard = BindBankCardFragment.newInstance();
        }
        replaceFragment(mFmtCard);
    }

    @Override
    public void bindDone() {
        // Refreshes the withdraw screen before the card screen is popped off to reveal it.
        mFmtWithdraw.update();
        onBackPressed();
    }

    @Override
    public void hideProgressFragment() {
        mFmtHome.needLoadData();
        // Flag 0 pops the entries above home but keeps home itself, after home is told to reload
        // its data.
        getSupportFragmentManager().popBackStack("home", 0);
    }

    @Override
    public void rechargeDone() {
        T.show("支付成功");
        // Recharge-only launches end with RESULT_OK for the caller; full-wallet launches go back
        // to a reloaded home.
        if (mToRecharge) {
            setResult(RESULT_OK);
            finish();
        } else {
            mFmtHome.needLoadData();
            getSupportFragmentManager().popBackStack("home", 0);
        }
    }

    public static void start(Context context, boolean isAddFlags) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startRechargeForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        intent.putExtra(EXTRA_IS_RECHARGE, true);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startRechargeForResult(Fragment fragment, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), MyWalletActivity.class);
        intent.putExtra(EXTRA_IS_RECHARGE, true);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }
}
