package com.bratanor.xst.ui.assess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

/**
 * 辅助类，将fragment字段与 注解中整型id的控件关联起来，
 * 如果注解中不设置类型，则默认为View
 */
public class GoAssessListFragment$$ViewInjector<T extends GoAssessListFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // 注入所有findViewById注解中的控件
        View view;
        // The pull-to-refresh list is required; a layout without R.id.refresh_lv fails here rather
        // than later in initListView.
        view = finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
        target.pullToRefreshNotice = finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    }

    @Override
    public void reset(T target) {
        // reset掉所有控件
        target.pullToRefreshNotice = null;
    }
}
