package com.bratanor.widget.tkrefreshlayout;

import android.view.View;

/**
 * The pull-down header of a TwinklingRefreshLayout. fraction is the pulled height over the
 * refresh threshold (headHeight): above 1 a release starts a refresh.
 */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over; the header calls animEndListener once it has shown its result. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
