/*
 * Shows a list of students as checkable rows and keeps a caller-supplied selection list in step
 * with taps. The adapter adds to and removes from that same list object, so the caller sees every
 * change without a callback. Each row's check mark is set on bind from whether the selection
 * contains that student.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class StuPermissionSelStuAdapter extends BaseRvAdapter<StuPermissionSelStuAdapter.ViewHolder, StudentVo> {
    private List<StudentVo> mSelectedList;

    public StuPermissionSelStuAdapter(List<StudentVo> dataList, List<StudentVo> selectedList) {
        super(dataList);
        this.mSelectedList = selectedList;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_permission, parent, false);
        return new StuPermissionSelStuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(final StuPermissionSelStuAdapter.ViewHolder holder, int position) {
        final StudentVo vo = mDataList.get(position);
        holder.mCtvCls.setText(vo.getRealName());
        // Membership uses StudentVo equality, so a row shows as checked if any equal object is in
        // the selection, not only the same instance.
        holder.mCtvCls.setChecked(mSelectedList.contains(vo));

        holder.mCtvCls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is toggled first, and its new state decides whether the student is
                // added or removed.
                holder.mCtvCls.toggle();
                if (holder.mCtvCls.isChecked()) {
                    mSelectedList.add(vo);
                    // A full refresh runs only when this tap makes the selection as large as the
                    // data list, e.g. ticking the 10th of 10 rows, so every row rebinds at that
                    // boundary.
                    if (mSelectedList.size() == mDataList.size()) {
                        notifyDataSetChanged();
                    }
                } else {
                    mSelectedList.remove(vo);
                    // The matching boundary on uncheck: the selection drops from full to one
                    // short, e.g. 10 to 9 of 10, and every row rebinds again.
                    if (mSelectedList.size() == mDataList.size() - 1) {
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView mCtvCls;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
