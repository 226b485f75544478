/*
 * Shows activity category tags in a RecyclerView through the YGRecyclerViewAdapter base, which
 * supplies mDataList and calls the ForData hooks. Each tag's mTypeId serves both as its view type
 * and as the level of its background drawable. Tapping a tag reports its position to the Callback
 * given at construction.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ActivityCategoryTagVo;

import java.util.List;

public class ActivityCategoryTagAdapter extends YGRecyclerViewAdapter<ActivityCategoryTagAdapter.ViewHolder,
        ActivityCategoryTagVo> {

    private Callback mCallback;

    public ActivityCategoryTagAdapter(List<ActivityCategoryTagVo> dataList, Callback callback) {
        super(dataList);
        mCallback = callback;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup viewGroup, int typeId) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_activity_category_tag, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder viewHolder, final int position) {
        ActivityCategoryTagVo vo = mDataList.get(position);
        // setLevel picks the background variant by type id. With a level-list background, type 2
        // shows the item whose level range covers 2.
        viewHolder.mTvName.getBackground().setLevel(vo.mTypeId);
        viewHolder.mTvName.setText(vo.mName);
        // The listener keeps the position passed at bind time and reports that value until the row
        // is bound again.
        viewHolder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(position);
            }
        });
    }

    @Override
    protected int getItemViewTypeForData(final int position) {
        // Because the type id doubles as the view type, tags with different mTypeId values get
        // separate recycling pools, even though every type inflates the same layout.
        return mDataList.get(position).mTypeId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_name)
        TextView mTvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface Callback {
        void onClick(int position);
    }
}
