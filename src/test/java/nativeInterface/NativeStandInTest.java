package nativeInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.seldenex.pangu.player.bean.MNPlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The native stand-in the build makes with gcc (stubs/native) loads on this machine under every name
 * playerView and CameraPreviewInterface load, and the app's own player plays through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeStandInTest {

    @Test
    public void theNativePlayerLoadsAndReportsThatItPlays() throws Exception {
        Class.forName(CameraPreviewInterface.class.getName());
        playerView player = new playerView(RuntimeEnvironment.getApplication());
        player.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);

        player.start("http://127.0.0.1:18080/files/seed/replay.mp4", 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        assertEquals(playerView.STATE_PLAYING, player.getCurPlayerState());
        assertTrue(player.getDuration() > 0);
    }
}
