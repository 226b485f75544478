/*
 * Shows a ranking list in three row styles: the current user's own entry, the first three places,
 * and all other places. getItemViewTypeForData classifies each entry. getViewForData inflates or
 * reuses a row of the matching layout, keeps its ViewHolder in the view tag, and fills the rank,
 * avatar, name, count and unit from the RankingVo at that position. getViewTypeCountForData
 * reports three styles, matching the three type constants.
 */
package com.bratanor.xst.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.RankingVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 继承BaseAdapter创建通用的ranking排行adapter
 */

public class BaseRankingAdapter extends BaseAdapter<RankingVo>
{

    /**
     * These values 0 to 2 are the row style ids. A new style needs a new constant, a case in both
     * switches and a higher count in getViewTypeCountForData.
     */
    private final int TYPE_MY_RANK = 0;
    private final int TYPE_TOP_THREE = 1;
    private final int TYPE_REST = 2;

    public BaseRankingAdapter(Context context, ArrayList<RankingVo> dataList)
    {
        super(context, dataList);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View resultView = convertView;
        switch (getItemViewType(position))
        {
            case TYPE_MY_RANK:
                // A null convertView means no recycled row is available, so the layout for this
                // style is inflated and its holder is stored as the tag. Otherwise the holder from
                // the earlier inflation is taken back from the tag.
                if (convertView == null)
                {
                    resultView = mInflater.inflate(R.layout.item_base_ranking_my_rank, parent, false);
                    holder = new ViewHolder(resultView);
                    resultView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            case TYPE_TOP_THREE:
                if (convertView == null)
                {
                    resultView = mInflater.inflate(R.layout.item_base_ranking_top3, parent, false);
                    holder = new ViewHolder(resultView);
                    resultView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            case TYPE_REST:
                if (convertView == null)
                {
                    resultView = mInflater.inflate(R.layout.item_base_ranking_rest, parent, false);
                    holder = new ViewHolder(resultView);
                    resultView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            default:
                holder = null;
                break;
        }
        //注入数据
        final RankingVo vo = mDataList.get(position);

        // Only the rank display differs per style. Own-rank and rest rows write the number as text
        // into mTvNo. Top-three rows set a medal image in mIvNo and give the name and count a
        // matching colour.
        switch (getItemViewType(position))
        {
            case TYPE_MY_RANK:
                holder.mTvNo.setText(String.valueOf(vo.mNo));
                break;
            case TYPE_TOP_THREE:
                // Example: mNo 2 gives the second-place image and grey #999999 for both name and
                // count.
                if (vo.mNo == 1)
                {
                    holder.mIvNo.setImageResource(R.drawable.ic_placing_1);
                    holder.mTvName.setTextColor(Color.parseColor("#ffcf29"));
                    holder.mTvNum.setTextColor(Color.parseColor("#ffcf29"));
                }
                else if (vo.mNo == 2)
                {
                    holder.mIvNo.setImageResource(R.drawable.ic_placing_2);
                    holder.mTvName.setTextColor(Color.parseColor("#999999"));
                    holder.mTvNum.setTextColor(Color.parseColor("#999999"));
                }
                else if (vo.mNo == 3)
                {
                    holder.mIvNo.setImageResource(R.drawable.ic_placing_3);
                    holder.mTvName.setTextColor(Color.parseColor("#fcaf5d"));
                    holder.mTvNum.setTextColor(Color.parseColor("#fcaf5d"));
                }
                break;
            case TYPE_REST:
                holder.mTvNo.setText(String.valueOf(vo.mNo));
                break;
        }

        // These fields exist in all three styles, so they are written after the style-specific
        // part.
        ImageLoaderUtils.displayHead(mContext, vo.mHeadUrl, holder.mIvUserHead, 2);
        holder.mTvName.setText(vo.mTchName);
        holder.mTvNum.setText(vo.mNum);
        holder.mTvUnit.setText(vo.mUnit);
        return resultView;
    }

    @Override
    protected int getItemViewTypeForData(int position)
    {
        // Own rank is checked first, so the user's own entry uses the own-rank layout even when
        // its mNo is 1 to 3. Example: isMyRank false and mNo 5 gives TYPE_REST.
        if (((RankingVo) getItem(position)).isMyRank)
        {
            return TYPE_MY_RANK;
        }
        else if (((RankingVo) getItem(position)).mNo <= 3)
        {
            return TYPE_TOP_THREE;
        }
        return TYPE_REST;
    }

    @Override
    protected int getViewTypeCountForData()
    {
        return 3;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int id, String type);
    }

    /**
     * Holds one row's views, filled by the injector in the constructor. mIvNo or mTvNo may be
     * null, depending on the row layout.
     */
    static class ViewHolder
    {
        ImageView mIvNo;
        TextView mTvNo;
        ImageView mIvUserHead;
        TextView mTvName;
        TextView mTvNum;
        TextView mTvUnit;

        ViewHolder(View mRootView)
        {
            ButterKnife.inject(this, mRootView);
        }
    }
}
