/*
 * Shows classes as checkable RecyclerView rows and records the choice in a selected list that the
 * caller supplies and the adapter edits in place. In multi-select mode an extra first row checks
 * or clears every class at once, and each class row toggles its own membership. In single mode
 * each tap replaces the selection. The all row's state is derived from the selection size, so full
 * refreshes happen only when that state can change.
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
import com.bratanor.xst.model.Class1Vo;

import java.util.List;

public class VideoPermissionAdapter extends YGRecyclerViewAdapter<VideoPermissionAdapter.ViewHolder, Class1Vo> {

  private List<Class1Vo> mSelectedList;
  private boolean mSingle;

  public VideoPermissionAdapter(List<Class1Vo> dataList, List<Class1Vo> selectedList) {
    super(dataList);
    mSelectedList = selectedList;
    mSingle = false;
  }

  @Override
  public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_permission, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolderForData(final ViewHolder holder, int position) {


    if (mSingle) {

      final Class1Vo vo = mDataList.get(position);
      holder.mCtvCls.setText(vo.getClsName());
      // Checked state is recomputed with contains on every bind, so it follows Class1Vo's equality
      // and is correct on recycled views.
      holder.mCtvCls.setChecked(mSelectedList.contains(vo));

      holder.mCtvCls.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.mCtvCls.toggle();
          mSelectedList.clear();
          if (holder.mCtvCls.isChecked()) {
            mSelectedList.add(vo);
            notifyDataSetChanged();
          }
        }
      });
    } else if (position == 0) {
      // In multi-select mode row 0 is the "select all" entry; data rows are shifted by one
      holder.mCtvCls.setText("全部");
      // For example, 3 of 3 classes selected checks this row, while 2 of 3 leaves it clear.
      holder.mCtvCls.setChecked(mSelectedList.size() == mDataList.size());
      holder.mCtvCls.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.mCtvCls.toggle();
          mSelectedList.clear();
          if (holder.mCtvCls.isChecked()) {
            mSelectedList.addAll(mDataList);
          }
          notifyDataSetChanged();
        }
      });
    } else {

      // Rows sit one past their data index: with three classes there are 4 rows, and row 2 shows
      // mDataList.get(1).
      final Class1Vo vo = mDataList.get(position - 1);
      holder.mCtvCls.setText(vo.getClsName());
      holder.mCtvCls.setChecked(mSelectedList.contains(vo));
      holder.mCtvCls.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.mCtvCls.toggle();
          if (holder.mCtvCls.isChecked()) {
            mSelectedList.add(vo);
            // A full refresh happens only when this tap flips the all row, reaching 3 of 3 here or
            // dropping from 3 to 2 below; otherwise toggle() has already updated this row.
            if(mSelectedList.size() == mDataList.size()){
              notifyDataSetChanged();
            }
          } else {
            mSelectedList.remove(vo);
            if(mSelectedList.size() == mDataList.size() -1){
              notifyDataSetChanged();
            }
          }
        }
      });
    }

  }

  @Override
  public int getItemCount() {
    int size = 0;
    if (mDataList != null && mDataList.size() > 0) {
      size = mDataList.size();
    }

    // A null or empty list gives zero rows, so no lone all row appears; single mode adds no extra
    // row.
    return mSingle || size <= 0 ? size : size + 1;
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
