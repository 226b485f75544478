// Stand-in for libjingle's org.webrtc.VideoCapturerAndroid in the build this app was written against
// (the served io.pristine:libjingle lacks getCamera() and getDeviceNames()): names the cameras, holds
// the android.hardware.Camera of the chosen one and switches between front and back. The native
// pusher stand-in creates it through create(deviceName).
package org.webrtc;

import android.hardware.Camera;

public class VideoCapturerAndroid {
    private int cameraId;
    private Camera camera;

    private VideoCapturerAndroid(int cameraId) {
        this.cameraId = cameraId;
    }

    /** A capturer for one of getDeviceNames(); an unknown name means the first camera. */
    public static VideoCapturerAndroid create(String deviceName) {
        String[] names = getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(deviceName)) {
                return new VideoCapturerAndroid(i);
            }
        }
        return new VideoCapturerAndroid(0);
    }

    /** "Camera <index>, Facing <back|front>, Orientation <degrees>" for each camera (a back and a front one when the device lists none). */
    public static String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return new String[]{"Camera 0, Facing back, Orientation 90", "Camera 1, Facing front, Orientation 270"};
        }
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
            names[i] = "Camera " + i + ", Facing " + facing + ", Orientation " + info.orientation;
        }
        return names;
    }

    /** The open camera, opened on first use; null when it cannot be opened. */
    public synchronized Camera getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }

    /** Moves to the next camera and runs switchDoneEvent; false when there is only one camera. */
    public synchronized boolean switchCamera(Runnable switchDoneEvent) {
        int count = getDeviceNames().length;
        if (count < 2) {
            return false;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        cameraId = (cameraId + 1) % count;
        if (switchDoneEvent != null) {
            switchDoneEvent.run();
        }
        return true;
    }
}
