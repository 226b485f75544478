/*
 * Shows a list of open-time entries, one row per ClsLiveOpenTimeVo. Each row shows the day label
 * as the group text and the entry's times joined into one line. A tip line appears above a row
 * only where the day labels switch from ones starting with "周" to ones that do not. That is
 * decided by comparing each row with the row before it.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsLiveOpenTimeVo;

import java.util.List;

public class ClsLiveOpenTimeAdapter extends YGRecyclerViewAdapter<ClsLiveOpenTimeAdapter.ViewHolder, ClsLiveOpenTimeVo> {

    public ClsLiveOpenTimeAdapter(List<ClsLiveOpenTimeVo> list) {
        super(list);
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cls_live_open_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        ClsLiveOpenTimeVo vo = mDataList.get(position);
        // Example: labels "周1", "周2", "A", "B" show the tip only at position 2, the first label
        // without the prefix that follows one with it. Position 0 never shows the tip, and neither
        // does any prefixed label.
        if (position == 0 || vo.mDay.startsWith("周")) {
            holder.mTvOpenTimeTip.setVisibility(View.GONE);
        } else {
            ClsLiveOpenTimeVo preVo = mDataList.get(position - 1);
            if (preVo.mDay.startsWith("周")) {
                holder.mTvOpenTimeTip.setVisibility(View.VISIBLE);
            } else {
                // Two non-prefixed labels in a row hide the tip, so it marks only the start of
                // that run.
                holder.mTvOpenTimeTip.setVisibility(View.GONE);
            }
        }
        holder.mTvOpenTimeGroup.setText(vo.mDay);

        // The times are joined with "、" and then the single trailing separator is deleted. For
        // example, "08:00" and "09:30" give "08:00、09:30". When ListUtils reports the list empty,
        // the text is set to an empty string.
        StringBuilder sb = new StringBuilder();
        if (!ListUtils.isEmpty(vo.mTimeList)) {
            for (String para : vo.mTimeList) {
                sb.append(para).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        holder.mTvOpenTimeChild.setText(sb.toString());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_open_time_tip)
        TextView mTvOpenTimeTip;
        @InjectView(R.id.tv_open_time_group)
        TextView mTvOpenTimeGroup;
        @InjectView(R.id.tv_open_time_child)
        TextView mTvOpenTimeChild;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
