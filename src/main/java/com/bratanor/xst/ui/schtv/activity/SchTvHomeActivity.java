/*
 * Hosts the school TV screens in a container activity. initViews shows the home fragment, and the
 * home fragment's toSearch callback adds the search fragment. Both fragments are first looked up
 * by tag in the support fragment manager and only created when absent, then kept in fields. When
 * the current user has only school TV, swipe-back is off, and back on the visible home fragment
 * sends the task to the background.
 */
package com.bratanor.xst.ui.schtv.activity;

import android.app.SharedElementCallback;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.schtv.fragment.SchTvHomeFragment;
import com.bratanor.xst.ui.schtv.fragment.SearchSchTvFragment;

public class SchTvHomeActivity extends BaseContainerActivity implements SchTvHomeFragment.OnFragmentInteractionListener {

    /**
     * Tags used to find existing fragments in the support fragment manager before new instances
     * are created.
     */
    private static final String tagSchTv = "SchTv";
    private static final String tagSearch = "Search";

    private SchTvHomeFragment fmtSchTv;
    private SearchSchTvFragment fmtSearch;

    /**
     * Delegates to startAtyByCls with this class, null for the third argument and the given
     * request code.
     */
    public static <T> void startAty(T context, int requestCode) {
        startAtyByCls(context, SchTvHomeActivity.class, null, requestCode);
    }

    @Override
    public boolean isSwipeBack() {
        // Swipe-back is off exactly when the current user has only school TV.
        return !CurrUserData.getInstance().isOnlySchTv();
    }

    @Override
    protected void initViews() {
        showHomeFragment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public Parcelable onCaptureSharedElementSnapshot(final View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                    // Alpha is forced to 1 before the snapshot and again 750 ms later, so the
                    // shared element stays visible even if the transition changes its alpha after
                    // capture.
                    sharedElement.setAlpha(1);
                    //延时再次恢复透明度
                    mSafeHandler.postDelayed(new Runnable() {
                        public void run() {
                            sharedElement.setAlpha(1);
                        }
                    }, 750);
                    return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
                }
            });
        }
    }

    private void showHomeFragment() {
        if (fmtSchTv == null) {
            fmtSchTv = (SchTvHomeFragment) getSupportFragmentManager().findFragmentByTag(tagSchTv);
        }
        if (fmtSchTv == null) {
            fmtSchTv = SchTvHomeFragment.newInstance();
        }
        addFragment(fmtSchTv);
    }

    @Override
    public void toSearch() {
        if (fmtSearch == null) {
            fmtSearch = (SearchSchTvFragment) getSupportFragmentManager().findFragmentByTag(tagSearch);
        }
        if (fmtSearch == null) {
            fmtSearch = SearchSchTvFragment.newInstance();
        }
        addFragment(fmtSearch);
    }

    @Override
    public void onBackPressedSupport() {
        if (CurrUserData.getInstance().isOnlySchTv() && fmtSchTv != null && fmtSchTv.isFragmentVisible()) {
            moveTaskToBack(false);//首页可见时退出到后台
        } else {
            super.onBackPressedSupport();
        }
    }

}
