/*
 * RecyclerView adapter that shows wallet transaction records, one row per entry in mDataList, with
 * no header. mBusinessType picks the row's label. mType picks the amount's colour and whether a
 * status message shows. The constructor sets the base adapter's empty-state text for an empty
 * record list.
 */
package com.bratanor.xst.ui.my.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.MyWalletRecordVo;

import java.util.List;

public class MyWalletRecordAdapter extends BaseRvAdapter<MyWalletRecordAdapter.ViewHolder, MyWalletRecordVo> {
	public MyWalletRecordAdapter(List<MyWalletRecordVo> dataList) {
		super(dataList);
		mStrEmpty = "暂无交易记录";
	}

	@Override
	public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet_record, parent, false);
		return new ViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolderForData(ViewHolder holder, int position) {
		// Positions map directly to list indexes, since this adapter adds no extra rows.
		MyWalletRecordVo recordVo = mDataList.get(position);

		// Business types 2, 3, 4, 8 and 9 put a bracketed tag before the record's name, and the
		// others use a fixed label. For type 4 the refund direction depends on mType (1 versus any
		// other). Unknown types clear the text so a recycled row drops its old label.
		switch(recordVo.mBusinessType) {
			case 1:
				holder.mTvName.setText("学豆充值");
				break;
			case 2:
				holder.mTvName.setText("[购买微课]" + recordVo.mName);
				break;
			case 3:
				holder.mTvName.setText("[微课收入]" + recordVo.mName);
				break;
			case 4:
				if (recordVo.mType == 1) {
					holder.mTvName.setText("[支出退款]" + recordVo.mName);
				} else {
					holder.mTvName.setText("[收到退款]" + recordVo.mName);
				}
				break;
			case 5:
				holder.mTvName.setText("学豆提现");
				break;
			case 6:
				holder.mTvName.setText("平台分成");
				break;
			case 7:
				holder.mTvName.setText("平台退款");
				break;
			case 8:
				holder.mTvName.setText("[购买套餐]" + recordVo.mName);
				break;
			case 9:
				holder.mTvName.setText("[套餐充值]" + recordVo.mName);
				break;
			default:
				holder.mTvName.setText(null);
				break;
		}

		holder.mTvNum.setText(recordVo.mNum);
		// mType 2 draws the amount in orange and types 1, 3, 4 and 5 in black; any other value
		// leaves the colour as it is.
		switch(recordVo.mType) {
			case 2:
				holder.mTvNum.setTextColor(Color.parseColor("#ff8400"));
				break;
			case 1:
			case 3:
			case 4:
			case 5:
				holder.mTvNum.setTextColor(Color.parseColor("#000000"));
				break;
			default:
				break;
		}
		holder.mTvTime.setText(recordVo.mTime);
		// Only mType 3, 4 and 5 show a message: under review, withdrawal succeeded and withdrawal
		// failed. Any other type hides the view, so recycled rows lose an old message.
		if(recordVo.mType == 3) {
			holder.mTvMsg.setVisibility(View.VISIBLE);
			holder.mTvMsg.setText("审核中");
		} else if (recordVo.mType == 4) {
			holder.mTvMsg.setVisibility(View.VISIBLE);
			holder.mTvMsg.setText("提现成功");
		} else if (recordVo.mType == 5) {
			holder.mTvMsg.setVisibility(View.VISIBLE);
			holder.mTvMsg.setText("提现失败");
		} else {
			holder.mTvMsg.setVisibility(View.GONE);
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.tv_name)
		TextView mTvName;

		@InjectView(R.id.tv_num)
		TextView mTvNum;

		@InjectView(R.id.tv_time)
		TextView mTvTime;

		@InjectView(R.id.tv_msg)
		TextView mTvMsg;

		ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}
}
