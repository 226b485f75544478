/*
 * Shows a bottom-up dialog listing filter options in a grid fed by a caller-supplied
 * BaseFilterAdapter. The constructor only stores settings. initInflateView inflates the layout,
 * binds views, applies the optional title and done-button text, and sets up a grid with spanCount
 * columns and 15dp spacing. Tapping the done view hands control to the adapter's done method.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;

public class MicrolessonSubOrGradeDialog extends BottomUpDialog implements View.OnClickListener {

    TextView mTvDone;
    RecyclerView mRvRankingFilter;
    TextView mTitle;
    int spanCount;
    String mTextTitle;
    String mTextRight;
    BaseFilterAdapter mAdapter;


    /**
     * An empty TextTitle or TextRight keeps the layout's own text; the adapter owns both the
     * options and what happens on done.
     */
    public MicrolessonSubOrGradeDialog(Activity context,int spanCount,String TextRight,String TextTitle,BaseFilterAdapter adapter) {
        super(context);
        this.mTextTitle=TextTitle;
        this.mTextRight=TextRight;
        this.spanCount=spanCount;
        this.mAdapter=adapter;
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_ranking_filter, null);
        // Injection must come before any use of mTitle, mTvDone or mRvRankingFilter, which are
        // null until bound.
        ButterKnife.inject(this, view);

        if (!TextUtils.isEmpty(mTextTitle)){
            mTitle.setText(mTextTitle);
        }
        if (!TextUtils.isEmpty(mTextRight)) {
            mTvDone.setText(mTextRight);
        }
        mTvDone.setOnClickListener(this);
        // No span size lookup is set, so each item takes one column; for example, spanCount 4 puts
        // four items in each row.
        GridLayoutManager layoutManager=new GridLayoutManager(mContext, spanCount);
        mRvRankingFilter.setLayoutManager(layoutManager);
        // The same pixel value serves as both the horizontal and vertical gap between grid items.
        int space = UIUtils.dp2px(15);
        mRvRankingFilter.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        mRvRankingFilter.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only mTvDone is registered with this listener, so the check just guards against other
        // views.
        if (v == mTvDone) {
            mAdapter.done();
        }
    }

}
