/*
 * Shows students as checkable rows in a RecyclerView; a row is checked when the selection list
 * passed in by the caller contains its student. That list is kept by reference and changed in
 * place, so the caller reads the final selection from its own list. A tap toggles the row and adds
 * or removes its student. A full refresh runs only when the selection reaches or leaves "every
 * student selected".
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.StudentVo;

import java.util.List;

public class StuPermissionSelStuAdapter extends YGRecyclerViewAdapter<StuPermissionSelStuAdapter.ViewHolder, StudentVo>{
    private List<StudentVo> mSelectedList;
    /**
     * selectedList is stored, not copied, and must be non-null, since binding calls contains on
     * it.
     */
    public StuPermissionSelStuAdapter(List<StudentVo> dataList,List<StudentVo> selectedList) {
        super(dataList);
        mSelectedList = selectedList;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_permission,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {
        final StudentVo vo = mDataList.get(position);
        holder.mCtvCls.setText(vo.getRealName());
        // The check state is rebuilt from the list on every bind, so a recycled row never keeps a
        // stale check.
        holder.mCtvCls.setChecked(mSelectedList.contains(vo));
        holder.mCtvCls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mCtvCls.toggle();
                if(holder.mCtvCls.isChecked()){
                    mSelectedList.add(vo);
                    // With 5 students, selecting the fifth makes size 5 equal 5 and refreshes
                    // every row; other taps only change the tapped view.
                    if(mSelectedList.size()==mDataList.size()){
                        notifyDataSetChanged();
                    }
                }else{
                    mSelectedList.remove(vo);
                    // Going from 5 selected to 4 leaves the all-selected state, so every row is
                    // rebound.
                    if(mSelectedList.size()==mDataList.size()-1){
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ctv_cls)
        CheckedTextView mCtvCls;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
