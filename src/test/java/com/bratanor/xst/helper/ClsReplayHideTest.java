/*
 * Checks hiding a replay recording through the stub server, switching the CurrUserData user
 * between a seed teacher and a seed parent. The teacher's month list shows the seeded day. The
 * parent's list for that day holds recording 5004 until the teacher's changeHidden call, and no
 * longer holds it after. Each request hands its result to an AtomicReference through data(), and
 * await polls the main looper until something arrives.
 */
package com.bratanor.xst.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.ClsReplayRespVo;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.model.response.ClsReplayTchDateRespVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A recording the teacher hides is no longer in the parent's replay list for that day. */
@RunWith(RobolectricTestRunner.class)
public class ClsReplayHideTest {
    // seed: Ms Zhang (20002) recorded 5004 in class 1102 on 2026-12-15; Liu Tiantian (29770), child of 40002, is in 1102
    private static final String TEACHER = "20002";
    /**
     * The parent whose child sits in the recording's class.
     */
    private static final String PARENT = "40002";
    /**
     * The child passed with the parent's day request.
     */
    private static final String CHILD = "29770";

    @Test
    public void hiddenRecordingLeavesTheParentsList() throws Exception {
        StubServer.ensureStarted();
        // Month and hide requests go out as the teacher; the helpers take the user from
        // CurrUserData.
        CurrUserData.getInstance().setUserID(TEACHER);
        AtomicReference<Object> month = new AtomicReference<>();
        ClsReplayHelper.getReplayDateList("202612", null, data(month));
        // The first entry of the teacher's month list must be the day that ids() asks for.
        assertEquals("2026-12-15", ((ClsReplayTchDateRespVo) await(month)).mList.get(0).mDate);

        CurrUserData.getInstance().setUserID(PARENT);
        // Before hiding, the parent's day list holds the recording.
        assertTrue(ids(CHILD).contains("5004"));

        CurrUserData.getInstance().setUserID(TEACHER);
        AtomicReference<Object> hidden = new AtomicReference<>();
        ClsReplayHelper.changeHidden("5004", data(hidden));
        // Success may come back as a BaseDataVo or as a null body, which data() records as TRUE.
        assertTrue(await(hidden) instanceof BaseDataVo || hidden.get() == Boolean.TRUE);

        CurrUserData.getInstance().setUserID(PARENT);
        // After hiding, the same request no longer lists the recording.
        assertTrue(!ids(CHILD).contains("5004"));
    }

    /**
     * Flattens the parent's day reply, a list of sections, each holding parts that hold
     * recordings, into the recording ids.
     */
    private static List<String> ids(String childId) throws InterruptedException {
        AtomicReference<Object> day = new AtomicReference<>();
        ClsReplayHelper.getReplayList("20261215", childId, data(day));
        List<String> ids = new ArrayList<>();
        for (List<List<ClsReplayVo>> section : ((ClsReplayRespVo) await(day)).getList()) {
            for (List<ClsReplayVo> part : section) {
                for (ClsReplayVo vo : part) {
                    ids.add(vo.getId());
                }
            }
        }
        return ids;
    }

    /**
     * A null success is stored as TRUE, because await treats null as no answer yet. Failures are
     * stored as a String carrying the exception.
     */
    private static <T> BaseHttpHelper.DataCallback<T> data(final AtomicReference<Object> result) {
        return new BaseHttpHelper.DataCallback<T>() {
            @Override
            public void onSuccessMain(T resp) {
                result.set(resp == null ? Boolean.TRUE : resp);
            }

            @Override
            public void onFail(CommonException e) {
                result.set("failed " + e);
            }
        };
    }

    /**
     * Waits at most ten seconds and returns null if nothing arrived.
     */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }
}
