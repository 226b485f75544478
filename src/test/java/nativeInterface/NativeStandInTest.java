package nativeInterface;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The native stand-in the build makes with gcc (stubs/native) loads on this machine under every
 * name that playerView and CameraPreviewInterface load. Runs in the Robolectric sandbox, whose class
 * loader the app's classes use too, so later loads by those classes find the libraries loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeStandInTest {

    @Test
    public void everyLibraryTheLiveAndPlayerCodeLoadsLoads() {
        String[] names = {"openh264", "FraunhoferAAC", "rtmp", "FFMPEG", "videoLive", "playercorejni"};
        for (String name : names) {
            File file = new File(System.getProperty("java.library.path"), System.mapLibraryName(name));
            assertTrue(file + " was not built", file.isFile());
            System.loadLibrary(name);
        }
    }
}
