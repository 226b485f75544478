package com.bratanor.widget.tkrefreshlayout;

import android.view.View;

/**
 * The pull-up footer of a TwinklingRefreshLayout; fraction as in IHeaderView.
 */
public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();

    /** false when there is nothing more to load. */
    void setEnableLoadmore(boolean enableLoadmore);
}
