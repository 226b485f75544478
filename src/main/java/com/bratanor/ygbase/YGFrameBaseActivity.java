/*
 * Base activity that wraps each subclass layout in a progress layout and a root view with a
 * toolbar, then sets up shared services. onCreate reads the transition flag, optionally makes the
 * status bar transparent and wraps the tellMeLayout view. It hands the result to
 * onDisposeContainerView, which sets the content view, injects views, registers the progress
 * receiver and runs initToolBar before the subclass's initViews. Lifecycle methods report
 * analytics, and onDestroy releases subscriptions, the dialog, the receiver and the activity-list
 * entry. responseFilter turns server replies into toasts and an error flag.
 */
package com.bratanor.ygbase;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bratanor.util.NetworkCheck;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.service.SubmitJobService;
import com.bratanor.ygbase.setting.GeneralSetting;
import com.bratanor.ygbase.utils.AppManager;
import com.bratanor.ygbase.view.ProgressLayout;
import com.bratanor.ygbase.weigit.GeneralToolBar;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class YGFrameBaseActivity extends SwipeBackActivity {
    protected final String TAG = getClass().getSimpleName();

    public ViewGroup mRootView;

    public ProgressLayout mProgressLayout;

    public GeneralToolBar mToolBar;
    protected ProgressBar mPbGlobal;

    /**
     * Registered in initGlobalProgressBar and unregistered in onDestroy.
     */
    protected SubmitJobService.SubmitJobReceiver mJobReceiver;
    /**
     * Created lazily by getYGDialog and dismissed in onDestroy.
     */
    private YGDialog mDialog;

    /** 跳到我参与的页面 */
    public final int ISFORM_GOCOMMENT = 0;
    /** 跳到我已评论的页面 */
    public final int ISFORM_COMMENTED = 1;
    /** 跳到我创建的页面 */
    public final int ISFORM_MYCREATE = 2;

    /**
     * Boolean intent extra; when true, finishTransition and startTransition use the transition
     * calls on API 21 and later.
     */
    public final static String EXTRA_NEED_TRANSITION = "ENT";
    protected boolean mNeedTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mNeedTransition = getIntent().getBooleanExtra(EXTRA_NEED_TRANSITION, false);
        }
        // The flag is read here, so a change made through isOpenImmersiveToolBar(boolean) after
        // this point has no effect on this block.
        if(isOpenImmersiveToolBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                //取消状态栏透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //添加Flag把状态栏设为可绘制模式
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);

                // This call replaces the flags set above, leaving content laid out behind the
                // status bar with dark icons. The light-icon flag takes effect from API 23.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                // Android 5.X 使用Flyme的状态栏亮色模式
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Versions 5.0 and 5.1 lack the light status bar flag, so UIHelper's alternate
                    // light-mode call is applied as well.
                    UIHelper.FlymeSetStatusBarLightMode(getWindow(), true);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
                // On 4.4 the status bar can only be made translucent, not recolored.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                UIHelper.setStatusBarLightMode(getWindow(), true);
            }
        }

        // Inflated without a parent, so layout params are supplied when the view is inserted into
        // mRootView.
        mProgressLayout = (ProgressLayout) LayoutInflater.from(this).inflate(R.layout.lg_frame_fragment_progress, null);
        View chlidView = LayoutInflater.from(this).inflate(tellMeLayout(), null);
        mProgressLayout.addView(chlidView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        onDisposeContainerView(mProgressLayout);
        setSwipeBackEnable(isSwipeBack());
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page start and end are reported only when isCountYM is true; resume and pause are
        // reported for every activity.
        if (isCountYM()) {
            MobclickAgent.onPageStart(TAG);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isCountYM()) {
            MobclickAgent.onPageEnd(TAG);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: subscriptions are cleared, the dialog is dismissed
        // and the receiver is unregistered.
        clearSubscriptionList();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mJobReceiver != null) {
            unregisterReceiver(mJobReceiver);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 加载默认的根视图，子类需要选择
     */
    protected void onCreate(Bundle savedInstanceState, boolean isCustomerRootView) {
        // true calls the superclass onCreate and then builds the root. false calls only the
        // superclass onCreate and skips all of this class's setup, including the root view and
        // AppManager registration.
        if (isCustomerRootView) {
            super.onCreate(savedInstanceState);
            View containerView = LayoutInflater.from(this).inflate(tellMeLayout(), null);
            onDisposeContainerView(containerView);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initNBarModel() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void onDisposeContainerView(View container) {
        int bgColor = GeneralSetting.getInstance().getApplicaionBackgroundColor();
        mRootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.lg_frame_base, null);
        // Both a color of 0 and isSetDefaultBackground returning false give a transparent root.
        if (bgColor != 0 && isSetDefaultBackground()) {
            mRootView.setBackgroundColor(bgColor);
        } else {
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The container goes in at child index 1 and is anchored below the toolbar, so it starts
        // under it.
        lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
        mRootView.addView(container, 1, lp);

        setContentView(mRootView);
        // Injection needs the content view set first, and initToolBar runs before initViews so
        // subclasses can use the toolbar there.
        ButterKnife.inject(this);
        initGlobalProgressBar();
        initToolBar();
        initViews();
    }

    /**
     * 获取根视图，子类需要设置这个值
     */
    protected abstract int tellMeLayout();

    protected abstract void initViews();

    public boolean isShowToolBar() {
        return true;
    }

    /**
     * 是否设置背景颜色
     */
    public boolean isSetDefaultBackground() {
        return true;
    }

    /**
     * 初始化全局进度条
     */
    protected void initGlobalProgressBar() {
        mPbGlobal = (ProgressBar) findViewById(R.id.pb_global);
        // 进度
        mJobReceiver = new SubmitJobService.SubmitJobReceiver() {
            @Override
            protected void onStart(int id) {
            }

            @Override
            protected void onSucc(int id) {
                mPbGlobal.setVisibility(View.GONE);
            }

            @Override
            protected void onFail(int id, String MsgError) {
                mPbGlobal.setVisibility(View.GONE);
            }

            @Override
            protected void onProgress(int id, double progress) {
                mPbGlobal.setVisibility(View.VISIBLE);
                // A fraction is scaled to percent with truncation, so 0.425 becomes 42.
                mPbGlobal.setProgress((int) (progress * 100));
            }
        };
        registerReceiver(mJobReceiver, new IntentFilter("intent.action.SUBMIT_JOB"));
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mToolBar = (GeneralToolBar) findViewById(R.id.toolbar);
        // The back button listener is set even when the bar is hidden.
        if (!isShowToolBar()) {
            mToolBar.setVisibility(View.GONE);

        }
        if(isShowToolBar()&&isOpenImmersiveToolBar) {
            UIHelper.adjustToolbar(mToolBar);
        }
        mToolBar.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTransition();
            }
        });
    }

    public GeneralToolBar getToolBar() {
        return mToolBar;
    }

    public void setToolBar(int visibility) {
        if (mToolBar != null) {
            mToolBar.setVisibility(visibility);
        }
    }

    public void showContent() {
        if (mProgressLayout != null) {
            mProgressLayout.showContent();
        }
    }

    public void showError(String content) {
        if (mProgressLayout != null) {
            mProgressLayout.showErrorText(content);
        }
    }

    public void showProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.showProgress();
        }
    }

    public void setErrorDrawable(int drawableResId) {
        if (mProgressLayout != null) {
            mProgressLayout.setErrorDrawable(drawableResId);
        }
    }

    public void setErrorOnClickListener(View.OnClickListener listener) {
        if (mProgressLayout != null) {
            // Only the error text view receives the click.
            mProgressLayout.findViewById(R.id.tvError).setOnClickListener(listener);
        }
    }

    public void hintBlankDrawble() {
        mProgressLayout.hintDrawable();
    }

    public boolean isSwipeBack() {
        return true;
    }

    /**
     * 是否统计友盟
     */
    protected boolean isCountYM() {
        return true;
    }

    /**
     * rxjava
     */
    private CompositeSubscription mCompositeSubscription = null;

    protected void addToSubscriptionList(Subscription subscription) {
        // The composite is created on first use; clearSubscriptionList unsubscribes everything
        // added and leaves the composite usable.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void clearSubscriptionList() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    protected YGDialog getYGDialog() {
        if (mDialog == null)
            mDialog = new YGDialog(this);
        return mDialog;
    }

    /**
     * 根据服务器和网络的情况提示错误信息，响应有错误时返回true
     */
    public boolean responseFilter(String respase) {
        //respase为null或空串代表请求错误或服务器没有响应
        if (TextUtils.isEmpty(respase)) {
            // An empty or null reply gives a no-network toast when there is no connection, or a
            // server-busy toast otherwise.
            if (!NetworkCheck.checkNetwork(this)) {
                T.show(R.string.net_not_available);
            } else {
                T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
            }
            return true;
        } else {
            //服务器响应JSON转换异常或者JSON格式数据异常过滤
            try {
                JSONObject mJSONObject = new JSONObject(respase);
                // A missing code key throws, lands in the catch and returns true without a toast.
                String code = mJSONObject.getString("code");
                if (code == null) {
                    T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
                    return true;
                } else if (!code.equals("1") && !code.equals("200")) {
                    // Example: {"code":"500","data":"busy"} shows busy and returns true; a reply
                    // without data also falls into the catch.
                    String data = mJSONObject.getString("data");
                    T.show("" + data);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
        // false only when the response parses and code is "1" or "200" (as the current screens' base reads it).
        return false;
    }

    /**
     * 不同的班圈标题栏
     */
    public int setOtherTitle() {
        // -1 when the extra is absent, which matches no case and leaves the title unchanged; the
        // value is returned either way.
        int mTitleState = getIntent().getIntExtra("extra_key_title", -1);
        switch (mTitleState) {
            case ISFORM_GOCOMMENT://跳到我参与的页面
                getToolBar().setTitle(getString(R.string.go_comment_title));
                break;
            case ISFORM_COMMENTED://跳到我已评论的页面
                getToolBar().setTitle(getString(R.string.class_commented_title));
                break;
            case ISFORM_MYCREATE: //跳到我创建的页面
                getToolBar().setTitle(getString(R.string.my_create_title));
                break;
        }
        return mTitleState;
    }

    public void finishTransition() {
        // The transition finish is used only when the caller set the extra and the device runs API
        // 21 or later; otherwise a plain finish.
        if (mNeedTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    protected void startTransition() {
        if (mNeedTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resumes an enter transition that the subclass postponed; does nothing when the extra
            // was not set.
            startPostponedEnterTransition();
        }
    }
    /**
     * Defaults to true; onCreate and initToolBar read it, so it has to be set before those run to
     * change either.
     */
    boolean isOpenImmersiveToolBar=true;
    public void isOpenImmersiveToolBar(boolean isOpenImmersiveToolBar){
        this.isOpenImmersiveToolBar=isOpenImmersiveToolBar;
    }

}
