/*
 * Adds highlight overlays for guide screens: initHightLight builds a HighLight that is not removed
 * automatically and intercepts touches, stores it in mHightLight and registers it with the host,
 * which must be a MainGuideActivity.
 */
package com.bratanor.xst.ui.common.fragment;

import android.view.View;

import com.peltario.HighLight;
import com.bratanor.xst.ui.common.activity.MainGuideActivity;

@Deprecated
public abstract class GuideBaseFragment extends BaseFragment {

    public HighLight mHightLight;


    public void showHeightLight(HighLight mHightLight) {
        // Acts on the parameter, not the field; null is ignored and an overlay that is already
        // showing is not shown again.
        if (mHightLight == null) {
            return;
        }
        if (!mHightLight.isShowing()) {
            mHightLight.show();
        }
    }

    public HighLight initHightLight(View view, int tipLayoutId, int pinId) {
        if (view == null) {
            return null;
        }

        mHightLight = new HighLight(mContext)
                .autoRemove(false)
                .intercept(true);

        ((MainGuideActivity) getActivity()).setHighLight(mHightLight);

        return mHightLight;
    }


}
