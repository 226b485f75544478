/*
 * Wraps each subclass's own layout in a shared frame made of a root view with a toolbar and a
 * progress layout placed below it, which holds the layout from tellMeLayout(). The progress layout
 * starts in its progress state, and subclasses switch it with showContent, showError or
 * showProgress. setUserVisibleHint and onViewCreated both go through onVisible, so lazyLoad runs
 * once per created view, and onDestroyView resets that. RxJava subscriptions gathered by
 * addToSubscriptionList are cleared in onDestroy along with the shared dialog. onResume and
 * onPause report page start and end to analytics under TAG.
 */
package com.bratanor.ygbase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.ygbase.setting.GeneralSetting;
import com.bratanor.ygbase.view.ProgressLayout;
import com.bratanor.ygbase.weigit.GeneralToolBar;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class YGFrameBaseFragment extends Fragment {
    /**
     * Taken from the runtime subclass, so logs and analytics page names name the concrete fragment
     * rather than this base class.
     */
    public final String TAG = getClass().getSimpleName();
    public final int ISFORM_GOCOMMENT = 0;
    public final int ISFORM_COMMENTED = 1;
    public final int ISFORM_MYCREATE = 2;
    /**
     * Set in onAttach and used by responseFilter for its network check.
     */
    protected Context mContext;//上下文
    //界面
    public ViewGroup mRootView;
    protected GeneralToolBar mToolBar;
    public ProgressLayout mProgressLayout;
    //数据订阅
    private CompositeSubscription mCompositeSubscription = null;
    private YGDialog mDialog;
    /**
     * Last user-visible hint, remembered so onViewCreated can act on a hint that came before the
     * view.
     */
    protected boolean isVisible;
    /**
     * Whether lazyLoad has run for the current view; reset in onDestroyView.
     */
    private boolean isLoaded;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse happens only when a subclass overrides isSaveRootView and a root survives from an
        // earlier view. The root is detached from its old parent first, because Android refuses to
        // add a view that already has a parent. Toolbar setup and initViews are not rerun here.
        if (isSaveRootView() && mRootView != null) {
            L.v(TAG, "已创建过rootView");
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                L.v(TAG, "移除rootView");
                parent.removeView(mRootView);
            }
            ButterKnife.inject(this, mRootView);
        } else {
            L.v(TAG, "首次创建rootView");

            mRootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.lg_frame_base, container, false);
            // A background colour of 0 counts as unset and falls through to transparent, as does a
            // subclass returning false from isSetDefaultBackground.
            int bgColor = GeneralSetting.getInstance().getApplicaionBackgroundColor();
            if (bgColor != 0 && isSetDefaultBackground()) {
                mRootView.setBackgroundColor(bgColor);
            } else {
                mRootView.setBackgroundColor(Color.TRANSPARENT);
            }
            mProgressLayout = (ProgressLayout) inflater.inflate(R.layout.lg_frame_fragment_progress, container, false);
            // Uses the activity context, or the application context when the fragment is detached.
            View childView = LayoutInflater.from(getApplicationContext()).inflate(tellMeLayout(), container, false);
            mProgressLayout.addView(childView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            // Inserted at child index 1 with a BELOW rule on the toolbar, so the content fills the
            // space under it.
            mRootView.addView(mProgressLayout, 1, lp);

            // Injection must follow addView so views from the subclass layout can be found.
            ButterKnife.inject(this, mRootView);
            initToolBar(mRootView);
            mProgressLayout.showProgress();
            initViews();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A visible hint that arrived before the view existed is handled now.
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the next view created for this fragment load again through onVisible.
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        // 取消网络通信
        clearSubscriptionList();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        // Releases the view references that ButterKnife injected.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    protected void initToolBar(View mainView) {
        mToolBar = (GeneralToolBar) mainView.findViewById(R.id.toolbar);
        // A hidden toolbar is set to GONE and skips adjustment. The left button is still wired in
        // both cases.
        if (!isShowToolBar()) {
            setToolBarVisibility(View.GONE);
        }
        if (isShowToolBar()) {
            UIHelper.adjustToolbar(mToolBar);
        }
        // Closes the host, using finishTransition when it is a YGFrameBaseActivity.
        mToolBar.setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() instanceof YGFrameBaseActivity) {
                    ((YGFrameBaseActivity) getActivity()).finishTransition();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    public GeneralToolBar getToolBar() {
        return mToolBar;
    }


    /**
     * 未附加到Activity时返回Application的Context
     */
    public Context getApplicationContext() {
        return getActivity() == null ? EduSunApp.getInstance().getApplicationContext() : getActivity();
    }

    /**
     * 控制是否显示ToolBar
     */
    public void setToolBarVisibility(int visibility) {
        if (mToolBar != null) {
            mToolBar.setVisibility(visibility);
        }

    }

    /**
     * 是否需要保存RootView
     *
     * @return
     */
    protected boolean isSaveRootView() {
        return false;
    }

    /**
     * 设置是否显示ToolBar
     *
     * @return
     */
    public boolean isShowToolBar() {
        return true;
    }

    public boolean isSetDefaultBackground() {
        return true;
    }

    public void showContent() {
        if (mProgressLayout != null) {
            mProgressLayout.showContent();
        }
    }

    public void showError(String errorText) {

        if (mProgressLayout != null) {
            mProgressLayout.showErrorText(errorText);
        }
    }

    public void showProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.showProgress();
        }
    }

    public void setErrorDrawable(int drawable) {
        if (mProgressLayout != null) {
            mProgressLayout.setErrorDrawable(drawable);
        }
    }

    public void setErrorOnClickListener(View.OnClickListener listener) {
        if (mProgressLayout != null) {
            // Does nothing before onCreateView, while mProgressLayout is still null.
            mProgressLayout.findViewById(R.id.tvError).setOnClickListener(listener);
        }
    }

    /**
     * Layout resource inflated into the progress layout below the toolbar.
     */
    protected abstract int tellMeLayout();

    /**
     * Called once per newly built root, after injection and toolbar setup.
     */
    protected abstract void initViews();

    protected void addToSubscriptionList(Subscription subscription) {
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

    /**
     * 返回默认页面的加载Dialog
     *
     * @return
     */
    protected YGDialog getYGDialog() {
        if (mDialog == null) {
            mDialog = new YGDialog(getActivity());
        }
        return mDialog;
    }

    /**
     * 对返回的数据进行初步的加工筛选。
     *
     * @param rsp
     * @return 若返回值为true，说明存在错误，不用再进行读取body进行处理
     */
    public boolean responseFilter(String rsp) {
        // A true result means the caller should stop. For an empty response, the network check
        // picks which toast to show. For example, {"code":"1"} gives false and
        // {"code":"0","data":{}} gives true. A missing "code" or malformed JSON throws
        // JSONException, which is caught and also gives true.
        if (TextUtils.isEmpty(rsp)) {
            if (!NetworkCheck.checkNetwork(mContext)) {
                T.show(R.string.net_not_available);
            } else {
                T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
            }

            return true;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(rsp);
                String code = jsonObject.getString("code");
                if (null == code) {
                    T.showCenterToast(R.string.serverisbusytxt, T.ShowType.error);
                    return true;
                } else if (!code.equals("1")) {
                    // 失败
                    jsonObject.getString("data");
                    return true;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * 捕获back事件
     *
     * @return 返回true代表已处理，fragment不在处理，返回false代表没有处理，fragment继续处理
     */
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after the superclass stores it, then routes to onVisible or
        // onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // getView() is null when the hint comes before onCreateView, and onViewCreated retries
        // then. isLoaded is set after lazyLoad, so each view loads at most once.
        if (!isLoaded && getView() != null) {
            lazyLoad();
            isLoaded = true;
        }
    }

    protected void lazyLoad() {
    }

    protected void onInvisible() {

    }
}
