/*
 * Provides the shared base for screens: onCreate sets window and status-bar flags, inflates the
 * subclass layout from tellMeLayout, and hands it to onDisposeContainerView. That method wraps the
 * layout in a ProgressLayout and wires the toolbar, a background-job progress bar, a sliding bar
 * toast and an eye-protection overlay, then calls initViews. Two broadcast receivers keep the
 * progress bar and the overlay in step across all live activities. mSafeHandler carries a
 * 30-minute eye-protection alert and the bar-toast hide message, both handled in handleMessage.
 * The countdown fields are paused in onStop and resumed in onRestart. Static helpers start
 * activities from an Activity, Fragment or Context, with default slide animations.
 */
package com.bratanor.xst.ui.common.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.receiver.EyeProtectionReceiver;
import com.bratanor.xst.service.SubmitJobService;
import com.bratanor.xst.ui.common.CommonToolbar;
import com.bratanor.xst.ui.common.ProgressLayout;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.ygbase.utils.AppManager;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.utils.SoftKeyboardFixerForFullscreen;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The message codes this class sends through mSafeHandler are the ones handleMessage switches on.
 */
public abstract class BaseActivity extends SwipeBackActivity implements Handler.Callback {
    /**
     * Holds the runtime subclass's simple name, so logs and the analytics page name identify the
     * concrete screen, not the base class.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Boolean intent extra; when true, onCreate postpones the enter transition, which then stays
     * held until the subclass starts it.
     */
    protected static final String EXTRA_HAS_SHARED_ELEMENT = "EHSE";
    protected SafeHandler mSafeHandler = new SafeHandler(this);
    /**
     * startAty writes this same literal key with a slide-out animation resource, and finish reads
     * it back to choose the exit animation.
     */
    protected static final String KEY_ATY_EXIT_ANIM = "ATY_EXIT_ANIM";
    protected SubmitJobService.SubmitJobReceiver mJobReceiver;
    protected EyeProtectionReceiver mEyeProtectionReceiver;
    protected CommonToolbar mToolbar;

    protected ProgressBar mPbGlobal;
    protected ProgressLayout mRootView;
    protected View mContentRootView;
    protected View mVEyeProtection;
    private FrameLayout mRootBarToast;
    private TextView mTvBarToast;
    protected boolean mHasSharedElement;
    /**
     * Defaults to the translucent-status-bar choice; when true, onCreate passes the window to
     * UIHelper.setStatusBarLightMode.
     */
    protected boolean isDarkStatusBarText() {
        return isTranslucentStatusBar();
    }

    public void setTitleView(View view) {
        if (mToolbar != null) {
            mToolbar.setTitleView(view);
        }
    }

    /**
     * Layout resource that onCreate inflates with no parent and then wraps inside the base
     * ProgressLayout.
     */
    protected abstract int tellMeLayout();

    /**
     * 当activity的布局，需要充满整屏幕时，可以开启沉浸模式
     */
    protected boolean isImmersiveMode() {
        return false;
    }

    /**
     * 设置透明状态栏
     */
    public boolean isTranslucentStatusBar() {
        return true;
    }

    protected boolean isShowToolbar() {
        return true;
    }

    public boolean isSwipeBack() {
        return true;
    }

    protected boolean isSetDefaultBackground() {
        return true;
    }

    /**
     * When true, onDisposeContainerView applies SoftKeyboardFixerForFullscreen after
     * setContentView, because the window may then draw under the status bar.
     */
    protected boolean isUseAssistActivity() {
        return isImmersiveMode() || isTranslucentStatusBar();
    }

    /**
     * 是否统计友盟信息
     */
    protected boolean isCountYM() {
        return true;
    }

