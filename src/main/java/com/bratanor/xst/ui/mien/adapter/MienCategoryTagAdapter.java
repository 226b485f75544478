/*
 * Lists category tags, one TextView per tag, whose background drawable level and text come from
 * the tag, and reports taps by list position through Callback. The inherited data list supplies
 * both the view type and the bound content.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

/**
 * FileName: MienCategoryTagAdapter <br/>
 */
public class MienCategoryTagAdapter extends BaseRvAdapter<MienCategoryTagAdapter.ViewHolder, MienCategoryTagVo> {
    public interface Callback {
        void onClick(int position);
    }

    private Callback mCallback;

    public MienCategoryTagAdapter(List<MienCategoryTagVo> dataList, Callback callback) {
        super(dataList);
        mCallback = callback;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mien_category_tag, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The tag's type id is the view type, so different types are recycled in separate pools even
     * though they all share one layout.
     */
    @Override
    protected int getItemViewTypeForData(int position) {
        return mDataList.get(position).mTypeId;
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, final int position) {
        MienCategoryTagVo vo = mDataList.get(position);
        // The type id becomes the background drawable's level, as with the chips MienAdapter
        // builds. For example, type 2 sets level 2.
        holder.mTvName.getBackground().setLevel(vo.mTypeId);
        holder.mTvName.setText(vo.mName);

        // A new listener is set on each bind and reports the position captured at that bind.
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
