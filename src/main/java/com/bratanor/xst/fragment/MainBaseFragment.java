/*
 * Base for the bottom-tab pages. The role checks read the current user's role id, and the guide
 * methods build overlays that highlight a view on the page together with the host activity's
 * selected tab. Each init method anchors a HighLight on the activity's id_container view and
 * stores it in mHightLight. Most init methods also hand it to MainGuideActivity, but the teacher
 * and parent variants leave that to showMicroLessonGuide. Each show method then shows the overlay
 * unless it is already showing. The host activity is cast to both MainActivity and
 * MainGuideActivity, so it must be both.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.Optional;

import com.peltario.HighLight;
import com.peltario.position.OnBottomPosCallback;
import com.peltario.position.OnTopPosCallback;
import com.peltario.shape.RectLightShape;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.activity.MainGuideActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * 底部Tab页面-Base
 *
 */
public abstract class MainBaseFragment extends YGFrameBaseFragment {

    /**
     * All four views are optional, and a subclass layout without one leaves that field null.
     * Several guide methods return early when the view they need is null.
     */
    @Optional
    @InjectView(R.id.rv_all_child)
    RecyclerView mRvAllChild;

    @Optional
    @InjectView(R.id.gv)
    GridView mGv;

    @Optional
    @InjectView(R.id.rv_category_tag)
    RecyclerView mRvCategoryTag;

    @Optional
    @InjectView(R.id.ll_help_center)
    LinearLayout mLlHelpCenter;
    /**
     * Holds the overlay built last by any init method; each build replaces it.
     */
    public HighLight mHightLight; // 高亮遮罩View对象

    @Override
    protected void initViews() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isTch() {
        // Teachers and researchers both count as teacher here.
        return CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_TEACHER
                || CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_RESEARCHER;
    }

    public boolean isAdmin() {
        return CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN;
    }

    public boolean isPar() {
        return CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT;
    }

    public boolean isStu() {
        return CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_STUDENT;
    }

    /**
     * Shown only when the layout has the grid, although the highlighted view is the one passed in,
     * with offsetX 0.
     */
    public void showAdminClassRoomliveGuide(View selectedView, int resouce) {
        if (mGv != null) {
            HighLight highLight = initHightLight(selectedView, resouce, 0);
            showHeightLight(highLight);
        }
    }

    public void showClassRoomliveGuide() {
        if (mGv != null) {
            // Highlights the grid's first child. With no children, getChildAt returns null,
            // initHightLight returns null and nothing is shown.
            HighLight highLight = initHightLight(mGv.getChildAt(0), R.layout.view_guide_classroomlive_par, 0);
            showHeightLight(highLight);
        }
    }

    public void showAssessClassGuide() {
        if (mGv != null) {
            // Highlights the third grid child, passing a horizontal offset of -1 to the position
            // callback.
            HighLight highLight = initHightLight(mGv.getChildAt(2), R.layout.view_guide_assessclass, -1);
            showHeightLight(highLight);
        }

    }


    public void showHeightLight(HighLight highLight) {
        // Null is ignored, so a guide whose target view is missing shows nothing.
        if (highLight != null && !highLight.isShowing()) {
            highLight.show();
        }
    }

    public HighLight initHightLight(View selectedView, int layout, int offsetX) {
        // With no target view, no overlay is built and mHightLight is left unchanged.
        if (selectedView == null) {
            return null;
        }
        // The guide layout is placed with OnBottomPosCallback, and the selected tab gets an empty
        // guide layout placed with OnTopPosCallback. Every overlay here sets autoRemove(false) and
        // intercept(true).
        mHightLight = new HighLight(mContext).autoRemove(false).intercept(true)
                .anchor(getActivity().findViewById(R.id.id_container))
                .addHighLight(selectedView, layout, new OnBottomPosCallback(40, offsetX), new RectLightShape())
                .addHighLight(((MainActivity) getActivity()).selectedTab(), R.layout.view_guide_empty, new OnTopPosCallback(), new RectLightShape());
        ((MainGuideActivity) getActivity()).setHighLight(mHightLight);
        return mHightLight;
    }

    public void showAppPurchaseGuide() {
        HighLight highLight = initAppPurchaseHightLight();
        showHeightLight(highLight);
    }

    public HighLight initAppPurchaseHightLight() {
        if (mRvAllChild == null) {
            return null;
        }
        mHightLight = new HighLight(mContext).autoRemove(false).intercept(true)
                .anchor(getActivity().findViewById(R.id.id_container))
                .addHighLight(mRvAllChild, R.layout.view_guide_app_purchase, new OnBottomPosCallback(40), new RectLightShape())
                .addHighLight(((MainActivity) getActivity()).selectedTab(), R.layout.view_guide_empty, new OnTopPosCallback(), new RectLightShape());
        ((MainGuideActivity) getActivity()).setHighLight(mHightLight);
        return mHightLight;
    }


