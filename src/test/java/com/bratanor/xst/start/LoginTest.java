package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with account and password; the next start logs in by itself, with the user's data kept; wrong input gets the app's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginErrorsThenLoginAndAutoLogin() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Wrong2024x");
        assertEquals(Steps.str(R.string.pwd_not_correct), Steps.text(host, R.id.tv_bar_toast));
        Steps.login(host, "nobody01", "Wrong2024x");
        assertEquals(Steps.str(R.string.account_not_exist), Steps.text(host, R.id.tv_bar_toast));

        // closed as soon as the grid shows and started again: the new login closes the database while the
        // sync may still be writing the user's contacts in a transaction; the start must wait, not crash or lose them
        Steps.login(host, "par01", "Parent2024a");
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
        assertEquals("40001", CurrUserData.getInstance().getUserID());
        host.finishAll();

        AppHost next = new AppHost();
        next.launch();
        next.passTime(2000);
        assertTrue(next.describe(), next.describe().startsWith("MainActivity"));
        assertEquals("Chen Xiaoyu", UserDao.getInstance().getUser("160371").getRealName());
        next.finishAll();
    }
}