    /**
     * Order matters here: setContentView must come before ButterKnife.inject and the findViewById
     * calls, because they look ids up in the installed tree. initToolbar reads mRootView, so
     * mRootView must be assigned first. initViews runs last, so subclasses can rely on injected
     * views, the toolbar and the bar toast.
     */
    public void onDisposeContainerView(View container) {
        mRootView = (ProgressLayout) LayoutInflater.from(this).inflate(R.layout.base_activity, null);
        if (isSetDefaultBackground()) {
            mRootView.setBackgroundResource(R.color.bg_common);
        }

        mRootView.addContentView(container);

        setContentView(mRootView);
        if (isUseAssistActivity()) {
            SoftKeyboardFixerForFullscreen.assistActivity(this);
        }
        onBeforeButterKnife();
        ButterKnife.inject(this);
        initGlobalProgressBar();
        initToolbar();
        initBarToast();

        mVEyeProtection = mRootView.findViewById(R.id.v_eye_protection);
        // The initial state comes from the stored global flag; after that the receiver below keeps
        // the overlay in sync.
        mVEyeProtection.setVisibility(GlobalData.getInstance().getEyeProtection() ? View.VISIBLE : View.GONE);
        // Turning protection on fades the overlay in and restarts a full 30-minute countdown.
        // Turning it off fades it out and drops any pending alert message.
        mEyeProtectionReceiver = new EyeProtectionReceiver() {
            @Override
            protected void onStateChange(boolean enable) {
                if (enable) {
                    UIUtils.visibleFade(mVEyeProtection);

                    countdownEyeProtectionAlert(true);
                } else {
                    UIUtils.goneFade(mVEyeProtection);

                    mSafeHandler.removeMessages(WHAT_EYE_PROTECTION_ALERT);
                }
            }
        };
        // The action matches the one that enableEyeProtection broadcasts; onDestroy unregisters
        // the receiver.
        registerReceiver(mEyeProtectionReceiver, new IntentFilter("intent.action.EYE_PROTECTION"));
        initViews();
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 使用注解注入前，可使用该方法进行一些初始化操作
     */
    protected void onBeforeButterKnife() {}

    /**
     * 初始化后台任务栏
     */
    protected void initGlobalProgressBar() {
        mPbGlobal = (ProgressBar) findViewById(R.id.pb_global);
        // Progress arrives as a fraction and is scaled to the bar's range, e.g. 0.42 becomes 42.
        // The bar is hidden again on success or failure; onStart leaves it unchanged.
        mJobReceiver = new SubmitJobService.SubmitJobReceiver() {
            @Override
            protected void onStart(int id) {

            }

            @Override
            protected void onSucc(int id) {
                mPbGlobal.setVisibility(View.GONE);
            }

            @Override
            protected void onFail(int id, String error) {
                mPbGlobal.setVisibility(View.GONE);
            }

            @Override
            protected void onProgress(int id, double progress) {
                mPbGlobal.setVisibility(View.VISIBLE);
                mPbGlobal.setProgress((int) (progress * 100));
            }
        };
        // Registered once per activity and unregistered in onDestroy.
        registerReceiver(mJobReceiver, new IntentFilter("intent.action.SUBMIT_JOB"));
    }

    /**
     * The toolbar belongs to the ProgressLayout inflated in onDisposeContainerView, so this call
     * must follow that assignment. Its left button goes through onBackPressed, so subclass back
     * handling also applies to the toolbar.
     */
    private void initToolbar() {
        mToolbar = mRootView.mToolbar;
        if (!isShowToolbar()) {
            mToolbar.setVisibility(View.GONE);
        }
        if (isTranslucentStatusBar()) {
            UIHelper.adjustToolbar(mToolbar);
        }
        mToolbar.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setToolbarVisibility(boolean visible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These view-state helpers delegate to mRootView, so they work only after
     * onDisposeContainerView has run; before that mRootView is null.
     */
    public void showLoading() {
        mRootView.showLoading();
    }

    public void showContent() {
        mRootView.showContent();
    }

    public void showEmpty(String notice) {
        mRootView.showEmpty(notice);
    }

    public void showError(CommonException e, View.OnClickListener listener) {
        mRootView.showError(e, listener);
    }

    public void setError(int statusCode, String notice) {
        mRootView.mProgressView.setError(statusCode, notice);
    }

    /**
     * Hook run once, from onPostCreate, after onCreate has built the views.
     */
    protected void lazyLoad() {}

    /**
     * Guards lazyLoad so it runs only once per instance; onDestroy also clears it.
     */
    protected boolean mFirstVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.v(TAG, "-------- onCreate");
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mHasSharedElement = getIntent().getBooleanExtra(EXTRA_HAS_SHARED_ELEMENT, false);
        }
        if (mHasSharedElement) {
            supportPostponeEnterTransition();
        }
        // Immersive mode takes precedence: when both hooks return true, the translucent status bar
        // is not applied separately.
        if (isImmersiveMode()) {
            setImmersiveMode();
        } else if (isTranslucentStatusBar()) {
            UIHelper.setTranslucentStatusBar(getWindow());
        }
        if (isDarkStatusBarText()) {
            UIHelper.setStatusBarLightMode(getWindow(), true);
        }
        mContentRootView = LayoutInflater.from(this).inflate(tellMeLayout(), null);
        onDisposeContainerView(mContentRootView);

        setSwipeBackEnable(isSwipeBack());
        AppManager.getInstance().addActivity(this);
        countdownEyeProtectionAlert(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        L.v(TAG, "-------- onWindowFocusChanged hasFocus=" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are applied again whenever focus returns, e.g. after a dialog closes.
        if (hasFocus && isImmersiveMode()) {
            setImmersiveMode();
        }
    }

    /**
     * With true, this calls super.onCreate and then inflates the content. With false, it only
     * calls super.onCreate.
     */
    protected void onCreate(Bundle savedInstanceState, boolean createContentView) {
        L.v(TAG, "-------- onCreate 2");
        // Unlike onCreate(Bundle), this variant skips the shared-element, status-bar and
        // swipe-back setup, AppManager registration and the countdown. With false, no receivers
        // are registered either.
        if (createContentView) {
            super.onCreate(savedInstanceState);
            mContentRootView = LayoutInflater.from(this).inflate(tellMeLayout(), null);
            onDisposeContainerView(mContentRootView);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onRestart() {
        L.v(TAG, "-------- onRestart");
        super.onRestart();
        if (GlobalData.getInstance().getEyeProtection()) {
            // onStop stored the time remaining in the countdown, and that value becomes the new
            // delay. For example, if the activity stops 10 minutes into the countdown, the alert
            // fires 20 minutes after the restart.
            mEyeProtectionTimestamp = SystemClock.elapsedRealtime();

            // Drops any queued alert first, so only one stays pending after rescheduling.
            mSafeHandler.removeMessages(WHAT_EYE_PROTECTION_ALERT);
            // Passing false reuses the stored remaining time instead of resetting to 30 minutes.
            countdownEyeProtectionAlert(false);
        }
    }

    @Override
    protected void onResume() {
        L.v(TAG, "-------- onResume");
        super.onResume();
        // Page-level statistics depend on isCountYM, but the session-level onResume call always
        // runs; onPause mirrors this pairing.
        if (isCountYM()) {
            MobclickAgent.onPageStart(TAG);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate, so lazyLoad sees fully built views.
        if (mFirstVisible) {
            mFirstVisible = false;
            L.v(TAG, "-------- 懒加载");
            lazyLoad();
        }
    }

    @Override
    protected void onPause() {
        L.v(TAG, "-------- onPause");
        super.onPause();
        if (isCountYM()) {
            MobclickAgent.onPageEnd(TAG);
        }
        MobclickAgent.onPause(this);
    }

    /**
     * The countdown holds the milliseconds left until the alert. The timestamp is the
     * elapsedRealtime at which the current stretch of counting began. Both stay -1 until the
     * countdown is first started.
     */
    protected long mEyeProtectionCountdown = -1, mEyeProtectionTimestamp = -1;

    @Override
    protected void onStop() {
        L.v(TAG, "-------- onStop");

        if (GlobalData.getInstance().getEyeProtection()) {
            // Subtracts the time spent visible since the last timestamp. For example, with 20
            // minutes left after a restart and a stop 5 minutes later, 15 minutes remain.
            mEyeProtectionCountdown -= SystemClock.elapsedRealtime() - mEyeProtectionTimestamp;

            // Removes the pending alert, so it cannot fire while the activity is stopped.
            mSafeHandler.removeMessages(WHAT_EYE_PROTECTION_ALERT);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        L.v(TAG, "-------- onDestroy");
        // Clearing unsubscribes every tracked Rx subscription, so no result arrives after
        // destruction.
        clearSubscriptionList();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // A null token removes every message and callback, so neither an alert nor a toast-hide
        // runs against a destroyed activity.
        mSafeHandler.removeCallbacksAndMessages(null);
        // The null checks cover instances that never ran onDisposeContainerView, such as
        // onCreate(Bundle, false), where nothing was registered.
        if (mJobReceiver != null) {
            unregisterReceiver(mJobReceiver);
        }
        if (mEyeProtectionReceiver != null) {
            unregisterReceiver(mEyeProtectionReceiver);
        }
        AppManager.getInstance().removeActivity(this);

        mFirstVisible = false;

        super.onDestroy();
    }

    /**
     * 设置沉浸模式
     */
    private void setImmersiveMode() {
        UIHelper.setImmersiveMode(this.getWindow(), false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_EYE_PROTECTION_ALERT:// 护眼提醒
                countdownEyeProtectionAlert(true);
                showBarToast(getString(R.string.eye_protection_alert), true);
                break;
            case WHAT_BAR_TOAST_GONE:
                mAnimGone.start();
                break;
        }
        return true;
    }

    /**
     * source may be an Activity, a support Fragment or another Context. A null options bundle
     * makes startAty fall back to the default slide animation.
     */
    protected static <T, ATY extends Class<? extends BaseActivity>> void startAtyByCls(T source, ATY cls,
                                                                                       Bundle extras, int requestCode) {
        startAtyByCls(source, cls, extras, null, requestCode);
    }

    protected static <T, ATY extends Class<? extends BaseActivity>> void startAtyByCls(T source, ATY cls,
                                                                                       Bundle extras, Bundle options, int requestCode) {
        startAty(source, new Intent(getContext(source), cls), extras, options, requestCode);
    }

    protected static <T> void startAtyByStr(T source, String name, Bundle extras, int requestCode) {
        startAtyByStr(source, name, extras, null, requestCode);
    }

    /**
     * name must be a fully qualified class name; it is resolved inside the caller's own package.
     */
    protected static <T> void startAtyByStr(T source, String name, Bundle extras, Bundle options, int requestCode) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getContext(source).getPackageName(), name));
        startAty(source, intent, extras, options, requestCode);
    }

    protected static <T, ATY extends Class<? extends BaseActivity>> void startTransAtyByCls(T source, ATY cls,
                                                                                            Bundle extras, int requestCode) {
        startTransAty(source, new Intent(getContext(source), cls), extras, requestCode);
    }

    protected static <T> void startTransAtyByStr(T source, String name, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getContext(source).getPackageName(), name));
        startTransAty(source, intent, extras, requestCode);
    }

    /**
     * On Lollipop and later, an Activity or Fragment source gets scene-transition options with no
     * shared elements. Any other case leaves options null, so startAty uses the slide animation
     * and records the exit animation.
     */
    protected static <T> void startTransAty(T source, Intent intent, Bundle extras, int requestCode) {
        Bundle options = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (source instanceof Activity) {
                options = ActivityOptions.makeSceneTransitionAnimation((Activity) source).toBundle();
            } else if (source instanceof Fragment) {
                options = ActivityOptions.makeSceneTransitionAnimation(((Fragment) source).getActivity()).toBundle();
            }
        }
        startAty(source, intent, extras, options, requestCode);
    }

    /**
     * Without options, the new screen slides in from the right while the old one stays put, and
     * the intent stores the matching slide-out animation for finish. A plain Context uses
     * startActivity, so requestCode is ignored. A source of any other type starts nothing.
     */
    protected static <T> void startAty(T source, Intent intent, Bundle extras, Bundle options, int requestCode) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (options == null) {
            options = ActivityOptionsCompat.makeCustomAnimation(getContext(source),
                R.anim.translate_right_in, R.anim.no_anim).toBundle();
            intent.putExtra("ATY_EXIT_ANIM", R.anim.translate_right_out);
        }
        if (source instanceof Activity) {
            ((Activity) source).startActivityForResult(intent, requestCode, options);
        } else if (source instanceof Fragment) {
            ((Fragment) source).startActivityForResult(intent, requestCode, options);
        } else if (source instanceof Context) {
            ((Context) source).startActivity(intent, options);
        }
    }

