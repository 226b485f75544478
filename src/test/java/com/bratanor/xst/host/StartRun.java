package com.bratanor.xst.host;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.bratanor.xst.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts stubs/server, then the app under Robolectric from its
 * launcher, and saves a picture of each screen shown on the way (build/start.sh runs it).
 * On a first launch it does what the screens ask for to go on (agree, allow storage, page through
 * the guide) and stops at the login screen; given an account and a password (-Daccount, -Dpassword)
 * it types them in and logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    public static void main(String[] args) {
        if (args.length >= 2) {
            System.setProperty("account", args[0]);
            System.setProperty("password", args[1]);
        }
        StubServer server = StubServer.ensureStarted();
        System.out.println("stubs/server: " + server.baseUrl());
        Result r = new JUnitCore().run(Request.method(StartRun.class, "run"));
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        AppHost host = new AppHost();
        host.saveShotsTo(new File(System.getProperty("shots", "target/start-screens")));
        // The storage permission the app asks for on its first start is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        host.launch();
        host.shot();
        host.passTime(2000); // the splash stays 1.5 s
        host.shot();
        if (host.dialog() != null && host.describe().endsWith("AgreementDlg")) {
            host.click(R.id.btn_agree);
            host.shot();
        }
        while (host.top() != null && host.describe().startsWith("GuideActivity")) {
            ViewPager pager = host.view(R.id.viewpager);
            int page = pager.getCurrentItem();
            host.shot("page " + (page + 1));
            if (page + 1 < pager.getAdapter().getCount()) {
                pager.setCurrentItem(page + 1);
                host.settle();
            } else {
                host.click(R.id.btn_start);
            }
        }
        host.shot();

        String account = System.getProperty("account");
        if (account != null && host.top() != null) {
            EditText etAccount = host.view(R.id.et_account);
            EditText etPwd = host.view(R.id.et_pwd);
            etAccount.setText(account);
            etPwd.setText(System.getProperty("password", ""));
            host.click(R.id.btn_login);
            host.passTime(500);
            host.shot();
        }
        host.finishAll();
    }
}
