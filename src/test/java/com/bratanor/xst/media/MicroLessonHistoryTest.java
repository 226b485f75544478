package com.bratanor.xst.media;

import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J46: a lesson watched shows in the watch history. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonHistoryTest {
    @Test
    public void watchedLessonInHistory() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000);
        Ui.tap(host, "Fractions in five minutes");
        host.passTime(5000); // watched a while
        host.back();
        host.passTime(2000);
        host.click(R.id.iv_kj);
        host.passTime(2000);
        Ui.tap(host, "观看记录");
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Fractions in five minutes"));
        host.finishAll();
    }
}
