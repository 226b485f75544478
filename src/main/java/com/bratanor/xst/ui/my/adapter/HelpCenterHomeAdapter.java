/*
 * Flattens a list of help-center modules into one scrolling list of header, question and bottom
 * rows. Module 0 is a hot block with its own header and question layouts, every later module uses
 * the normal layouts, and a module with no questions takes no rows at all. getItemCountForData,
 * getItemViewTypeForData and getRealPosition all walk the modules with the same rule of one header
 * plus the questions plus one bottom, so the three must change together. Clicks on questions and
 * on a normal header's "more" view go to the Callback.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;

import java.util.List;

public class HelpCenterHomeAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, HelpCenterModuleVo>{
	/**
	 * Row types; TYPE_BOTTOM and any other value fall to the default branch of
	 * onCreateViewHolderForData and get a holder with no bound views.
	 */
	private static final int TYPE_HOT = 2;
	private static final int TYPE_HOT_SECTION = 1;
	private static final int TYPE_NORMAL_SECTION = 3;
	private static final int TYPE_NORMAL = 4;
	private static final int TYPE_BOTTOM = 5;

	private Callback mCallback;

	public HelpCenterHomeAdapter(List<HelpCenterModuleVo> dataList, Callback callback) {
		super(dataList);
		mCallback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case TYPE_HOT:
				View hotView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center_hot, parent, false);
				viewHolder = new ViewHolder(hotView);
				break;
			case TYPE_HOT_SECTION:
				View hotSectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center_hot_section, parent, false);
				viewHolder = new SectionViewHolder(hotSectionView);
				break;
			case TYPE_NORMAL_SECTION:
				View normalSectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center_normal_section, parent, false);
				viewHolder = new SectionViewHolder(normalSectionView);
				break;
			case TYPE_NORMAL:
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
			// Hot headers and bottom rows have no case and are not bound here.
			case TYPE_NORMAL_SECTION:
				int[] realPosition = getRealPosition(position);
				HelpCenterModuleVo module = mDataList.get(realPosition[0]);
				SectionViewHolder sectionHolder = (SectionViewHolder) holder;
				sectionHolder.mTvModuleName.setText(module.mName);
				sectionHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCallback.onClickMore(module);
					}
				});
				break;
			case TYPE_HOT:
			case TYPE_NORMAL:
				// realPosition[1] is the question index inside the module found at
				// realPosition[0].
				realPosition = getRealPosition(position);
				final HelpCenterQuesVo ques = mDataList.get(realPosition[0]).mList.get(realPosition[1]);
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
		// With modules of sizes 2, 0 and 3, the count is (2+2) + 0 + (3+2) = 9.
		if (!ListUtils.isEmpty(mDataList)) {
			//这里预设有第一个无标题的分类
			if (!ListUtils.isEmpty(mDataList.get(0).mList)) {
				//第一个分类有数据
				count += 2;//添加标题和底部{@link #TYPE_HOT_SECTION}
				count += mDataList.get(0).mList.size();
			}
			if (mDataList.size() > 1) {
				//第一个之后的分类
				for (int i = 1; i < mDataList.size(); i++) {
					if (!ListUtils.isEmpty(mDataList.get(i).mList)) {
						//{@link #TYPE_NORMAL_SECTION}
						count += 2;//添加标题和底部{@link #TYPE_BOTTOM}
						count += mDataList.get(i).mList.size();
					}
				}
			}
		}
		return count;
	}

	@Override
	protected int getItemViewTypeForData(int position) {
		// Expects at least one module. In a non-empty first module, row 0 is its header and row
		// size+1 its bottom. With sizes 2, 0 and 3, rows 0 to 3 form the hot block, and row 6
		// becomes 2 after the hot block is removed. Module 1 is then skipped, so row 6 is a normal
		// question.
		if (!ListUtils.isEmpty(mDataList.get(0).mList) && position < 1 + mDataList.get(0).mList.size() + 1) {
			//第一个分类
			if (position == 0) return TYPE_HOT_SECTION;
			if (position == 1 + mDataList.get(0).mList.size()) return TYPE_BOTTOM;
			return TYPE_HOT;
		}
		// Removes the hot block's rows so position becomes relative to the next module; an empty
		// first module removes nothing.
		position -= ListUtils.isEmpty(mDataList.get(0).mList) ? 0 : 1 + mDataList.get(0).mList.size() + 1;
		for (int i = 1; i < mDataList.size(); i++) {
			if (!ListUtils.isEmpty(mDataList.get(i).mList) && position < 1 + mDataList.get(i).mList.size() + 1) {
				//之后的分类
				if (position == 0) return TYPE_NORMAL_SECTION;
				if (position == 1 + mDataList.get(i).mList.size()) return TYPE_BOTTOM;
				return TYPE_NORMAL;
			}
			position -= ListUtils.isEmpty(mDataList.get(i).mList) ? 0 : 1 + mDataList.get(i).mList.size() + 1;
		}
		// Reached only when position runs past every module's rows.
		return super.getItemViewType(position);
	}

	/**
	 * 根据position获取在哪一个标题下以及在标题下的哪个位置
	 * @param position 实际位置(占用标题和底部等的位置)
	 * @return 返回int[]，其中int[0]代表第几个标题，int[1]代表在此标题下的第几个
	 */
	private int[] getRealPosition(int position) {
		// Subtracts 1 for the header, so a module's first question maps to index 0; with sizes 2,
		// 0 and 3, row 6 gives {2, 1}. Header rows give index -1, and bottom rows give the module
		// size.
		if (!ListUtils.isEmpty(mDataList.get(0).mList) && position < 1 + mDataList.get(0).mList.size() + 1) {
			//第一个分类
			return new int[]{0, position - 1};
		}
		position -= ListUtils.isEmpty(mDataList.get(0).mList) ? 0 : 1 + mDataList.get(0).mList.size() + 1;
		for (int i = 1; i < mDataList.size(); i++) {
			if (!ListUtils.isEmpty(mDataList.get(i).mList) && position < 1 + mDataList.get(i).mList.size() + 1) {
				//之后的分类
				return new int[]{i, position - 1};
			}
			position -= ListUtils.isEmpty(mDataList.get(i).mList) ? 0 : 1 + mDataList.get(i).mList.size() + 1;
		}
		// Rows past the last module give {-1, -1}.
		return new int[]{-1, -1};
	}

	class SectionViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.tv_module_name)
		TextView mTvModuleName;

		/**
		 * Optional so that header layouts without tv_more still bind; only the normal header case
		 * in onBindViewHolderForData touches it.
		 */
		@InjectView(R.id.tv_more)
		@Optional
		TextView mTvMore;

		SectionViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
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

	/**
	 * Receives row clicks: onClickMore gets the module of a normal header, and onClickQues gets
	 * the tapped question.
	 */
	public interface Callback {
		void onClickMore(HelpCenterModuleVo module);

		void onClickQues(HelpCenterQuesVo ques);
	}
}
