/*
 * Logs in with a weak password, accepts the change-password prompt and fills ChgPwdFragment. It
 * then checks that the stub server's account stores the new password and that the app is back on
 * LoginFragment.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** A weak password at login must be changed first; the server then holds the new one. */
@RunWith(RobolectricTestRunner.class)
public class WeakPwdTest {
    @Test
    public void weakPasswordIsChanged() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "weak01", "123456");
        assertEquals(Steps.str(R.string.prompt_chg_pwd), Steps.text(host, R.id.tv_common_dlg));
        host.click(R.id.btn_common_dlg_confirm);
        assertEquals("LoginActivity / ChgPwdFragment", host.describe());

        Steps.type(host, R.id.et_orig_pwd, "123456");
        Steps.type(host, R.id.et_new_pwd, "Better2024z");
        Steps.type(host, R.id.et_confirm_pwd, "Better2024z");
        host.click(R.id.btn_submit);
        // Gives the submit request a second to reach the store before the account is read.
        host.passTime(1000);
        assertEquals("Better2024z", Store.str(Steps.server().store().account("weak01"), "password"));
        assertEquals("LoginActivity / LoginFragment", host.describe());
        host.finishAll();
    }
}