    /**
     * Activities yield their application context and Fragments yield their own context. Any other
     * source type returns null.
     */
    protected static <T> Context getContext(T source) {
        Context context = null;
        if (source instanceof Activity) {
            context = ((Activity) source).getApplicationContext();
        } else if (source instanceof Fragment) {
            context = ((Fragment) source).getContext();
        } else if (source instanceof Context) {
            context = (Context) source;
        }
        return context;
    }

    @Override
    public void finish() {
        // Zero means no exit animation was recorded; startAty records one only when it applies the
        // default animation.
        int finishAnim = 0;
        if (getIntent() != null) {
            finishAnim = getIntent().getIntExtra(KEY_ATY_EXIT_ANIM, 0);
        }
        super.finish();
        // overridePendingTransition has to come right after super.finish to replace the default
        // close transition.
        if (finishAnim > 0) {
            overridePendingTransition(0, finishAnim);
        }
    }

    private static final int WHAT_EYE_PROTECTION_ALERT = 1000;
    private static final int WHAT_BAR_TOAST_GONE = 1001;

    /**
     * The comparison with the overlay's visibility keeps a repeated request for the current state
     * from broadcasting again. The flag is stored before broadcasting, and the "aes" extra carries
     * the new state to every registered activity. mVEyeProtection must exist, so this needs
     * onDisposeContainerView to have run.
     */
    public void enableEyeProtection(boolean enable) {
        if (enable && mVEyeProtection.getVisibility() != View.VISIBLE) {
            GlobalData.getInstance().setEyeProtection(true);
            sendOrderedBroadcast(new Intent("intent.action.EYE_PROTECTION").putExtra("aes", true),
                null);
        } else if (!enable && mVEyeProtection.getVisibility() != View.GONE) {
            GlobalData.getInstance().setEyeProtection(false);
            sendOrderedBroadcast(new Intent("intent.action.EYE_PROTECTION").putExtra("aes", false),
                null);
        }
    }

