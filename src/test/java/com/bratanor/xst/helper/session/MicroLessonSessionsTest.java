/*
 * Tests the micro lesson sessions against the stub server, and each test reads the replies as real
 * callers do, through GsonUtil or by raw response code. Each test first makes sure the shared
 * server is running, then sets the current user with as() before any session call. The pay test
 * edits the server's stored user and puts it back afterwards. The draft test carries the draftId
 * from the save reply into the publish request.
 */
package com.bratanor.xst.helper.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratanor.util.GsonUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.xst.model.MicroLessonListVo;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.model.request.MicroLessonDetailRequest;
import com.bratanor.xst.model.request.MicroLessonIndexRequest;
import com.bratanor.xst.model.request.MicroLessonPayRequest;
import com.bratanor.xst.model.request.MicroLessonPulishRequest;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Micro lessons through the app's sessions against stubs/server (browse, watch and buy,
 * draft and publish). Seed: teacher Li Ming (20001) owns a free lesson (1) and a 5-bean one (2).
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonSessionsTest {
    private static final String TEACHER = "20001";
    private static final String STUDENT = "29830";

    /**
     * Writes to the process-wide CurrUserData singleton, so a session call goes out as whichever
     * user the last as() call left in place.
     */
    private static void as(String userId) {
        CurrUserData.getInstance().setUserID(userId);
        CurrUserData.getInstance().setSchId("1001");
    }

    /**
     * Fetches page 1 of the index, filtered by the sub string (for example "2,"), and parses it
     * through an anonymous GsonUtil subclass that fixes the target type.
     */
    private static MicroLessonListVo index(String sub) {
        MicroLessonIndexRequest request = new MicroLessonIndexRequest(1);
        request.setSub(sub);
        return new GsonUtil<MicroLessonListVo>() {
        }.deal(new GetMicroLessonDataSession().getMicroLessonData(request));
    }

    /**
     * Returns only the inner list bean of the detail reply, so callers read fields such as
     * getBuy() directly.
     */
    private static MicroLessonDetailVo.ListBean detail(int lessonId) {
        return new GsonUtil<MicroLessonDetailVo>() {
        }.deal(new GetMicroLessonDataSession().getMicroLessonDetail(new MicroLessonDetailRequest(lessonId))).getList();
    }

    @Test
    public void browseBySubject() {
        StubServer.ensureStarted();
        as(STUDENT);
        MicroLessonSearchVo graSub = new GsonUtil<MicroLessonSearchVo>() {
        }.deal(new GetMicroLessonDataSession().getSearchClassConditionResult());
        assertFalse(graSub.getGrade().isEmpty());
        MicroLessonListVo maths = index("2,");
        assertEquals(1, maths.getList().size());
        assertEquals("Fractions in 5 min", maths.getList().get(0).getLessonName());
    }

    @Test
    public void freePlaysPricedStaysLockedUntilBought() {
        StubServer server = StubServer.ensureStarted();
        as(STUDENT);
        assertNotNull(detail(1).getSourceUrl());
        assertFalse(detail(2).getBuy());
        // With no learnBean on the stored student, the pay call is refused with code 500, and
        // detail(2) must still report the lesson as not bought.
        String refused = new GetMicroLessonDataSession().payLesson(new MicroLessonPayRequest("2"));
        assertEquals(500, GsonUtil.getInstance().getCode(refused));
        assertFalse(detail(2).getBuy());

        // Edits the server's live user object, so the next pay call sees 7 beans; paying the
        // 5-bean lesson leaves 7 - 5 = 2.
        JsonObject student = server.store().user(STUDENT);
        student.addProperty("learnBean", 7);
        try {
            String paid = new GetMicroLessonDataSession().payLesson(new MicroLessonPayRequest("2"));
            assertEquals(200, GsonUtil.getInstance().getCode(paid));
            assertEquals(2, student.get("learnBean").getAsInt());
            assertTrue(detail(2).getBuy());
        } finally {
            // Removes the beans again even when an assert fails, so later tests see the seeded
            // user.
            student.remove("learnBean");
        }
    }

    @Test
    public void draftThenPublish() {
        StubServer.ensureStarted();
        as(TEACHER);
        // A nanoTime suffix keeps the name unique, so a draft left by an earlier run on the same
        // server cannot satisfy the contains check.
        String name = "Shapes " + System.nanoTime();
        MicroLessonPulishRequest request = new MicroLessonPulishRequest();
        request.setLessonName(name);
        String saved = new MicroLessonPublishDataSession().saveDraft(request);
        assertEquals(200, GsonUtil.getInstance().getCode(saved));
        String drafts = new GetMicroLessonDataSession().getMicroLessonRoomList(new MicroLessonRoomListRequest(1, 30, 1));
        assertTrue(drafts.contains(name));

        // Reads data.draftId from the save reply so that publishing turns this draft into a
        // lesson; afterwards the name appears under subject 3 and no longer in the draft list.
        request.setDraftId(new com.google.gson.JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("draftId").getAsString());
        request.setGradeId("11");
        request.setSubjectId("3");
        request.setSourceUrl("http://127.0.0.1:18080/files/micro/shapes.mp4");
        String published = new MicroLessonPublishDataSession().publishActivity(request);
        assertEquals(200, GsonUtil.getInstance().getCode(published));
        assertEquals(name, index("3,").getList().get(0).getLessonName());
        assertFalse(new GetMicroLessonDataSession().getMicroLessonRoomList(new MicroLessonRoomListRequest(1, 30, 1)).contains(name));
    }
}
