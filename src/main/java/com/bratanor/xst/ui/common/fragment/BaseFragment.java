/*
 * Supplies the shared shell the screen fragments here build on: onCreateView inflates a
 * ProgressLayout that carries a toolbar and a loading/empty/error view, places the subclass layout
 * from tellMeLayout inside it, injects views, sets up the toolbar and then calls initViews.
 * Subclasses steer this through overridable flags (toolbar, swipe-back, default background) and a
 * hook that runs before injection. onDestroyView undoes the per-view state: pending handler
 * messages, Rx subscriptions, the dialog, injected views and the lazy-load flag. Visibility
 * callbacks feed page analytics and run lazyLoad once per created view.
 */
package com.bratanor.xst.ui.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.ui.common.CommonToolbar;
import com.bratanor.xst.ui.common.ProgressLayout;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.ygbase.utils.SafeHandler;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: 所有fragment继承此Fragment，包含公共属性和Toolbar视图
 */
public abstract class BaseFragment extends SwipeBackFragment implements Handler.Callback {
    /**
     * Taken from the runtime subclass, so logs and page analytics are keyed by the concrete screen
     * rather than by this base class.
     */
    public final String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Constructed with this fragment as its Handler.Callback; its queue is emptied in
     * onDestroyView.
     */
    protected SafeHandler mSafeHandler = new SafeHandler(this);

    /**
     * Null until onCreateView runs, and the load-state helpers below call it directly, so they
     * must only be used once the view exists.
     */
    protected ProgressLayout mRootView;
    protected View mContentRootView;

    protected CommonToolbar mToolbar;

    /**
     * Created lazily by getYGDialog and dismissed and dropped in onDestroyView, so each new view
     * gets a fresh dialog.
     */
    private CommonDialog mDialog;

    public final int ISFORM_GOCOMMENT = 0;
    public final int ISFORM_COMMENTED = 1;
    public final int ISFORM_MYCREATE = 2;

    /**
     * Created on first use by getSubscriptionList; clear() in onDestroyView unsubscribes what it
     * holds but leaves the container open for the next view's subscriptions.
     */
    private CompositeSubscription mCompositeSubscription = null;

