/*
 * Shows the announcement list fragment first and opens the detail fragment when the list requests
 * it. Both fragments are cached in fields and reused. On later requests the cached detail fragment
 * gets the new item through updtInfo and is added again, instead of a new fragment being built.
 */
package com.bratanor.xst.ui.announcement.activity;

import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.announcement.fragment.AnnouncementDetailFragment;
import com.bratanor.xst.ui.announcement.fragment.AnnouncementFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

/**
 * 通知列表页面
 */
public class AnnouncementActivity extends BaseContainerActivity implements AnnouncementFragment.OnFragmentInteractionListener, AnnouncementDetailFragment.OnFragmentInteractionListener {

    private AnnouncementFragment mFmt;
    private AnnouncementDetailFragment mFmtDetail;

    /**
     * Opens this activity with no extra data and the given request code.
     */
    public static <T> void startAty(T context, int requestCode) {
        startAtyByCls(context, AnnouncementActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        // Reuses the list fragment if this method runs again.
        if (mFmt == null) {
            mFmt = AnnouncementFragment.newInstance();
        }
        addFragment(mFmt);
    }

    @Override
    public void toDetail(AnnouncementInfoVo announcementInfoVo) {
        // Only the first request creates the detail fragment with the item. Later requests pass
        // the item into the existing instance.
        if (mFmtDetail == null) {
            mFmtDetail = AnnouncementDetailFragment.newInstance(announcementInfoVo);
        } else {
            mFmtDetail.updtInfo(announcementInfoVo);
        }
        addFragment(mFmtDetail);
    }
}
