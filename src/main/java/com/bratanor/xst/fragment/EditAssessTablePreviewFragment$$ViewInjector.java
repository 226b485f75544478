/*
 * Binds the view with id elv to the fragment's mElv when Butter Knife injects, after the parent
 * injector has bound its own fields, and sets mElv back to null on reset after the parent has
 * reset its fields.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * 辅助类，将fragment字段与 注解中整型id的控件关联起来，
 * 如果注解中不设置类型，则默认为View
 */
public class EditAssessTablePreviewFragment$$ViewInjector<T extends EditAssessTablePreviewFragment> extends CreateAssessTablePreviewFragment$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // 先调用父辅助类的inject方法
        super.inject(finder, target, source);
        View view;
        // 注入所有findViewById注解中的控件
        view = finder.findRequiredView(source, R.id.elv, "field 'mElv'");
        target.mElv = finder.castView(view, R.id.elv, "field 'mElv'");
    }

    @Override
    public void reset(T target) {
        // 调用父辅助类的reset方法
        super.reset(target);
        // reset掉所有控件
        target.mElv = null;
    }
}
