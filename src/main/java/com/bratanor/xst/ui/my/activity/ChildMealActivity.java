/*
 * Screen for buying a plan for a child. The ChildInfoVo arrives as a parcelable extra, initViews
 * sets up a two-column grid whose span sizes come from ChildMealAdapter, and lazyLoad fetches the
 * plan list into mDataList, which is passed to the adapter and refreshed through
 * notifyDataListChanged. The adapter's submit callback picks WeChat, Alipay or learning-bean
 * payment by payType, and each path resets the submit button when its request returns. Success
 * ends in rechargeDone, which sets RESULT_OK and closes; WeChat results arrive as EventBus events
 * and Alipay results as handler messages.
 */
package com.bratanor.xst.ui.my.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alipay.sdk.pay.demo.PayResult;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.WXEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyChildHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.AliPayVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.ChildMealVo;
import com.bratanor.xst.model.OperateRespVo;
import com.bratanor.xst.model.WXPayVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.ProgressWebViewActivity;
import com.bratanor.xst.ui.my.adapter.ChildMealAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：  app开通页面
 */
@Deprecated
public class ChildMealActivity extends BaseActivity implements View.OnClickListener {
	
	//孩子数据
	private ChildInfoVo               mChildInfo;
	//套餐列表
	private List<ChildMealVo>         mDataList   = new ArrayList<>();
	private ChildMealAdapter          mAdapter;
	private static final String EXTRA_CHILD_INFO = "name_key";
	RecyclerView mRvMeal;
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public static <T> void startAty(T activity, ChildInfoVo actBillInfo, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(EXTRA_CHILD_INFO, actBillInfo);
		startAtyByCls(activity, ChildMealActivity.class, bundle, requestCode);
	}
	
