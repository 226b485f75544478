/*
 * Builds the entries of the home page menu grid. Each add method creates an anonymous
 * FirstMenuItem with an icon, a label, a click action and an unread count, then appends it to
 * mMenuList. Items that have a real unread count are also registered in mMenuUnreadMap under the
 * same key they pass to UnreadHelper. Neither collection is created in this class, so a subclass
 * must assign both before calling any add method, or the add or put call throws
 * NullPointerException. The grid shows items in the order the add methods are called.
 */
package com.bratanor.xst.ui.main.fragment;

import android.util.SparseArray;

import com.bratanor.util.ModuleNameManager;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.FirstMenuItem;
import com.bratanor.xst.ui.assess.activity.AssessHomeActivity;
import com.bratanor.xst.ui.clslive.activity.ClsLiveBaseActivity;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayActivity;
import com.bratanor.xst.ui.common.fragment.GuideBaseFragment;
import com.bratanor.xst.ui.my.activity.MsgActivity;
import com.bratanor.xst.ui.parentmeeting.activity.ParentMeetingActivity;
import com.bratanor.xst.ui.videoattendance.activity.VideoAttendanceActivity;

import java.util.List;

/**
 * @Description: 首页gridview的菜单 (已弃用)
 */
@Deprecated
public abstract class HomepageMenuBaseFragment extends GuideBaseFragment {

    protected List<FirstMenuItem> mMenuList; // 菜单集合
    /**
     * Keyed by the same number each item passes to UnreadHelper (1001, 60000, 1002 or 90000), so a
     * key can be mapped back to its menu item. The live and replay items never enter this map
     * because their count is always 0.
     */
    protected SparseArray<FirstMenuItem> mMenuUnreadMap;//功能菜单对应的未读数map

    /**
     * 直播
     */
    protected void addClsLiveMenu() {
        // The instance initializer block runs while the anonymous subclass is constructed, so icon
        // and label are set before the item reaches the list.
        FirstMenuItem firstItem = new FirstMenuItem() {
            {
                mIconResId = R.drawable.ic_cls_live;
                mLabel = ModuleNameManager.getModuleTitle(0);
            }

            @Override
            public void onClick() {
                // 进入直播课
                ClsLiveBaseActivity.startAty(HomepageMenuBaseFragment.this, 200);
            }

            @Override
            public int getUnreadNum() {
                // A fixed 0, which is why this item gets no entry in mMenuUnreadMap.
                return 0;
            }
        };
        mMenuList.add(firstItem);
    }

    /**
     * 重播录制
     */
    protected void addClsReplayMenu() {
        FirstMenuItem firstItem = new FirstMenuItem() {
            {
                mIconResId = R.drawable.ic_cls_replay;
                mLabel = ModuleNameManager.getModuleTitle(1);
            }

            @Override
            public void onClick() {
                // 进入重播录制
                ClsReplayActivity.startAty(HomepageMenuBaseFragment.this, -1);
            }

            @Override
            public int getUnreadNum() {
                return 0;
            }
        };
        mMenuList.add(firstItem);
    }

    /**
     * 课堂评价
     */
    protected void addAssessClsMenu() {
        FirstMenuItem firstItem = new FirstMenuItem() {
            {
                mIconResId = R.drawable.ic_assess_cls;
                mLabel = getString(R.string.assess);

            }

            @Override
            public void onClick() {
                // Deletes the unread record for key 1001 before opening the screen; getUnreadNum
                // and the map entry below use the same key.
                UnreadHelper.deleteUnread(1001);
                // 进入课堂评价首页
                AssessHomeActivity.startAty(getActivity());
            }

            @Override
            public int getUnreadNum() {
                return UnreadHelper.getUnreadNum(1001);
            }
        };
        mMenuList.add(firstItem);
        // Registered under 1001, matching both the deleteUnread call in onClick and getUnreadNum.
        mMenuUnreadMap.put(1001, firstItem);
    }

    /**
     * 视频考勤
     */
    protected void addAttendanceMenu() {
        FirstMenuItem firstItem = new FirstMenuItem() {
            {
                // 视频考勤
                mIconResId = R.drawable.ic_attendance;
                mLabel = getString(R.string.video_attendance);
            }

            @Override
            public void onClick() {
                // 进入视频考勤首页
                VideoAttendanceActivity.startAty(getActivity(), -1);
            }

            @Override
            public int getUnreadNum() {
                // Unlike the assess item, clicking this item does not delete the 60000 unread
                // record.
                return UnreadHelper.getUnreadNum(60000);
            }
        };
        mMenuList.add(firstItem);
        mMenuUnreadMap.put(60000, firstItem);
    }

    /**
     * 家长会
     */
    protected void addParMeetingMenu() {
        FirstMenuItem firstItem = new FirstMenuItem() {
            {
                mIconResId = R.drawable.ic_par_meeting;
                mLabel = getString(R.string.parent_meeting);
            }

            // Starts the screen from mContext, not getActivity() or the fragment as the other
            // items do.
            @Override
            public void onClick() {
                //进入家长会首页
                ParentMeetingActivity.startAty(mContext);
            }

            @Override
            public int getUnreadNum() {
                return UnreadHelper.getUnreadNum(1002);
            }
        };
        mMenuList.add(firstItem);
        mMenuUnreadMap.put(1002, firstItem);
    }

    /**
     * 消息、通知、公告
     */
    protected void addMsgMenu() {
        FirstMenuItem firstItem = new FirstMenuItem() {
            {
                mIconResId = R.drawable.ic_msg;
                mLabel = ModuleNameManager.getModuleTitle(3);
            }

            @Override
            public void onClick() {
                MsgActivity.startAty(HomepageMenuBaseFragment.this, -1);
            }

            @Override
            public int getUnreadNum() {
                // Sums the module count for key 90000 and the chat unread count, so 3 module
                // messages and 2 chat messages give 5. Only key 90000 is registered in the map.
                return UnreadHelper.getUnreadNum(90000) + UnreadHelper.getChatUnread();
            }
        };
        mMenuList.add(firstItem);
        mMenuUnreadMap.put(90000, firstItem);
    }

}
