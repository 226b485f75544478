/*
 * Lists dates as week and day text and keeps one of them marked as selected. mSelectedIndex is the
 * only selection state. Clicking another row moves it, redraws every row and then reports the new
 * position through Callback, and each bind sets the row's selected state from it.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateAssessTimeVo;

import java.util.List;

/**
 * <p>
 * 选择日期Adapter
 * </p>
 */
public class SelectDateAdapter extends YGRecyclerViewAdapter<SelectDateAdapter.ViewHolder, CreateAssessTimeVo.DateVo> {
    /**
     * Starts at 0, so the first date is selected by default; changing the field alone triggers no
     * redraw.
     */
    public int mSelectedIndex = 0;

    private Callback mCallback;

    public interface Callback {
        void onSelect(int position);
    }

    public SelectDateAdapter(List<CreateAssessTimeVo.DateVo> list, Callback callback) {
        super(list);
        this.mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, final int position) {
        CreateAssessTimeVo.DateVo vo = mDataList.get(position);
        holder.mTvWeek.setText(vo.getWeek());
        holder.mTvDay.setText(vo.getDay());

        ((RelativeLayout) holder.mTvWeek.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click target is the parent of mTvWeek, which must be a RelativeLayout or the
                // cast throws. Clicking the row that is already selected does nothing.
                if (mSelectedIndex != position) {
                    mSelectedIndex = position;
                    // A full refresh is used because the previously selected row must also redraw
                    // as unselected.
                    notifyDataSetChanged();

                    mCallback.onSelect(position);
                }
            }
        });
        ((RelativeLayout) holder.mTvWeek.getParent()).setSelected(mSelectedIndex == position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_week)
        TextView mTvWeek;

        @InjectView(R.id.tv_day)
        TextView mTvDay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
