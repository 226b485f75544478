/*
 * Lists the user's children as cards showing name, school and subscription state, and reports a
 * tapped card to a Callback. It extends BaseRvAdapter, reading rows from its mDataList and filling
 * the ...ForData hooks. Card background and status color follow the display-new flag, while the
 * status label follows the expired flag.
 */
package com.bratanor.xst.ui.my.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.ChildInfoVo;

import java.util.List;

public class MyChildAdapter extends BaseRvAdapter<MyChildAdapter.ViewHolder, ChildInfoVo> {

    private Callback mCallback;

    public MyChildAdapter(List<ChildInfoVo> dataList, Callback callback) {
        super(dataList);
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_child, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // Bold is the same for every row, so it is set once when the holder is created, not on
        // each bind.
        vh.mTvChildName.getPaint().setFakeBoldText(true);
        return vh;
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        final ChildInfoVo child = mDataList.get(position);
        // Both flags are ints, and only the value 1 counts as true; 0 or any other value is false.
        boolean isExpire = child.mExpired == 1;
        boolean isDisplayNew = child.mDisplayNew == 1;

        ((ViewGroup) holder.mTvChildName.getParent())
                .setBackgroundResource(isDisplayNew ? R.drawable.bg_my_child_hot : R.drawable.bg_my_child_normal);
        holder.mTvChildName.setText(child.mChildName);
        holder.mTvSchName.setText(child.mSchName);
        // The label follows isExpire but the color follows isDisplayNew, so an expired child
        // marked new shows "已到期" in the pink color.
        holder.mTvExpire.setText(isExpire ? "已到期" : "已开通");
        holder.mTvExpire.setTextColor(isDisplayNew ? Color.parseColor("#FF81B3")
                : Color.parseColor("#B99FE8"));
        ((ViewGroup) holder.mTvChildName.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(child);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_child_name)
        TextView mTvChildName;

        @InjectView(R.id.tv_sch_name)
        TextView mTvSchName;

        @InjectView(R.id.tv_expire)
        TextView mTvExpire;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the child whose card was tapped.
     */
    public interface Callback {
        void onClick(ChildInfoVo child);
    }
}
