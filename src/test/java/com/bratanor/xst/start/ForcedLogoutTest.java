/*
 * Logs tch01 in, then logs the IM user xst_20001 in again through the stub server's IM endpoint,
 * as another device would. The app must show the login-conflict dialog, and its cancel button must
 * lead back to login.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The same IM user logging in elsewhere kicks this one out; "back to login" goes to login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    @Test
    public void kickedByAnotherLogin() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));

        Steps.imLogin("xst_20001", "Teach2024a");
        // The kick arrives asynchronously, so the check polls for up to 15000 ms and reports the
        // current screen if it fails.
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("DialogActivity"), 15000));
        assertEquals(Steps.str(R.string.loginConflict), Steps.text(host, R.id.tv_common_dlg));
        host.click(R.id.btn_common_dlg_cancel);
        assertTrue(host.describe(), host.describe().startsWith("LoginActivity / LoginFragment"));
        host.finishAll();
    }
}
