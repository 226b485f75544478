/*
 * Shows the notice list in a container activity with a toolbar, and closes itself on one event
 * type or on a forwarded child result. It subscribes to the event bus in initViews and
 * unsubscribes in onDestroy, so events only reach it between those two calls.
 */
package com.bratanor.xst.ui.my.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.util.EventTools;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.my.fragment.MyNoticeFragment;

/**
 * 通知消息Activity
 */
public class MsgActivity extends BaseContainerActivity {

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    public void onDestroy() {
        EventTools.unregister(this);
        super.onDestroy();
    }

    /**
     * 启动Activity入口方法
     *
     * @param t
     * @param requestCode 请求码
     * @param <T>         Context子类的泛型
     */
    public static <T> void startAty(T t, int requestCode) {
        startAtyByCls(t, MsgActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        //Title
        mToolbar.setTitle(getString(R.string.my_msg));

        replaceFragment(MyNoticeFragment.newInstance());

        //注册EventBus订阅者
        EventTools.register(this);
    }


    /**
     * Receives UnreadEvent posts on the main thread, following the event bus naming convention.
     * Only type 100000 closes the screen; other types are ignored.
     */
    public void onEventMainThread(UnreadEvent event) {
        if (event.getType() == 100000) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // An OK result for request 104 is passed unchanged to this activity's caller, and then the
        // activity closes. Other request codes are dropped.
        if (requestCode == 104) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
