package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ActivityLikerRespVo;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.List;

/**
 * 活动点赞者适配器
 */
public class ActivityDetailLikerAdapter extends YGBaseAdapter<ActivityLikerRespVo.LikerVo> {

    /**
     * List of the users who liked an activity, one name per row.
     */
    public ActivityDetailLikerAdapter(Context context, List<ActivityLikerRespVo.LikerVo> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_activity_detail_liker, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityLikerRespVo.LikerVo vo = getItem(position);
        holder.mTvName.setText(vo.getUserName());
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_name)
        TextView mTvName;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
