/*
 * Shows the point text of each MicrolessonPointVo as a single clickable row. The adapter is the
 * click listener for every root layout, and bind tags each layout with its position. onClick hands
 * that position to the OnItemDataListener supplied through the constructor or addItemDataListener.
 * setList swaps the whole backing list and redraws.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicrolessonPointVo;

import java.util.List;

public class MicroLessonPopAdapter extends RecyclerView.Adapter<MicroLessonPopAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    List<MicrolessonPointVo> microlessonPointVos;
    OnItemDataListener mOnItemDataListener;

    public interface OnItemDataListener {
      void getSelectedPop(int position);
    }

    public MicroLessonPopAdapter(Context context, List<MicrolessonPointVo> microlessonPointVos, OnItemDataListener listener) {
        this.context = context;
        this.addItemDataListener(listener);
        this.microlessonPointVos = microlessonPointVos;
    }

    @Override
    public int getItemCount() {
        // Reports zero when ListUtils.isEmpty judges the list empty, so no row is bound; otherwise
        // there is one row per element.
        return ListUtils.isEmpty(microlessonPointVos) ? 0 : microlessonPointVos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_text)
        TextView textview;

        @InjectView(R.id.ll_rootView)
        LinearLayout ll_rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public MicroLessonPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewholder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop, parent, false));
        viewholder.ll_rootView.setOnClickListener(this);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on each bind because holders are reused at other positions; onClick reads it back.
        holder.ll_rootView.setTag(R.id.tag_item,position);
        holder.textview.setText(microlessonPointVos.get(position).getPoint());
    }



    /**
     * Keeps the caller's list reference itself and redraws all rows; changes made to that list
     * afterwards appear only after another notify call.
     */
    public void setList(List<MicrolessonPointVo> microlessonPointVos) {
        this.microlessonPointVos = microlessonPointVos;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item that moves in the list gets a different id.
        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rootView:
                mOnItemDataListener.getSelectedPop((Integer) v.getTag(R.id.tag_item));
                break;
            default:
                break;
        }
    }

    public void addItemDataListener(OnItemDataListener listener) {
        this.mOnItemDataListener = listener;
    }

}