    public void showHelperCenterGuide() {
        HighLight highLight = initHelperCenterHightLight();
        showHeightLight(highLight);
    }


    public void showActivityGuide() {
        int resouce = 0;
        // Users for whom getOldUsers is false see the first-time layout; all others see the
        // regular one.
        if (!GlobalData.getInstance().getOldUsers()) { // 首次引导
            resouce = R.layout.view_guide_activity_first;
        } else {
            resouce = R.layout.view_guide_activity;
        }
        if (resouce != 0) {
            HighLight highLight = initActivityHightLight(resouce);
            showHeightLight(highLight);
        }
    }


    public HighLight initActivityHightLight(int layout) {
        // Builds three highlights: the toolbar's right button, the category tag list with the
        // chosen layout, and the selected tab.
        mHightLight = new HighLight(mContext).autoRemove(false).intercept(true)
                .anchor(getActivity().findViewById(R.id.id_container))
                .addHighLight(getToolBar().getRightBtn(), R.layout.view_guide_activity_share, new OnBottomPosCallback(0), new RectLightShape())
                .addHighLight(mRvCategoryTag, layout, new OnBottomPosCallback(), new RectLightShape())
                .addHighLight(((MainActivity) getActivity()).selectedTab(), R.layout.view_guide_empty, new OnTopPosCallback(), new RectLightShape());
        ((MainGuideActivity) getActivity()).setHighLight(mHightLight);
        return mHightLight;
    }


    public HighLight initHelperCenterHightLight() {
        // Returns null when the layout has no help center; otherwise that guide is placed with
        // OnTopPosCallback.
        if (mLlHelpCenter == null) {
            return null;
        }
        mHightLight = new HighLight(mContext).autoRemove(false).intercept(true)
                .anchor(getActivity().findViewById(R.id.id_container))
                .addHighLight(mLlHelpCenter, R.layout.view_guide_helpercenter, new OnTopPosCallback(40), new RectLightShape())
                .addHighLight(((MainActivity) getActivity()).selectedTab(), R.layout.view_guide_empty, new OnTopPosCallback(), new RectLightShape());
        ((MainGuideActivity) getActivity()).setHighLight(mHightLight);
        return mHightLight;
    }

    public void showMicroLessonGuide() {
        // Admins get no guide. Parents get the parent layout, and teachers and researchers get the
        // first-time or regular layout depending on getOldUsers. Any other role leaves layuot at
        // 0, so nothing is shown.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
            return;
        }
        int layuot = 0;
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
            layuot = R.layout.view_guide_microlesson_par;
            mHightLight = initParHightLight(layuot);
        } else if (isTch()) {
            if (!GlobalData.getInstance().getOldUsers()) { // 首次引导
                layuot = R.layout.view_guide_microlesson_tch_first;
                mHightLight = initTchHightLight(layuot);
            } else {
                layuot = R.layout.view_guide_microlesson_tch;
                mHightLight = initTchHightLight(layuot);
            }
        }
        // initTchHightLight and initParHightLight do not register the overlay, so it is handed to
        // MainGuideActivity here. It is null when the toolbar has no right button, and
        // showHeightLight then does nothing.
        if (layuot != 0) {
            ((MainGuideActivity) getActivity()).setHighLight(mHightLight);
            showHeightLight(mHightLight);
        }
    }

    public HighLight initTchHightLight(int layout) {
        // A toolbar without a right button yields null.
        if (getToolBar().getRightBtn() == null) {
            return null;
        }
        mHightLight = new HighLight(mContext).autoRemove(false).intercept(true)
                .anchor(getActivity().findViewById(R.id.id_container))
                .addHighLight(getToolBar().getRightBtn(), layout, new OnBottomPosCallback(0), new RectLightShape())
                .addHighLight(((MainActivity) getActivity()).selectedTab(), R.layout.view_guide_empty, new OnTopPosCallback(), new RectLightShape());
        return mHightLight;
    }

    public HighLight initParHightLight(int layout) {
        // Builds a single highlight: the chosen layout placed over the selected tab with
        // OnTopPosCallback.
        mHightLight = new HighLight(mContext).autoRemove(false).intercept(true)
                .anchor(getActivity().findViewById(R.id.id_container))
                .addHighLight(((MainActivity) getActivity()).selectedTab(), layout, new OnTopPosCallback(), new RectLightShape());
        return mHightLight;
    }
}
