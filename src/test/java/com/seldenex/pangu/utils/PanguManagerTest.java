/*
 * Checks two things: PanguManager against the StubServer, and how the network layer handles a
 * cut-off reply. The first test gets a token, creates a live with it, and checks that two values
 * match what the create call returned: the best pull URL for that live's id, and the channel
 * PanguManager keeps. The second test answers two requests from a bare ServerSocket with a body
 * shorter than its declared length, and checks that both request paths report failure. Each
 * callback fills an AtomicReference, and await polls it while idling the main looper. Failures are
 * stored as strings, so an assertion message shows the reason.
 */
package com.seldenex.pangu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.bean.MNTokenResp;
import com.seldenex.pangu.listener.IMNCreateLiveCallback;
import com.seldenex.pangu.listener.IMNOkResponseListener;
import com.seldenex.pangu.listener.IMNOnBestPullUrlCallBack;
import com.seldenex.pangu.player.bean.MNTimeShiftBean;
import com.seldenex.pangu.player.listener.IMNOnRequestListener;
import com.seldenex.pangu.player.utils.MNNetBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * A seed teacher signs in to the live cloud, creates a live through PanguManager, and its pull
 * address comes back from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanguManagerTest {

    @Test
    public void createdLiveIsReadBackFromServer() throws Exception {
        StubServer.ensureStarted();
        // A set-up Activity serves as the context for createLive and getExistLiveChannel.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final AtomicReference<String> token = new AtomicReference<>();
        MNRequestUtils.getInstance().getToken("tch01", "Teach2024a", CommonUtil.getCreateTime(System.currentTimeMillis()),
                new IMNOkResponseListener<MNTokenResp>(MNTokenResp.class) {
                    @Override
                    public void onSuccess(MNTokenResp o) {
                        // A refused token is stored as a string with its code, so the wait ends
                        // and the later checks fail with that reason.
                        token.set(o.isSuccess() ? o.data : "refused " + o.code);
                    }

                    @Override
                    public void onFailed(Call call, IOException e, String json) {
                        token.set("failed " + json);
                    }
                });
        await(token);

        final AtomicReference<Object> created = new AtomicReference<>();
        PanguManager.getInstance().createLive(activity, "tch01", token.get(), "Maths live", "1", "class-1101",
                new IMNCreateLiveCallback() {
                    @Override
                    public void onLiveCreatedSuccess(MNLiveDataBean data) {
                        created.set(data);
                    }

                    @Override
                    public void onLiveCreatedFailed(String code, String msg) {
                        created.set(code + " " + msg);
                    }
                });
        await(created);
        // The instanceof check tells success from the failure string stored on error, and its
        // message shows that string.
        assertTrue(String.valueOf(created.get()), created.get() instanceof MNLiveDataBean);
        MNLiveDataBean live = (MNLiveDataBean) created.get();
        assertNotNull(live.url);

        final AtomicReference<String> pull = new AtomicReference<>();
        // The pull address is built from the new live's id with an extra query, and the server
        // must answer with the same url the create call returned.
        PanguManager.getInstance().getBestPullUrl("rtmp://cdn.example/live/" + live.live_id + "?auth=x",
                new IMNOnBestPullUrlCallBack() {
                    @Override
                    public void onGetBestPullUrl(String url) {
                        pull.set(url);
                    }
                });
        await(pull);
        assertEquals(live.url, pull.get());
        // After creation, the manager's stored channel must be the push address of that live.
        assertEquals(live.push_url, PanguManager.getInstance().getExistLiveChannel(activity));
    }

    /** The connection drops while the body is read: both request paths still answer with a failure. */
    @Test
    public void replyCutOffMidBodyStillReachesTheCaller() throws Exception {
        // Port 0 picks a free port. The backlog of 2 matches the two requests below.
        final ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Serves exactly two connections, one for excuteCall and one for getTimeShiftThread.
            for (int i = 0; i < 2; i++) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Reads and discards the request headers up to the blank line that ends them.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    // Declares a 100-byte body but sends only the 7 bytes of the opening, then
                    // try-with-resources closes the socket. The client therefore reaches end of
                    // stream while still reading the body.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\"".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }
        }).start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/live/";

        final AtomicReference<String> token = new AtomicReference<>();
        MNNetBusiness.getInstance().excuteCall(new Request.Builder().url(url).build(),
                new IMNOkResponseListener<MNTokenResp>(MNTokenResp.class) {
                    @Override
                    public void onSuccess(MNTokenResp o) {
                        token.set("success");
                    }

                    @Override
                    public void onFailed(Call call, IOException e, String json) {
                        token.set("failed " + e);
                    }
                });
        await(token);
        // A truncated body must reach onFailed and not onSuccess.
        assertTrue(token.get(), token.get().startsWith("failed "));

        final AtomicReference<String> shift = new AtomicReference<>();
        MNNetBusiness.getInstance().getTimeShiftThread(MNTimeShiftBean.class, url, new IMNOnRequestListener() {
            @Override
            public <T> void onRequestListenerSuc(int reqCode, T res) {
                shift.set("success");
            }

            @Override
            public void onRequestListenerFail(int reqCode, String error, String code) {
                shift.set(code);
            }
        });
        await(shift);
        // The time-shift path reports this failure with code "-1".
        assertEquals("-1", shift.get());
        server.close();
    }

    /**
     * Polls for at most 10 s, idling the main looper so callbacks posted there run, and fails if
     * none arrives.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", ref.get());
    }
}
