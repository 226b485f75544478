/*
 * Shows a list of RemindVo reminders in rows inflated from item_my_remind, with each reminder's
 * title and time. Taps on a row's remind view are reported to the listener passed to the
 * constructor. getViewForData either reuses the ViewHolder stored in a recycled row's tag or
 * inflates a new row and builds a holder that ButterKnife binds.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.List;

/**
 * 提醒列表适配器
 */
public class MyRemindAdapter extends YGBaseAdapter<RemindVo> {

    private OnItemClickListener mListener;

    /**
     * @param context  上下文
     * @param dataList 数据集;
     */
    public MyRemindAdapter(
            Context context, List<RemindVo> dataList, OnItemClickListener listener) {
        super(context, dataList);
        mListener = listener;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_remind, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RemindVo vo = getItem(position);
        holder.mTvTitle.setText(vo.getTitle());
        holder.mTvBody.setText(vo.getTime());
        // A new click listener is set on every bind and replaces the one from the row's earlier
        // position, so a recycled row cancels the reminder it now shows.
        holder.mTvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel(vo);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_body)
        TextView mTvBody;
        @InjectView(R.id.tv_remind)
        TextView mTvRemind;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    public interface OnItemClickListener {
        void onCancel(RemindVo remind);
    }
}
