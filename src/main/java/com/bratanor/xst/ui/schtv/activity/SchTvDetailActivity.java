/*
 * Plays either a live school TV stream or a replay video, depending on which parcelable the start
 * method put in the intent. A replay object selects replay mode; otherwise live mode applies.
 * initViews reads both extras and prepares the player, and lazyLoad then fetches fresh detail
 * through SchTvHelper. The fill methods hide the skeleton, set the title, build the pager and
 * start playback. In live mode, a delayed runnable stops the player when the end time from the
 * server arrives.
 */
package com.bratanor.xst.ui.schtv.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.model.SchTvLiveVo;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveViewPagerBaseActivity;
import com.bratanor.xst.ui.schtv.adapter.SchTvDetailPagerAdapter;

import java.util.Date;

import nativeInterface.playerView;

import rx.Subscription;

public class SchTvDetailActivity extends MNPlayerAboveViewPagerBaseActivity implements View.OnClickListener {
	private static final String KEY_LIVE = "name_key";
	private static final String KEY_REPLAY = "name_key_2";
	TextView mTvName;
	private String[] mPagerTitles;
	private Subscription mSubsLive;
	private SchTvLiveVo mLive;
	private BaseHttpHelper.DataCallback<SchTvLiveVo> mCbkLive;
	private SchTvReplayVo mReplay;
	private BaseHttpHelper.DataCallback<SchTvReplayVo> mCbkReplay;
	private SkeletonScreen mSkeletonScreen;
	private Subscription mSubsReplay;
	/**
	 * Posted by countdown on mSafeHandler; stops playback and shows an ended notice.
	 */
	private Runnable mStopLive = new Runnable() {
		@Override
		public void run() {
			mMNPlayer.stop();
			mMNPlayer.showNotice("直播已结束");
		}
	};

