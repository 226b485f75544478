package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39/J40: school TV lists the recorded programmes; one opens with its detail, and its attachment is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class SchTvTest {
    @Test
    public void programmeOpensAndItsAttachmentDownloads() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 0);
        host.passTime(3000); // the list's placeholder skeleton gives way
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Reading aloud together"));
        Ui.tap(host, "Fractions on the number line");
        host.passTime(3000);
        assertEquals("SchTvDetailActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("A model lesson on fractions."));
        Ui.tap(host, "附件");
        host.passTime(3000);
        Ui.tap(host, "下载");
        assertTrue(Ui.texts(host).toString(), host.waitFor(() -> Ui.texts(host).contains("已下载"), 10000));
        host.finishAll();
    }
}
