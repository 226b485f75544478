package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J42/J44: the micro-lesson index shows free and priced lessons; a priced one stays locked for an account without learning beans. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonTest {
    @Test
    public void pricedLessonStaysLockedWithoutBeans() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 1);
        host.passTime(3000); // the list's placeholder skeleton gives way
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("免费")); // the free lesson
        Ui.tap(host, "Reading a story aloud");
        host.passTime(3000);
        assertEquals("MicroLessonDetailActivity", host.top().getClass().getSimpleName());
        Ui.tap(host, "5学豆/确认支付");
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("您的钱包只有0学豆，请充值"));
        assertTrue(StubServer.ensureStarted().store().where("microPurchases", "lessonId", "2").isEmpty());
        host.finishAll();
    }
}
