// Stand-in for VoiceTalk of the Hikvision demo (com.test.demo): two-way talk with a device channel.
// Here it opens a talk on the simulated NVR (a logged-in user and one of its talk channels) without
// sound.
package com.test.demo;

import com.hikvision.netsdk.HCNetSDK;

public class VoiceTalk {
    private static final int TALK_CHAN_NUM = 16;
    private static int sTalkHandle = -1;
    private static int sNextHandle;

    private VoiceTalk() {
    }

    /** @return the talk handle, or -1 when the user is not logged in or the channel is not a talk channel */
    public static synchronized int startVoiceTalk(int userId, int voiceChan) {
        if (!HCNetSDK.getInstance().isLoggedIn(userId) || voiceChan < 1 || voiceChan > TALK_CHAN_NUM) {
            return -1;
        }
        sTalkHandle = sNextHandle++;
        return sTalkHandle;
    }

    /** @return false when no talk was running */
    public static synchronized boolean stopVoiceTalk() {
        if (sTalkHandle < 0) {
            return false;
        }
        sTalkHandle = -1;
        return true;
    }

    /** Turns off the sound of the player that plays the device (there is none to turn off here). */
    public static void closeAudio() {
    }
}
