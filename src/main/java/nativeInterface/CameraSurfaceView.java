/*
 * Surface view that hands its drawing surface to the CameraPreviewInterface singleton when the
 * holder creates it, and sets null when the surface is destroyed. The surfaceDestroyed flag makes
 * only a re-creation call liveRestartNotify, not the first creation.
 */
package nativeInterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 推流预览画面：把自己的 Surface 交给 CameraPreviewInterface；Surface 销毁后重建时通知重新推流
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface RestartCallback {
        void liveRestartNotify();
    }

    private RestartCallback restartCallback;
    /**
     * Set by surfaceDestroyed and cleared by the next surfaceCreated, so one destruction gives at
     * most one restart notice.
     */
    private boolean surfaceDestroyed = false;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRestartCallback(RestartCallback callback) {
        restartCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The new surface is handed over before the restart notice, so a restart started from
        // liveRestartNotify finds it in place.
        CameraPreviewInterface.getInstance().setSurface(holder.getSurface());
        if (surfaceDestroyed) {
            surfaceDestroyed = false;
            if (restartCallback != null) {
                restartCallback.liveRestartNotify();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceDestroyed = true;
        // Setting null here keeps the preview from drawing on a surface that no longer exists.
        CameraPreviewInterface.getInstance().setSurface(null);
    }

    /**
     * 不再接收 Surface 变化
     */
    public void release() {
        // After this no surface callbacks arrive, so neither the preview hand-over nor restart
        // notices happen again.
        getHolder().removeCallback(this);
        restartCallback = null;
    }
}
