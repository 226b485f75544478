/*
 * Shows another user's profile page, with a collapsing header and tabbed content. startAty checks
 * a function permission and passes the user id as an extra. initViews reads that id and moves the
 * toolbar over the content. lazyLoad then requests the profile, and on success initAdapter fills
 * the header, picks tabs by role, builds the pager and calls loadServerData, which overlays the
 * contact remark on the name. userId, userInfoVo and showQrRequest are shared across these steps,
 * so their order matters. While resumed, onOffsetChanged fades the toolbar in as the app bar
 * collapses.
 */
package com.bratanor.xst.ui.chat.contacts.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.RoundedImageView;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.model.UserInfoVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.request.ShowQrRequest;
import com.bratanor.xst.model.response.HomePageUserInfoVo;
import com.bratanor.xst.ui.chat.contacts.fragment.InfoPageMienFragment;
import com.bratanor.xst.ui.chat.contacts.fragment.InfoPageMoreFragment;
import com.bratanor.xst.ui.chat.other.activity.QrActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.dialog.CircleInputDialog;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonRoomDetailFragment;
import com.bratanor.ygbase.utils.StringUtils;
import com.ypy.eventbus.EventBus;

/**
 * 个人资料页
 */
public class InfoPageActivity extends BaseActivity
        implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Intent extra key: startAty writes the profiled user's id under it and initViews reads it
     * back.
     */
    private static final String EXTRA_USER_ID = "name_key";
    /**
     * The view fields below are assigned by InfoPageActivity$$ViewInjector and nulled by its
     * reset, so they must stay package-visible.
     */
    FrameLayout flHead;
    TextView tvName;
    TextView tvIntegral;
    TextView tvDesc;
    TextView tvAddFriend;
    SlidingTabLayout mStl;
    ViewPager vpContent;
    RoundedImageView ivHead;
    TextView tvRole;
    ImageView ivBg;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    AppBarLayout mAbl;

    /**
     * Built on the first add-friend click and reused for later clicks.
     */
    private CircleInputDialog mFriendVerifyDlg;// 申请好友
    private String[] mTitles;
    /**
     * Pixel bounds for the toolbar fade: dp120 shifts the app bar offset and dp20 is the clamp
     * range; see onOffsetChanged.
     */
    private int dp20 = UIUtils.dp2px(20);
    private int dp120 = UIUtils.dp2px(120);
    /**
     * Null until the home page request succeeds; initAdapter reads it and also writes userId into
     * it.
     */
    private UserInfoVo userInfoVo;
    /**
     * Built in initAdapter; loadServerData and the QR branch of onClick read it.
     */
    private ShowQrRequest showQrRequest;
    /**
     * Read from the intent in initViews; initAdapter calls equals on it and the DAO lookups key on
     * it.
     */
    String userId;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so offset changes drive the
        // toolbar only while the screen is in the foreground.
        mAbl.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAbl.removeOnOffsetChangedListener(this);
    }

    public static <T> void startAty(T thiz, String userId) {
        // Without the PERSONAL_HOME function permission, a permission dialog opens instead and the
        // profile activity is never started.
        if (!CurrUserData.getInstance().hasFuncPermission(1, "PERSONAL_HOME")) {
            DialogActivity.startForFuncPermission(thiz, "PERSONAL_HOME", -1);
            return;
        }
        Bundle b = new Bundle();
        b.putString(EXTRA_USER_ID, userId);
        startAtyByCls(thiz, InfoPageActivity.class, b, -1);
    }

    @Override
    protected void initViews() {
        // Must be read before lazyLoad, because the request and every DAO lookup use it.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        setToolBarReplaceActionBar();
    }

    @Override
    protected void lazyLoad() {
        // Also used as the retry path: onClick calls lazyLoad again when the progress view's retry
        // button is pressed.
        showLoading();
        initData();
    }

    /**
     * Puts the QR icon on the right button with this activity as listener. It removes the BELOW
     * rule so the content starts at the top behind the toolbar. It then brings the toolbar to the
     * front so it is drawn above the header. The collapsing title is cleared so only the toolbar
     * title shows.
     */
    private void setToolBarReplaceActionBar() {
        mToolbar.setRightBtn(R.drawable.img_qr_code, null, this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentRootView.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        mRootView.bringChildToFront(mToolbar);
        mCollapsingToolbarLayout.setTitle("");
    }

    private void initData() {
        // A null response, or one without user info, shows the empty state. A failure shows the
        // error view with this activity passed along, and its onClick handles the retry button.
        addToSubscriptionList(UserHelper.getHomePageData(userId, new BaseHttpHelper.DataCallback<HomePageUserInfoVo>() {
            @Override
            public void onSuccessMain(HomePageUserInfoVo infoVo) {
                if (infoVo != null && infoVo.getUserInfo() != null) {
                    userInfoVo = infoVo.getUserInfo();
                    initAdapter();
                } else {
                    showEmpty(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, InfoPageActivity.this);
            }
        }));
    }

    /**
     * Prefers the remark cached in UserDao and otherwise asks ImHelper. In both cases it formats
     * text_homepage_name from the real name and the remark, then styles the remark part white at
     * 10dp. It must run after initAdapter has built showQrRequest, because it reads the real name
     * from it.
     */
    private void loadServerData() {
        if (UserDao.getInstance().getUser(userId) != null && !TextUtils.isEmpty(UserDao.getInstance().getUser(userId).getRemark())) {
            if (!TextUtils.isEmpty(UserDao.getInstance().getUser(userId).getRemark())) {
                String nameRemark = getString(R.string.text_homepage_name, showQrRequest.getRealName(), UserDao.getInstance().getUser(userId).getRemark());
                StringUtils.StringInterceptionChange(tvName, new StyleSpan(Typeface.NORMAL), nameRemark, UIUtils.getColor(R.color.white), UIUtils.dp2px(10), UserDao.getInstance().getUser(userId).getRemark());
            }
        } else {
            // Reached when there is no cached user or the cached remark is empty.
            ImHelper.getUserInfo(userId, new BaseJiGuangHelper.DataCallback<UserVo>() {
                @Override
                public void onSuccessMain(UserVo userVo) {
                    if (userVo != null) {
                        if (!TextUtils.isEmpty(userVo.getRemark())) {
                            String nameRemark = getString(R.string.text_homepage_name, showQrRequest.getRealName(), userVo.getRemark());
                            StringUtils.StringInterceptionChange(tvName, new StyleSpan(Typeface.NORMAL), nameRemark, UIUtils.getColor(R.color.white), UIUtils.dp2px(10), userVo.getRemark());
                        }
                    }
                }

                // Failure is ignored, so tvName keeps the plain real name that initAdapter set.
                @Override
                public void onFail(int code, String errMsg) {

                }
            });
        }
    }

    /**
     * The add-friend button is shown only when the profile is neither the current user nor an
     * existing contact.
     */
    private void initAdapter() {
        if (userId.equals(CurrUserData.getInstance().getUserID())) {// 自己
            tvAddFriend.setVisibility(View.GONE);
        } else if (ContactsDao.getInstance().checkIfExist(userId)) {// 已经是朋友
            tvAddFriend.setVisibility(View.GONE);
        } else {
            tvAddFriend.setVisibility(View.VISIBLE);
        }

        // The name passed here as getUserName is read back below through getRealName for the
        // title, the name text and the remark line.
        showQrRequest = new ShowQrRequest("1", userId, userInfoVo.getHeadUrl(), userInfoVo.getUserName(), userInfoVo.getRoleId());
        // Teachers and researchers get the info_page_title tab set and the school and subject line. Every
        // other role gets info_page_title_par and no role label.
        if (showQrRequest.getRoleId() == CurrUserData.ROLE_TEACHER || showQrRequest.getRoleId() == CurrUserData.ROLE_RESEARCHER) {
            mTitles = getResources().getStringArray(R.array.info_page_title);
            tvRole.setVisibility(View.VISIBLE);
            tvDesc.setText(getString(R.string.text_homepage_desc, userInfoVo.getSchName(), userInfoVo.getSubjectName()));
        } else {
            tvRole.setVisibility(View.GONE);
            mTitles = getResources().getStringArray(R.array.info_page_title_par);
        }

        // The blurred background loads only for a non-empty head URL; displayHead is always called
        // and also gets the role id.
        if (!TextUtils.isEmpty(showQrRequest.getHeadUrl())) {
            ImageLoaderUtils.displayPic(getApplicationContext(), showQrRequest.getHeadUrl(), ivBg);
        }
        ImageLoaderUtils.displayHead(this, showQrRequest.getHeadUrl(), ivHead, showQrRequest.getRoleId());
        tvName.setText(showQrRequest.getRealName());
        mToolbar.setTitle(showQrRequest.getRealName());
        String integralShow = "积分 " + userInfoVo.getIntegral();
        // Styles the integral value inside integralShow as bold, white and 18dp.
        StringUtils.StringInterceptionChange(tvIntegral, new StyleSpan(Typeface.BOLD), integralShow, UIUtils.getColor(R.color.white), UIUtils.dp2px(18), userInfoVo.getIntegral());
        // Set before the fragments are created, because both newInstance calls read getUserId from
        // this object.
        userInfoVo.setUserId(userId);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        InfoPageMoreFragment moreFragment = InfoPageMoreFragment.newInstance(userInfoVo);
        InfoPageMienFragment mienFragment = InfoPageMienFragment.newInstance(userInfoVo.getUserId());
        // A title array with more than two entries gives three tabs (mien, micro lesson detail,
        // more); otherwise two (mien, more). Titles are matched to fragments by index.
        if (mTitles != null && mTitles.length > 2) {
            MicroLessonRoomDetailFragment detailFragment = MicroLessonRoomDetailFragment.newInstance(userInfoVo.getUserId());
            adapter.addFragment(mienFragment, mTitles[0]);
            adapter.addFragment(detailFragment, mTitles[1]);
            adapter.addFragment(moreFragment, mTitles[2]);
        } else {
            adapter.addFragment(mienFragment, mTitles[0]);
            adapter.addFragment(moreFragment, mTitles[1]);
        }
        vpContent.setAdapter(adapter);
        // A limit of 3 keeps every page of either tab set alive while swiping.
        vpContent.setOffscreenPageLimit(3);
        mStl.setViewPager(vpContent, mTitles);
        // Runs after tvName is set at 258, so a remark, when found, replaces the plain name.
        loadServerData();
        showContent();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_info_page;
    }

    @Override
    public void onClick(View v) {
        // The QR button is matched by the toolbar's right button id and opens the QR page with the
        // request built in initAdapter.
        if (v.getId() == mToolbar.getRightBtn().getId()) {
            QrActivity.startAty(this, showQrRequest);
        } else if (v.getId() == R.id.tv_add_friend) {
            // The dialog is created once per activity and shown again with the current user's real
            // name in the hint.
            if (mFriendVerifyDlg == null) {
                mFriendVerifyDlg = ContactsHelper.genFriendVerifyDlg(this, userId);
            }
            mFriendVerifyDlg.show(getString(R.string.applyForVerifyHint, CurrUserData.getInstance().getRealName()));
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    /**
     * Posts an open event only when verticalOffset is exactly 0, meaning fully expanded; any other
     * offset posts a close event.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.OPNE));
        } else {
            EventBus.getDefault().post(new OffsetChangedEvent(OffsetChangedEvent.Type.CLOSE));
        }
        // Example with dp20 = 60 and dp120 = 360: a verticalOffset of -390 gives offset -30 and
        // alpha 127, so the toolbar is half opaque. A verticalOffset of -300 gives 60, already at
        // the clamp, and offset is not negative, so the background and title alpha are 0.
        int offset = verticalOffset + dp120;
        if (offset > dp20) {
            offset = dp20;
        } else if (offset < -dp20) {
            offset = -dp20;
        }
        int alpha = (Math.abs(offset) * 255 / dp20);
        mToolbar.getBackground().setAlpha(offset < 0 ? alpha : 0);
        mToolbar.getTitleView().setTextColor(mToolbar.getTitleView().getTextColors().withAlpha(offset < 0 ? alpha : 0));
        Drawable drawable = mToolbar.getRightBtn().getCompoundDrawables()[2];
        if (null != drawable) {
            drawable.setAlpha(alpha);
        }
        // The dark QR and back icons are used only once offset turns negative, that is, once the
        // bar has scrolled more than dp120; before that, the transparent QR icon and white back
        // icon are used.
        mToolbar.getRightBtn().setCompoundDrawablesWithIntrinsicBounds(0, 0, offset < 0 ? R.drawable.img_qr_code : R.drawable.img_qr_code_transparent, 0);
        mToolbar.getLeftBtn().setImageResource(offset < 0 ? R.drawable.btn_toolbar_back : R.drawable.btn_toolbar_back_white);
    }
}
