/*
 * Shows a web page inside the app. It loads the URL given at creation with the user's token set as
 * a cookie, and hands page events to one of three presenters. On each page start, the page's host
 * and path choose a presenter index. setHybridPresenter then detaches the previous presenter and
 * exposes the chosen one to the page's JavaScript, and the WebViewClient forwards start,
 * URL-override and finish events to it. JavaScript alerts and confirms appear in the app's own
 * dialog, a load error shows an error panel, and Back walks the page history first.
 */
package com.bratanor.xst.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.StaticValue;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.presenter.BaseHybridPresenter;
import com.bratanor.xst.presenter.ClassReplayHybridPresenter;
import com.bratanor.xst.presenter.MainHybridPresenter;
import com.bratanor.xst.presenter.PublicClassHybridPresenter;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

/**
 * HTML内页
 *
 */
public class HybridFragment extends YGFrameBaseFragment {
    /**
     * These are indices into mPresenterArray. initViews builds that array in the same order, so
     * changing one means changing the other.
     */
    public static final int PRESENTER_INDEX_MAIN = 0;
    public static final int PRESENTER_INDEX_PUBLIC_CLASS = 1;
    public static final int PRESENTER_INDEX_CLASS_REPLAY = 2;
    /**
     * These fields are package-private so the generated view injector can assign these three
     * views.
     */
    @InjectView(R.id.web_view)
    WebView mWebView;
    @InjectView(R.id.tv_error)
    TextView mTvError;
    @InjectView(R.id.rl_error)
    RelativeLayout mRlError;
    /**
     * Filled in initViews before the first load; setHybridPresenter indexes into it.
     */
    protected BaseHybridPresenter[] mPresenterArray = null;
    protected static final String ARG_URL = "au";
    /**
     * The presenter bound to the current page, or null when the page matches none. Every
     * forwarding call checks for null first.
     */
    protected BaseHybridPresenter mCurrentPresenter;

