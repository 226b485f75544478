/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor requests
 * auto-focus and one preview frame. CameraManager delivers the frame to decodeHandler as
 * MSG_DECODE, decode posts success or failure back to this main-thread handler, and a failure
 * requests the next frame. The loop stops after the first result or quitSynchronously.
 * CameraManager.init and openDriver must run first, since frame and focus requests are dropped
 * while the camera is not previewing.
 */
package com.bratanor.widget.scan_qr_code.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bratanor.widget.scan_qr_code.camera.CameraManager;
import com.bratanor.xst.ui.chat.other.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop: asks the camera for a frame, decodes it on a background thread, and on a
 * result hands it to CaptureActivity.handleDecode; on no result asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    static final int MSG_DECODE = 1;
    static final int MSG_DECODE_SUCCEEDED = 2;
    static final int MSG_DECODE_FAILED = 3;
    static final int MSG_AUTO_FOCUS = 4;
    static final int MSG_QUIT = 5;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are searched for.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // Decoding runs off the main thread. The thread lives until quitSynchronously, even after
        // a successful scan.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == MSG_QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        // running is set before the first requests so their replies are not dropped by
        // handleMessage.
        running = true;
        CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            // decodeWithState reuses the hints set in the constructor. reset in the finally block
            // clears per-frame state whether the decode worked or not.
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            // These messages go to this handler, so the result reaches the activity on the main
            // thread.
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // After a success or quitSynchronously, late focus and decode replies are dropped here,
        // which ends both loops.
        if (!running) {
            return;
        }
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                break;
            case MSG_DECODE_SUCCEEDED:
                // Clearing running first keeps any later decode or focus reply from restarting the
                // loop.
                running = false;
                activity.handleDecode((Result) message.obj, null);
                break;
            case MSG_DECODE_FAILED:
                // CameraManager asks for a one-shot callback, so each failure requests exactly one
                // more frame.
                CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
        activity.drawViewfinder();
    }

    /** Stops the preview and the decode thread, waiting up to half a second for it. */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        // MSG_QUIT stops the decode looper once any decode in progress returns. The join waits at
        // most 500 ms for that.
        decodeHandler.sendEmptyMessage(MSG_QUIT);
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // This drops queued focus, success or failure messages aimed at the main thread.
        removeCallbacksAndMessages(null);
    }
}
