/*
 * Shows the list of published announcements and opens a single cached publishing fragment for
 * editing or creating. toEdit passes an existing item, and toPublish passes null. After a
 * successful publish the activity shows a toast, pops the publishing fragment and refreshes the
 * list.
 */
package com.bratanor.xst.ui.announcement.activity;

import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.announcement.fragment.AnnouncementPublishFragment;
import com.bratanor.xst.ui.announcement.fragment.AnnouncementPublishedFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

/**
 * 发布通知列表页面
 */
public class AnnouncementPublishActivity extends BaseContainerActivity implements AnnouncementPublishedFragment.OnFragmentInteractionListener, AnnouncementPublishFragment.OnFragmentInteractionListener {

    /**
     * List fragment created in initViews. publishSucc relies on it being set.
     */
    private AnnouncementPublishedFragment mFmtPublished;
    /**
     * Created on the first edit or publish request, then reused for both.
     */
    private AnnouncementPublishFragment mFmtPublish;

    public static <T> void startAty(T context, int requestCode) {
        startAtyByCls(context, AnnouncementPublishActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        if (mFmtPublished == null) {
            mFmtPublished = AnnouncementPublishedFragment.newInstance();
        }
        addFragment(mFmtPublished);
    }

    @Override
    public void toEdit(AnnouncementInfoVo announcementInfoVo) {
        // A new or reused fragment always receives the item to edit before it is added.
        if (mFmtPublish == null) {
            mFmtPublish = AnnouncementPublishFragment.newInstance(announcementInfoVo);
        } else {
            mFmtPublish.update(announcementInfoVo);
        }
        addFragment(mFmtPublish);
    }

    @Override
    public void toPublish() {
        if (mFmtPublish == null) {
            // A null item is passed when creating a new announcement.
            mFmtPublish = AnnouncementPublishFragment.newInstance(null);
        } else {
            mFmtPublish.update(null);
        }
        addFragment(mFmtPublish);
    }

    @Override
    public void toDetail(AnnouncementInfoVo announcementInfoVo) {

    }

    @Override
    public void publishSucc() {
        showBarToast("发布成功", true);
        // Returns to the published list before refreshing it, so the refreshed list is the one on
        // screen.
        popBackStack();
        mFmtPublished.refresh();
    }
}
