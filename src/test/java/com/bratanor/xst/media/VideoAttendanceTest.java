package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** A parent opens video attendance, sees the clips of the child's class (not another's) and plays one. */
@RunWith(RobolectricTestRunner.class)
public class VideoAttendanceTest {
    @Test
    public void parentPlaysAClipOfTheChildsClass() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a"); // child in 1101: two clips; 1102 has one more
        Steps.openTile(host, 4);
        host.passTime(3000); // the list's placeholder skeleton gives way
        List<String> texts = Ui.texts(host);
        assertTrue(texts.toString(), texts.contains("Afternoon arrival"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Morning arrival"));
        Ui.tap(host, "Morning arrival");
        assertEquals("VideoAttendancePlayerActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }
}
