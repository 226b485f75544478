/*
 * Binds the four views of AssessNodeCommentFragment from the layout source into its fields,
 * failing on any required view that is absent, and nulls them again in reset. The send button also
 * gets a debounced click listener that forwards to the fragment's onClick.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class AssessNodeCommentFragment$$ViewInjector<T extends AssessNodeCommentFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.rv_list = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'");
        target.etContentInput = finder.castView((View) finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'"), R.id.et_content_input, "field 'etContentInput'");
        View view;
        // The view is kept in a local so that one lookup serves both the field cast and the click
        // listener, and its description names both uses for error messages.
        view = (View) finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint' and method 'onClick'");
        target.tvCommint = finder.castView(view, R.id.tv_commint, "field 'tvCommint'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Hands the click to the fragment's onClick, which dispatches on tv_commint;
                // debouncing ignores rapid repeated taps.
                target.onClick(clickedView);
            }
        });
        target.llInputRootview = finder.castView((View) finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'"), R.id.ll_input_rootview, "field 'llInputRootview'");
    }

    @Override
    public void reset(T target) {
        // Clears every field that inject set, so the fragment keeps no view references after its
        // views are gone.
        target.rv_list = null;
        target.etContentInput = null;
        target.tvCommint = null;
        target.llInputRootview = null;
    }
}
