/*
 * Shows one parent meeting: it loads the meeting's live or playback state, plays its video and
 * hosts tabbed pages under the player. start packs the title, head-teacher flag, meeting id and
 * answer count into extras. initViews reads those extras, links the tabs with the pager, and
 * requests the detail. For status 1 (live) or 3 (playback), the success callback stores the URLs,
 * sets the toolbar's end button, builds the pager, sets up the player and calls playLive. The load
 * callback, the channel and quality listeners, and playLive all share islive, mLiveList,
 * mCurrIndex and mHD.
 */
package com.bratanor.xst.activity.parentmeeting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ParentMeetingDetialPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.fragment.ParentMeetingResponseFragment;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.ParentMeetingVideoVo;
import com.bratanor.xst.model.RequestMicroLessonDetialVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ParentMeetingDetialActivity extends YGFrameBaseActivity
		implements View.OnClickListener, Handler.Callback, ParentMeetingResponseFragment.OnAnswerListener,AppBarLayout.OnOffsetChangedListener {

	@InjectView(R.id.vp_content_classevaluation)
	ViewPager vp_content_classevaluation;
	@InjectView(R.id.sliding_tabs_classevaluation)
	SlidingTabLayout sliding_tabs_classevaluation;
	@InjectView(R.id.video_player)
	MNPlayer videoPlayer;
	@InjectView(R.id.iv_video_bg)
	ImageView ivVideoBg;
	@InjectView(R.id.iv_parentmeeting_generateing)
	ImageView ivParentmeetingGenerateing;
	@InjectView(R.id.tv_parentmeeting_desc)
	TextView tvParentmeetingDesc;
	@InjectView(R.id.fl_published_imgs)
	FrameLayout flPublishedImgs;
	@InjectView(R.id.ab_layout)
	AppBarLayout appBarLayout;

	private String[] mPagerTitles;
	private boolean islive;//是否直播中
	/**
	 * Playback address; playLive uses it only when islive is false.
	 */
	private String localFileUrl;
	/**
	 * Channel list, replaced by the response only for a live meeting; mCurrIndex indexes into it.
	 */
	private List<LiveUrlBean> mLiveList = new ArrayList<>();
	/**
	 * Index of the channel now playing; onChannel cycles it and wraps back to 0.
	 */
	private int mCurrIndex = 0;
	/**
	 * True after quality 2 is chosen; playLive passes quality 2 when true, else 1.
	 */
	private boolean mHD = false;
	private boolean isHeadTeacher;
	/** 家长会id */
	private int parentMeetingId;
	/**
	 * Read from the intent, -1 when absent; a value above zero opens the second tab for a parent.
	 */
	private int answerCount;
	/**
	 * Id taken from the detail response and passed to the pager adapter, separate from the id used
	 * for the requests.
	 */
	private int pmId;
	private RequestMicroLessonDetialVo data;

	@Override
	public boolean isCountYM() {
		return false;
	}

	/**
	 * These extra keys must match the ones initTitle reads.
	 */
	public static void start(Activity activity, String title, boolean isHeadTeacher, int id, int answerCount) {
		Intent intent = new Intent(activity, ParentMeetingDetialActivity.class);
		intent.putExtra("extra_key_date", title);
		intent.putExtra("extra_key_date1", isHeadTeacher);
		intent.putExtra("extra_key_date2", id);
		intent.putExtra("extra_key_date3", answerCount);
		activity.startActivity(intent);
	}

	@Override protected int tellMeLayout() {
		return R.layout.activity_parentmeeting_detial;
	}

	private void initTitle() {
		// Missing extras fall back to false and -1, so a screen opened without an id requests
		// meeting -1.
		isHeadTeacher = getIntent().getBooleanExtra("extra_key_date1", false);
		parentMeetingId = getIntent().getIntExtra("extra_key_date2", -1);
		answerCount = getIntent().getIntExtra("extra_key_date3", -1);
		getToolBar().setTitle(getIntent().getStringExtra("extra_key_date"));
		mPagerTitles = getResources().getStringArray(R.array.parentmeeting_detial_title);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			// The right toolbar button exists only when getDetialData added it, for a head teacher
			// on a live meeting.
			case R.id.tvToolBarRight:
				showFinishDailog();
				break;
		}
	}

	private void showFinishDailog() {
		new YGDialog(this).setConfirm("是否关闭当前家长会直播", "取消", null, "确定",
				new View.OnClickListener() {
					@Override public void onClick(View v) {
						endParentsMeet();
					}
				}).show();

	}

	private void endParentsMeet() {
		Subscription subscription = GetParentMeetingListHelper.endParentsMeet(parentMeetingId,
				new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
					@Override
					public void onSuccessMain(CreateParentMeetingRespVo parentMeetingListVo) {
						super.onSuccessMain(parentMeetingListVo);
						// Closing needs a non-null response whose status is true; event code 80005
						// is sent before finish, the same code onPause sends after an answer.
						if (parentMeetingListVo != null && parentMeetingListVo.getStatus()){
							T.show("关闭成功..");
							EventTools.sendEventMessage(80005);
							finish();
						}else {
							T.show("关闭失败..");
						}

					}

					@Override
					public void onFail(YGException e) {
						super.onFail(e);
						// On failure the screen stays open and only shows the message.
						T.show(e.getMessage());
					}
				});
		addToSubscriptionList(subscription);
	}

	@Override
	protected void initViews() {
		// The intent values must be read before getDetialData, which sends parentMeetingId.
		initTitle();
		initEvent();
		// The progress view stays until the response calls showContent or showError.
		showProgress();
		getDetialData();

	}

	private void initEvent() {
		sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener() {
			@Override public void onTabSelect(int position) {
				// This listener and the page listener below keep the tab strip and pager in step
				// in both directions.
				vp_content_classevaluation.setCurrentItem(position);
			}
			@Override public void onTabReselect(int position) {
			}
		});
		vp_content_classevaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				sliding_tabs_classevaluation.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Tapping the error view repeats the same detail request.
		setErrorOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				getDetialData();
			}
		});

	}

	private void getDetialData() {
		Subscription subscription = GetParentMeetingListHelper.getParentsmeetLiveorPlayback(parentMeetingId, new BaseHttpHelper.DataCallback<ParentMeetingVideoVo>() {
			@Override
			public void onSuccessMain(ParentMeetingVideoVo data) {
				super.onSuccessMain(data);
				// A null body or status 0 is shown as a network error.
				if (data != null && data.getData() != null && data.getData().getPmStatus() != 0){
					// islive is set before the switch so that cases 1 and 3 can share one branch.
					islive = data.getData().getPmStatus() == 1;
					switch (data.getData().getPmStatus()) {
						// Case 1 has no break and falls into case 3 on purpose; inside, islive
						// picks the live or playback setup.
						case 1:
							//直播中
						case 3:
							//回看
							if (islive){
								mLiveList = data.getData().getLiveUrl();
							}else {
								localFileUrl = data.getData().getUrl();
								videoPlayer.setVideoCover(data.getData().getCoverUrl());
							}
							if (isHeadTeacher && islive){
								getToolBar().setRightBtn(0, "结束", ParentMeetingDetialActivity.this);
							}else {
								getToolBar().removeRightBtn();
							}
							pmId = data.getData().getId();
							// Order matters: the pager needs pmId, and playLive needs the player
							// set up; mCurrIndex starts at 0, the first channel.
							initViewPager();
							initPlayer();
							playLive(mCurrIndex);
							showContent();
							break;
						// Other nonzero statuses match no case, which leaves the progress view
						// showing.
						case 2:
							//直播未开始
							showError("直播尚未开始");
							break;
					}

				}else {
					showError(UIUtils.getString(R.string.bad_net));
				}
			}

			@Override
			public void onFail(YGException e) {
				super.onFail(e);
				T.show(e.getMessage());
				showError(e.getMessage());
			}
		});
		addToSubscriptionList(subscription);

	}

	private void initViewPager() {
		ParentMeetingDetialPagerAdapter parentMeetingDetialPagerAdapter = new ParentMeetingDetialPagerAdapter(getSupportFragmentManager(), mPagerTitles, isHeadTeacher, pmId, answerCount);
		vp_content_classevaluation.setAdapter(parentMeetingDetialPagerAdapter);
		// Keeps up to two pages on either side alive, so switching tabs does not rebuild their
		// fragments.
		vp_content_classevaluation.setOffscreenPageLimit(2);
		sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
		// A parent with answerCount 3 opens on tab index 1; with 0 or the default -1 the pager
		// stays on index 0.
		if (answerCount > 0 && CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
			vp_content_classevaluation.setCurrentItem(1);
		}
	}

	/** 播放器 */
	private void initPlayer() {
		videoPlayer.init();
		// The channel control is enabled only for live meetings.
		videoPlayer.setEnabledChannel(islive);
		videoPlayer.setIsShowVideoGenerateing(true,null);
		videoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
			@Override
			public void onChannel() {
				// Switching needs at least two channels; with three it goes 0, 1, 2, then back to
				// 0.
				if (null != mLiveList && mLiveList.size() > 1) {
					videoPlayer.stop();
					if (mCurrIndex < mLiveList.size() - 1) {
						mCurrIndex = mCurrIndex + 1;
					} else {
						mCurrIndex = 0;
					}
					playLive(mCurrIndex);
				}
			}

			@Override
			public void onQuality(int quality) {
				// Replays the current channel at the chosen quality.
				mHD = (quality == 2);
				playLive(mCurrIndex);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the toolbar; both orientations pass the new configuration on to the
		// player.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setToolBar(View.GONE);
			videoPlayer.configurationChanged(newConfig);
		} else {
			setToolBar(View.VISIBLE);
			videoPlayer.configurationChanged(newConfig);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Handles no messages.
		return false;
	}
	@Override protected void onCreate(Bundle bundle) {
		// The immersive toolbar setting is changed before super.onCreate; onDestroy turns it back
		// on.
		isOpenImmersiveToolBar(false);
		super.onCreate(bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoPlayer.onResume();
		// Added here and removed in onPause, so the listener is registered only while the screen
		// is resumed.
		appBarLayout.addOnOffsetChangedListener(this);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Offset 0 means the app bar is fully expanded and posts OPNE; any collapse, even a
		// partial one, posts CLOSE.
		if (verticalOffset == 0) {
			EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.OPNE));
		} else {
			EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.CLOSE));
		}
	}

	private boolean onAnswered = false;

	/**
	 * Set by the answer fragment and never cleared, so every later pause sends event 80005.
	 */
	@Override public void onAnswered() {
		onAnswered = true;
	}

	@Override
	protected void onPause() {
		videoPlayer.onPause();
		if (onAnswered) {
			EventTools.sendEventMessage(80005);
		}
		appBarLayout.removeOnOffsetChangedListener(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		videoPlayer.onDestroy();
		isOpenImmersiveToolBar(true);
		super.onDestroy();
	}

	/**
	 * 播放视频
	 *
	 * @param indexOfLive 要播放通道的索引
	 */
	private void playLive(int indexOfLive) {
		// url stays empty when the channel list is empty or the index is past its end; for
		// example, size 2 with index 2 gives an empty url.
		String url = "";
		showOrHideGenerateingView(false);
		if (islive) {
			if (!ListUtils.isEmpty(mLiveList) && ((mLiveList.size() - 1) >= indexOfLive)) {
				url = mLiveList.get(indexOfLive).getRtmpUrl();
			}
		} else {
			url = localFileUrl;
		}
		videoPlayer.setVideoPath(url, islive)
				.setMediaQuality(mHD ? 2 : 1);

		// Only a live stream is started here; playback only gets its path and quality.
		if (islive) {
			videoPlayer.start();
		}
	}


	private void showOrHideGenerateingView(boolean isShow){
	}


}
