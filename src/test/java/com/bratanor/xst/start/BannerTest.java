/*
 * Logs in as tch01 and finds the banner on the main screen. Taps its first clickable leaf view and
 * expects the web page activity on top.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school's banners show on the main screen; tapping the first opens its web page. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * A clickable group that has children is not returned; its children are searched instead, so
     * the tap lands on a leaf. Null when nothing in the tree is clickable.
     */
    private static View firstClickable(View v) {
        if (v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannersShowAndOpen() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        View banner = host.view(R.id.banner);
        assertTrue(banner.isShown());
        AppHost.tap(firstClickable(banner));
        host.settle();
        assertEquals("ProgressWebViewActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }
}