    protected boolean isShowEyeProtectionAlert() {
        return GlobalData.getInstance().getEyeProtection();
    }

    /**
     * Does nothing while alerts are off. With init, the delay resets to 30 × 60 × 1000 = 1,800,000
     * ms. Without init, it resumes with whatever the countdown still holds.
     */
    private void countdownEyeProtectionAlert(boolean init) {
        if (!isShowEyeProtectionAlert()) {
            return;
        }
        if (init) {
            mEyeProtectionCountdown = 30 * 60 * 1000;
            mEyeProtectionTimestamp = SystemClock.elapsedRealtime();
        }

        mSafeHandler.sendEmptyMessageDelayed(WHAT_EYE_PROTECTION_ALERT, mEyeProtectionCountdown);
    }

    private void initBarToast() {
        mRootBarToast = (FrameLayout) findViewById(R.id.root_bar_toast);
        mTvBarToast = (TextView) findViewById(R.id.tv_bar_toast);

        // The toast sits just below the toolbar. For example, a 144 px action bar plus a 72 px
        // status bar under a translucent bar gives a top margin of 216 px.
        int top = getResources().getDimensionPixelSize(R.dimen.actionbar_height);

        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarResId > 0 && isTranslucentStatusBar()) {
            top += getResources().getDimensionPixelSize(statusBarResId);
        }
        ((RelativeLayout.LayoutParams) mRootBarToast.getLayoutParams()).setMargins(0, top, 0, 0);

