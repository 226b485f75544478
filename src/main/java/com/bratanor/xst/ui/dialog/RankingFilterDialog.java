package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.RankingFilterAdapter;

/**
 * Shows ranking filter options in a three-column grid inside a bottom-up dialog. The grid asks the
 * adapter how many columns each position spans, so items such as section headers can fill a whole
 * row. Tapping the done view calls the adapter's done method, and the adapter handles the rest.
 */
public class RankingFilterDialog extends BottomUpDialog implements View.OnClickListener {

    TextView mTvDone;
    RecyclerView mRvRankingFilter;
    /**
     * Supplies both the items and their span sizes, and applies the selection when done is tapped.
     */
    private RankingFilterAdapter mAdapter;


    public RankingFilterDialog(Activity context, RankingFilterAdapter adapter) {
        super(context);
        this.mAdapter=adapter;
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_ranking_filter, null);
        ButterKnife.inject(this, view);

        mTvDone.setOnClickListener(this);
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,3);
        // Each position's width comes from the adapter, for example 3 fills a whole row, and 1
        // lets three items share it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRvRankingFilter.setLayoutManager(layoutManager);
        // The same 15dp value, converted to pixels, serves as both the row gap and the column gap.
        int space = UIUtils.dp2px(15);
        mRvRankingFilter.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        mRvRankingFilter.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvDone) {
            mAdapter.done();
        }
    }
}
