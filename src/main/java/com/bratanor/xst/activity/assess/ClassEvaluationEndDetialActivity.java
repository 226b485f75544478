/*
 * Shows the detail of an after-class evaluation: a video player with the class and teacher names,
 * above a tabbed pager whose fragments are built from the commented-detail response. initViews
 * reads the AccessDetialVo from the intent, sets up the toolbar and starts the share-data and
 * detail requests; on success the play list is filled, the player is started and the pager adapter
 * is attached, and on failure the error view's click repeats the request. Fragments send rating
 * drafts through getAllRateData and node clicks through onNodeCommentItemClick. On leaving, any
 * non-empty draft is stored in CurrUserData as an AccessCacheVo.
 */
package com.bratanor.xst.activity.assess;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClassEndEvaluationDetialPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.ui.assess.fragment.GoAssessOverallCommentFragment;
import com.bratanor.xst.fragment.ClassEndCommentNodeFragment;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.AccessDetialVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.LiveUrlBean;
import com.bratanor.xst.model.LocalFileUrl;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.request.AspectDetailsRequestVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 描述 课后评价详情，新版的课后评价
 */

public class ClassEvaluationEndDetialActivity extends YGFrameBaseActivity implements View.OnClickListener,
    Handler.Callback, GoAssessOverallCommentFragment.OnAllDataListener,
    ClassEndCommentNodeFragment.NodeCommentClickListener, AppBarLayout.OnOffsetChangedListener {
  /**
   * Read from the intent in initTitle; its type is used later to decide whether deleting is
   * allowed.
   */
  private AccessDetialVo accessDetialVo;
  /**
   * Latest drafts from getAllRateData; checkCacheData and onBack read them.
   */
  ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;
  ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;
  @InjectView(R.id.vp_content_classevaluation)
  ViewPager vp_content_classevaluation;
  @InjectView(R.id.sliding_tabs_classevaluation)
  SlidingTabLayout sliding_tabs_classevaluation;
  @InjectView(R.id.video_player)
  MNPlayer videoPlayer;
  @InjectView(R.id.tv_classevaluation_classname)
  TextView tvClassevaluationClassname;
  @InjectView(R.id.tv_classevaluation_teacher)
  TextView tvClassevaluationTeacher;
  @InjectView(R.id.ab_layout)
  AppBarLayout appBarLayout;
  /**
   * Tab titles loaded from a resource array before the detail request runs; the same array is used
   * for both the adapter and the tabs.
   */
  private String[] mPagerTitles;
  private int lessionId;
  private boolean mHD = false;// 是否使用高清直播地址
  /**
   * Play sources: replaced by the live list for live lessons, otherwise filled with the teacher
   * file and then the student file, so index 0 is the teacher source when both exist.
   */
  private List<LiveUrlBean> mLiveList = new ArrayList<>();
  /**
   * Index into mLiveList; onChannel advances it and wraps it around.
   */
  private int mCurrIndex = 0;
  /**
   * Player position captured when the channel is switched; a non-zero value makes playLive start
   * and seek to it.
   */
  private int currentTime;//播放器播放时间
  AccessCacheVo accessCacheVo;//缓存对象
  private String isLive;
  ShareBottomUpDialog mShareDialog;
  ShareDetialVo.ShareMicroLessonVo shareBean;

  /**
   * The AccessDetialVo must be Parcelable, because initTitle reads it back with getParcelableExtra
   * under the same key.
   */
  public static void start(Context mContext, AccessDetialVo accessDetialVo, int type) {
    Intent intent = new Intent(mContext, ClassEvaluationEndDetialActivity.class);
    intent.putExtra("extra_key_date", accessDetialVo);
    intent.putExtra("extra_key_title", type);
    mContext.startActivity(intent);
  }

  @Override
  protected int tellMeLayout() {
    return R.layout.activity_classevaluationdetial_end;
  }

  /**
   * Immersive toolbar is switched off before super.onCreate; onDestroy switches it back on.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    isOpenImmersiveToolBar(false);
    super.onCreate(savedInstanceState);
  }

  /**
   * With no extra in the intent nothing is set up here, so lessionId stays 0 and no request is
   * made. Non-admin users get a share button only when setOtherTitle returns non-zero; admins get
   * a fixed title and no share button.
   */
  private void initTitle() {
    accessDetialVo = getIntent().getParcelableExtra("extra_key_date");
    if (accessDetialVo != null) {
      lessionId = accessDetialVo.getLessionId();
      getToolBar().setLeftBtn(this);
      if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
        int type = setOtherTitle();
        if (type != 0) {
          getToolBar().setRightBtn(-1, "分享", this);
        }
      } else {
        getToolBar().setTitle("查看点评");
      }
      mPagerTitles = getResources().getStringArray(R.array.class_evaluation_detial_title_new);
      // The request is started before accessCacheVo is created; the callback comes back later, and
      // onBack checks for null in case it has not been created.
      getCommentedDetialData();
      accessCacheVo = new AccessCacheVo(lessionId);
    }
  }

  @Override
  protected void initViews() {
    initTitle();
    showProgress();
    initEvent();
  }

  private void initEvent() {
    // Error view click repeats the full load, including the share-data request.
    setErrorOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getCommentedDetialData();
      }
    });
  }

  private void getCommentedDetialData() {
    //获取分享数据
    getShareData();
    // The subscription is added to the base class's list; onSuccessMain fills the screen and
    // onFail shows the error view.
    Subscription subscription = GetAssessDetialHelper.getAssessDetialCommented(lessionId, new BaseHttpHelper.DataCallback<CommentedDetailVo>() {
      @Override
      public void onSuccessMain(CommentedDetailVo result) {
        initAdapter(result);
        showContent();
      }

      @Override
      public void onFail(CommonException e) {
        T.show(e.getMessage());
        showError("");
      }
    });
    addToSubscriptionList(subscription);
  }

  private void initAdapter(CommentedDetailVo assessDetialCommentedVo) {
    // A null response or an empty isLive flag shows the error view. Only the exact string "true"
    // selects the live list; any other value uses the recorded file URLs.
    if (assessDetialCommentedVo != null && !TextUtils.isEmpty(assessDetialCommentedVo.getIsLive())) {
      isLive = assessDetialCommentedVo.getIsLive();
      if (!TextUtils.isEmpty(isLive) && isLive.equals("true")) {
        mLiveList = assessDetialCommentedVo.getLiveUrl();
      } else {
        LocalFileUrl localFileUrls = assessDetialCommentedVo.getLocalFileUrls();
        if (localFileUrls != null) {
          if (!TextUtils.isEmpty(localFileUrls.getLocalFileUrlTea())) {
            mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlTea()));
          }
          if (!TextUtils.isEmpty(localFileUrls.getLocalFileUrlStu())) {
            mLiveList.add(new LiveUrlBean(localFileUrls.getLocalFileUrlStu()));
          }
        }
      }
      assessDetialCommentedVo.setLessionId(lessionId);
      tvClassevaluationClassname.setText(assessDetialCommentedVo.getClazzName());
      tvClassevaluationTeacher.setText(assessDetialCommentedVo.getTeacherName());
      // Deleting is allowed only when the entry's type is 2 and the current user is a researcher.
      assessDetialCommentedVo.setDel(accessDetialVo.getType() == 2 && CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_RESEARCHER);
      initPlayer();
      // First playback uses index 0; currentTime is still 0, so a recorded video waits for the
      // user.
      playLive(mCurrIndex, isLive);
      videoPlayer.setVideoCover(assessDetialCommentedVo.getCoverUrl());
      ClassEndEvaluationDetialPagerAdapter homePageHeadlinesAdapter = new ClassEndEvaluationDetialPagerAdapter(getSupportFragmentManager(), mPagerTitles, assessDetialCommentedVo);
      vp_content_classevaluation.setAdapter(homePageHeadlinesAdapter);
      // Keeps up to four pages on each side of the current one alive, so switching tabs does not
      // rebuild the comment fragments.
      vp_content_classevaluation.setOffscreenPageLimit(4);
      sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);
    } else {
      showError("");
    }
  }

  /**
   * Returns 0 when the player has not been injected.
   */
  public int getPlayerCurrentPosition() {
    return videoPlayer != null ? videoPlayer.getCurPosition() : 0;
  }

  private void initPlayer() {
    videoPlayer.init();
    videoPlayer.setIsShowVideoGenerateing(true, null);
    // The channel switch is shown only when there are at least two sources.
    videoPlayer.setEnabledChannel(!ListUtils.isEmpty(mLiveList) && mLiveList.size() > 1);
    videoPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
      @Override
      public void onQuality(int position) {
      }

      @Override
      public void onChannel() {
        // Example with two sources: index 1 wraps to 0 and index 0 moves to 1; the position is
        // saved first so the new source resumes from the same place.
        if (mLiveList == null || mLiveList.size() <= 1) return;
        currentTime = videoPlayer.getCurPosition();//获取当前时间
        if (mCurrIndex < mLiveList.size() - 1) {
          mCurrIndex++;
        } else {
          mCurrIndex = 0;
        }
        videoPlayer.stop();
        playLive(mCurrIndex, isLive);
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvToolBarLeft:
        onBack();
        break;
      case R.id.tvToolBarRight://分享
        showShareDialog();
        break;
    }
  }

  /**
   * Created on first use and reused on later taps.
   */
  private ShareBottomUpDialog getShareDialog() {
    if (mShareDialog == null) {
      mShareDialog = new ShareBottomUpDialog(this, false);
    }
    return mShareDialog;
  }

  /**
   * Failure is ignored; shareBean then stays null and the share button does nothing.
   */
  private void getShareData() {
    Subscription subscription = AssessRankHelper.shareLesson(lessionId, new BaseHttpHelper.DataCallback<ShareDetialVo.ShareMicroLessonVo>() {
      @Override
      public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo result) {
        shareBean = result;
      }

      @Override
      public void onFail(CommonException e) {

      }
    });
    addToSubscriptionList(subscription);
  }

  /**
   * Each channel hands the same url, title, text and picture to WXUtil and then dismisses the
   * dialog. For shareWX, the first argument 0 targets a friend chat and 1 targets moments, as the
   * inline comments state.
   */
  private void showShareDialog() {
    if (shareBean != null) {
      getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
        @Override
        public void wx() {
          //微信好友
          WXUtil.getInstance().shareWX(0, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
          mShareDialog.dismiss();
        }

        @Override
        public void wxpyq() {
          //微信朋友圈
          WXUtil.getInstance().shareWX(1, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), mShareInterface);
          mShareDialog.dismiss();
        }

        @Override
        public void qqkj() {
          //qq空间
          WXUtil.getInstance().shareToQzone(ClassEvaluationEndDetialActivity.this, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(), shareBean.getPicUrl(), 4, mShareInterface);
          mShareDialog.dismiss();
        }

        @Override
        public void qq() {
          //qq聊天
          WXUtil.getInstance().shareQQ(3, shareBean.getTitle(), shareBean.getShareChar(), shareBean.getUrl(), ClassEvaluationEndDetialActivity.this, mShareInterface);
          mShareDialog.dismiss();
        }
      }).show();
    }
  }

  /**
   * Back goes through onBack, which finishes the activity after saving any draft.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 监听按键
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBack();
    }
    return false;
  }

  /**
   * Both branches finish; the draft is saved only when a cache object exists and checkCacheData
   * finds content.
   */
  private void onBack() {
    if (accessCacheVo != null && checkCacheData()) {
      accessCacheVo.setObjectiveAspectsRequest(objectiveAspectsRequest);
      accessCacheVo.setSubjectiveAspectRequest(subjectiveAspectRequest);
      CurrUserData.getInstance().setAccessCacheData(accessCacheVo);
      finish();
    } else {
      finish();
    }
  }

  /**
   * 检测是否有需要缓存的数据
   *
   * @return true 缓存，false 不缓存
   */
  private boolean checkCacheData() {
    // Example: objective scores [0, 0, 3] return true at the third detail. When every score is 0
    // and every subjective content is empty, the method returns false.
    if (!ListUtils.isEmpty(objectiveAspectsRequest)) {
      List<AspectDetailsRequestVo> aspectDetails;
      for (int i = 0; i < objectiveAspectsRequest.size(); i++) {
        aspectDetails = objectiveAspectsRequest.get(i).getAspectDetails();
        if (!ListUtils.isEmpty(aspectDetails)) {
          for (int j = 0; j < aspectDetails.size(); j++) {
            int aspectDetailScore = aspectDetails.get(j).getAspectDetailScore();
            if (aspectDetailScore != 0) {
              return true;
            }
          }
        }
      }
    }
    if (!ListUtils.isEmpty(subjectiveAspectRequest)) {
      for (SubjectiveAspectsRequestVo data : subjectiveAspectRequest) {
        if (!TextUtils.isEmpty(data.getContent())) {
          return true;
        }
      }
    }
    return false;
  }


  /**
   * Landscape hides the toolbar so the player can fill the screen; in either orientation the
   * player is told about the new configuration.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      setToolBar(View.GONE);
      videoPlayer.configurationChanged(newConfig);
    } else {
      setToolBar(View.VISIBLE);
      videoPlayer.configurationChanged(newConfig);
    }
  }


  /**
   * No messages are handled; returning false leaves them to the default handling.
   */
  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  /**
   * The offset listener is added on resume and removed on pause, so offset events are posted only
   * while the screen is in the foreground.
   */
  @Override
  protected void onResume() {
    super.onResume();
    videoPlayer.onResume();
    appBarLayout.addOnOffsetChangedListener(this);
  }

  @Override
  protected void onPause() {
    videoPlayer.onPause();
    appBarLayout.removeOnOffsetChangedListener(this);
    super.onPause();
  }

  /**
   * The player is released before the immersive toolbar is switched back on and the base class is
   * destroyed.
   */
  @Override
  public void onDestroy() {
    videoPlayer.onDestroy();
    isOpenImmersiveToolBar(true);
    super.onDestroy();
  }

  /**
   * An index outside the list, or an empty list, gives an empty URL.
   */
  private void playLive(int currinx, String islive) {
    String url = "";
    if (!ListUtils.isEmpty(mLiveList) && mLiveList.size() - 1 >= currinx) {
      url = mLiveList.get(currinx).getRtmpUrl();
    }
    boolean isLive = false;
    if (!TextUtils.isEmpty(islive) && islive.equals("true")) {
      isLive = true;
    }
    // mHD is only set at its declaration, so quality 1 is always requested here.
    videoPlayer.setVideoPath(url, isLive).setMediaQuality(mHD ? 2 : 1);
    // Live sources, and recorded video after a channel switch, start and seek here; otherwise
    // recorded video waits for the user. currentTime is set only by a channel switch, so first
    // playback starts from the beginning.
    if (isLive || currentTime > 0) {
      videoPlayer.start();
      if (currentTime > 0) {
        videoPlayer.seekTo(currentTime);
      }
    }
  }

  /**
   * Called by the overall-comment fragment; the lists it passes are stored as given and read when
   * the user leaves the screen.
   */
  @Override
  public void getAllRateData(ArrayList<ObjectiveAspectsRequestVo> objectiveAspectRequest,
                             ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest) {
    this.objectiveAspectsRequest = objectiveAspectRequest;
    this.subjectiveAspectRequest = subjectiveAspectRequest;
  }


  /**
   * toPlayTime is in seconds and the player takes milliseconds: 90 becomes 90000. Playback is
   * started before seeking.
   */
  @Override
  public void onNodeCommentItemClick(int toPlayTime) {
    videoPlayer.start();
    videoPlayer.seekTo(toPlayTime * 1000);//毫秒
  }

  /**
   * An offset of 0 means the app bar is fully expanded and posts OPNE; any other offset posts
   * CLOSE. An event is posted on every offset change.
   */
  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (verticalOffset == 0) {
      EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.OPNE));
    } else {
      EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.CLOSE));
    }
  }

  //分享接口回调
  private ShareInterface mShareInterface = new ShareInterface() {
    @Override
    public void shareSuccess(int type, String msg) {

    }

    @Override
    public void shareCancel(int type, String msg) {

    }

    // Only share and open errors are logged with TAG; success and cancel are ignored.
    @Override
    public void shareError(int type, String msg) {
      L.e(TAG, msg);
    }

    @Override
    public void openSuccess(int type, String msg) {

    }

    @Override
    public void openError(int type, String msg) {
      L.e(TAG, msg);
    }

  };

}
