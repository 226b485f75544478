/*
 * Drives the camera screen under Robolectric. ShadowDeviceCamera supplies the camera parameters
 * and a fixed JPEG shot, and openCamera logs in and hands the preview a surface. Each test then
 * presses the record button briefly or holds it, and checks what reaches the publish screen. The
 * static sVideoSizes is shared by every test in the run, so a test that changes it must restore
 * it, as cameraWithoutOwnVideoSizesOpens does in its finally block. login is package-visible and
 * is reused by the gallery and file tests.
 */
package com.bratanor.xst.ui.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;

import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

import stubserver.StubServer;

/**
 * A teacher taps "video" on the main screen; the camera opens, a short tap takes a photo (a long
 * press records a clip), and the confirmed picture (or clip) comes back to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraPhotoTest.ShadowDeviceCamera.class)
public class CameraPhotoTest {

    /** The device's camera: a back camera whose shots are real JPEG pictures. */
    @Implements(Camera.class)
    public static class ShadowDeviceCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera this shadow backs, and takePicture hands it to the JPEG
         * callback as the camera that took the shot.
         */
        @RealObject
        private Camera mReal;
        /**
         * Built once and then returned on every call, so the extra keys below are added only on
         * the first call and later reads see the same object.
         */
        private Camera.Parameters mParameters;
        /** The video sizes the camera gives apart from its preview sizes; null on a camera that has none. */
        static String sVideoSizes = "1280x720,640x480";

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // Only the first call builds the parameters. It layers the video-size and focus-mode
            // keys onto the shadow's defaults and skips video sizes when sVideoSizes is null, so
            // such a camera reports none of its own.
            if (mParameters == null) {
                mParameters = super.getParameters();
                if (sVideoSizes != null) {
                    mParameters.set("video-size-values", sVideoSizes);
                }
                // The only focus mode offered is "auto".
                mParameters.set("focus-mode-values", "auto");
            }
            return mParameters;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 64 x 48 solid blue frame compressed to JPEG at quality 90;
            // photoComesBackToPublishScreen recognises the saved picture by exactly these
            // dimensions.
            Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the JPEG callback is invoked, and it runs synchronously, so the picture bytes
            // reach the app before takePicture returns.
            jpeg.onPictureTaken(out.toByteArray(), mReal);
        }
    }

    /** Logs in as a teacher with a back camera and opens the camera from the main screen's "video". */
    private static CameraActivity openCamera(AppHost host) {
        // The stub server must be running before login, and storage is reported as mounted so the
        // camera screen can write its files.
        StubServer.ensureStarted();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // One back-facing camera at id 0 with a 90 degree sensor orientation, the value a portrait
        // phone's back camera reports.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Camera, microphone and storage permissions are granted up front, so no permission prompt
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(host, "tch01", "Teach2024a");
        host.click(R.id.tv_create_video);
        CameraActivity camera = host.top(CameraActivity.class);
        TextureView preview = camera.findViewById(R.id.sv_video);
        // A TextureView gets no real surface here, so the listener is called by hand with a 720 x
        // 1280 surface. This lets the screen's surface-ready handling run before any test presses
        // record.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        return camera;
    }

    @Test
    public void photoComesBackToPublishScreen() {
        AppHost host = new AppHost();
        CameraActivity camera = openCamera(host);
        View record = AppHost.reachable(camera.findViewById(R.id.btn_record));
        long t = SystemClock.uptimeMillis();
        // Down and up 100 ms apart make a tap, which takes a photo; videoComesBackToPublishScreen
        // holds for 2000 ms instead, which records.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        // The shot is handled through callbacks, so the test waits up to 5000 ms for the confirm
        // button to appear.
        assertTrue(host.waitFor(() -> camera.findViewById(R.id.ib_confirm).getVisibility() == View.VISIBLE, 5000));
        host.click(R.id.ib_confirm);

        host.top(PublishMienActivity.class);
        // The confirmed picture is a file the publish screen now holds: the camera's 64 x 48 shot.
        boolean found = false;
        // listFiles returns null when the cache directory is missing; that is mapped to an empty
        // array so the assertion fails rather than throwing.
        File[] files = new File(ConstData.CACHE_IMAGE_PATH).listFiles();
        for (File f : files == null ? new File[0] : files) {
            Bitmap b = android.graphics.BitmapFactory.decodeFile(f.getPath());
            // Any cached file that decodes to 64 x 48 counts. decodeFile returns null for files
            // that are not pictures, so other files neither match nor stop the loop.
            found |= b != null && b.getWidth() == 64 && b.getHeight() == 48;
        }
        assertTrue(found);
    }

    /** A camera that records at its preview sizes (it gives no video sizes of its own) opens too. */
    @Test
    public void cameraWithoutOwnVideoSizesOpens() {
        // With null, getParameters leaves out the video-size key.
        ShadowDeviceCamera.sVideoSizes = null;
        try {
            AppHost host = new AppHost();
            CameraActivity camera = openCamera(host);
            host.settle();
            // The camera must still be on top and not finishing, which shows it opened without
            // video sizes and did not close itself.
            assertTrue(host.describe(), host.top() == camera && !camera.isFinishing());
        } finally {
            ShadowDeviceCamera.sVideoSizes = "1280x720,640x480";
        }
    }

    /** A long press records; with a few GB free, as on a phone, the clip's preview opens and the clip comes back. */
    @Test
    public void videoComesBackToPublishScreen() {
        // Registered for the external storage directory, so a free-space check on that path reads
        // these block counts.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                1_000_000, 750_000, 750_000); // 3 GB free in 4 kB blocks
        // A 480p profile for camera 0: 12000 ms, 720 x 480 at 15 fps and 1,000,000 bit/s video,
        // with 64000 bit/s, 44100 Hz, one-channel audio. It gives the recorder a profile to
        // configure from.
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_480P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(12000, android.media.CamcorderProfile.QUALITY_480P,
                        2, 2, 1000000, 15, 720, 480, 3, 64000, 44100, 1));
        // Every media source reports a 3000 ms duration and no preparation delay, so the clip's
        // preview can prepare and play at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(clip -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        AppHost host = new AppHost();
        CameraActivity camera = openCamera(host);
        View record = AppHost.reachable(camera.findViewById(R.id.btn_record));
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.passTime(2000); // held: recording
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        host.passTime(500); // the clip's preview plays
        // Checked at once rather than waited for, because passTime has already moved the clock
        // past the end of recording and the start of the preview.
        org.junit.Assert.assertEquals(View.VISIBLE, camera.findViewById(R.id.ib_confirm).getVisibility());
        host.click(R.id.ib_confirm);
        org.junit.Assert.assertEquals("PublishMienActivity / PublishMienFragment", host.describe());
    }

    /**
     * Starts the app from launch and walks to the main screen. It accepts the agreement dialog if
     * one shows, pages through every guide page, then fills and submits the login form.
     */
    static void login(AppHost host, String account, String password) {
        host.launch();
        // 2000 ms lets the launch screen pass before the dialog and guide checks run.
        host.passTime(2000);
        if (host.dialog() != null && host.describe().endsWith("AgreementDlg")) {
            host.click(R.id.btn_agree);
        }
        // Steps to the next guide page until the last one, then presses start; the loop ends once
        // the guide is no longer on top.
        while (host.top() != null && host.describe().startsWith("GuideActivity")) {
            android.support.v4.view.ViewPager pager = host.view(R.id.viewpager);
            if (pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                host.settle();
            } else {
                host.click(R.id.btn_start);
            }
        }
        EditText etAccount = host.view(R.id.et_account);
        EditText etPwd = host.view(R.id.et_pwd);
        etAccount.setText(account);
        etPwd.setText(password);
        host.click(R.id.btn_login);
        // Fails unless the main screen is on top within 10000 ms.
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity, 10000));
    }
}
