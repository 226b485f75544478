/*
 * Fills a list of menu rows, each showing a number and a description, from the base adapter's
 * mDataList. The first two positions inflate a top layout and the rest a bottom layout, but both
 * use the same PublishedViewHolder with tv_data and tv_desc. A new row stores its holder as the
 * view tag, so a reused row skips the view lookups. removeData deletes one entry and asks the base
 * class to redraw.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonListRoomMenu;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.ArrayList;

public class MicroLessonListRoomMenuAdapter extends YGBaseAdapter<MicroLessonListRoomMenu> implements View.OnClickListener {
    OnItemClickListener mOnItemClickListener;
    public final int TYPE_TOP = 0, TYPE_BOTTOM = 1;

    public MicroLessonListRoomMenuAdapter(Context context, ArrayList<MicroLessonListRoomMenu> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        BaseViewHolder baseViewHolder;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_TOP:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_microlessonrooml_data_menu_top, parent, false);
                    break;
                case TYPE_BOTTOM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_microlessonrooml_data_menu_bottom, parent, false);
                    break;
            }
            // The holder's constructor injects the views. The holder is kept in the tag that the
            // else branch reads back on reuse.
            baseViewHolder = new PublishedViewHolder(convertView);
            convertView.setTag(baseViewHolder);

        } else {
            baseViewHolder = (PublishedViewHolder) convertView.getTag();
        }
        PublishedViewHolder coursesViewHolder = (PublishedViewHolder) baseViewHolder;
        setPublishedData(coursesViewHolder, position);
        return convertView;
    }

    private void setPublishedData(PublishedViewHolder coursesViewHolder, int position) {
        coursesViewHolder.tvData.setText(mDataList.get(position).getTypeNum());
        coursesViewHolder.tvDesc.setText(mDataList.get(position).getTyPeDesc());
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        // Positions 0 and 1 get TYPE_TOP, and every later position gets TYPE_BOTTOM; with five
        // items, rows 0 and 1 are top and rows 2 to 4 are bottom.
        return position <= 1 ? TYPE_TOP : TYPE_BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public interface OnItemClickListener {
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void removeData(int pos) {
        // pos must be a valid index of mDataList, since List.remove throws otherwise.
        mDataList.remove(pos);
        notifyDataSet();
    }


    static class BaseViewHolder {
        public BaseViewHolder(View view) {
            // ButterKnife picks the injector from the runtime class of this, so a
            // PublishedViewHolder gets its tv_data and tv_desc fields bound here.
            ButterKnife.inject(this, view);
        }

    }

    static class PublishedViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_data)
        TextView tvData;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;

        PublishedViewHolder(View view) {
            super(view);
        }
    }
}
