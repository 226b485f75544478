/*
 * Hosts the help center as a fragment container: it opens on HelpCenterHomeFragment and serves
 * both help fragments through their listener interfaces. toMore swaps in HelpCenterMoreFragment
 * for a module, back calls popBackStack, and showDetail calls HelpCenterHelper.updtHot with the
 * question id before opening the question's URL in ProgressWebViewActivity.
 */
package com.bratanor.xst.activity.my;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.activity.publics.ProgressWebViewActivity;
import com.bratanor.xst.fragment.HelpCenterHomeFragment;
import com.bratanor.xst.fragment.HelpCenterMoreFragment;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HelpCenterHelper;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.ygbase.YGBaseContainerActivity;

import rx.Subscription;

public class HelpCenterActivity extends YGBaseContainerActivity
        implements HelpCenterHomeFragment.OnFragmentInteractionListener,
        HelpCenterMoreFragment.OnFragmentInteractionListener {
    public static final void start(Fragment fmt) {
        fmt.startActivity(new Intent(fmt.getActivity(), HelpCenterActivity.class));
    }

    @Override
    protected void initViews() {
        replaceFragment(HelpCenterHomeFragment.newInstance());
    }

    @Override
    public void back() {
        popBackStack();
    }

    @Override
    public void showDetail(HelpCenterQuesVo ques) {
        // A question without a URL is ignored, so nothing is sent or opened. The updtHot callback
        // is an empty DataCallback, and the page opens whatever that request returns.
        if (!StringUtil.isEmpty(ques.mUrl)) {
            Subscription subscription = HelpCenterHelper.updtHot(ques.mId, new BaseHttpHelper.DataCallback<>());
            addToSubscriptionList(subscription);
            ProgressWebViewActivity.start(this, null, ques.mUrl);
        }
    }

    @Override
    public void toMore(HelpCenterModuleVo module) {
        replaceFragment(HelpCenterMoreFragment.newInstance(module));
    }
}
