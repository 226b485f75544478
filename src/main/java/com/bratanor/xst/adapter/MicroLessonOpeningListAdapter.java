/*
 * Turns a list of OpeningVo items into clickable card rows that show a cover image and a title,
 * with one row highlighted as selected. onCreateViewHolderForData builds the rows and
 * onBindViewHolderForData fills them, storing the row position as a tag on the card. The adapter
 * itself is the click listener for every card and passes that tag to the registered
 * OnItemClickListener. The highlighted index lives in selectedPos, which the constructor or
 * setSelectedPos sets; setSelectedPos also redraws every row.
 */
package com.bratanor.xst.adapter;

import android.support.v4.widget.Space;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.OpeningVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

public class MicroLessonOpeningListAdapter extends YGRecyclerViewAdapter<MicroLessonOpeningListAdapter.ViewHolder, OpeningVo> implements View.OnClickListener {
    OnItemClickListener mOnItemClickListener;

    /**
     * Index of the highlighted row; bind compares each position against it, so a value outside
     * 0..size-1 highlights no row.
     */
    int selectedPos;

    public MicroLessonOpeningListAdapter(List<OpeningVo> asessNodeVos, int selectedPos, OnItemClickListener mOnItemClickListener) {
        super(asessNodeVos);
        this.selectedPos = selectedPos;
        addItemClickListener(mOnItemClickListener);
    }



    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlg_microlesson_openinglist, parent, false);
        MicroLessonOpeningListAdapter.ViewHolder holder = new MicroLessonOpeningListAdapter.ViewHolder(view);
        // One listener object serves all cards, and the row is identified by the tag written
        // during bind rather than by the holder.
        holder.flContent.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolderForData(MicroLessonOpeningListAdapter.ViewHolder holder, int position) {
        // Set again on every bind because recycled holders move between positions, so a click
        // reports the position most recently bound.
        holder.flContent.setTag(R.id.tag_item, position);
        // Only the first row shows the leading space; the else branch is needed to hide it again
        // when that holder is reused further down the list.
        if (position == 0){
            holder.space.setVisibility(View.VISIBLE);
        }
        else {
            holder.space.setVisibility(View.GONE);
        }
        // Example: with selectedPos 2, row 2 gets color_04A0FA and a visible shadow, while every
        // other row gets color_333333 with the shadow gone.
        if (position == selectedPos){
            holder.tvItemDlgMicrolessonOpeningname.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
            holder.v_shadown.setVisibility(View.VISIBLE);
        }
        else{
            holder.tvItemDlgMicrolessonOpeningname.setTextColor(UIUtils.getColor(R.color.color_333333));
            holder.v_shadown.setVisibility(View.GONE);
        }
        holder.tvItemDlgMicrolessonOpeningname.setText(mDataList.get(position).getOpeningTitle());
        ImageLoaderUtils.displayerBg(UIUtils.getContext(),mDataList.get(position).getOpeningCoverUrl(),holder.ivItemDlgMicrolessonOpening);


    }



    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;
        @InjectView(R.id.iv_item_dlg_microlesson_opening)
        ImageView ivItemDlgMicrolessonOpening;
        @InjectView(R.id.tv_item_dlg_microlesson_openingname)
        TextView tvItemDlgMicrolessonOpeningname;
        @InjectView(R.id.fl_content)
        CardView flContent;

        @InjectView(R.id.v_shadown)
        View v_shadown;

        @InjectView(R.id.space)
        Space space;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_content:
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item));
                break;
            default:
                break;
        }
    }

    public void removeData(int position) {
        mDataList.remove(position);
        notifyDataSet();
    }

    public interface OnItemClickListener {
        public void onItemClick( int position);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSelectedPos(int selectedPos) {
       this.selectedPos = selectedPos ;
       // Rebinds all rows so the previous highlight is repainted in the normal colour; moving from
       // 2 to 5, for example, redraws both rows.
       notifyDataSetChanged();
    }

    public int getSelectedPos(int selectedPos) {
        return this.selectedPos ;
    }
}
