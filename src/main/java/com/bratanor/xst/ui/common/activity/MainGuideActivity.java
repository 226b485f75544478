/*
 * Deprecated main screen that drives a first-run guide. After the first layout pass it checks the
 * global guide flag and picks one guide according to whether the user is new or returning and
 * whether they are a teacher, an admin or neither. Each step switches tabs with selectTab, removes
 * the current highlight overlay and posts a GuideEvent on the default EventBus, so subscribers
 * show the next step. The click handlers take a View and advance the guide one step at a time.
 */
package com.bratanor.xst.ui.common.activity;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.peltario.HighLight;
import com.bratanor.widget.HackyViewPager;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.eventbus.GuideEvent;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

@Deprecated
public class MainGuideActivity extends BaseActivity {
    /**
     * The highlight overlay is supplied from outside through setHighLight; every guide step
     * removes it through remove.
     */
    public        HighLight             mHightLight;
    public        ArrayList<View>       tabView = new ArrayList<>();
    HackyViewPager mViewPager;
    ImageView      mIvAdd;
    TabLayout mTabLayout;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_main;
    }

    public void setHighLight(HighLight mHightLight) {
        this.mHightLight = mHightLight;
    }

    public HighLight getHightLight() {
        return mHightLight;
    }

    public void selectTab(int index) {
        // Does nothing until mTabLayout is set. index must be below getTabCount(); only the empty
        // case is checked here.
        if (mTabLayout != null && mTabLayout.getTabCount() > 0) {
            mTabLayout.getTabAt(index).select();
        }
    }

    /**
     * Uses the selected tab position as an index into tabView, so tabView needs at least as many
     * entries as there are tabs; returns null only when mTabLayout is unset.
     */
    public View selectedTab() {
        if (mTabLayout == null) {
            return null;
        }
        return tabView.get(mTabLayout.getSelectedTabPosition());
    }


    @Override
    protected void initViews() {
        tabView.clear();
        // The guide waits for the first global layout, so tabs and views are measured before any
        // highlight is shown.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16. On older versions the
                // listener stays registered, so showGuide runs again on later layouts and returns
                // at once because the guide state is already true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                showGuide();
            }
        });
    }

    private void showGuide() {
        // The guide shows at most once: both branches below set the state to true before posting
        // anything.
        if (GlobalData.getInstance().getShowGuideState()) {
            return;
        }
        // New users get their first guide for their role. Returning users go straight to a
        // role-specific next step, or to the purchase guide for anyone who is neither teacher nor
        // admin.
        if (!GlobalData.getInstance().getOldUsers()) {
            GlobalData.getInstance().setShowGuideState(true);

            if (CurrUserData.getInstance().isTch()) {
                showAssessClassGuide();
            } else if (CurrUserData.getInstance().isAdmin()) {
                showAdminClassRoomliveGuide();
            } else {
                showClassRoomliveGuide();
            }

        } else {
            GlobalData.getInstance().setShowGuideState(true);
            if (CurrUserData.getInstance().isTch()) {
                otherDeviceTchNext(null);
            } else if (CurrUserData.getInstance().isAdmin()) {
                otherDeviceAdminNext(null);
            } else {
                showAppPurchaseGuide();
            }
        }
    }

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

    private void showAppPurchaseGuide() {
        // Tab 3 is selected before the event is posted, so subscribers see the tab already
        // switched. The highlight is not removed here.
        selectTab(3);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.appPurchase));
    }

    // 管理员登录  点击下一步
    public void otherDeviceAdminNext(View view) {
        selectTab(3);
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.otherDeviceAdminNext));
    }

    // 教师登录  点击下一步
    public void otherDeviceTchNext(View view) {
        selectTab(1);
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.otherDeviceTchNext));
    }

    // 微课点击下一步
    public void microlessonNext(View view) {
        // Parents and students move to tab 2, everyone else to tab 3, so the tab order is taken to
        // differ by role.
        if (CurrUserData.getInstance().isPar() || CurrUserData.getInstance().isStu()) {
            selectTab(2);
        } else {
            selectTab(3);
        }
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.microlessonNext));
    }

    // 活动下一步
    public void activityNext(View view) {
        remove();
        // Only returning users move on. For new users the highlight is removed and nothing else
        // happens.
        if (GlobalData.getInstance().getOldUsers()) {
            if (CurrUserData.getInstance().isPar() || CurrUserData.getInstance().isStu()) {
                selectTab(3);
            } else {
                selectTab(4);
            }
            EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.activityNext));
        }
    }

    // 我去看下  购买
    public void appPurchaseNext(View view) {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.appPurchaseNext));
    }

    // 我去试试  评课
    public void assessClassNext(View view) {
        remove();
        selectTab(1);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.assessClassNext));
    }

    // 家长创建教室
    public void classRoomLiveParNext(View view) {
        remove();
        selectTab(1);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.classRoomLiveParNext));
    }

    // 管理员创建教室
    public void classRoomLiveAdminNext(View view) {
        remove();
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.classRoomLiveAdminNext));
    }

    // 我去看看
    public void classClsrePlayNext(View view) {
        remove();
        selectTab(3);
        EventBus.getDefault().post(new GuideEvent(GuideEvent.Type.classClsrePlayNext));
    }

    public void closeGuide(View view) {
        remove();
    }

    public void remove() {
        // Skipped when no overlay has been set, so every handler can call remove safely.
        if (mHightLight != null) {
            mHightLight.remove();
        }
    }

}
