/*
 * Lists the classes of an activity, one class name per row, on top of YGBaseAdapter, which
 * provides mContext and getItem. Rows reuse recycled views, and the ViewHolder is kept in each
 * view's tag so the lookups run only once per inflated row.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.List;

/**
 * 活动班级适配器
 */
public class ActivityDetailClassAdapter extends YGBaseAdapter<Class1Vo> {

    public ActivityDetailClassAdapter(Context context, List<Class1Vo> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged only when none is recycled. A recycled view must
        // already carry a ViewHolder tag set here, or the cast fails.
        ViewHolder classHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_activity_detail_liker, parent, false);
            classHolder = new ViewHolder(convertView);
            convertView.setTag(classHolder);
        } else {
            classHolder = (ViewHolder) convertView.getTag();
        }
        Class1Vo vo = getItem(position);
        classHolder.mTvName.setText(vo.getClsName());
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_name)
        TextView mTvName;


        /**
         * Fills mTvName from the row view through its injector.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
