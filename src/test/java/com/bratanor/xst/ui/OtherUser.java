package com.bratanor.xst.ui;

import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

/** Hands the phone to another user: the user logged in now signs in on another device, this one returns to login. */
public final class OtherUser {
    private OtherUser() {
    }

    /** imUser/imPwd: the IM account of the user logged in now; account/pwd: who logs in next. */
    public static void loginAs(AppHost host, String imUser, String imPwd, String account, String pwd) {
        Steps.imLogin(imUser, imPwd);
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("DialogActivity"), 15000));
        host.click(R.id.btn_common_dlg_cancel);
        assertTrue(host.describe(), host.describe().startsWith("LoginActivity / LoginFragment"));
        Steps.login(host, account, pwd);
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
    }
}
