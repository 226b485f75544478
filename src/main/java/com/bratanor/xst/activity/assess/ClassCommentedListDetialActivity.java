/*
 * Shows the detail of one commented class assessment as a header plus a tabbed pager. initViews
 * sets the order: it loads tab titles, reads a lesson id and an origin mode from the launching
 * intent and starts the request, wires the tab/pager sync, then shows progress. The callback
 * either fills the header and builds the pager adapter from the response, or shows a network
 * error. The tab strip and the pager are kept in step by one listener on each, so either can drive
 * the other.
 */
package com.bratanor.xst.activity.assess;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.MeasureViewPager;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClassCommentedDetialPagerAdapter;
import com.bratanor.xst.adapter.ClassEvaluationPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import rx.Subscription;

public class ClassCommentedListDetialActivity extends YGFrameBaseActivity {

	public static final int ISFORM_GOCOMMENT = 0;
	public static final int ISFORM_COMMENTED = 1;
	public static final int ISFORM_MYCREATE = 2;

	/**
	 * Read from the "extra_key_date1" extra, with -1 as the fallback, and passed unchanged to the
	 * pager adapter.
	 */
	private int isfromCreate = -1;
	@InjectView(R.id.vp_content_classevaluation)
	MeasureViewPager vp_content_classevaluation;
	@InjectView(R.id.sliding_tabs_classevaluation)
	SlidingTabLayout sliding_tabs_classevaluation;

	@InjectView(R.id.tv_item_classcomment_classname)
	TextView tvItemClasscommentClassname;
	@InjectView(R.id.tv_item_classcomment_groupteacher)
	TextView tvItemClasscommentGroupteacher;
	@InjectView(R.id.tv_item_classcomment_time)
	TextView tvItemClasscommentTime;
	@InjectView(R.id.tv_item_classcomment_end_time)
	TextView tvItemClasscommentEndTime;
	private String[] mPagerTitles;
	private ClassEvaluationPagerAdapter homePageHeadlinesAdapter;

	/**
	 * Read from "extra_key_date" (-1 if absent); it is used both as the request key and as an
	 * adapter argument.
	 */
	private int lessionId;

	/**
	 * Stays null until a non-null response arrives, so setData and initAdapter may only run from
	 * the success path.
	 */
	private CommentedDetailVo commentedDetialVo;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean isCountYM() {
		return false;
	}

	@Override
	public boolean isSwipeBack() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_classcommentedlist_detial;
	}

	private void initTitle() {
		// The titles must exist before initAdapter runs, because both the adapter and the tab
		// strip take this array.
		mPagerTitles = getResources().getStringArray(R.array.class_commented_detial_title);
		// Only users whose role is not admin get the other title.
		if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
			setOtherTitle();
		}
	}

	@Override
	protected void initViews() {
		initTitle();
		initData();
		initEvent();
		// Progress stays visible until the callback switches to content or to the error view.
		showProgress();
	}

	private void initEvent() {
		// Tapping a tab moves the pager; reselecting the current tab does nothing.
		sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				vp_content_classevaluation.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		vp_content_classevaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A swipe in the pager moves the tab highlight, closing the two-way sync.
				sliding_tabs_classevaluation.setCurrentTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initData() {
		lessionId = getIntent().getIntExtra("extra_key_date", -1);
		isfromCreate = getIntent().getIntExtra("extra_key_date1", -1);
		getDetialData();
	}

	private void getDetialData() {
		Subscription subscription = GetAssessDetialHelper.getAssessDetialCommented(lessionId, new BaseHttpHelper.DataCallback<CommentedDetailVo>() {
			@Override
			public void onSuccessMain(CommentedDetailVo data) {
				// A null body is treated like a failure and shows the same bad_net error.
				if (data != null) {
					commentedDetialVo = data;
					setData();
					showContent();
				} else {
					showError(UIUtils.getString(R.string.bad_net));
				}
			}

			@Override
			public void onFail(CommonException e) {
				// A failure both toasts the exception's message and switches to the error view.
				T.show(e.getMessage());
				showError(UIUtils.getString(R.string.bad_net));
			}
		});

		addToSubscriptionList(subscription);
	}

	private void setData() {
		tvItemClasscommentClassname.setText(commentedDetialVo.getClazzName());
		tvItemClasscommentGroupteacher.setText(commentedDetialVo.getAssessGroup());
		tvItemClasscommentTime.setText(commentedDetialVo.getAssessTime());
		tvItemClasscommentEndTime.setText(commentedDetialVo.getDeadLine());
		initAdapter();
	}

	private void initAdapter() {
		// Each page gets the titles, the full detail, the lesson id and the origin mode.
		ClassCommentedDetialPagerAdapter homePageHeadlinesAdapter = new ClassCommentedDetialPagerAdapter(getSupportFragmentManager(), mPagerTitles,commentedDetialVo,
				this.lessionId, isfromCreate);
		vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
		// With a limit of 3, up to three pages on each side of the current one stay alive.
		vp_content_classevaluation.setOffscreenPageLimit(3);
		// Called after setAdapter so the tab strip binds to a pager that already has its pages.
		sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
	}

}
