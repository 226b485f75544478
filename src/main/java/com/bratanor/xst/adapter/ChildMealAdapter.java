/*
 * Shows a list of ChildMealVo as selectable meal cards in a RecyclerView and remembers which one
 * was picked. onCreateViewHolderForData inflates one card layout. onBindViewHolderForData colors
 * the card by purchase state and position, fills its texts, and attaches a click handler. That
 * handler stores the tapped position in mSelectedIndex and redraws the list, which then shows the
 * selection mark only on that card. getSelectedIndex exposes the choice.
 */
package com.bratanor.xst.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ChildMealVo;

import java.util.List;

public class ChildMealAdapter extends YGRecyclerViewAdapter<ChildMealAdapter.ViewHolder, ChildMealVo> {
    /**
     * -1 means nothing is selected, so no card shows the mark until one is tapped.
     */
    private int mSelectedIndex = -1;

    public ChildMealAdapter(List<ChildMealVo> dataList) {
        super(dataList);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_meal, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolderForData(ViewHolder holder, final int position) {
        final ChildMealVo vo = mDataList.get(position);
        if (vo.mBought == 1) { //已经购买的显示为灰色背景
            holder.mRoot.setBackgroundResource(R.drawable.bg_child_meal_gray);
        } else {
            //没有购买时,第奇数条显示红色背景,偶数条显示蓝色背景
            if (position % 2 == 0) {
                // Positions start at 0, so positions 0, 2 and 4 get red and positions 1, 3 and 5
                // get blue.
                holder.mRoot.setBackgroundResource(R.drawable.bg_child_meal_red);
            } else {
                holder.mRoot.setBackgroundResource(R.drawable.bg_child_meal_blue);
            }
        }
        holder.mTvMoneyNum.setText(String.valueOf(vo.mAmount));
        holder.mTvMealName.setText(vo.mMealName);
        // Numbering starts at 1 and pads to two digits: position 0 shows "01" and position 11
        // shows "12".
        holder.mTvNo.setText(String.format("%02d", position + 1));
        holder.mTvExpire.setText("截止日期：" + vo.mEndDate);
        holder.mIvSel.setVisibility(mSelectedIndex == position ? View.VISIBLE : View.GONE);
        holder.mIvBuy.setVisibility(vo.mBought == 1 ? View.VISIBLE : View.GONE);
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo.mBought == 1) { //已经购买过了，不能再购买了
                    return;
                }
                // Bought cards return above and can never be selected. The position captured at
                // bind time is stored, and the whole list is rebound so the previous card loses
                // its mark.
                mSelectedIndex = position;
                notifyDataSet();
            }
        });
    }

    public interface Callback {
        void onSelected(ChildMealVo vo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root_child_meal)
        ViewGroup mRoot;
        @InjectView(R.id.tv_money_num)
        TextView mTvMoneyNum;
        @InjectView(R.id.tv_meal_name)
        TextView mTvMealName;
        @InjectView(R.id.tv_no)
        TextView mTvNo;
        @InjectView(R.id.tv_expire)
        TextView mTvExpire;
        @InjectView(R.id.iv_sel)
        ImageView mIvSel;
        @InjectView(R.id.iv_buy)
        ImageView mIvBuy;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
