/*
 * Shows a list of MicrolessonPointVo entries as text rows and reports taps by position.
 * onCreateViewHolder registers the adapter as the click handler on each row's root layout.
 * onBindViewHolder tags that layout with the position and sets the point text, and onClick reads
 * the tag back and calls getSelectedPop on the registered OnItemDataListener. setList swaps in a
 * new list and redraws.
 */
package com.bratanor.xst.ui.microlesson.adapter;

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

    public MicroLessonPopAdapter(Context context, List<MicrolessonPointVo> microlessonPointVos, OnItemDataListener listener) {
        this.context = context;
        addItemDataListener(listener);
        this.microlessonPointVos = microlessonPointVos;
    }

    @Override
    public int getItemCount() {
        // When ListUtils.isEmpty reports the list empty, zero rows are shown, so onBindViewHolder
        // is never reached to index into it.
        return ListUtils.isEmpty(microlessonPointVos) ? 0 : microlessonPointVos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_lesson_pop, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.ll_rootView.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position tag is what onClick reports, so it is rewritten on each bind as holders are
        // recycled.
        holder.ll_rootView.setTag(R.id.tag_item, position);
        holder.textview.setText(microlessonPointVos.get(position).getPoint());
    }

    public void setList(List<MicrolessonPointVo> microlessonPointVos) {
        this.microlessonPointVos = microlessonPointVos;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_text)
        TextView textview;
        @InjectView(R.id.ll_rootView)
        LinearLayout ll_rootView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item ID; for example, the row at index 3 has ID 3.
        return position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_rootView:
                // Unboxes the Integer position stored during binding.
                int pos = (int) view.getTag(R.id.tag_item);
                mOnItemDataListener.getSelectedPop(pos);
                break;
            default:
                break;
        }
    }

    public interface OnItemDataListener {
        void getSelectedPop(int pos);
    }

    public void addItemDataListener(OnItemDataListener mOnItemDataListener) {
        this.mOnItemDataListener = mOnItemDataListener;
    }
}
