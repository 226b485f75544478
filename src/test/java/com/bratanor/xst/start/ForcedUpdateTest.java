/*
 * Adds a version record (1.5.9, versionCode 194, level "2") to the stub store before login. After
 * login the update dialog must block, and its cancel button must leave the app. The finally block
 * removes the record by versionCode and finishes the host even when an assertion fails, so later
 * tests see only the seeded versions.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A newer release of level "2" blocks after login; declining it leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    @Test
    public void forcedUpdateBlocks() {
        AppHost host = Steps.toLogin();
        JsonObject v = new JsonObject();
        v.addProperty("version", "1.5.9");
        v.addProperty("versionCode", "194");
        v.addProperty("level", "2");
        v.addProperty("upUrl", "/files/seed/xst-1.5.9.apk");
        v.addProperty("content", "Required release");
        Steps.server().store().insert("versions", v);
        try {
            Steps.login(host, "tch01", "Teach2024a");
            assertEquals("UpdateDialogActivity + UpdateDialog", host.describe());
            assertEquals("Required release", Steps.text(host, R.id.tv));
            assertEquals("退出程序", Steps.text(host, R.id.btn_cancel));
            host.click(R.id.btn_cancel);
            // No top activity left means declining closed every screen.
            assertNull(host.describe(), host.top());
        } finally {
            Steps.server().store().remove("versions", "versionCode", "194");
            host.finishAll();
        }
    }
}
