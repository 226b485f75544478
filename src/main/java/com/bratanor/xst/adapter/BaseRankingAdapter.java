/*
 * Fills a list of ranking rows from RankingVo items using three row layouts: the current user's
 * own entry, places one to three, and all later places. getItemViewTypeForData picks the type for
 * each item. getViewForData inflates that type's layout only when no recycled view is passed,
 * keeping a ViewHolder in the view's tag. It then binds the rank, head image, name, number and
 * unit. Top-three rows show a place image and a place color instead of a rank number.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.xst.R;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.ygbase.YGBaseAdapter;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class BaseRankingAdapter extends YGBaseAdapter<RankingVo> {
    /**
     * These values are the view types; they stay in step with the count of 3 returned by
     * getViewTypeCountForData.
     */
    private final int TYPE_MY_RANK = 0;
    private final int TYPE_TOP_THREE = 1;
    private final int TYPE_REST = 2;

    public BaseRankingAdapter(Context context, ArrayList<RankingVo> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        // Each case either inflates its own layout and stores a new holder in the tag, or reads
        // the holder back from convertView's tag.
        ViewHolder holder = null;
        switch (getItemViewType(position)) {
            case TYPE_MY_RANK:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_base_ranking_my_rank, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            case TYPE_TOP_THREE:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_base_ranking_top3, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            case TYPE_REST:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_base_ranking_rest, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
        }

        RankingVo vo = mDataList.get(position);
        // My-rank and later rows write the rank as text, so mNo 12 shows "12". Top-three rows use
        // the optional mIvNo instead, so each case touches only the rank view its layout is
        // expected to have.
        switch (getItemViewType(position)) {
            case TYPE_MY_RANK:
            case TYPE_REST:
                holder.mTvNo.setText(String.valueOf(vo.mNo));
                break;
            case TYPE_TOP_THREE:
                // Each place sets its own image and one shared text color for both name and
                // number. A top-three row whose mNo is not 1, 2 or 3 changes neither.
                if (vo.mNo == 1) {
                    holder.mIvNo.setImageResource(R.drawable.ic_placing_1);
                    holder.mTvName.setTextColor(Color.parseColor("#ffcf29"));
                    holder.mTvNum.setTextColor(Color.parseColor("#ffcf29"));
                } else if (vo.mNo == 2) {
                    holder.mIvNo.setImageResource(R.drawable.ic_placing_2);
                    holder.mTvName.setTextColor(Color.parseColor("#999999"));
                    holder.mTvNum.setTextColor(Color.parseColor("#999999"));
                } else if (vo.mNo == 3) {
                    holder.mIvNo.setImageResource(R.drawable.ic_placing_3);
                    holder.mTvName.setTextColor(Color.parseColor("#fcaf5d"));
                    holder.mTvNum.setTextColor(Color.parseColor("#fcaf5d"));
                }
                break;
        }

        // These four views are bound for every type, which is why they are not optional in the
        // holder.
        ImageLoaderUtils.displayHead(mContext, vo.mHeadUrl, holder.mIvUserHead, 2);
        holder.mTvName.setText(vo.mTchName);
        holder.mTvNum.setText(vo.mNum);
        holder.mTvUnit.setText(vo.mUnit);
        return convertView;
    }

    @Override
    protected int getViewTypeCountForData() {
        return 3;
    }

    /**
     * isMyRank takes precedence over the rank. A flagged item with mNo 2 is TYPE_MY_RANK, an
     * unflagged one with mNo 2 is TYPE_TOP_THREE, and mNo 7 gives TYPE_REST. An mNo of 0 or less
     * also counts as top three.
     */
    @Override
    protected int getItemViewTypeForData(int position) {
        //根据当前用户荣誉,我的荣誉,用户排名范围3个类型加载数据
        return getItem(position).isMyRank ? TYPE_MY_RANK : (getItem(position).mNo <= 3 ? TYPE_TOP_THREE : TYPE_REST);
    }

    /**
     * ButterKnife fills the fields from the row in the constructor; mIvNo and mTvNo are optional
     * so all three layouts can share this holder.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_no)
        @Optional
        ImageView mIvNo;
        @InjectView(R.id.tv_no)
        @Optional
        TextView mTvNo;
        @InjectView(R.id.iv_user_head)
        ImageView mIvUserHead;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_num)
        TextView mTvNum;
        @InjectView(R.id.tv_unit)
        TextView mTvUnit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type, String classId);
    }
}
