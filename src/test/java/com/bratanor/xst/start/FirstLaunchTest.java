/*
 * Follows a first launch step by step, asserting each screen on the way. The path is the same one
 * Steps.toLogin takes: splash, the agreement dialog after two seconds, the flags GlobalData keeps,
 * a three-page guide, then login.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;

import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first launch shows the splash, the agreement, then the three guide pages, then login. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    @Test
    public void splashAgreementGuideThenLogin() {
        // Granted before launch, as in Steps.toLogin, so the run starts with storage allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = new AppHost();
        host.launch();
        assertEquals("LoginActivity / SplashFragment", host.describe());

        // Two simulated seconds end the splash; the agreement then shows as a dialog over the same
        // screen.
        host.passTime(2000);
        assertTrue(host.describe(), host.describe().endsWith("+ AgreementDlg"));
        host.click(R.id.btn_agree);
        // Agreeing both clears the first-launch flag and records the agreement.
        assertFalse(GlobalData.getInstance().isFirst());
        assertTrue(GlobalData.getInstance().isAgreed());

        assertEquals("GuideActivity", host.describe());
        ViewPager pager = host.view(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, where the start button is tapped.
        pager.setCurrentItem(2);
        host.settle();
        host.click(R.id.btn_start);

        assertEquals("LoginActivity / LoginFragment", host.describe());
        host.finishAll();
    }
}
