/*
 * Asks the stub server, as a seed parent, for the live streams of two classrooms for the same
 * child. The child's own classroom returns its two cameras, each with a list of watch windows.
 * Another classroom returns an empty list. The streams helper idles the main looper until the
 * callback stores a result or ten seconds pass.
 */
package com.bratanor.xst.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.LiveVo;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A parent gets the streams of the child's classroom with the watch windows, none of another class. */
@RunWith(RobolectricTestRunner.class)
public class ClsLiveStreamsTest {
    // seed: Chen Fang (40001), mother of Chen Xiaoyu (160371) in class 1101, which has two cameras
    private static final String PARENT = "40001";
    /**
     * The student id sent with each request; the classroom ids come from the calls.
     */
    private static final String CHILD = "160371";

    @Test
    public void parentSeesOnlyTheChildsClassroom() throws Exception {
        StubServer.ensureStarted();
        // The request takes the user from CurrUserData, so the parent must be set before asking.
        CurrUserData.getInstance().setUserID(PARENT);
        List<LiveVo> own = streams("1101", CHILD);
        assertEquals(2, own.size());
        // The first stream's URL ends with the seeded video path of that classroom's front camera.
        assertTrue(own.get(0).mRtmpUrl.endsWith("/files/seed/cls1101_front.mp4"));
        assertEquals(4, own.get(0).getWatchTimeList().size());
        // The same child asking for another class gets an empty list rather than an error.
        assertTrue(streams("1201", CHILD).isEmpty());
    }

    /**
     * A failure stores a String, which makes the cast below throw. A timeout returns null.
     */
    @SuppressWarnings("unchecked")
    private static List<LiveVo> streams(String clsId, String stuId) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        LiveHelper.getLiveList(clsId, stuId, new BaseHttpHelper.DataCallback<List<LiveVo>>() {
            @Override
            public void onSuccessMain(List<LiveVo> data) {
                result.set(data);
            }

            @Override
            public void onFail(CommonException e) {
                result.set("failed " + e);
            }
        });
        // Ten seconds of polling, idling the main looper every 20 ms so posted callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (List<LiveVo>) result.get();
    }
}
