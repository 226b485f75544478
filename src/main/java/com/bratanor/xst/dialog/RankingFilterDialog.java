/*
 * Bottom-up sheet that lays out a caller-supplied RankingFilterAdapter in a three-column grid and
 * forwards the done button to it. The adapter decides each cell's width and what done means; this
 * class only connects views to it.
 */
package com.bratanor.xst.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.RankingFilterAdapter;

public class RankingFilterDialog extends BottomUpDialog implements View.OnClickListener {

    @InjectView(R.id.tv_done) TextView mTvDone;
    @InjectView(R.id.rv_ranking_filter) RecyclerView mRvRankingFilter;

    private RankingFilterAdapter mAdapter;

    public RankingFilterDialog(Activity context, RankingFilterAdapter adapter) {
        super(context);

        // Kept for the span lookup, setAdapter and the done click, which all use this one
        // instance.
        mAdapter = adapter;
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_ranking_filter, null);
        ButterKnife.inject(this, view);

        mTvDone.setOnClickListener(this);

        // Three spans per row. getSpanSize lets the adapter give a cell 1 to 3 columns; for
        // example, returning 3 makes a full-width row.
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRvRankingFilter.setLayoutManager(glm);
        // 15dp converted to pixels is passed as both spacing arguments of the grid decoration.
        int space = DensityUtil.dp2px(mContext, 15);
        mRvRankingFilter.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        mRvRankingFilter.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the done view is given this listener, so any other view is ignored here.
        if (v == mTvDone) {
            mAdapter.done();
        }
    }
}
