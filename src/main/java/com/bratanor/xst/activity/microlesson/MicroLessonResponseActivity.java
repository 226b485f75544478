/*
 * Shows micro-lesson responses as swipeable pages under a sliding tab strip. initViews loads the
 * page titles, builds a pager adapter from them, and connects the pager and the tabs. It then
 * links their listeners so that choosing a tab and swiping a page keep each other in step. The
 * static start method launches the screen from any Context.
 */
package com.bratanor.xst.activity.microlesson;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicroLessonResponsePagerAdapter;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class MicroLessonResponseActivity extends YGFrameBaseActivity {
	
	@InjectView(R.id.vp_content_classevaluation)
	ViewPager vp_content_classevaluation;
	
	@InjectView(R.id.sliding_tabs_classevaluation)
	SlidingTabLayout sliding_tabs_classevaluation;
	@InjectView(R.id.ll_rootView)
	LinearLayout llRootView;
	
	private String[] mPagerTitles;

	@Override
	protected void initViews() {
		// This must run first because it fills mPagerTitles, which both the adapter and the tab
		// strip below depend on.
		initTitle();
		llRootView.setVisibility(View.VISIBLE);
		 MicroLessonResponsePagerAdapter homePageHeadlinesAdapter = new MicroLessonResponsePagerAdapter(
				getSupportFragmentManager(),mPagerTitles);
		vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
		// Keeps up to two pages on each side of the current page alive, so switching between
		// nearby tabs does not rebuild their fragments.
		vp_content_classevaluation.setOffscreenPageLimit(2);
		// The tab strip takes the same title array as the adapter, so tab labels and pages line up
		// by index.
		sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
		initEvent();
		showContent();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean isCountYM() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_microlesson_response;
	}
	/**
	 * 设置标题样式
	 */
	private void initTitle() {
    	getToolBar().setTitle(getString(R.string.microlesson_response));
    	getToolBar().removeRightBtn();
		// The page titles come from a string-array resource. The number of entries decides how
		// many tabs and pages there are.
		mPagerTitles  = getResources().getStringArray(R.array.microlesson_response_title);
	}
	private void initEvent() {
		sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            	// A tap on a tab moves the pager, and onPageSelected below moves the tab strip
            	// back to match.
            	vp_content_classevaluation.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
		vp_content_classevaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				sliding_tabs_classevaluation.setCurrentTab(position);
				// Hides the soft keyboard whenever the page changes, so it does not stay open over
				// a page the user has left.
				KeyboardHelper.hide(MicroLessonResponseActivity.this);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	/**
	 * When isAddFlags is true the activity starts in a new task. Android requires this when the
	 * caller's context is not an Activity.
	 */
	public static void start(Context context, boolean isAddFlags) {
        Intent intent = new Intent(context, MicroLessonResponseActivity.class);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
