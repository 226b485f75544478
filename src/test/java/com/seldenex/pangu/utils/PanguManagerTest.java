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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final AtomicReference<String> token = new AtomicReference<>();
        MNRequestUtils.getInstance().getToken("tch01", "Teach2024a", CommonUtil.getCreateTime(System.currentTimeMillis()),
                new IMNOkResponseListener<MNTokenResp>(MNTokenResp.class) {
                    @Override
                    public void onSuccess(MNTokenResp o) {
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
        assertTrue(String.valueOf(created.get()), created.get() instanceof MNLiveDataBean);
        MNLiveDataBean live = (MNLiveDataBean) created.get();
        assertNotNull(live.url);

        final AtomicReference<String> pull = new AtomicReference<>();
        PanguManager.getInstance().getBestPullUrl("rtmp://cdn.example/live/" + live.live_id + "?auth=x",
                new IMNOnBestPullUrlCallBack() {
                    @Override
                    public void onGetBestPullUrl(String url) {
                        pull.set(url);
                    }
                });
        await(pull);
        assertEquals(live.url, pull.get());
        assertEquals(live.push_url, PanguManager.getInstance().getExistLiveChannel(activity));
    }

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", ref.get());
    }
}
