// Stand-in for Hikvision's PlayM4 decoder org.MediaPlayer.PlayM4.Player: play ports that take a stream
// header and data and "play" it without decoding (no pictures, no sound).
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out play ports 0 to 499 and tracks, for each port, only whether a stream is open, playing
 * or paused and how many bytes were fed, with one last error shared by all ports. Unlike the
 * PlayM4 decoder, nothing is decoded: play draws nothing on the holder and playSound makes no
 * sound.
 */
public class Player {
    private static final int MAX_PORT = 500;
    private static final int PLAYM4_NOERROR = 0;
    private static final int PLAYM4_PARA_OVER = 1;
    private static final int PLAYM4_ORDER_ERROR = 2;
    private static final Player INSTANCE = new Player();

    private final Map<Integer, Port> ports = new HashMap<>();
    private int lastError;

    public static Player getInstance() {
        return INSTANCE;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (!ports.containsKey(i)) {
                ports.put(i, new Port());
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        return ports.remove(port) != null || fail(PLAYM4_PARA_OVER);
    }

    public synchronized int getLastError(int port) {
        return lastError;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        Port p = ports.get(port);
        if (p == null) {
            return fail(PLAYM4_PARA_OVER);
        }
        p.mode = mode;
        return ok();
    }

    public synchronized boolean openStream(int port, byte[] head, int headSize, int bufferSize) {
        Port p = ports.get(port);
        if (p == null || head == null || headSize <= 0 || bufferSize <= 0) {
            return fail(PLAYM4_PARA_OVER);
        }
        p.open = true;
        return ok();
    }

    public synchronized boolean closeStream(int port) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail(PLAYM4_ORDER_ERROR);
        }
        p.open = false;
        return ok();
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail(PLAYM4_ORDER_ERROR);
        }
        p.playing = true;
        return ok();
    }

    public synchronized boolean playSound(int port) {
        Port p = ports.get(port);
        return p != null && p.playing ? ok() : fail(PLAYM4_ORDER_ERROR);
    }

    public synchronized boolean inputData(int port, byte[] data, int size) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail(PLAYM4_ORDER_ERROR);
        }
        p.received += Math.max(0, size);
        return ok();
    }

    public synchronized boolean pause(int port, int pause) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail(PLAYM4_ORDER_ERROR);
        }
        p.paused = pause != 0;
        return ok();
    }

    public synchronized boolean stop(int port) {
        Port p = ports.get(port);
        if (p == null) {
            return fail(PLAYM4_PARA_OVER);
        }
        p.playing = false;
        p.paused = false;
        return ok();
    }

    private boolean ok() {
        lastError = PLAYM4_NOERROR;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    private static class Port {
        int mode;
        boolean open;
        boolean playing;
        boolean paused;
        long received;
    }
}
