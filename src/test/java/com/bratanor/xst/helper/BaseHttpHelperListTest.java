/*
 * Runs the list requests of the HTTP helper against a local JDK HttpServer that returns whatever
 * reply the test sets. The test supplies the reply and calls a helper, then idles Robolectric's
 * main looper until the callback lands in a Result. It then checks the parsed data, the USERID
 * header taken from CurrUserData, or the CommonException type. Both reply envelopes are covered,
 * as are the error codes, a non-JSON body and a body of the wrong shape, plus the first-of-list
 * variant.
 */
package com.bratanor.xst.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.StuPermissionVo;
import com.bratanor.xst.model.UserVo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * BaseHttpHelper's list requests (getDataList / getDataListFirst) through the helpers that use them:
 * the reply's list is parsed, and the server's codes become CommonException types.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpHelperListTest {

    /**
     * Bound to the loopback address on a free port in setUp and stopped after each test.
     */
    private HttpServer mServer;
    /**
     * Written by the test thread before each request and read by the server's handler thread,
     * hence volatile.
     */
    private volatile String mReply;
    /**
     * Set by the handler thread and read by the test thread after the callback.
     */
    private volatile String mUserIdHeader;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back for sServerHost.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 and the current mReply, so the helper's URL does not matter
        // here.
        mServer.createContext("/", exchange -> {
            mUserIdHeader = exchange.getRequestHeaders().getFirst("USERID");
            byte[] body = mReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        mServer.start();
        // Points the app's requests at the stub server.
        StaticValue.sServerHost = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // the teacher's session, as the login leaves it (its fields go into the request headers)
        CurrUserData.getInstance().setUserID("20001");
        CurrUserData.getInstance().setRoleId(CurrUserData.ROLE_TEACHER);
        CurrUserData.getInstance().setRoleType("0");
        CurrUserData.getInstance().setSchId("1001");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so the next test can bind a new one.
        mServer.stop(0);
    }

    /** Result of one request: the data or the failure. */
    private static class Result<T> extends BaseHttpHelper.DataCallback<T> {
        /**
         * Volatile because the callbacks may set it on another thread than the one polling in
         * await.
         */
        volatile boolean done;
        T data;
        CommonException error;

        @Override
        public void onSuccessMain(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(CommonException e) {
            error = e;
            done = true;
        }

        /**
         * Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each time so
         * callbacks posted there run.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Fails with "no answer" if neither callback ran in time.
            assertEquals("no answer", true, done);
            return this;
        }
    }

    /**
     * The reply must be set before the request, since the handler reads mReply when the request
     * arrives.
     */
    private Result<List<StuPermissionVo>> permissionList(String reply) throws InterruptedException {
        mReply = reply;
        Result<List<StuPermissionVo>> result = new Result<>();
        StuPermissionHelper.getList(result);
        return result.await();
    }

    @Test
    public void listReplyIsParsed() throws Exception {
        // The RET/SUCCESS envelope: RET holds code "0" and a text, and SUCCESS holds the list.
        Result<List<StuPermissionVo>> r = permissionList("{\"RET\":[\"0\",\"ok\"],\"SUCCESS\":["
                + "{\"id\":\"7\",\"stuId\":\"29830\"},{\"id\":\"8\",\"stuId\":\"29831\"}]}");
        assertNull(r.error);
        assertEquals(2, r.data.size());
        assertEquals("29831", r.data.get(1).getStuId());
        // The header carries the user id set in setUp.
        assertEquals("20001", mUserIdHeader);
        // the other envelope: {"code","message","data"}
        r = permissionList("{\"code\":\"0\",\"message\":\"ok\",\"data\":[{\"id\":\"9\"}]}");
        assertEquals("9", r.data.get(0).getId());
    }

    @Test
    public void serverCodesBecomeErrors() throws Exception {
        // RET code "1" maps to RET_ILL_ARG and code "2" to RET_SERVER_ERR. Under the other
        // envelope, code "302" maps to RET_OUT_DATE. A body that is not JSON gives RET_NO_DATA. An
        // object where a list is expected gives RET_PARSE_JSON_ERR.
        assertEquals(CommonException.Type.RET_ILL_ARG, permissionList("{\"RET\":[\"1\",\"bad\"],\"SUCCESS\":[]}").error.getType());
        assertEquals(CommonException.Type.RET_SERVER_ERR, permissionList("{\"RET\":[\"2\",\"err\"],\"SUCCESS\":[]}").error.getType());
        assertEquals(CommonException.Type.RET_OUT_DATE, permissionList("{\"code\":\"302\",\"message\":\"expired\"}").error.getType());
        assertEquals(CommonException.Type.RET_NO_DATA, permissionList("<html>busy</html>").error.getType());
        assertEquals(CommonException.Type.RET_PARSE_JSON_ERR, permissionList("{\"RET\":[\"0\",\"ok\"],\"SUCCESS\":{\"id\":1}}").error.getType());
    }

    @Test
    public void firstOfListOrNoData() throws Exception {
        // Two entries; getUser is expected to hand back only the first.
        mReply = "{\"RET\":[\"0\",\"ok\"],\"SUCCESS\":[{\"id\":\"29830\",\"realName\":\"Li Lei\",\"roleId\":3},{\"id\":\"29831\"}]}";
        Result<UserVo> r = new Result<>();
        UserHelper.getUser("29830", r);
        r.await();
        assertNotNull(r.data);
        assertEquals("Li Lei", r.data.getRealName());

        // An empty list comes back as RET_NO_DATA rather than a null success.
        mReply = "{\"RET\":[\"0\",\"ok\"],\"SUCCESS\":[]}";
        r = new Result<>();
        UserHelper.getUser("29830", r);
        assertEquals(CommonException.Type.RET_NO_DATA, r.await().error.getType());
    }
}
