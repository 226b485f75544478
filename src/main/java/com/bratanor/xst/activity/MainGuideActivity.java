/*
 * Runs a one-time onboarding guide on the main screen. After the window's first layout pass,
 * showGuide checks a global shown flag and sets it. It then uses the user's role and old-user
 * status to pick the first step. Each step may select a tab and then posts a GuideEvent on
 * EventBus for other listeners to handle. The public methods that take a View have the signature
 * of layout click handlers. Each one removes the current HighLight overlay, may switch tab and
 * posts the next event. mHightLight is the only overlay they share: setHighLight or
 * showOtherDeviceGuide sets it, and remove dismisses it.
 */
package com.bratanor.xst.activity;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.InjectView;

import com.peltario.HighLight;
import com.peltario.position.OnTopPosCallback;
import com.peltario.shape.RectLightShape;
import com.bratanor.widget.HackyViewPager;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.eventbus.GuideEvent;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class MainGuideActivity extends YGFrameBaseActivity {
    @InjectView(R.id.view_pager)
    HackyViewPager mViewPager;
    @InjectView(R.id.tab_layout)
    TabLayout mTabLayout;
    @InjectView(R.id.iv_add)
    ImageView mIvAdd;
    /**
     * selectedTab indexes this list by the selected tab position, so it is expected to hold one
     * view per tab in tab order. initViews empties it.
     */
    public ArrayList<View> tabView = new ArrayList<>();
    public HighLight mHightLight;

    public void setHighLight(HighLight highLight) {
        mHightLight = highLight;
    }

    public HighLight getHightLight() {
        return mHightLight;
    }

    /**
     * Teachers and researchers both count as teachers here, so both take the teacher branch of
     * every guide step.
     */
    public boolean isTch() {
        return CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_TEACHER || CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_RESEARCHER;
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
     * Only guards against having no tabs at all. Otherwise position must be a valid index; for
     * example, selectTab(4) needs at least five tabs.
     */
    public void selectTab(int position) {
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.getTabAt(position).select();
        }
    }

    /**
     * Returns null while the tab layout is unbound. Otherwise it returns the tabView entry at the
     * selected tab's index.
     */
    public View selectedTab() {
        return mTabLayout == null ? null : tabView.get(mTabLayout.getSelectedTabPosition());
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        tabView.clear();
        // Waits for a global layout pass so the guide starts only after the window's views have
        // been measured and placed.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16. Below that the
                        // listener stays registered, and the flag that showGuide sets stops later
                        // passes from starting the guide again.
                        if (Build.VERSION.SDK_INT >= 16) {
                            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        showGuide();
                    }
                });
    }

    private void showGuide() {
        // The flag is set before the first step in both branches, so the guide starts at most once
        // even if a step fails.
        if(!GlobalData.getInstance().getShowGuideState()) {
            // Worked cases: a new teacher starts with the assess-class guide, and a new admin
            // starts with the admin live guide. An old teacher goes straight to tab 1 via
            // otherDeviceTchNext. An old parent or student goes to tab 3 for the app-purchase
            // step.
            if (!GlobalData.getInstance().getOldUsers()) {// 新用户
                GlobalData.getInstance().setShowGuideState(true);
                if (isTch()) {
                    showAssessClassGuide();
                } else if (isAdmin()) {
                    showAdminClassRoomliveGuide();
                } else {
                    showClassRoomliveGuide();
                }
            } else {// 老用户
                GlobalData.getInstance().setShowGuideState(true);
                if (isTch()) {
                    otherDeviceTchNext(null);
                } else if (isAdmin()) {
                    otherDeviceAdminNext(null);
                } else {
                    showAppPurchaseGuide();
                }
            }
        }
    }

    /**
     * Each step first removes any open overlay so that two highlights never stack.
     */
    private void showAssessClassGuide() {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.showAssessClassGuide));
    }

    private void showClassRoomliveGuide() {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.showClassRoomliveGuide));
    }

    private void showAdminClassRoomliveGuide() {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.showAdminClassRoomliveGuide));
    }

    /**
     * Unlike the other steps, this one does not call remove before posting its event.
     */
    private void showAppPurchaseGuide() {
        selectTab(3);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.appPurchase));
    }

    /**
     * 切换到其他设备
     */
    private void showOtherDeviceGuide() {
        //根据不同角色切换不同的布局
        int layout = 0;
        // Parents and students match neither branch, so layout stays 0 and no overlay is built.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {//学校管理员提示
            layout = R.layout.view_guide_otherdevice_admin;
        } else if (isTch()) {//老师切换设备
            layout = R.layout.view_guide_otherdevice_teacher;
        }

        // The overlay is anchored to id_container and drawn as a rectangle around mIvAdd, with the
        // guide layout placed above it at offset 40. intercept(true) captures touches.
        // autoRemove(false) leaves dismissal to remove().
        if (layout != 0 && mIvAdd != null) {
            mHightLight = new HighLight(this)
                    .autoRemove(false)
                    .intercept(true)//拦截
                    .anchor(findViewById(R.id.id_container))
                    .addHighLight(mIvAdd, layout,
                            new OnTopPosCallback(40), new RectLightShape());

            mHightLight.show();
        }
    }

    public void otherDeviceAdminNext(View view) {
        selectTab(3);
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.otherDeviceAdminNext));
    }

    public void otherDeviceTchNext(View view) {
        selectTab(1);
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.otherDeviceTchNext));
    }

    /**
     * Parents and students go to tab 2, and every other role goes to tab 3.
     */
    public void microlessonNext(View view) {
        if (isPar() || (isStu())) {
            selectTab(2);
        } else {
            selectTab(3);
        }
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.microlessonNext));
    }

    /**
     * The overlay is always removed, but only old users advance. For new users the sequence ends
     * here.
     */
    public void activityNext(View view) {
        remove();
        if (GlobalData.getInstance().getOldUsers()) {// 老用户显示
            if (isPar() || (isStu())) {
                selectTab(3);
            } else {
                selectTab(4);
            }
            EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.activityNext));
        }
    }

    public void appPurchaseNext(View view) {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.appPurchaseNext));
    }

    public void assessClassNext(View view) {
        remove();
        selectTab(1);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.assessClassNext));
    }

    public void classRoomLiveParNext(View view) {
        remove();
        selectTab(1);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.classRoomLiveParNext));
    }

    public void classRoomLiveAdminNext(View view) {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.classRoomLiveAdminNext));
    }

    public void classClsrePlayNext(View view) {
        remove();
        selectTab(3);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.classClsrePlayNext));
    }

    /**
     * Ends the sequence: it removes the overlay and posts no further event.
     */
    public void closeGuide(View view) {
        remove();
    }

    /**
     * Does nothing when no overlay has been set. The reference is kept after removal.
     */
    public void remove() {
        if (mHightLight != null) {
            mHightLight.remove();
        }
    }
}
