/*
 * Hosts the help center in a container activity. It starts on the home fragment, swaps in the more
 * fragment for a chosen module, and opens a question's URL in a web view activity. Both fragments
 * call back into it through their interaction listener interfaces.
 */
package com.bratanor.xst.ui.my.activity;

import com.bratanor.util.StringUtil;
import com.bratanor.xst.helper.HelpCenterHelper;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.common.activity.ProgressWebViewActivity;
import com.bratanor.xst.ui.my.fragment.HelpCenterHomeFragment;
import com.bratanor.xst.ui.my.fragment.HelpCenterMoreFragment;

/**
 * 帮助
 *
 */
public class HelpCenterActivity extends BaseContainerActivity implements HelpCenterHomeFragment.OnFragmentInteractionListener, HelpCenterMoreFragment.OnFragmentInteractionListener {

    public static <T> void startAty(T t, int requestCode) {
        startAtyByCls(t, HelpCenterActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        replaceFragment(HelpCenterHomeFragment.newInstance());
    }

    @Override
    public void showDetail(HelpCenterQuesVo vo) {
        // Questions without a URL are ignored, so neither the hot count request nor the web page
        // is started for them.
        if (StringUtil.isEmpty(vo.mUrl)) {
            return;
        }

        //热度自增
        addToSubscriptionList(HelpCenterHelper.updtHot(vo.mId));

        ProgressWebViewActivity.startAty(this, null, vo.mUrl);
    }

    @Override
    public void toMore(HelpCenterModuleVo mHelpCenterModuleVo) {
        replaceFragment(HelpCenterMoreFragment.newInstance(mHelpCenterModuleVo));
    }
}