    /**
     * Stores the URL under ARG_URL for initViews to load. A fragment created without arguments
     * loads nothing.
     */
    public static HybridFragment newInstance(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so bus events arrive only while the
        // view exists.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Gives the event bus a main-thread handler for UnreadEvent; the body does nothing with the
     * event.
     */
    public void onEventMainThread(UnreadEvent event) {
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The WebView is removed from its parent and emptied before destroy, so it is out of the
        // view tree when it is torn down.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroyView();
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_hybrid;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void initViews() {
        showContent();
        // The presenters must exist before loadUrl, because the first onPageStarted indexes into
        // this array.
        mPresenterArray = new BaseHybridPresenter[]{new MainHybridPresenter(this),
                new PublicClassHybridPresenter(this),
                new ClassReplayHybridPresenter(this)
        };
        // Settings, cookies and clients are set before loadUrl, so the first request already uses
        // them.
        initWebView();
        if (getArguments() != null) {
            String url = getArguments().getString(ARG_URL);
            mWebView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false); //不支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);//不显示缩放控件
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        mWebView.getSettings().setAllowFileAccess(true); //文件访问
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(false);

        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        String url = StaticValue.sH5ServerHost.replace("http://", "").replaceFirst("www", "");
        cookieManager.setCookie(url, "token=" + CurrUserData.getInstance().getToken());
        cookieManager.setCookie(url, "flag=android");
        CookieSyncManager.getInstance().sync();

        mWebView.setWebViewClient(new WebViewClient() {
            // Holds the elapsedRealtime at page start; onPageFinished overwrites it with the
            // load's duration in milliseconds.
            long time;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.v(TAG, "onPageStarted >>url=" + url);
                time = SystemClock.elapsedRealtime();
                mRlError.setVisibility(View.GONE);
                // -1 means no presenter. A page on the H5 host whose path ends in myPublish.html
                // picks the main presenter, playback.html picks the replay presenter, and any
                // other URL keeps -1.
                int presenterIndex = -1;
                if (isH5ServerPage(url, "/web/html_app/myPublish.html")) { //首页url
                    presenterIndex = PRESENTER_INDEX_MAIN;
                } else if (isH5ServerPage(url, "/web/html_app/playback.html")) { //课程回放页面
                    presenterIndex = PRESENTER_INDEX_CLASS_REPLAY;
                }
                // This runs on every start, so even moving between two pages of the same kind
                // detaches and re-attaches the presenter.
                setHybridPresenter(presenterIndex);
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.v(TAG, "shouldOverrideUrlLoading >>url=" + url);
                // URLs starting with 'alipays:' or 'alipay' are handed to another app via
                // ACTION_VIEW and are never loaded here, so both branches return true.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) { //支付宝支付链接
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getActivity().startActivity(intent);
                    } catch (Exception e) { //没有安装支付宝
                        getYGDialog().setConfirm("\u672a\u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5\u3002", getString(R.string.cancel), null,
                                "\u7acb\u5373\u5b89\u88c5", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).show();
                    }
                    return true;
                } else if (mCurrentPresenter != null) {
                    return mCurrentPresenter.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                time = SystemClock.elapsedRealtime() - time;
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The panel shows the network message with the error code. It stays visible until
                // the next onPageStarted hides it.
                mTvError.setText(getString(R.string.err_code_is, getString(R.string.bad_net), errorCode));
                L.e(TAG, "\u6d4f\u89c8\u5668\u51fa\u9519\uff1a" + description);
                mRlError.setVisibility(View.VISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                getYGDialog().setAlert(message).addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        result.confirm();
                    }
                }).show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The cancel and confirm buttons call result.cancel and result.confirm, which give
                // the page's confirm call false or true.
                getYGDialog().setConfirm(message, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.cancel();
                    }
                }, getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.confirm();
                    }
                }).show();
                return true;
            }
        });


        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled. Back with page history goes back one page and is
                // consumed; anything else returns false so the host handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack(); // 后退
                        return true; // 已处理
                    }
                }
                return false;
            }
        });

        // A link the WebView treats as a download is logged, and its URL is passed to
        // UIHelper.toWeb with the activity.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                L.d(TAG, "\u4e0b\u8f7durl=" + url + ", userAgent=" + userAgent
                        + ", contentDisposition=" + contentDisposition + ", mimetype="
                        + mimetype + ", contentLength=" + contentLength);
                UIHelper.toWeb(getActivity(), url);
            }
        });
    }

    // 判断url是否为H5服务器上的指定页面
    private static boolean isH5ServerPage(String url, String pagePath) {
        // Returns true when the url's host equals the host of sH5ServerHost, ignoring case, and
        // its path ends with pagePath; the query is not part of the path. For example, a URL on
        // that host in upper case with path /web/html_app/playback.html and query ?id=3 matches. A
        // null url or a null server host gives false.
        if (url == null || StaticValue.sH5ServerHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String serverHost = Uri.parse(StaticValue.sH5ServerHost).getHost();
        String path = uri.getPath();
        return host != null && host.equalsIgnoreCase(serverHost)
                && path != null && path.endsWith(pagePath);
    }

    //切换presenter
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void setHybridPresenter(int presenterIndex) {
        // 旧的presenter onDetach
        if (mCurrentPresenter != null) {
            // The old presenter's JavaScript interface is removed by its name, so a detached
            // presenter is no longer registered with the WebView.
            mCurrentPresenter.onDetach();
            mWebView.removeJavascriptInterface(mCurrentPresenter.getJsInterfaceName());
            mCurrentPresenter = null;
        }
        // -1 leaves no presenter; any other index must be 0 to 2, or the array access throws.
        // onAttach runs before the object is registered under its getJsInterfaceName.
        if (presenterIndex != -1) {
            // 新的presenter onAttach
            mCurrentPresenter = mPresenterArray[presenterIndex];
            mCurrentPresenter.onAttach();
            // 添加JavascriptInterface
            mWebView.addJavascriptInterface(mCurrentPresenter, mCurrentPresenter.getJsInterfaceName());
        }
    }

    /**
     * 按键事件交给当前presenter处理
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false when there is no presenter; otherwise it returns the presenter's own
        // result.
        return mCurrentPresenter != null && mCurrentPresenter.dispatchKeyEvent(event);
    }
}
