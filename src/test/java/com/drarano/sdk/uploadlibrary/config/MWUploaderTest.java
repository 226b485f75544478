/*
 * Runs the upload flow against the local StubServer. It registers with the media account, uploads
 * a small cached file, asks for its play info, then downloads the play_url and compares the bytes
 * with what was written. Each step must finish before the next, since the upload needs the
 * registration and the play info needs the returned video id. Every callback, error or not, fills
 * an AtomicReference, and await polls it while idling the main looper. An error arrives as a
 * descriptive string, so the test fails with the server's message instead of timing out.
 */
package com.drarano.sdk.uploadlibrary.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drarano.sdk.uploadlibrary.callback.MWPlayInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWRegisterCallback;
import com.drarano.sdk.uploadlibrary.callback.MWUploadCallback;
import com.drarano.sdk.uploadlibrary.net.bean.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The upload a lesson video takes (MNUploadHelper.uploadVid): sign in with the app's media
 * account, upload a file, and play it back from the address the cloud gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MWUploaderTest {

    @Test
    public void uploadedVideoIsServedBack() throws Exception {
        // Starts the stub server if it is not already running.
        StubServer.ensureStarted();
        byte[] bytes = "a short lesson video".getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        // The file goes in the app's cache directory, so the uploader reads a real file whose
        // bytes are known.
        Files.write(file.toPath(), bytes);

        final AtomicReference<Object> registered = new AtomicReference<>();
        MWUploader.getInstance().registerCallback(RuntimeEnvironment.getApplication(), "YOUR_MW_ACCOUNT",
                "YOUR_MW_PASSWORD", new MWRegisterCallback() {
                    @Override
                    public void onSuccess(int respCode) {
                        registered.set(respCode);
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        registered.set(errorCode + " " + errorInfo);
                    }
                });
        await(registered);
        // On success the reference holds the boxed code, so a code of 2000 matches. An error
        // string never equals it and is shown in the failure.
        assertEquals(2000, registered.get());

        final AtomicReference<String> uploaded = new AtomicReference<>();
        MWUploader.getInstance().startUploadFile(file, "0", false, new MWUploadCallback() {
            @Override
            public void onSuccess(String videoId) {
                uploaded.set(videoId);
            }

            @Override
            public void onUploading(double percent) {
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                uploaded.set("error " + errorCode + " " + errorInfo);
            }
        });
        await(uploaded);

        final AtomicReference<String> playUrl = new AtomicReference<>();
        MWUploader.getInstance().getPlayInfo(uploaded.get(), new MWPlayInfoCallback() {
            @Override
            public void onSuccess(VideoInfo videoInfo) {
                // Takes the address from the first entry of the returned list.
                playUrl.set(videoInfo.data.dataList.get(0).play_url);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                playUrl.set("error " + errorCode + " " + errorInfo + " for " + uploaded.get());
            }
        });
        await(playUrl);
        MWUploader.getInstance().unregisterCallback();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the whole response in 4 KB chunks until end of stream, so the bytes can be
        // compared with the uploaded file.
        try (InputStream in = new URL(playUrl.get()).openStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        assertArrayEquals(bytes, out.toByteArray());
    }

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // Waits at most 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Runs callbacks posted to the main thread, which would otherwise never run under
            // Robolectric while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a fixed message if the deadline passes with no callback.
        assertNotNull("no answer from the server", ref.get());
    }
}
