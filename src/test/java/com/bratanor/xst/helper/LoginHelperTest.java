/*
 * Logs in through LoginHelper.loginSC against the stub server. The response arrays are filled by
 * the callback while login polls the main looper. The seed teacher gets a token and one user
 * entry. A wrong password fails with the app's wrong-password message. An account flagged inactive
 * in the stub's store fails with the not-active message.
 */
package com.bratanor.xst.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.LoginRespVo;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app's own log-in (smart-cloud token, then XST10001) against stubs/server: a seed teacher gets in, a wrong password gets the app's wrong-password error. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    /**
     * Starts the stub once for the whole class.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * One-slot arrays, so the anonymous callback can write results the test then reads.
     */
    private final LoginRespVo[] mResp = new LoginRespVo[1];
    private final CommonException[] mError = new CommonException[1];

    /**
     * Both slots are cleared first, so no result from the previous call is read. It then polls up
     * to 500 times, 20 ms apart (about 10 s), idling the main looper.
     */
    private void login(String name, String pwd) throws InterruptedException {
        mResp[0] = null;
        mError[0] = null;
        LoginHelper.loginSC(name, pwd, new BaseHttpHelper.DataCallback<LoginRespVo>() {
            @Override
            public void onSuccessMain(LoginRespVo data) {
                mResp[0] = data;
            }

            @Override
            public void onFail(CommonException e) {
                mError[0] = e;
            }
        });
        for (int i = 0; i < 500 && mResp[0] == null && mError[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void teacherLogsInAndWrongPasswordIsRefused() throws Exception {
        login("tch01", "Teach2024a");
        assertNotNull(mResp[0].mToken);
        // The seed teacher has exactly one user entry, id 20001, with the teacher role.
        assertEquals(1, mResp[0].getUserList().size());
        assertEquals("20001", mResp[0].getUserList().get(0).getId());
        assertEquals(CurrUserData.ROLE_TEACHER, mResp[0].getUserList().get(0).getRoleId());

        login("tch01", "Teach2024x");
        // A wrong password is RET_OPERATE_FAIL with the pwd_not_correct string as its message.
        assertEquals(CommonException.Type.RET_OPERATE_FAIL, mError[0].getType());
        assertEquals(EduSunApp.getInstance().getString(R.string.pwd_not_correct), mError[0].getMessage());
    }

    /** A smart-cloud account whose school has not activated it yet gets the not-active error, not an empty log-in. */
    @Test
    public void notActiveAccountIsRefusedAfterTheToken() throws Exception {
        // The account object in the stub's store is changed in place, so the flag takes effect on
        // the next request.
        JsonObject account = StubServer.ensureStarted().store().account("tch01");
        account.addProperty("active", false);
        // The finally block removes the flag, so other tests see an active account.
        try {
            login("tch01", "Teach2024a");
        } finally {
            account.remove("active");
        }
        // No response is delivered, only the not-active error.
        assertNull(mResp[0]);
        assertEquals(EduSunApp.getInstance().getString(R.string.user_not_active), mError[0].getMessage());
    }
}
