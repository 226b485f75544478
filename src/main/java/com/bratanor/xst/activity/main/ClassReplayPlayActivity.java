/*
 * Shows a class replay in a web page hosted by a HybridFragment, passing the intent extras to the
 * page as URL query parameters. The toolbar title comes from the title extra, and the toolbar is
 * hidden in landscape and shown otherwise. Key events go to the fragment first.
 */
package com.bratanor.xst.activity.main;

import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.fragment.HybridFragment;
import com.bratanor.ygbase.YGBaseContainerActivity;

public class ClassReplayPlayActivity extends YGBaseContainerActivity {

    /**
     * Intent keys that initViews reads. Callers must put the id, title, url, name and time strings
     * under these short keys.
     */
    public static final String EXTRA_URL = "eu",
            EXTRA_NAME = "en",
            EXTRA_TIME = "etm",
            EXTRA_ID = "ei",
            EXTRA_TITLE = "ett";

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    private HybridFragment mFragment;

    @Override
    protected void initViews() {
        String id = getIntent().getStringExtra(EXTRA_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        String time = getIntent().getStringExtra(EXTRA_TIME);

        getToolBar().setTitle(title);

        // The time extra must be non-null and contain '-'. startTime is the part before the last
        // '-', e.g. "08:00-08:45" gives "08:00". All values are URL-encoded before being appended
        // to the query string.
        mFragment = HybridFragment.newInstance(StaticValue.sH5ServerHost + "/web/html_app/playback.html?id=" + Uri.encode(id) + "&url=" + Uri.encode(url) + "&name=" + Uri.encode(name) + "&title=" + Uri.encode(title) + "&time=" + Uri.encode(time) + "&startTime=" + Uri.encode(time.substring(0, time.lastIndexOf("-"))) + "&userId=" + CurrUserData.getInstance().getUserID());
        // The page URL is fixed once here, so later changes to the intent extras do not reach the
        // page.
        replaceFragment(mFragment);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment gets first chance at each key event, and a consumed event stops here. The
        // null check covers events that arrive before initViews has created the fragment.
        if ((mFragment != null && mFragment.dispatchKeyEvent(event)))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape hides the toolbar. Any other orientation value shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setToolBar(View.GONE);
        } else {
            setToolBar(View.VISIBLE);
        }
    }
}
