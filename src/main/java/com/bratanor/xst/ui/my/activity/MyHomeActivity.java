/*
 * Container activity whose only content is MyFragment. startAty launches it through startAtyByCls
 * with no extras and the given request code.
 */
package com.bratanor.xst.ui.my.activity;

import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.my.fragment.MyFragment;

/**
 * 个人主页
 */
public class MyHomeActivity extends BaseContainerActivity {


    public static <T> void startAty(T t, int requestCode) {
        startAtyByCls(t, MyHomeActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        replaceFragment(new MyFragment());
    }
}
