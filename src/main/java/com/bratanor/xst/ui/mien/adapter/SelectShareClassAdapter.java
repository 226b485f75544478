/*
 * Lists classes to share to, led by a "全部" (all) row, with each later row offset by one into the
 * data list. The selection list belongs to the caller and is changed in place. The all row is
 * checked exactly when every class is selected. Toggling it empties the selection and, if now
 * checked, refills it with every class. A class row adds or removes its class and refreshes
 * everything only when the selection crosses the all-selected boundary, which keeps the all row in
 * step.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.Class1Vo;

import java.util.ArrayList;
import java.util.List;

public class SelectShareClassAdapter extends BaseRvAdapter<SelectShareClassAdapter.ViewHolder,Class1Vo>{
    /**
     * The empty list created here is replaced by the caller's list in the constructor.
     */
    private List<Class1Vo> mSelectedList = new ArrayList<Class1Vo>();
    /**
     * While false, getItemCount adds the all row; nothing in this class sets it true.
     */
    private boolean mSingle = false;
    public SelectShareClassAdapter(List<Class1Vo> dataList,List<Class1Vo> selectedList){
        super(dataList);
        mSelectedList = selectedList;
    }
    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_share_cls,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {

        if(position == 0){
            holder.mCtv.setText("全部");
            // With 3 classes and 3 selected, the all row shows checked.
            holder.mCtv.setChecked(mSelectedList.size()==mDataList.size());
            holder.mCtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mCtv.toggle();
                    // The list is cleared before refilling so that turning all on never duplicates
                    // entries.
                    mSelectedList.clear();
                    if(holder.mCtv.isChecked()){
                        mSelectedList.addAll(mDataList);
                    }
                    notifyDataSetChanged();
                }
            });
        }else{
            // Row 1 shows class 0, row 2 shows class 1, and so on.
            final Class1Vo vo = mDataList.get(position-1);
            holder.mCtv.setText(vo.getClsName());

            ((RelativeLayout)holder.mCtv.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener sits on the parent RelativeLayout, so tapping anywhere in the
                    // row toggles it; the parent must be a RelativeLayout for the cast.
                    holder.mCtv.setChecked(!holder.mCtv.isChecked());
                    if(holder.mCtv.isChecked()){
                        mSelectedList.add(vo);
                        // With 4 classes, selecting the fourth refreshes the rows so the all row
                        // becomes checked.
                        if(mSelectedList.size()==mDataList.size()) {
                            notifyDataSetChanged();
                        }
                    }else{
                        mSelectedList.remove(vo);
                        // Dropping from 4 selected to 3 refreshes the rows so the all row
                        // unchecks.
                        if(mSelectedList.size()==mDataList.size()-1) {
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            holder.mCtv.setChecked(mSelectedList.contains(vo));

        }
    }
    @Override
    public int getItemCount(){
        int size = 0;
        if(mDataList!=null&&mDataList.size()>0){
            size = mDataList.size();
        }
        // For example, 3 classes give 4 rows; an empty or null list gives 0, so no lone all row is
        // shown.
        return !mSingle && size > 0 ? size + 1 : size;
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.ctv)
        CheckedTextView mCtv;
        ViewHolder(View view){
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
