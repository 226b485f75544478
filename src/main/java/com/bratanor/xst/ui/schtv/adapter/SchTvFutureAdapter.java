/*
 * Lists upcoming school TV lessons, optionally preceded by the lesson that is live now. When a
 * live item is passed in, the item count grows by one. Row 0 then shows the live lesson in the
 * main blue colour, and every later row reads the preview one index earlier in the data list.
 * Without a live item, rows map straight onto the list and every state reads as not started in
 * gray.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.SchTvFutureVo;
import com.bratanor.xst.model.SchTvLiveVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

/**
 * 预告课堂列表
 */
public class SchTvFutureAdapter extends BaseRvAdapter<SchTvFutureAdapter.ViewHolder, SchTvFutureVo> {

    private Context mContext;
    private SchTvLiveVo mLiving;

    public SchTvFutureAdapter(Context context, List<SchTvFutureVo> dataList, SchTvLiveVo liveVo) {
        super(dataList);
        mContext = context;
        mLiving = liveVo;
        mStrEmpty = "暂无课堂预告";
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_tv_future_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        // Row 0 is the live lesson only when mLiving exists, and its fields come from the live
        // object, not from the list.
        if (mLiving != null && position == 0) {
            holder.mTvSchTvName.setText(mLiving.mTitle);
            ImageLoaderUtils.displayHead(holder.mIvTchHead.getContext(), mLiving.mHeadUrl, holder.mIvTchHead, 2);
            holder.mTvTchName.setText(mLiving.mTchName + " 丨 ");
            holder.mTvSubjName.setText(mLiving.mSubjName);
            holder.mTvTime.setText(mLiving.mTime);
            holder.mTvState.setText("正在播放");
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.common_main_blue));
        } else {
            // This skips past the live row: with a live lesson, position 3 reads preview 2;
            // without one, position 3 reads preview 3.
            SchTvFutureVo futureVo = getItem(mLiving != null ? position - 1 : position);
            holder.mTvSchTvName.setText(futureVo.mTitle);
            ImageLoaderUtils.displayHead(holder.mIvTchHead.getContext(), futureVo.mHeadUrl, holder.mIvTchHead, 2);
            holder.mTvTchName.setText(futureVo.mTchName + " 丨 ");
            holder.mTvSubjName.setText(futureVo.mSubjName);
            holder.mTvTime.setText(futureVo.mTime);
            holder.mTvState.setText("未开始");
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
        }
    }

    @Override
    protected int getItemCountForData() {
        // With 3 previews and a live lesson the count is 4; with no previews and a live lesson it
        // is 1, so the live row is still counted.
        int count = super.getItemCountForData();
        if (mLiving != null) {
            count++;
        }
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        TextView mTvSchTvName;
        /**
         * 老师头像
         */
        ImageView mIvTchHead;
        /**
         * 老师姓名
         */
        TextView mTvTchName;
        /**
         * 科目名称
         */
        TextView mTvSubjName;
        /**
         * 时间
         */
        TextView mTvTime;
        /**
         * 状态
         */
        TextView mTvState;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
