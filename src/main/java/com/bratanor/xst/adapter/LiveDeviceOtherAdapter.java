/*
 * Adapter listing other devices as item_live_device_other rows, with one row highlighted by index.
 * Binding marks the row at mSelectedPosition with a selected name and a visible check image. A
 * device whose mUsing equals 1 gets a disabled name and a visible "using" tag. Tapping a row
 * reports its position to the Callback. setSelectedPosition only stores the index, so the caller
 * must trigger a rebind for the highlight to move.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.LiveDeviceOtherVo;

import java.util.List;

/**
 * 功能描述：其它设备
 */
public class LiveDeviceOtherAdapter extends YGRecyclerViewAdapter<LiveDeviceOtherAdapter.ViewHolder, LiveDeviceOtherVo> {

  private Callback mCallback;
  /**
   * Index into the data list of the highlighted row. For example, 2 highlights the third row, and
   * a value matching no position highlights none.
   */
  private int mSelectedPosition;

  public LiveDeviceOtherAdapter(List<LiveDeviceOtherVo> list, int selectedPosition, Callback callback) {
    super(list);
    this.mSelectedPosition = selectedPosition;
    this.mCallback = callback;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.mSelectedPosition = selectedPosition;
  }

  @Override
  public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_device_other, parent, false);
    return new ViewHolder(view);
  }

  @Override
  protected void onBindViewHolderForData(ViewHolder holder, final int position) {
    LiveDeviceOtherVo vo = mDataList.get(position);
    holder.mTvDeviceName.setText(vo.mDeviceName);
    // For position 2 with mSelectedPosition 2, the name is selected and the check image shows. Any
    // other position hides the image.
    holder.mTvDeviceName.setSelected(mSelectedPosition == position);
    // Only mUsing == 1 counts as in use, which disables the name and shows the using tag. Any
    // other value leaves the name enabled.
    holder.mTvDeviceName.setEnabled(vo.mUsing != 1);
    holder.mIvSelected.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
    holder.mTvUsing.setVisibility(vo.mUsing == 1 ? View.VISIBLE : View.GONE);

    holder.mRootDevice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is the one captured when this row was bound, and it is reported as it
        // stands until the row is bound again.
        mCallback.onClick(position);
      }
    });
  }

  public interface Callback {
    void onClick(int position);
  }

  /**
   * Holds the row's views, which ButterKnife.inject fills in the constructor, with every field
   * required.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.root_device)
    ViewGroup mRootDevice;
    @InjectView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @InjectView(R.id.iv_selected)
    ImageView mIvSelected;
    @InjectView(R.id.tv_using)
    TextView mTvUsing;

    ViewHolder(View view) {
      super(view);
      ButterKnife.inject(this, view);
    }
  }
}
