/*
 * Shows a titled screen containing a vertical list backed by SynthsisCommentDetialAdapter.
 * initViews sets the title, attaches a linear layout manager and the adapter, runs initData, and
 * then switches straight to the content state without a loading phase.
 */
package com.bratanor.xst.activity.assess;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SynthsisCommentDetialAdapter;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class SynthesisCommentDetialActivity extends YGFrameBaseActivity {

    @InjectView(R.id.rv_list)
    RecyclerView rv_list;

    private SynthsisCommentDetialAdapter adapter;

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_synthesis_comment_detial;
    }

    /**
     * initListView must run before anything reaches the adapter field, because the adapter is
     * created there.
     */
    @Override
    protected void initViews() {
        initTitle();
        initListView();
        initData();
        showContent();
    }

    private void initListView() {
        rv_list.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        adapter = new SynthsisCommentDetialAdapter(this);
        rv_list.setAdapter(adapter);
    }

    private void initTitle() {
        getToolBar().setTitle(getString(R.string.synthesiscomment_title));
    }

    /**
     * Has an empty body, so the list shows only what the adapter provides from its constructor.
     */
    private void initData() {

    }
}
