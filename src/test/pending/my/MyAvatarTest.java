package com.bratanor.xst.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Held here (not compiled) until OSS uploads reach stubs/server's file server (helper j60, issue 13):
 * then this method moves into src/test/java/com/bratanor/xst/my/MyPageTest.java.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAvatarTest {
    /**
     * J69: the avatar from the camera: the device's camera and crop apps (played here) write their
     * pictures where the app asks; the cropped picture is uploaded and becomes the user's head.
     */
    @Test
    public void avatarFromCamera() throws Exception {
        AppHost host = MySteps.toMy("tch02", "Teach2024b");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        host.click(R.id.iv_head);
        android.widget.ListView menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(null, 0, 0); // take a photo
        host.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = host.nextOutside();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writeTo(camera.intent, new byte[]{1, 2, 3, 4});
        host.answer(camera, android.app.Activity.RESULT_OK, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = host.nextOutside();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = {9, 8, 7, 6, 5};
        writeTo(crop.intent, cropped);
        host.answer(crop, android.app.Activity.RESULT_OK, null);
        stubserver.Store store = stubserver.StubServer.ensureStarted().store();
        assertTrue(host.waitFor(() -> !stubserver.Store.str(store.user("20002"), "headUrl").isEmpty(), 20000));
        String head = stubserver.Store.str(store.user("20002"), "headUrl");
        try (java.io.InputStream in = new java.net.URL(head).openStream()) {
            assertTrue(java.util.Arrays.equals(cropped, in.readAllBytes()));
        }
        store.user("20002").addProperty("headUrl", "");
        host.finishAll();
    }

    private static void writeTo(android.content.Intent intent, byte[] data) throws java.io.IOException {
        android.net.Uri out = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File f = new java.io.File(out.getPath());
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), data);
    }
}
