/*
 * Opens the forgotten-password screen from login and requests a code for 13800000003. It reads the
 * code from the stub store and enters a new password twice. After submit, tch02's stored password
 * must be the new one and the app must be back on login.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** A forgotten password is reset with the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    @Test
    public void resetBySmsCode() {
        AppHost host = Steps.toLogin();
        host.click(R.id.tv_forget_pwd);
        assertEquals("ResetPasswordActivity", host.describe());
        Steps.type(host, R.id.et_mobile, "13800000003");
        host.click(R.id.btn_auth_code);
        // The code comes from the server's verificationCodes record for that phone, standing in
        // for the SMS.
        String code = Store.str(Steps.server().store().find("verificationCodes", "phone", "13800000003"), "code");

        Steps.type(host, R.id.et_auth_code, code);
        Steps.type(host, R.id.et_new_pwd, "Renew2024q");
        Steps.type(host, R.id.et_confirm_pwd, "Renew2024q");
        host.click(R.id.btn_submit);
        // One simulated second for the reset request to complete.
        host.passTime(1000);
        assertEquals("Renew2024q", Store.str(Steps.server().store().account("tch02"), "password"));
        assertEquals("LoginActivity / LoginFragment", host.describe());
        host.finishAll();
        // Later tests in this JVM log tch02 in with the seed password.
        Steps.server().store().account("tch02").addProperty("password", "Teach2024b");
    }
}
