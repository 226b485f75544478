/*
 * Base screen that puts tabs and a pager under the player by inflating their layout into the
 * vertical split container before view binding runs.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

/**
 * 显示播放器在上方（滑动类型的按钮显示在播放器下方）
 */
public abstract class MNPlayerAboveViewPagerBaseActivity extends MNPlayerAboveContentBaseActivity {

    protected SlidingTabLayout mStl;
    protected ViewPager mVp;

    @Override
    protected void onBeforeButterKnife() {
        // This must run before binding, because the injector requires stl_common and
        // vp_mn_player_content and fails if neither is in the view tree yet.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_mn_player_above_view_pager, (ViewGroup) findViewById(R.id.cl_vertical_split), true);
    }


}
