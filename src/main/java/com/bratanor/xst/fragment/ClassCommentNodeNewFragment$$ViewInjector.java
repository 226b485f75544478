/*
 * Binds the views of ClassCommentNodeNewFragment for ButterKnife. inject looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target. reset clears
 * those same five fields. The submit text view also gets a debouncing click listener that forwards
 * to the target's onClick.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ClassCommentNodeNewFragment$$ViewInjector<T extends ClassCommentNodeNewFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing, so the layout
        // must contain every one of these ids.
        View view = (View)finder.findRequiredView(source, R.id.rv_list, "field 'pullToRefreshNotice'");
        target.pullToRefreshNotice = ((PullToRefreshRecyclerView)finder.castView(view, R.id.rv_list, "field 'pullToRefreshNotice'"));
        view = (View)finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
        target.etContentInput = ((EditText)finder.castView(view, R.id.et_content_input, "field 'etContentInput'"));
        view = (View)finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint' and method 'onClick'");
        target.tvCommint = ((TextView)finder.castView(view, R.id.tv_commint, "field 'tvCommint'"));
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on submit reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'");
        target.llInputRootview = ((LinearLayout)finder.castView(view, R.id.ll_input_rootview, "field 'llInputRootview'"));
        view =(View) finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = ((LinearLayout)finder.castView(view, R.id.ll_rootView, "field 'llRootView'"));
    }

    @Override
    public void reset(T target) {
        // Run when the view is torn down, so the fragment keeps no stale view references; listView
        // and the other fields that are not injected are left as they are.
        target.pullToRefreshNotice = null;
        target.etContentInput = null;
        target.tvCommint = null;
        target.llInputRootview = null;
        target.llRootView=null;
    }
}
