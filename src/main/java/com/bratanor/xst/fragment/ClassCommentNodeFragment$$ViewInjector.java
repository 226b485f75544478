/*
 * Binds the views of a ClassCommentNodeFragment layout to the fragment's fields, and wires the
 * commit button's clicks to the fragment's onClick. Each view is looked up by resource id in the
 * given source and is required to be there. reset clears the same seven fields, so the fragment
 * keeps no view references once its views are gone.
 */
package com.bratanor.xst.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ClassCommentNodeFragment$$ViewInjector<T extends ClassCommentNodeFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a description that names the field, and the finder uses it in its error
     * when the view is absent. The commit button's description also names onClick because that
     * view gets both a field and a listener.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View rvListView = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(rvListView, R.id.rv_list, "field 'rv_list'");
        View etContentInputView = (View) finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
        target.etContentInput = finder.castView(etContentInputView, R.id.et_content_input, "field 'etContentInput'");
        View tvCommintView = (View) finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint' and method 'onClick'");
        target.tvCommint = finder.castView(tvCommintView, R.id.tv_commint, "field 'tvCommint'");
        ((View) tvCommintView).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View llInputRootviewView = (View) finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'");
        target.llInputRootview = finder.castView(llInputRootviewView, R.id.ll_input_rootview, "field 'llInputRootview'");
        View llRootViewView = (View) finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = finder.castView(llRootViewView, R.id.ll_rootView, "field 'llRootView'");
        View rlDataNullView = (View) finder.findRequiredView(source, R.id.rl_data_null, "field 'rl_data_null'");
        target.rl_data_null = finder.castView(rlDataNullView, R.id.rl_data_null, "field 'rl_data_null'");
        View svRootViewView = (View) finder.findRequiredView(source, R.id.sv_rootView, "field 'sv_rootView'");
        target.sv_rootView = finder.castView(svRootViewView, R.id.sv_rootView, "field 'sv_rootView'");
    }

    /**
     * Nulls exactly the fields that inject set; the click listener stays attached to the button
     * view itself.
     */
    @Override public void reset(T target) {
        target.rv_list = null;
        target.etContentInput = null;
        target.tvCommint = null;
        target.llInputRootview = null;
        target.llRootView = null;
        target.rl_data_null = null;
        target.sv_rootView = null;
    }
}