	/**
	 * 直播
	 */
	public static <T> void startAty(T starter, SchTvLiveVo live, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_LIVE, live);
		Bundle options = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The starter must be an Activity or a support Fragment; any other type fails this
			// cast.
			Activity activity = starter instanceof Activity ? (Activity) starter : ((Fragment) starter).getActivity();
			options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
		}
		startAtyByCls(starter, SchTvDetailActivity.class, bundle, options, requestCode);
	}

	/**
	 * 回播
	 */
	public static <T> void startAty(T starter, SchTvReplayVo replay, ImageView iv, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_REPLAY, replay);
		Bundle options = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Activity activity = starter instanceof Activity ? (Activity) starter : ((Fragment) starter).getActivity();
			if (iv != null) {
				bundle.putBoolean("EHSE", true);
				// The given cover view becomes the shared element under its own transition name.
				options = ActivityOptions.makeSceneTransitionAnimation(activity, Pair.create((View) iv, iv.getTransitionName())).toBundle();
			} else {
				options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
			}
		}
		startAtyByCls(starter, SchTvDetailActivity.class, bundle, options, requestCode);
	}

	@Override
	protected void onBeforeButterKnife() {
		// Inflates the detail layout into cl_vertical_split before binding, so tv_sch_tv_name
		// exists when mTvName is injected.
		LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_sch_tv_detail, (ViewGroup) findViewById(R.id.cl_vertical_split), true);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mSkeletonScreen = SkeletonUtils.getInstance().addView(mVp, R.layout.item_skeleton_sch_tv_detail);
		mStl.setTabSpaceEqual(false);
		mLive = getIntent().getParcelableExtra(KEY_LIVE);
		mReplay = getIntent().getParcelableExtra(KEY_REPLAY);
		initPlayer();
		//为了实现视频的转换动画效果
		if (mReplay == null) {
			// Live mode has no cover to wait for, so the postponed transition resumes at once.
			// Replay resumes it only after the cover loads or fails.
			supportStartPostponedEnterTransition();
		} else {
			ImageLoaderUtils.displayVid(getApplicationContext(), mReplay.mCoverUrl, mMNPlayer.getVideoCover(), new ImageLoaderUtils.ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri, View view, String failReason) {
					supportStartPostponedEnterTransition();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view) {
					supportStartPostponedEnterTransition();
				}
			});
		}
	}

	@Override
	protected void lazyLoad() {
		if (mReplay == null) {//直播
			loadLiveData();
		} else {
			loadReplayData();
		}
	}

	private void initPlayer() {
		mMNPlayer.setEnabledChannel(false);
		mMNPlayer.setPlayListener(new playerView.NetPlayListener() {
			@Override
			public void onPlay(int event) {
				switch (event) {
					default:
						break;
				}
			}
		});
	}

	private void loadLiveData() {
		// Without a live object in the intent there is no timetable id to query, so the page goes
		// straight to the no-live state.
		if (mLive == null) {
			fillLiveData();
			return;
		}
		if (mCbkLive == null) {
			mCbkLive = new BaseHttpHelper.DataCallback<SchTvLiveVo>() {
				@Override
				public void onSuccessMain(SchTvLiveVo vo) {
					// Keeps the intent's time text with spaced hyphens, because the fresh object
					// replaces mLive. Example: 08:00-09:00 becomes 08:00 - 09:00.
					vo.mTime = mLive.mTime == null ? null : mLive.mTime.replace("-", " - ");
					mLive = vo;
					fillLiveData();
				}

				@Override
				public void onFail(CommonException e) {
					showError(e, SchTvDetailActivity.this);
				}
			};
		}
		// Cancels any earlier request, so a retry cannot fill the page twice.
		if (mSubsLive != null) {
			mSubsLive.unsubscribe();
		}
		mSubsLive = SchTvHelper.getLiving(mLive.mTimeTableId, mCbkLive);
		addToSubscriptionList(mSubsLive);
	}

	private void fillLiveData() {
		if (mSkeletonScreen != null) {
			SkeletonUtils.getInstance().hide(mSkeletonScreen);
			mSkeletonScreen = null;
		}
		// A live broadcast needs at least one stream entry, and only the first entry's RTMP URL is
		// played.
		boolean have_live = mLive != null && !ListUtils.isEmpty(mLive.mList);
		mTvName.setText(have_live ? mLive.mTitle : "暂无直播");
		initLiveViewPager();
		if (have_live) {
			play(mLive.mList.get(0).mRtmpUrl);
			countdown();
		}
	}

	private void initLiveViewPager() {
		mPagerTitles = new String[]{""};
		SchTvDetailPagerAdapter adapter = new SchTvDetailPagerAdapter(getSupportFragmentManager(), mLive);
		mVp.setAdapter(adapter);
		mStl.setViewPager(mVp, mPagerTitles);
		// Live mode has one page with an empty title, so the tab strip is hidden.
		mStl.setVisibility(View.GONE);
	}

	private void countdown() {
		Date now = DateUtil.parse(mLive.mNowTime, DateUtil.SDF);
		Date end = DateUtil.parse(mLive.mEndTime, DateUtil.SDF);
		// Delay is the end time minus the now time, both from the server and parsed with
		// DateUtil.SDF. Example: now 10:00 and end 10:30 gives 1,800,000 ms.
		mSafeHandler.postDelayed(mStopLive, end.getTime() - now.getTime());
	}

	private void loadReplayData() {
		if (mCbkReplay == null) {
			mCbkReplay = new BaseHttpHelper.DataCallback<SchTvReplayVo>() {
				@Override
				public void onSuccessMain(SchTvReplayVo vo) {
					mReplay = vo;
					fillReplayData();
				}

				@Override
				public void onFail(CommonException e) {
					showError(e, SchTvDetailActivity.this);
				}
			};
		}
		if (mSubsReplay != null) {
			mSubsReplay.unsubscribe();
		}
		// mReplay is non-null here, because lazyLoad takes this branch only in replay mode.
		mSubsReplay = SchTvHelper.getReplayDetail(mReplay.mId, mCbkReplay);
		addToSubscriptionList(mSubsReplay);
	}

	private void fillReplayData() {
		if (mSkeletonScreen != null) {
			SkeletonUtils.getInstance().hide(mSkeletonScreen);
			mSkeletonScreen = null;
		}
		mTvName.setText(mReplay.mTitle);
		initReplayViewPager();
		play(mReplay.mVideoUrl);
	}

	private void initReplayViewPager() {
		mPagerTitles = getResources().getStringArray(R.array.sch_tv_replay_detail);
		SchTvDetailPagerAdapter adapter = new SchTvDetailPagerAdapter(getSupportFragmentManager(), mPagerTitles, mReplay);
		mVp.setAdapter(adapter);
		mStl.setViewPager(mVp, mPagerTitles);
	}

	private void play(String url) {
		mMNPlayer.setVideoPath(url, false);
		mMNPlayer.start();
	}

	@Override
	public void onClick(View v) {
		// Retry on the error view reruns lazyLoad, which picks live or replay again from mReplay.
		if (v == mRootView.mProgressView.mBtnRetry) {
			lazyLoad();
		}
	}
}
