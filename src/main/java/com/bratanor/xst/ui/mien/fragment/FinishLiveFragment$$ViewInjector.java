/*
 * Binds three views to the fragment's fields when Butter Knife injects: the btn_back and btn_save
 * buttons and the tv_duration text. Each view is found with findRequiredView, which fails if the
 * id is missing from the layout, and castView converts it to the field's type. reset sets all
 * three fields back to null so the fragment no longer holds the views.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * 辅助类，将fragment字段与 注解中整型id的控件关联起来，
 * 如果注解中不设置类型，则默认为View
 */
public class FinishLiveFragment$$ViewInjector<T extends FinishLiveFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // 注入所有findViewById注解中的控件
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
        target.mTvDuration = finder.castView(view, R.id.tv_duration, "field 'mTvDuration'");
    }

    @Override
    public void reset(T target) {
        // reset掉所有控件
        target.mBtnBack = null;
        target.mBtnSave = null;
        target.mTvDuration = null;
    }
}
