/*
 * RecyclerView adapter for the wallet recharge screen. A section header sits at position 0, one
 * cell for each meal in mDataList follows at positions 1 to n, and a recharge footer sits at n+1.
 * Tapping a meal stores its data index in mSelectedIndex and rebinds. The footer's submit disables
 * its button and passes a pay type to Callback. The caller re-enables the button with
 * resetSubmitBtn.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.MyWalletRechargeMealVo;

import java.util.List;

public class MyWalletRechargeMealAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, MyWalletRechargeMealVo> {
	/**
	 * View type ids; TYPE_MEAL has no case in onCreateViewHolderForData and falls to its default
	 * branch.
	 */
	private final int TYPE_MEAL_SECTION = 1;
	private final int TYPE_MEAL = 2;
	private final int TYPE_RECHARGE = 3;

	/**
	 * Index into mDataList, not an adapter position; starts at 0, so the first meal is selected at
	 * the outset.
	 */
	private int mSelectedIndex = 0;
	/**
	 * Holds the button of the most recently created footer so resetSubmitBtn can reach it; it
	 * stays null until the footer row has been created.
	 */
	private Button mBtnSubmit;
	private Callback mCallback;

	public MyWalletRechargeMealAdapter(List<MyWalletRechargeMealVo> dataList,
			Callback callback) {
		super(dataList);
		mCallback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
		case TYPE_MEAL_SECTION:
			View viewMealSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet_meal_section, parent, false);
			viewHolder = new PlainViewHolder(viewMealSection);
			break;
		case TYPE_RECHARGE:
			View viewRecharge = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet_recharge, parent, false);
			RechargeViewHolder holder=new RechargeViewHolder(viewRecharge);
			viewHolder = holder;
			// The holder itself handles clicks on both pay options and on submit; see
			// RechargeViewHolder.onClick.
			holder.mCtvWechat.setOnClickListener(holder);
			holder.mCtvAli.setOnClickListener(holder);
			mBtnSubmit = holder.mBtnSubmit;
			holder.mBtnSubmit.setOnClickListener(holder);

			// For roles 2 and 5 the tip is cut at its last full-width comma
			if(CurrUserData.getInstance().getRoleId() == 2||CurrUserData.getInstance().getRoleId() == 5){
				String tip=holder.mTvMyWalletRechargeTip.getText().toString();
				tip=tip.substring(0,tip.lastIndexOf("，"));
				holder.mTvMyWalletRechargeTip.setText(tip);
			}

			break;
		default:
			View viewMeal = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet_meal, parent, false);
			MealViewHolder mealViewHolder = new MealViewHolder(viewMeal);
			// Makes the bean count fake bold once per holder at creation, not on every bind.
			TextPaint tp = mealViewHolder.mTvLearnBeanNum.getPaint();
			tp.setFakeBoldText(true);
			viewHolder = mealViewHolder;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolderForData(RecyclerView.ViewHolder holder, final int position) {
		// Only meal cells need binding; the header and the footer keep the content set when they
		// were created.
		int type = getItemViewTypeForData(position);
		if(type == TYPE_MEAL) {
			// Subtracts 1 because the header takes position 0; adapter position 3 maps to
			// mDataList index 2.
			final MyWalletRechargeMealVo mealVo = mDataList.get(position - 1);
			((MealViewHolder)holder).mRlRoot.setSelected(mSelectedIndex == (position - 1));
			((MealViewHolder)holder).mTvLearnBeanNum.setText(String.valueOf(mealVo.mLearnBeanNum) + "学豆");
			((MealViewHolder)holder).mTvMoneyNum.setText(mealVo.mMoneyNum + "元");
			((MealViewHolder)holder).mRlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the data index, then rebinds all rows so the old selection loses its
					// selected state and the new one gains it.
					mSelectedIndex = position - 1;
					notifyDataListChanged();
				}
			});
		}
	}

	@Override
	protected int getItemViewTypeForData(int position) {
		int viewType;
		// With 4 meals the count is 6: position 0 is the header, 1 to 4 are meals and 5 is the
		// recharge footer.
		if (position == 0) {
			viewType = TYPE_MEAL_SECTION;
		} else if (position == mDataList.size() + 1) {
			viewType = TYPE_RECHARGE;
		} else {
			viewType = TYPE_MEAL;
		}

		return viewType;
	}

	@Override
	protected int getItemCountForData() {
		// A null or empty list gives 0 items, so neither header nor footer is shown without meals.
		return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size() + 2;
	}

	public int getSpanSize(int position) {
		// The header and footer take 3 spans and each meal takes 1.
		return (getItemViewTypeForData(position) == TYPE_MEAL_SECTION || getItemViewTypeForData(position) == TYPE_RECHARGE) ? 3 : 1;
	}

	static class MealViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.rl_root)
		RelativeLayout mRlRoot;

		@InjectView(R.id.tv_learn_bean_num)
		TextView mTvLearnBeanNum;

		@InjectView(R.id.tv_money_num)
		TextView mTvMoneyNum;

		MealViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * Not static, so submit can reach the outer adapter's mCallback.
	 */
	class RechargeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@InjectView(R.id.ctv_wechat)
		CheckedTextView mCtvWechat;

		@InjectView(R.id.ctv_ali)
		CheckedTextView mCtvAli;

		@InjectView(R.id.btn_submit)
		Button mBtnSubmit;

		@InjectView(R.id.tv_my_wallet_recharge_tip)
		TextView mTvMyWalletRechargeTip;

		public RechargeViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}

		@Override
		public void onClick(View v) {
			// Makes the two pay options act as a pair: checking one unchecks the other.
			if(v == mCtvWechat) {
				mCtvWechat.setChecked(true);
				mCtvAli.setChecked(false);
			} else if(v == mCtvAli) {
				mCtvWechat.setChecked(false);
				mCtvAli.setChecked(true);
			} else if(v == mBtnSubmit) {
				submit();
			}
		}

		private void submit() {
			// Disabled at once so repeated taps do not submit twice; only resetSubmitBtn enables
			// it again.
			mBtnSubmit.setEnabled(false);

			// Pay type 0 when the WeChat option is checked, and 1 otherwise, including when
			// neither option is checked.
			if(mCtvWechat.isChecked()) {
				mCallback.submit(0);
			} else {
				mCallback.submit(1);
			}
		}
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	public void resetSubmitBtn() {
		mBtnSubmit.setEnabled(true);
	}

	public interface Callback {
		void submit(int payType);
	}

	/**
	 * A row with no views of its own (a section title or a tip). The base adapter's EmptyViewHolder
	 * needs a ProgressView, so these rows get this holder.
	 */
	static class PlainViewHolder extends RecyclerView.ViewHolder {
		PlainViewHolder(View view) {
			super(view);
		}
	}
}
