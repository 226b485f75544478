/*
 * Lists the questions of one help-center module under a top label row and appends a bottom row
 * once the caller reports that no more data will come. Row 0 is the label, row i maps to question
 * i-1, and the bottom row sits at size+1. Taps on a question go to the Callback.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.HelpCenterQuesVo;

import java.util.List;

public class HelpCenterMoreAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, HelpCenterQuesVo> {
	private static final int TYPE_TOP = 1;
	private static final int TYPE_QUES = 2;
	private static final int TYPE_BOTTOM = 3;

	private Callback mCallback;
	/**
	 * Starts true, so no bottom row appears until setHasMoreData(false) is called.
	 */
	private boolean mHasMoreData = true;

	public HelpCenterMoreAdapter(List<HelpCenterQuesVo> dataList, Callback callback) {
		super(dataList);
		mCallback = callback;
	}

	/**
	 * Only stores the flag; the count and the row types read it the next time they are asked.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case TYPE_TOP:
				View topView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center_top, parent, false);
				viewHolder = new BottomViewHolder(topView);
				break;
			case TYPE_QUES:
				View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center_normal, parent, false);
				viewHolder = new ViewHolder(normalView);
				break;
			default:
				View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center_bottom, parent, false);
				viewHolder = new BottomViewHolder(bottomView);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		switch (type) {
			case TYPE_QUES:
				// Subtracts 1 for the top label row.
				final HelpCenterQuesVo ques = mDataList.get(position - 1);
				ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.mTvQuesName.setText(ques.mName);
				viewHolder.mTvQuesName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCallback.onClickQues(ques);
					}
				});
				break;
		}
	}

	@Override
	protected int getItemCountForData() {
		int count = 0;
		if (!ListUtils.isEmpty(mDataList)) {
			// With 3 questions and no more data, the list has 1 + 3 + 1 = 5 rows, with the bottom
			// at index 4; an empty list gives 0 rows, so neither the label nor the bottom shows.
			count += 1;//添加上方的一个标签
			count += mDataList.size();
			if (!mHasMoreData) {
				count += 1;//在配置为没有更多数据时添加一个底部
			}
		}
		return count;
	}

	@Override
	protected int getItemViewTypeForData(int position) {
		if (!ListUtils.isEmpty(mDataList)) {
			if (position == 0) return TYPE_TOP;
			// The check needs the flag as well as the index, because row size+1 does not exist
			// while more data is expected.
			if (!mHasMoreData && position == mDataList.size() + 1) return TYPE_BOTTOM;
			return TYPE_QUES;
		} else {
			// 0 matches no case in onCreateViewHolderForData's switch and falls to its default
			// bottom layout.
			return 0;
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.tv_ques_name)
		TextView mTvQuesName;

		ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	class BottomViewHolder extends RecyclerView.ViewHolder {
		BottomViewHolder(View view) {
			super(view);
		}
	}

	public interface Callback {
		void onClickQues(HelpCenterQuesVo ques);
	}
}
