/*
 * Shows the wallet balance and a grid of recharge options, and starts a WeChat or Alipay payment
 * for the option the adapter marks as selected. initViews sets up the grid and calls loadData,
 * whose callback fills the balance text and mDataList, the list the adapter was built with;
 * tapping the error view repeats the load. The adapter's submit callback asks the server for a
 * payment order and hands it to WeChat or Alipay. Alipay results arrive as messages handled in
 * handleMessage, and WeChat results arrive as WXEvent through EventBus. A success in either path
 * calls the host's rechargeDone.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.alipay.sdk.pay.demo.PayResult;
import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MyWalletRechargeMealAdapter;
import com.bratanor.xst.eventbus.WXEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.model.AliPayVo;
import com.bratanor.xst.model.MyWalletRechargeMealVo;
import com.bratanor.xst.model.MyWalletRechargeRespVo;
import com.bratanor.xst.model.WXPayVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.utils.SafeHandler;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MyWalletRechargeFragment extends YGFrameBaseFragment implements View.OnClickListener, Handler.Callback {

    /**
     * Set from the host activity in onAttach and cleared in onDetach; back and rechargeDone are
     * called on it.
     */
    private OnFragmentInteractionListener mListener;

    private MyWalletRechargeMealAdapter mAdapter;

    /**
     * Created in onCreate with this fragment as its callback and handed to
     * MyWalletHelper.showAliPay; handleMessage then reads an Alipay PayResult from the messages it
     * receives.
     */
    private SafeHandler mHandler;

    @InjectView(R.id.tv_learn_bean_overage)
    TextView mTvLearnBeanOverage;
    @InjectView(R.id.rv_recharge)
    RecyclerView mRvRecharge;

    /**
     * Passed to the adapter's constructor. fillData appends server records to it, and submit reads
     * the selected record's mId from it using the adapter's selected index.
     */
    private List<MyWalletRechargeMealVo> mDataList = new ArrayList<>();

    /**
     * Fails at once with a RuntimeException if the host activity does not implement
     * OnFragmentInteractionListener, because back and rechargeDone are later called on mListener
     * without a check.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new SafeHandler(this);
        // Registered once per fragment and undone only in onDestroy, so WXEvent keeps reaching the
        // fragment until it is destroyed, however often its view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static MyWalletRechargeFragment newInstance() {
        MyWalletRechargeFragment fragment = new MyWalletRechargeFragment();
        return fragment;
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_my_wallet_recharge;
    }

    /**
     * The span lookup asks the adapter how many of the 3 columns each position takes. mAdapter is
     * created before setAdapter and before loadData, because both the lookup and fillData use it.
     */
    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle(getString(R.string.recharge));
        GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRvRecharge.setLayoutManager(glm);
        mRvRecharge.addItemDecoration(new RechargeItemDecoration());
        mAdapter = new MyWalletRechargeMealAdapter(mDataList, new MyWalletRechargeMealAdapter.Callback() {
            @Override
            public void submit(int type) {
                MyWalletRechargeFragment.this.submit(type);
            }
        });
        mRvRecharge.setAdapter(mAdapter);
        // The fragment also listens to the error view; onClick tells it apart from the toolbar
        // button by its id.
        setErrorOnClickListener(this);
        showProgress();
        loadData();
    }

    /**
     * A null response is turned into a RET_NO_DATA failure, so an empty load and a failed load
     * both end in the error view. Its message includes the failure type's code. The subscription
     * is added to the base class's list.
     */
    private void loadData() {
        Subscription subscription = MyWalletHelper.getRechargeMeal(new BaseHttpHelper.DataCallback<MyWalletRechargeRespVo>() {
            @Override
            public void onSuccessMain(MyWalletRechargeRespVo vo) {
                if (vo == null) {
                    onFail(new YGException(YGException.Type.RET_NO_DATA));
                } else {
                    showContent();
                    fillData(vo);
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(getString(R.string.err_code_is, getString(R.string.bad_net_retry), e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The balance text is set even when mRecordList is null. Otherwise the records are appended to
     * mDataList rather than replacing its contents, and the adapter is told to redraw everything.
     */
    private void fillData(MyWalletRechargeRespVo vo) {
        mTvLearnBeanOverage.setText(vo.mOverage);
        if (vo.mRecordList == null) {
            return;
        }
        mDataList.addAll(vo.mRecordList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The left toolbar button goes back through the host. A tap on the error view shows progress
     * and loads the data again.
     */
    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v.getId() == R.id.tvError) {
            showProgress();
            loadData();
        }
    }

    /**
     * Both branches look up the record at mAdapter.getSelectedIndex() in mDataList, so that index
     * must lie inside the list. On success and on failure the submit button is reset before the
     * payment screen or the alert is shown.
     */
    private void submit(int type) {
        // type 0: WeChat pay, otherwise Alipay
        if (type == 0) {
            Subscription subscription = MyWalletHelper.createWechatPay(mDataList.get(mAdapter.getSelectedIndex()).mId,
                    new BaseHttpHelper.DataCallback<WXPayVo>() {

                        @Override
                        public void onSuccessMain(WXPayVo vo) {
                            mAdapter.resetSubmitBtn();
                            // The WeChat outcome does not come back through this callback; it
                            // arrives as a WXEvent in onEventMainThread.
                            MyWalletHelper.showWXPay(vo);
                        }

                        @Override
                        public void onFail(YGException e) {
                            mAdapter.resetSubmitBtn();
                            getYGDialog().setAlert(e.getMessage()).show();
                        }
                    });
            addToSubscriptionList(subscription);
        } else {
            Subscription subscription = MyWalletHelper.createAliPay(mDataList.get(mAdapter.getSelectedIndex()).mId,
                    new BaseHttpHelper.DataCallback<AliPayVo>() {

                        @Override
                        public void onSuccessMain(AliPayVo vo) {
                            mAdapter.resetSubmitBtn();
                            // The order string goes to Alipay together with mHandler, so the
                            // payment result is read in handleMessage.
                            MyWalletHelper.showAliPay(getActivity(), vo.getStr(), mHandler);
                        }

                        @Override
                        public void onFail(YGException e) {
                            mAdapter.resetSubmitBtn();
                            getYGDialog().setAlert(e.getMessage()).show();
                        }
                    });
            addToSubscriptionList(subscription);
        }
    }

    /**
     * Only messages whose what is 1 are read, and their obj is cast to the Alipay result map.
     * Every message returns true, whether it was read or not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                switch (resultStatus) {
                    case "9000":
                        mListener.rechargeDone();
                        break;
                    case "8000":
                    case "4000":
                    case "6004":
                    case "5000":
                    case "6001":
                    case "6002":
                    default:
                        break;
                }

                break;
            }
        }
        return true;
    }

    /**
     * EventBus calls this on the main thread for each WXEvent posted while the fragment is
     * registered. Success ends the recharge through the host, while failure and cancel only show a
     * toast.
     */
    public void onEventMainThread(WXEvent event) {
        switch (event.getType()) {
            case PAY_SUCC:
                mListener.rechargeDone();
                break;
            case PAY_FAIL:
                com.bratanor.util.T.show("支付失败");
                break;
            case PAY_CANCEL:
                com.bratanor.util.T.show("支付取消");
                break;
        }
    }

    /**
     * Spaces the grid cells so that the gaps between neighbouring cells match the outer margins.
     * Both spaces are 15 dp, converted to pixels once when the decoration is created.
     */
    public class RechargeItemDecoration extends RecyclerView.ItemDecoration {

        private int mVerticalSpace = DensityUtil.dp2px(getApplicationContext(), 15);
        private int mHorizontalSpace = DensityUtil.dp2px(getApplicationContext(), 15);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            RecyclerView.Adapter adapter = parent.getAdapter();

            // These defaults (one column, vertical) apply when the layout manager is neither a
            // grid nor a staggered grid.
            int spanIndex = 0;
            int spanSize = 1;
            int spanCount = 1;
            int orientation = OrientationHelper.VERTICAL;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = lp.getSpanIndex();
                spanSize = lp.getSpanSize();
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                spanCount = layoutManager.getSpanCount();
                orientation = layoutManager.getOrientation();
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = lp.getSpanIndex();
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                spanCount = layoutManager.getSpanCount();
                spanSize = lp.isFullSpan() ? spanCount : 1;
                orientation = layoutManager.getOrientation();
            }

            // The value -1 marks a missing neighbour. preRowPos is -1 when position is at most
            // spanIndex, meaning no cell lies a row back, so the item is treated as being in the
            // first row.
            int prePos = position > 0 ? position - 1 : -1;
            int nextPos = position < adapter.getItemCount() - 1 ? position + 1 : -1;
            int preRowPos = position > spanIndex ? position - (spanIndex + 1) : -1;

            // Skips over the rest of the current row. For example, with 7 items and spanCount 3,
            // position 6 (spanIndex 0) fails 6 < 4 and gets -1, while position 4 (spanIndex 1)
            // gets 6.
            int nextRowPos = position < adapter.getItemCount() - (spanCount - spanIndex) ? position + (spanCount - spanIndex) : -1;
            boolean isFirstRowOrColumn = position == 0 || prePos == -1 || preRowPos == -1;
            boolean isEndRowOrColumn = position == adapter.getItemCount() - 1 || nextPos == -1 || nextRowPos == -1;

            int left = 0, top = 0, right = 0, bottom = 0;
            if (orientation == OrientationHelper.VERTICAL) {
                // Splits the side space across the columns. With spanCount 3 and 30 px, columns 0,
                // 1 and 2 get left/right of 30/10, 20/20 and 10/30. Each inner gap therefore sums
                // to 30 px, the same as the outer edges, and an item spanning all 3 columns gets
                // 30/30.
                left = mVerticalSpace * (spanCount - spanIndex) / spanCount;
                right = mVerticalSpace * (spanSize - 1 + spanIndex + 1) / spanCount;
                // Only the first row gets top space and every row gets bottom space, so adjacent
                // rows are separated by exactly one space.
                if (isFirstRowOrColumn) {
                    top = mHorizontalSpace;
                }
                bottom = mHorizontalSpace;
            } else {
                // Horizontal layouts apply the same split to top and bottom, and give leading
                // space only to the first column.
                top = mHorizontalSpace * (spanCount - spanIndex) / spanCount;
                bottom = mHorizontalSpace * (spanSize - 1 + spanIndex + 1) / spanCount;
                if (isFirstRowOrColumn) {
                    left = mVerticalSpace;
                }
                right = mVerticalSpace;
            }
            // Position 0 and any position past mDataList.size() get no offsets, whatever was
            // computed above.
            if (position != 0 && position <= mDataList.size()) {
                outRect.set(left, top, right, bottom);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Implemented by the host activity. back serves the toolbar's left button, and rechargeDone is
     * called after a successful WeChat or Alipay payment.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void rechargeDone();
    }
}