	/**
	 * 类描述：    initViews() 初始化视图
	 * 方法名： initViews
	 */
	@Override
	public void initViews() {
		mToolbar.setTitle("开通");
		mChildInfo = getIntent().getParcelableExtra(EXTRA_CHILD_INFO);
		if (mChildInfo == null) {
			return;
		}
		GridLayoutManager gridLayoutManager;
		gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
		// Row layout is delegated to the adapter: an item whose span size is 2 fills a whole row,
		// and one whose span size is 1 takes half.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return mAdapter.getSpanSize(position);
			}
		});
		mRvMeal.setLayoutManager(gridLayoutManager);
		mRvMeal.addItemDecoration(new RvItemDecoration());
		mAdapter = new ChildMealAdapter(mChildInfo,
				mDataList,
				new ChildMealAdapter.Callback() {
					
					@Override
					public void toAgreement() {
						ProgressWebViewActivity.startAty(ChildMealActivity.this, null, "file:///android_asset/child_meal_agreement.html");
					}
					
					@Override
					public void submit(int payType, ChildMealVo vo) {
						// Any payType other than 0, 1 or 2 does nothing here.
						if (payType == 0) {
							//微信支付
							wechatPay(vo);
						} else if (payType == 1) {
							//支付宝支付
							aliPay(vo);
						} else if (payType == 2) {
							//学豆支付
							promptLearnBeanPay(vo);
						}
					}
					
					@Override
					public void toYgToast(String message, boolean isError) {
						showBarToast(message, isError);
					}
				});
		mRvMeal.setAdapter(mAdapter);
		
		// Registered last so onEventMainThread receives WeChat payment events; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
	}
	
	
	@Override
	protected void lazyLoad() {
		loadData();
	}
	
	/**
	 * 类描述：    loadData() 加载数据
	 * 方法名： loadData
	 */
	
	private void loadData() {
		// Shows the loading view, which is then replaced by the empty view or the content on
		// success, or by showError on failure. showError gets this activity as its listener, so
		// tapping its retry button reloads through onClick.
		showLoading();
		addToSubscriptionList(MyChildHelper.getChildMealList(mChildInfo.mChildId,
				new BaseHttpHelper.DataCallback<List<ChildMealVo>>() {
					
					@Override
					public void onSuccessMain(List<ChildMealVo> list) {
						// An empty result shows the empty view and leaves mDataList as it was.
						if (ListUtils.isEmpty(list)) {
							showEmpty(null);
							return;
						}
						showContent();
						// Cleared before adding so a reload after retry replaces the list rather
						// than appending to it.
						mDataList.clear();
						mDataList.addAll(list);
						mAdapter.notifyDataListChanged();
					}
					
					@Override
					public void onFail(CommonException exception) {
						showError(exception, ChildMealActivity.this);
					}
					
				}));
	}
	
	/**
	 * 类描述：    onClick（）  重试按钮事件
	 * 方法名： onClick
	 */
	
	@Override
	public void onClick(View v) {
		if (v == mRootView.mProgressView.mBtnRetry) {
			loadData();
		}
	}
	
	/**
	 * 类描述：    wechatPay（）  微信付款
	 * 方法名： wechatPay
	 */
	
	private void wechatPay(ChildMealVo vo) {
		addToSubscriptionList(MyChildHelper.createWechatPay(mChildInfo.mChildId,
				vo.mMealId,
				new BaseHttpHelper.DataCallback<WXPayVo>() {
					
					@Override
					public void onSuccessMain(WXPayVo wxPayVo) {
						// Reset on both success and failure so the adapter's submit button can be
						// used again.
						mAdapter.resetSubmitBtn();
						MyWalletHelper.showWXPay(wxPayVo);
					}
					
					@Override
					public void onFail(CommonException exception) {
						mAdapter.resetSubmitBtn();
						getCommonDialog().setAlert(exception.getMessage()).show();
					}
					
				}));
	}
	
	/**
	 * 类描述：    aliPay（）  支付宝付款
	 * 方法名： aliPay
	 */
	
	private void aliPay(ChildMealVo vo) {
		addToSubscriptionList(MyChildHelper.createAliPay(mChildInfo.mChildId,
				vo.mMealId,
				new BaseHttpHelper.DataCallback<AliPayVo>() {
					
					@Override
					public void onSuccessMain(AliPayVo aliPayVo) {
						mAdapter.resetSubmitBtn();
						// mSafeHandler is handed to the payment call; handleMessage's case 1 reads
						// a PayResult map from msg.obj.
						MyWalletHelper.showAliPay(ChildMealActivity.this, aliPayVo.getStr(), mSafeHandler);
					}
					
					@Override
					public void onFail(CommonException exception) {
						mAdapter.resetSubmitBtn();
						getCommonDialog().setAlert(exception.getMessage()).show();
					}
					
				}));
	}
	
	/**
	 * 类描述：    promptLearnBeanPay（）  学豆付款确认
	 * 方法名： promptLearnBeanPay
	 */
	
	private void promptLearnBeanPay(final ChildMealVo meal) {
		// Converts the price to beans at ten beans per unit, rounded to four decimals: an amount
		// of 12.5 gives 12.5 × 10 × 10000 = 1250000, which is rounded and divided back to 125.0.
		final float bean = (float) Math.round(
				meal.mAmount * 10.0F
						* 10000.0F)
				/ 10000.0F;
		// Cancelling only re-enables the submit button; confirming calls learnBeanPay, which
		// resets the button when its request returns.
		getCommonDialog().setConfirm("学豆余额支付",
				"套餐价格：" + meal.mAmount + "元" +
						"\r\n" +
						"所需学豆：" + bean + "学豆",
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAdapter.resetSubmitBtn();
					}
				},
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						learnBeanPay(meal);
					}
				}
		).show();
	}
	
	/**
	 * 类描述：    learnBeanPay（）  学豆付款
	 * 方法名： learnBeanPay
	 */
	
	private void learnBeanPay(ChildMealVo vo) {
		addToSubscriptionList(MyChildHelper.createLearnBeanPay(mChildInfo.mChildId,
				vo.mMealId,
				new BaseHttpHelper.DataCallback<OperateRespVo>() {
					
					@Override
					public void onSuccessMain(OperateRespVo resp) {
						mAdapter.resetSubmitBtn();
						// Only status 1 counts as paid; any other status shows a payment failure
						// alert.
						if (resp.getStatus() == 1) {
							rechargeDone();
						} else {
							getCommonDialog().setAlert("支付失败").show();
						}
					}
					
					@Override
					public void onFail(CommonException exception) {
						mAdapter.resetSubmitBtn();
						getCommonDialog().setAlert(exception.getMessage()).show();
					}
					
				}));
	}
	
	/**
	 * 类描述：    handleMessage(Message msg) 消息处理
	 * 方法名： handleMessage
	 */
	
	@Override
	public boolean handleMessage(Message msg) {
		// A message with what 1 carries the payment result as a Map in msg.obj; any other what
		// goes to the base class.
		switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				int payResultCode;
				// Only "9000" maps to 0 and leads to rechargeDone; every other status, including
				// unlisted ones mapped to -1, passes without a message and the screen stays open.
				switch (resultStatus) {
					case "9000":
						payResultCode = 0;
						break;
					case "8000":
						payResultCode = 1;
						break;
					case "4000":
						payResultCode = 2;
						break;
					case "5000":
						payResultCode = 4;
						break;
					case "6001":
						payResultCode = 5;
						break;
					case "6002":
						payResultCode = 6;
						break;
					case "6004":
						payResultCode = 3;
						break;
					default:
						payResultCode = -1;
						break;
				}
				if (payResultCode == 0) {
					//支付成功
					rechargeDone();
				}
				break;
			default:
				return super.handleMessage(msg);
		}
		return true;
	}
	
	/**
	 * 类描述：    rechargeDone() 去充值完成
	 * 方法名： rechargeDone
	 */
	
	private void rechargeDone() {
		T.show("支付成功");
		// RESULT_OK reaches the caller that passed a requestCode to startAty, telling it the plan
		// was paid.
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * 类描述：    onEventMainThread(WXEvent event) 微信事件
	 * 方法名： onEventMainThread
	 */
	
	public void onEventMainThread(WXEvent event) {
		// Only success closes the screen; failure and cancel show a toast and leave the plans on
		// screen, and any other event type is ignored.
		switch (event.getType()) {
			case PAY_SUCC:
				rechargeDone();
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
	 * 类描述：    tellMeLayout（）  返回布局
	 * 方法名： tellMeLayout
	 */
	
	@Override
	protected int tellMeLayout() {
		return R.layout.layout_recycler_view;
	}
	
	/**
	 * Spaces grid cells so the outer edges get the full gap and each inner gap is split between
	 * neighbours.
	 */
	private class RvItemDecoration extends RecyclerView.ItemDecoration {
		private int mVerticalSpace   = UIUtils.dp2px(10);
		private int mHorizontalSpace = UIUtils.dp2px(10);
		
		@Override
		public void getItemOffsets(Rect outRect,
										   View view,
										   RecyclerView parent,
										   RecyclerView.State state) {
			int itemPosition = parent.getChildAdapterPosition(view);
			RecyclerView.Adapter adapter = parent.getAdapter();
			
			int spanIndex = 0;
			int spanSize = 1;
			int spanCount = 1;
			int orientation = 1;
			// Span data comes from whichever layout manager is in use; with neither grid type, the
			// defaults treat the item as a single column in a vertical list.
			if (parent.getLayoutManager() instanceof GridLayoutManager) {
				GridLayoutManager.LayoutParams lp
						= (GridLayoutManager.LayoutParams) view.getLayoutParams();
				spanIndex = lp.getSpanIndex();
				spanSize = lp.getSpanSize();
				GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
				spanCount = layoutManager.getSpanCount();
				orientation = layoutManager.getOrientation();
			} else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager.LayoutParams lp
						= (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				spanIndex = lp.getSpanIndex();
				StaggeredGridLayoutManager layoutManager
						= (StaggeredGridLayoutManager) parent.getLayoutManager();
				spanCount = layoutManager.getSpanCount();
				spanSize = lp.isFullSpan() ? spanCount : 1;
				orientation = layoutManager.getOrientation();
			}
			
			int beforeItem = itemPosition > 0 ? itemPosition - 1 : -1;
			int afterItem = itemPosition < adapter.getItemCount() - 1 ? itemPosition + 1 : -1;
			
			//没有左邻居
			int leftItem = itemPosition > spanIndex ? itemPosition - spanIndex - 1 : -1;
			//没有上邻居
			int topItem = adapter.getItemCount() - spanCount + spanIndex;
			topItem = itemPosition < topItem ? itemPosition + spanCount - spanIndex : -1;
			
			// An item is on the top edge when it is first or when itemPosition <= spanIndex,
			// meaning nothing sits before it in the flat order. For example, position 1 at
			// spanIndex 1 is on the top edge, while position 2 at spanIndex 0 is not.
			boolean topEdge = itemPosition == 0 || (beforeItem == -1 || leftItem == -1);
			
			int top;
			int left;
			int bottom;
			int right;
			int lastIndex = adapter.getItemCount() - 1;
			if (orientation == OrientationHelper.VERTICAL) {
				// With s as the spacing and two columns, spanIndex 0 gets left s and right s/2,
				// spanIndex 1 gets left s/2 and right s, and a full-width item at spanIndex 0 with
				// spanSize 2 gets s on both sides. Top-edge items get s above, and every item gets
				// s below.
				left = mVerticalSpace * (spanCount - spanIndex) / spanCount;
				right = mVerticalSpace * (spanIndex + spanSize - 1 + 1) / spanCount;
				top = topEdge ? mHorizontalSpace : 0;
				bottom = mHorizontalSpace;
			} else {
				// Horizontal grids apply the same split to top and bottom and move the edge rule
				// to the left side.
				top = mHorizontalSpace * (spanCount - spanIndex) / spanCount;
				bottom = mHorizontalSpace * (spanIndex + spanSize - 1 + 1) / spanCount;
				left = topEdge ? mVerticalSpace : 0;
				right = mVerticalSpace;
			}
			// Position 0 and any position past mDataList.size() get no offsets; with three plans,
			// only positions 1 to 3 are spaced.
			if (itemPosition != 0 && itemPosition <= mDataList.size()) {
				outRect.set(left, top, right, bottom);
			} else {
				outRect.set(0, 0, 0, 0);
			}
		}
	}
}
