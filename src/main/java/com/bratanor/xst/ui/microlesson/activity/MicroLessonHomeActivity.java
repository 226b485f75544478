/*
 * Opens the micro-lesson home screen only for users with the COURSE_MICRO function permission. It
 * shows the index fragment, and on Lollipop and later it hooks the exit shared-element transition
 * so that shared views stay fully opaque.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.SharedElementCallback;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonIndexFragment;

public class MicroLessonHomeActivity extends BaseContainerActivity {

    public MicroLessonHomeActivity() {
    }

    /**
     * The caller is a generic T and is handed unchanged to whichever start helper runs, together
     * with reqCode.
     */
    public static <T> void startAty(T activity, int reqCode) {
        // Without permission 1 for COURSE_MICRO, the permission dialog is started with the same
        // request code and this activity is not opened.
        if (!CurrUserData.getInstance().hasFuncPermission(1, "COURSE_MICRO")) {
            DialogActivity.startForFuncPermission(activity, "COURSE_MICRO", reqCode);

            return;
        }

        startAtyByCls(activity, MicroLessonHomeActivity.class, null, reqCode);
    }

    @Override
    protected void initViews() {
        replaceFragment(MicroLessonIndexFragment.newInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public Parcelable onCaptureSharedElementSnapshot(final View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                    // Forces the shared view to full opacity before the snapshot is taken, then
                    // sets it again 750 ms later through mSafeHandler.
                    sharedElement.setAlpha(1);
                    mSafeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedElement.setAlpha(1);
                        }
                    }, 750);

                    return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
                }
            });
        }
    }

}
