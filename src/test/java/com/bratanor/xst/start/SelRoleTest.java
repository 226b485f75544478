/*
 * admin01 holds the admin and teacher roles, so login stops on the role picker with exactly those
 * two shown. Picking teacher leads to the main screen as teacher user 20003.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An account with two roles picks one; the main screen is that role's. */
@RunWith(RobolectricTestRunner.class)
public class SelRoleTest {
    @Test
    public void pickTeacherOfAdminAccount() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "admin01", "Admin2024x");
        assertEquals("LoginActivity / SelRoleFragment", host.describe());
        assertTrue(host.view(R.id.tv_role_admin).isShown());
        assertTrue(host.view(R.id.tv_role_tch).isShown());
        // The parent entry exists in the layout but stays hidden for this account.
        assertFalse(host.view(R.id.tv_role_par).isShown());

        host.click(R.id.tv_role_tch);
        // One simulated second for the chosen role to load before the screen is checked.
        host.passTime(1000);
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
        assertTrue(CurrUserData.getInstance().isTch());
        assertEquals("20003", CurrUserData.getInstance().getUserID());
        host.finishAll();
    }
}