    @Override
    public void onAttach(Activity activity) {
        L.v(TAG, "-------- onAttach");
        super.onAttach(activity);
        // The activity is kept as the Context that responseFilter uses for its network check.
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.v(TAG, "-------- onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = (ProgressLayout) LayoutInflater.from(getActivity()).inflate(R.layout.base_fragment, container, false);
        //设置默认背景色
        if (isSetDefaultBackground())
            mRootView.setBackgroundResource(R.color.bg_common);
        //添加公共布局
        mContentRootView = LayoutInflater.from(getContext()).inflate(tellMeLayout(), container, false);
        mRootView.addContentView(mContentRootView);

        // Runs before injection and initViews, so a subclass can prepare state that either of them
        // depends on.
        onBeforeButterKnife();
        // Injection searches mRootView, which holds both the shared toolbar and the subclass
        // content, so fields bound to either are filled here.
        ButterKnife.inject(this, mRootView);
        initToolbar(mRootView);
        initViews();
        // With swipe-back on, the root is wrapped by the swipe-back container and that wrapper
        // becomes the fragment's view.
        if (isSwipeBack()) return attachToSwipeBack(mRootView);
        else return mRootView;
    }

    @Override
    public void onDestroyView() {
        L.v(TAG, "-------- onDestroyView");
        // A null token removes every pending callback and message, so nothing posted for the old
        // view runs after it is gone.
        mSafeHandler.removeCallbacksAndMessages(null);
        clearSubscriptionList();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        ButterKnife.reset(this);
        // Resetting the flag makes the first onSupportVisible after the view is recreated run
        // lazyLoad again for the new views.
        mFirstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.v(TAG, "-------- onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        L.v(TAG, "-------- onDetach");
        super.onDetach();
    }

    /**
     * 初始化Toolbar
     *
     * @param rootView
     */
    protected void initToolbar(ProgressLayout rootView) {
        mToolbar = rootView.mToolbar;
        // A hidden toolbar is set to GONE, so it takes no layout space.
        if (!isShowToolbar()) {
            setToolbarVisibility(false);
        }

        // Only a BaseActivity host reports a translucent status bar; in that case the toolbar goes
        // through UIHelper.adjustToolbar, and other hosts leave it unchanged.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (((BaseActivity) getActivity()).isTranslucentStatusBar()) {
                UIHelper.adjustToolbar(mToolbar);
            }
        }

        // The left button hands off to the host's normal back handling.
        mToolbar.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 设置Toolbar显示状态
     *
     * @param visibility
     */
    public void setToolbarVisibility(boolean visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 回调到主线程的handler处理
     *
     * @param msg
     * @return
     */
    @Override
    public boolean handleMessage(Message msg) {
        // By default every message is consumed without action; subclasses override this to handle
        // what they post to mSafeHandler.
        return true;
    }

    public void setTitleView(View view) {
        if (mToolbar != null) mToolbar.setTitleView(view);
    }

    /**
     * 告诉base_fragment 这个fragment使用什么内容布局
     */
    protected abstract int tellMeLayout();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 是否显示Toolbar
     *
     * @return
     */
    protected boolean isShowToolbar() {
        return true;
    }

    /**
     * 是否滑动返回前一个fragment
     *
     * @return
     */
    protected boolean isSwipeBack() {
        return false;
    }

    /**
     * 在ButterKnife初始化前用于在执行initViews前优先执行一些初始化操作
     */
    protected void onBeforeButterKnife() {
        return;
    }

    /**
     * 是否使用默认背景, 默认背景:R.color.bg_common
     *
     * @return
     */
    protected boolean isSetDefaultBackground() {
        return true;
    }

    //通用的加载规则
    public void showLoading() {
        mRootView.showLoading();
    }

    public void showContent() {
        mRootView.showContent();
    }

    public void showEmpty(String tip) {
        mRootView.showEmpty(tip);
    }

    public void showError(CommonException e, View.OnClickListener onClickListener) {
        mRootView.showError(e, onClickListener);
    }

    public void setError(int errorCode, String errorMessage) {
        mRootView.mProgressView.setError(errorCode, errorMessage);
    }

    /**
     * 显示提示条
     *
     * @param info
     */
    public void showBarToast(String info, boolean isError) {
        // With no host, or a host that is not a BaseActivity, the message is dropped without being
        // shown.
        if (getActivity() != null && getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showBarToast(info, isError);
    }

    /**
     * 所有订阅记录集合
     *
     * @return
     */
    protected CompositeSubscription getSubscriptionList() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    /**
     * 添加订阅
     *
     * @param subscription
     */
    protected void addToSubscriptionList(Subscription subscription) {
        // Adding still works after clearSubscriptionList, because clear leaves the composite open.
        getSubscriptionList().add(subscription);
    }

    protected void clearSubscriptionList() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * Built from getActivity on the first call, so that call needs an attached host; the same
     * dialog is then returned until onDestroyView drops it.
     */
    protected CommonDialog getYGDialog() {
        if (mDialog == null) {
            mDialog = new CommonDialog(getActivity());
        }
        return mDialog;
    }

    //预处理返回数据，判断是否取得有效数据
    public boolean responseFilter(String response) {
        // Returns true when the response should be rejected, and false only for a JSON object
        // whose "code" is "200". For example, an empty string with no network shows the no-network
        // toast and returns true; {"code":"500","data":"x"} shows "x" and returns true.
        if (TextUtils.isEmpty(response)) {
            if (!NetworkCheck.checkNetwork(mContext)) {//无网络
                showBarToast(getString(R.string.net_not_available), false);
            } else {//空数据
                showBarToast(getString(R.string.serverisbusytxt), false);
            }
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if (code == null) {
                showBarToast(getString(R.string.serverisbusytxt), false);
                return true;
            }
            // The keyword code is checked before the general non-200 branch, so it shows its own
            // fixed message instead of the "data" field.
            if (code.equals(String.valueOf(CommonException.Type.RET_KEY_WORD.getCode()))) {
                showBarToast(CommonException.Type.RET_KEY_WORD.getMsg(), false);
                return true;
            }
            if (!code.equals("200")) {
                showBarToast(jsonObject.getString("data"), false);
                return true;
            }
        } catch (JSONException e) {
            // A parse failure returns true with no toast; this includes a missing "code" key and,
            // on a non-200 code, a missing "data" key.
            e.printStackTrace();
            return true;
        }
        return false;
    }

    //*********************************维护fragment懒加载*********************************//
    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * True until the first onSupportVisible of the current view; onDestroyView sets it back.
     */
    protected boolean mFirstVisible = true;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 页面统计
        MobclickAgent.onPageStart(TAG);
        // onVisible runs on every visible transition, after the page-start record keyed by TAG;
        // lazyLoad below runs only on the first.
        onVisible();
        // 防止二次调用 ；
        if (mFirstVisible) {
            mFirstVisible = false;
            L.v(TAG, "-------- 懒加载");
            lazyLoad();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // 页面统计
        MobclickAgent.onPageEnd(TAG);
        // This page-end record pairs with the page-start in onSupportVisible under the same TAG.
        onInvisible();
    }

    public boolean isFragmentVisible() {
        return isSupportVisible();
    }

    /**
     * Hook run once per created view, when it first becomes visible; the default does nothing.
     */
    protected void lazyLoad() {
    }
    //*********************************维护fragment懒加载*********************************//
}