        // scrollY goes from the text's full height down to 0 as alpha rises, so the text slides
        // into view. For example, with a 60 px text at percent 0.5, scrollY is 30. The final
        // frame, at exactly 1, schedules the hide 3 seconds later.
        mAnimVisible = ValueAnimator.ofFloat(0f, 1f);
        mAnimVisibleListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                mRootBarToast.setScrollY((int) ((1f - percent) * mTvBarToast.getMeasuredHeight()));
                mTvBarToast.setAlpha(percent);
                if (percent == 1f) {
                    mSafeHandler.sendEmptyMessageDelayed(WHAT_BAR_TOAST_GONE, 3 * 1000L);
                }
            }
        };
        mAnimVisible.addUpdateListener(mAnimVisibleListener);

        // Runs the same mapping in reverse, sliding the text out while it fades.
        mAnimGone = ValueAnimator.ofFloat(1f, 0f);
        mAnimGone.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                mRootBarToast.setScrollY((int) ((1f - percent) * mTvBarToast.getMeasuredHeight()));
                mTvBarToast.setAlpha(percent);
            }
        });
    }

    private ValueAnimator.AnimatorUpdateListener mAnimVisibleListener;
    private ValueAnimator mAnimVisible;
    private ValueAnimator mAnimGone;

    public void showBarToast(String text, boolean success) {
        mTvBarToast.setText(text);
        mTvBarToast.setBackgroundResource(success ? R.color.bg_bar_toast_succ : R.color.bg_bar_toast_fail);
        // Removing the pending hide gives a new toast its own full 3 seconds instead of inheriting
        // the previous timer.
        mSafeHandler.removeMessages(WHAT_BAR_TOAST_GONE);
        mAnimVisible.setDuration(500L);
        mAnimGone.setDuration(500L);
        mAnimVisible.start();
    }

    private CompositeSubscription mCompositeSubscription = null;

    /**
     * Created lazily; clear in onDestroy unsubscribes its members but leaves the composite usable.
     */
    protected CompositeSubscription getSubscriptionList() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    protected void addToSubscriptionList(Subscription subscription) {
        getSubscriptionList().add(subscription);
    }

    protected void clearSubscriptionList() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    private CommonDialog mDialog;

    /**
     * Created on first use and reused afterwards; onDestroy dismisses it and drops the reference.
     */
    protected CommonDialog getCommonDialog() {
        if (mDialog == null) {
            mDialog = new CommonDialog(this);
        }
        return mDialog;
    }

    public final int ISFORM_GOCOMMENT = 0;
    public final int ISFORM_COMMENTED = 1;
    public final int ISFORM_MYCREATE  = 2;

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }

    /**
     * Returns true when the caller should treat the response as failed. Empty input shows a
     * network or server-busy toast. {"code":"200"} or "1" returns false. {"code":"500","data":"x"}
     * shows "x" and returns true. A missing "code", or a failing code with no "data", throws
     * JSONException and returns true with no toast.
     */
    public boolean responseFilter(String response) {
        boolean isDoError = false;

        if (TextUtils.isEmpty(response)) {
            if (!NetworkCheck.checkNetwork(this)) {
                showBarToast(getString(R.string.net_not_available), false);
            } else {
                showBarToast(getString(R.string.serverisbusytxt), false);
            }

            return true;
        }

        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if (code == null) {
                showBarToast(getString(R.string.serverisbusytxt), false);
                isDoError = true;

                return true;
            } else if (!code.equals("200") && !code.equals("1")) {
                String msg = json.getString("data");
                showBarToast(msg, false);
                isDoError = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isDoError = true;
        }

        return isDoError;
    }
}
