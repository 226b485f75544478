package com.bratanor.xst.start;

import com.bratanor.xst.host.AppHost;

/** Opens the start tests' package-private Steps to the My tests (move to src/test/java/com/bratanor/xst/start/). */
public final class StepsAccess {
    private StepsAccess() {
    }

    public static AppHost toLogin() {
        return Steps.toLogin();
    }

    public static void login(AppHost host, String account, String pwd) {
        Steps.login(host, account, pwd);
    }
}
