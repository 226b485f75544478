/*
 * Shows the learning-bean recharge screen: it loads the balance and the recharge packages, lets
 * the user pick one, confirms the choice in a dialog, then pays through WeChat or Alipay. lazyLoad
 * starts the request, and fillData writes the balance and refills the list that the grid adapter
 * shows, so it needs the adapter that initViews creates. The adapter's submit callback opens the
 * dialog, and on confirm the selected package's id creates a payment order. A successful Alipay
 * result comes back as a handler message and a successful WeChat result as an EventBus event, and
 * both call the host activity's rechargeDone. The EventBus registration made in initViews is
 * undone in onDestroyView.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayResult;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.WXEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.AliPayVo;
import com.bratanor.xst.model.MyWalletRechargeMealVo;
import com.bratanor.xst.model.MyWalletRechargeRespVo;
import com.bratanor.xst.model.WXPayVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.dialog.RechargeAlertDialog;
import com.bratanor.xst.ui.my.adapter.MyWalletRechargeMealAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyWalletRechargeFragment extends BaseFragment implements View.OnClickListener {
	private OnFragmentInteractionListener mListener;

	public MyWalletRechargeFragment() {
	}

	TextView mTvLearnBeanOverage;
	RecyclerView mRvRecharge;

	private MyWalletRechargeMealAdapter mAdapter;
	private List<MyWalletRechargeMealVo> mDataList = new ArrayList<>();
	private RechargeAlertDialog mAlertDlg;
	/**
	 * Payment type from the latest prompt. The dialog is built only once, so its confirm callback
	 * reads this field rather than capturing the first call's argument.
	 */
	private int mType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that lacks the listener fails at attach, so mListener is set from attach until
		// onDetach, and rechargeDone calls depend on that.
		if (activity instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) activity;
		} else {
			throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in initViews. Without it, pay events could still reach this
		// fragment after its views are gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Creates a new instance of this fragment.
	 *
	 * @return A new instance of fragment MyWalletRechargeFragment.
	 */
	public static MyWalletRechargeFragment newInstance() {
		return new MyWalletRechargeFragment();
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_my_wallet_recharge;
	}

	@Override
	public void initViews() {
		mToolbar.setTitle("学豆充值");
		// Grid of three columns. Each item's column count comes from the adapter, so an item can
		// take a full row.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return mAdapter.getSpanSize(position);
			}
		});
		mRvRecharge.setLayoutManager(layoutManager);
		mRvRecharge.addItemDecoration(new RechargeItemDecoration());

		mAdapter = new MyWalletRechargeMealAdapter(mDataList, new MyWalletRechargeMealAdapter.Callback() {
			@Override
			public void submit(int type) {
				prompt(type);
			}
		});
		mRvRecharge.setAdapter(mAdapter);

		EventBus.getDefault().register(this);
	}

	@Override
	protected void lazyLoad() {
		showLoading();
		loadData();
	}

	private void loadData() {
		// The call is added to the subscription list. On failure showError receives this fragment,
		// and its onClick reloads when the retry button is tapped.
		addToSubscriptionList(MyWalletHelper.getRechargeMeal(new BaseHttpHelper.DataCallback<MyWalletRechargeRespVo>() {
			@Override
			public void onSuccessMain(MyWalletRechargeRespVo vo) {
				showContent();
				fillData(vo);
			}

			@Override
			public void onFail(CommonException e) {
				showError(e, MyWalletRechargeFragment.this);
			}
		}));
	}

	private void fillData(MyWalletRechargeRespVo vo) {
		mTvLearnBeanOverage.setText(vo.mOverage);
		// The list is cleared and refilled in place, not replaced, because this object is the one
		// handed to the adapter. A null record list leaves it empty.
		mDataList.clear();
		if (vo.mRecordList != null) {
			mDataList.addAll(vo.mRecordList);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == mRootView.mProgressView.mBtnRetry) {
			lazyLoad();
		}
	}

	/**
	 * The dialog is created on first use and reused. The confirm action dismisses it and pays, and
	 * the other action closes the host activity.
	 */
	private void prompt(final int type) {
		mType = type;
		if (mAlertDlg == null) {
			mAlertDlg = new RechargeAlertDialog(getActivity(), new RechargeAlertDialog.Callback() {
				@Override
				public void onConfirm() {
					mAlertDlg.dismiss();
					submit(mType);
				}

				@Override
				public void toChildMeal() {
					mAlertDlg.dismiss();
					getActivity().finish();
				}
			});
		}
		mAlertDlg.show();
	}

	// type 0 pays with WeChat, anything else with Alipay
	private void submit(int type) {
		if (type == 0) {
			// The order uses the id of the package at the adapter's selected index in mDataList.
			addToSubscriptionList(MyWalletHelper.createWechatPay(mDataList.get(mAdapter.getSelectedIndex()).mId, new BaseHttpHelper.DataCallback<WXPayVo>() {
				@Override
				public void onSuccessMain(WXPayVo vo) {
					// The submit button is reset on both success and failure, so the user can try
					// again either way.
					mAdapter.resetSubmitBtn();
					MyWalletHelper.showWXPay(vo);
				}

				@Override
				public void onFail(CommonException e) {
					mAdapter.resetSubmitBtn();
					getYGDialog().setAlert(e.getMessage()).show();
				}
			}));
		} else {
			addToSubscriptionList(MyWalletHelper.createAliPay(mDataList.get(mAdapter.getSelectedIndex()).mId, new BaseHttpHelper.DataCallback<AliPayVo>() {
				@Override
				public void onSuccessMain(AliPayVo vo) {
					mAdapter.resetSubmitBtn();
					// mSafeHandler is passed so that the Alipay result comes back through
					// handleMessage.
					MyWalletHelper.showAliPay(getActivity(), vo.getStr(), mSafeHandler);
				}

				@Override
				public void onFail(CommonException e) {
					mAdapter.resetSubmitBtn();
					getYGDialog().setAlert(e.getMessage()).show();
				}
			}));
		}
	}

	@Override
	public boolean onBackPressed() {
		// Back first closes an open dialog and consumes the press. Otherwise it is left to the
		// default handling.
		if (mAlertDlg != null && mAlertDlg.isShowing()) {
			mAlertDlg.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each known status string maps to a code, and an unknown one gives -1. Only "9000" gives
		// 0, the one value that reports completion. For example, "6001" sets 5, so nothing is
		// reported, but the message is still consumed.
		int what = 2;
		switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				final String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				switch (resultStatus) {
					case "9000":
						what = 0;
						break;
					case "4000":
						what = 2;
						break;
					case "5000":
						what = 4;
						break;
					case "6001":
						what = 5;
						break;
					case "6002":
						what = 6;
						break;
					case "6004":
						what = 3;
						break;
					case "8000":
						what = 1;
						break;
					default:
						what = -1;
				}
				if (what == 0) {
					mListener.rechargeDone();
				}
				return true;
			}
		}

		// Messages other than what 1 go to the base class.
		return super.handleMessage(msg);
	}

	/**
	 * EventBus delivers WeChat pay results here on the main thread. Success tells the host, and
	 * failure or cancel only shows a toast.
	 */
	public void onEventMainThread(WXEvent event) {
		switch (event.getType()) {
			case PAY_SUCC:
				mListener.rechargeDone();
				break;
			case PAY_FAIL:
				showBarToast("支付失败", false);
				break;
			case PAY_CANCEL:
				showBarToast("支付取消", false);
				break;
		}
	}

	/**
	 * Spaces the cells so that gaps between columns come out equal and only the first row gets top
	 * space in a vertical grid.
	 */
	private class RechargeItemDecoration extends RecyclerView.ItemDecoration {
		private int mVerticalSpace = UIUtils.dp2px(15);
		private int mHorizontalSpace = UIUtils.dp2px(15);

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int itemPosition = parent.getChildAdapterPosition(view);
			RecyclerView.Adapter adapter = parent.getAdapter();
			int span = 1;
			int column = 0;
			int spanCount = 1;
			int orientation = OrientationHelper.VERTICAL;
			if (parent.getLayoutManager() instanceof GridLayoutManager) {
				GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
				column = layoutParams.getSpanIndex();
				span = layoutParams.getSpanSize();

				GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
				spanCount = layoutManager.getSpanCount();

				orientation = layoutManager.getOrientation();
			} else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				column = layoutParams.getSpanIndex();
				StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
				spanCount = layoutManager.getSpanCount();
				span = layoutParams.isFullSpan() ? spanCount : 1;
				orientation = layoutManager.getOrientation();
			}
			// Neighbour positions, or -1 at an edge. A top neighbour exists only when itemPosition
			// is greater than its column index.
			int left_position = itemPosition > 0 ? itemPosition - 1 : -1;
			int right_position = itemPosition < adapter.getItemCount() - 1 ? itemPosition + 1 : -1;
			int top_position = itemPosition > column ? itemPosition - (column + 1) : -1;
			int bottom_position = itemPosition < adapter.getItemCount() - (spanCount - column) ? itemPosition + (spanCount - column) : -1;
			// 是否在上面一行
			boolean isTop = (itemPosition == 0 || left_position == -1 || top_position == -1);
			// 是否是最后一项
			boolean isBottom = (itemPosition == adapter.getItemCount() - 1);

			// Left and right insets split one gap across columns. For example, with a 45 px space
			// and 3 columns: column 0 gets left 45 and right 15, column 1 gets 30 and 30, and
			// column 2 gets 15 and 45. Neighbouring cells therefore add up to 45.
			int spacing_left = mVerticalSpace * (spanCount - column) / spanCount;
			int spacing_right = mVerticalSpace * (column + (span - 1) + 1) / spanCount;
			int spacing_top = 0;
			int spacing_bottom = 0;
			// In a vertical grid every item gets bottom space, and only top-row items get top
			// space. Horizontal grids swap the axes.
			if (orientation == OrientationHelper.VERTICAL) {
				spacing_top = isTop ? mHorizontalSpace : 0;
				spacing_bottom = mHorizontalSpace;
			} else {
				spacing_top = mHorizontalSpace * (spanCount - column) / spanCount;
				spacing_bottom = mHorizontalSpace * (column + (span - 1) + 1) / spanCount;
				spacing_left = isTop ? mVerticalSpace : 0;
				spacing_right = mVerticalSpace;
			}

			// Position 0 and any position past mDataList.size() get no offsets, so those items sit
			// flush.
			if (itemPosition == 0 || itemPosition > mDataList.size()) {
				outRect.set(0, 0, 0, 0);
			} else {
				outRect.set(spacing_left, spacing_top, spacing_right, spacing_bottom);
			}
		}
	}

	/**
	 * Implemented by the host activity to be told when a recharge has completed.
	 */
	public interface OnFragmentInteractionListener {
		void rechargeDone();
	}
}
