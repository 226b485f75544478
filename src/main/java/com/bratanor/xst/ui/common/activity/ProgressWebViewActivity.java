/*
 * A generic container screen that shows a web page inside a WebViewFragment. The title and address
 * arrive as intent extras set by startAty(). initViews() puts the title on the toolbar and
 * installs the fragment for the address. Key events are offered to the fragment before the
 * activity's default handling.
 */
package com.bratanor.xst.ui.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.ui.common.fragment.WebViewFragment;

/**
 * 通用的webview容器<br/>
 * 成员:<br/>
 *   <ul>
 *   	<li>{@link WebViewFragment}:交给该Fragment去实现页面加载</li>
 *   </ul>
 * 
 */
public class ProgressWebViewActivity extends BaseContainerActivity {

    protected WebViewFragment mFmt;

    /** url的键值 */
    protected static final String EXTRA_URL = "name_key_2";
    /** 标题的键值 */
    protected static final String EXTRA_TITLE = "name_key";

    /**
     * Activity入口
     * 
     * @param <T>
     *            调用来源的类型
     * @param from
     *            调用该Activity的来源
     * @param title
     *            标题
     * @param url
     *            访问地址
     */
    public static <T> void startAty(T from, String title, String url) {
        // Packs the title and address under the keys that initActionBar() and initContent() read
        // back.
        Bundle data = new Bundle();
        data.putString(EXTRA_TITLE, title);
        data.putString(EXTRA_URL, url);

        startAtyByCls(from, ProgressWebViewActivity.class, data, -1);
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
    }

    private void initActionBar() {
        String titleStr = getIntent().getStringExtra(EXTRA_TITLE);

        // A null or empty title is set as null on the toolbar, rather than showing an empty
        // string.
        if (!StringUtil.isEmpty(titleStr)) {
            mToolbar.setTitle(titleStr);
        } else {
            mToolbar.setTitle(null);
        }

    }

    private void initContent() {
        String urlStr = getIntent().getStringExtra(EXTRA_URL);
        L.d(TAG, "URL=" + urlStr);
        // The address is passed to the fragment exactly as received, even when it is null. The
        // field keeps a reference so that key events can be forwarded to the fragment.
        mFmt = WebViewFragment.newInstance(urlStr);
        replaceFragment(mFmt);
    }

    /**
     * 按键点击事件冒泡到Activity时,先交给Fragment处理,如果Fragment不处理,再交给Activiy默认处理.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before the fragment exists, or when it declines an event, the activity handles the event
        // as usual.
        if (mFmt != null && mFmt.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

}
