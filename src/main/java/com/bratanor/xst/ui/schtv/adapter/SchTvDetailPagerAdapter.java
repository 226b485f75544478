/*
 * Builds the pages for the school TV detail ViewPager: a live item gets a single preview page with
 * an empty title, while a replay gets a detail page and an attachment page.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.support.v4.app.FragmentManager;

import com.bratanor.xst.model.SchTvLiveVo;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.schtv.fragment.SchTvAttachmentFragment;
import com.bratanor.xst.ui.schtv.fragment.SchTvDetailFragment;
import com.bratanor.xst.ui.schtv.fragment.SchTvFutureFragment;

/**
 * ViewPager适配器
 */
public class SchTvDetailPagerAdapter extends BaseFragmentPagerAdapter {

    public SchTvDetailPagerAdapter(FragmentManager fm, SchTvLiveVo live) {
        super(fm);
        addFragment(SchTvFutureFragment.newInstance(live), "");
    }

    /**
     * titles needs at least two entries: index 0 titles the detail page and index 1 the attachment
     * page.
     */
    public SchTvDetailPagerAdapter(FragmentManager fm, String[] titles, SchTvReplayVo schTvReplayVo) {
        super(fm);
        addFragment(SchTvDetailFragment.newInstance(schTvReplayVo), titles[0]);
        addFragment(SchTvAttachmentFragment.newInstance(schTvReplayVo), titles[1]);
    }

}
