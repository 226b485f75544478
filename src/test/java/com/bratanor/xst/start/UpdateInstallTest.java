/*
 * Drives a required update through the app against the stub server. Each test seeds a release into
 * the versions table, logs in so the update dialog opens, and taps its confirm button. One test
 * checks that the downloaded file matches the server's copy byte for byte. The other points at a
 * missing file and expects the failure toast and a reset button. Each finally block removes its
 * release by versionCode.
 */
package com.bratanor.xst.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The user takes the required release; the package is downloaded and handed to the installer
 * (an ACTION_VIEW of its FileProvider uri, which the host prints as outside the app).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {
    @Test
    public void updateIsDownloadedAndInstalled() throws Exception {
        AppHost host = Steps.toLogin();
        // The device lets this app install packages (Settings > install unknown apps).
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setCanRequestPackageInstalls(true);
        JsonObject v = new JsonObject();
        v.addProperty("version", "1.5.9");
        v.addProperty("versionCode", "195");
        v.addProperty("level", "2");
        // upUrl points at a seeded image, not a package; the test only checks that its bytes
        // arrive, saved under the file name plus .apk.
        v.addProperty("upUrl", "/files/seed/school_logo.png");
        v.addProperty("content", "New release");
        Steps.server().store().insert("versions", v);
        try {
            Steps.login(host, "tch01", "Teach2024a");
            assertEquals("UpdateDialogActivity + UpdateDialog", host.describe());
            host.click(R.id.btn_confirm);
            File apk = new File(RuntimeEnvironment.getApplication()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "school_logo.png.apk");
            // The download finishes asynchronously, so the test polls for the file for up to 10000
            // ms before comparing bytes.
            assertTrue(host.waitFor(apk::exists, 10000));
            // The file can exist before its last bytes are written, so a little more time passes
            // before it is read.
            host.passTime(500);
            assertArrayEquals(Files.readAllBytes(new File(Steps.server().store().dataDir(), "files/school_logo.png").toPath()),
                    Files.readAllBytes(apk.toPath()));
        } finally {
            // Without this removal the release stays in the shared store, and later logins would
            // meet the update dialog.
            Steps.server().store().remove("versions", "versionCode", "195");
            host.finishAll();
        }
    }

    /** The package is gone from the server: the user is told, and can start the download again. */
    @Test
    public void failedDownloadSaysSo() {
        AppHost host = Steps.toLogin();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setCanRequestPackageInstalls(true);
        JsonObject v = new JsonObject();
        v.addProperty("version", "1.5.9");
        v.addProperty("versionCode", "196");
        v.addProperty("level", "2");
        // The store holds no file at this path, so the download fails.
        v.addProperty("upUrl", "/files/seed/gone.apk");
        v.addProperty("content", "New release");
        Steps.server().store().insert("versions", v);
        try {
            Steps.login(host, "tch01", "Teach2024a");
            host.click(R.id.btn_confirm);
            assertTrue(host.waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // After the failure the confirm button shows the start-download label again, so the
            // user can retry.
            assertEquals("开始下载", Steps.text(host, R.id.btn_confirm));
        } finally {
            Steps.server().store().remove("versions", "versionCode", "196");
            host.finishAll();
        }
    }
}
