/*
 * Shows a child's meal plans in a recycler list, with a header row for the child and a trailing
 * payment row, and hands the chosen plan and payment type to a Callback. Rows are ordered as topic
 * at position 0, one meal card per data item, then the pay row; meal rows take one span and the
 * other two rows take two. Selection lives in two shared fields: mSelectedIndex, set by tapping a
 * meal card, and mPaySelectedIndex, set by the pay row's options. The pay row reads both to price
 * the plan in yuan or learn beans. submit validates them, disables the button and calls
 * Callback.submit, and the button stays disabled until resetSubmitBtn.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.ChildMealVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChildMealAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, ChildMealVo> {
    /**
     * View types returned by getItemViewTypeForData; both view holder creation and binding branch
     * on them.
     */
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_MEAL = 2;
    private static final int TYPE_PAY = 3;
    private Callback mCallback;
    private SimpleDateFormat mDisplayDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private ChildInfoVo mChildInfo;
    /**
     * Data index of the chosen meal, not its adapter position. The value -1 means none is chosen,
     * which keeps the pay row from showing an amount and makes submit refuse.
     */
    private int mSelectedIndex = -1;
    /**
     * Payment choice: 0 for the ctv_wechat option, 1 for ctv_ali, 2 for ctv_learn_bean. It is
     * passed as payType to Callback.submit.
     */
    private int mPaySelectedIndex = 0; //支付方式
    /**
     * Learn-bean balance, read once in the constructor and not read again when rows rebind.
     */
    private float mLearnBeanOverage;
    /**
     * Submit button of the most recently created pay holder, kept so resetSubmitBtn can re-enable
     * it after submit disables it.
     */
    private Button mBtnSubmit;

    public ChildMealAdapter(ChildInfoVo child, List<ChildMealVo> data, Callback callback) {
        super(data);
        this.mChildInfo = child;
        mLearnBeanOverage = CurrUserData.getInstance().getLearnBeanOverage();
        this.mCallback = callback;
    }

    @Override
    protected int getItemCountForData() {
        // When ListUtils.isEmpty reports the list empty, no rows are shown, including the header
        // and pay rows.
        if (ListUtils.isEmpty(mDataList)) {
            return 0;
        }

        // Adds one row before the data for the topic and one after it for the pay row. For
        // example, 3 meals give 5 rows: positions 1 to 3 are meals and position 4 is the pay row.
        return super.getItemCountForData() + 2;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        if (position == 0) {
            return TYPE_TOPIC;
        } else if (position == mDataList.size() + 1) {
            return TYPE_PAY;
        }
        return TYPE_MEAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOPIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_meal_topic, parent, false);
            return new TopicViewHolder(view);
        } else if (viewType == TYPE_PAY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_meal_pay, parent, false);
            PayViewHolder holder = new PayViewHolder(view);
            holder.mCtvWechat.setOnClickListener(holder);
            holder.mCtvAli.setOnClickListener(holder);
            holder.mCtvLearnBean.setOnClickListener(holder);
            holder.mTvAgreement.setOnClickListener(holder);
            mBtnSubmit = holder.mBtnSubmit;
            holder.mBtnSubmit.setOnClickListener(holder);
            return holder;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_meal, parent, false);
        MealViewHolder holder = new MealViewHolder(view);
        // Only the card root listens; the holder reads the data index back from its tag_position
        // tag.
        holder.mRoot.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewTypeForData(position);
        if (viewType == TYPE_TOPIC) {
            TopicViewHolder cHolder = (TopicViewHolder) holder;
            bindTopic(cHolder);
        } else if (viewType == TYPE_PAY) {
            PayViewHolder cHolder = (PayViewHolder) holder;
            bindPayHolder(cHolder);
        } else {
            MealViewHolder cHolder = (MealViewHolder) holder;
            // Subtracting one turns the adapter position into a data index by skipping the topic
            // row.
            bindMealHolder(cHolder, position - 1);
        }
    }

    /**
     * Meal cards fill one span each and the topic and pay rows fill two. With a span count of two,
     * meals therefore sit in pairs under a full-width header.
     */
    public int getSpanSize(int position) {
        int viewType = getItemViewTypeForData(position);
        if (viewType == TYPE_MEAL) {
            return 1;
        }

        return 2;
    }

    private void bindTopic(TopicViewHolder holder) {
        holder.mTvUsername.setText(mChildInfo.mChildName);
        holder.mTvSchName.setText(holder.mTvSchName.getResources().getString(R.string.text_homepage_desc, mChildInfo.mSchName, mChildInfo.mClsName));
    }

    private void bindMealHolder(MealViewHolder holder, int position) {
        ChildMealVo vo = mDataList.get(position);
        // The chosen card gets the _s background and all others get _n, so rebinding after a
        // selection change updates both the old card and the new one.
        if (mSelectedIndex == position) {
            holder.mRoot.setBackgroundResource(R.drawable.bg_child_meal_s);
        } else {
            holder.mRoot.setBackgroundResource(R.drawable.bg_child_meal_n);
        }

        holder.mTvMoneyNum.setText(String.valueOf(vo.mAmount));
        holder.mTvMealName.setText(vo.mMealName);
        holder.mTvExpire.setText("截止日期：" + DateUtil.format(vo.mEndDate, DateUtil.SDF, mDisplayDateFormat));
        // mBought == 1 marks a plan as already bought, and the same flag makes the card refuse
        // selection in onClick.
        holder.mIvBuy.setVisibility(vo.mBought == 1 ? View.VISIBLE : View.GONE);
        // Stores the data index, not the adapter position, for MealViewHolder.onClick.
        holder.mRoot.setTag(R.id.tag_position, position);
    }

    private void bindPayHolder(PayViewHolder holder) {
        if (mSelectedIndex >= 0) {
            // The bean price is the yuan amount times 10, rounded to four decimals. For example,
            // an amount of 9.99 gives round(999000) / 10000 = 99.9 beans.
            float amount = Math.round(mDataList.get(mSelectedIndex).mAmount * 10 * 10000) / 10000.0f;
            // The bean option is enabled only when the balance covers the price; with a balance of
            // 50 and a price of 99.9 it is disabled.
            boolean enable = mLearnBeanOverage >= amount;
            holder.mCtvLearnBean.setEnabled(enable);
            // If beans were chosen but can no longer cover the price, the choice falls back to
            // option 0 so the checks below land on an enabled option.
            if (!enable && mPaySelectedIndex == 2) {
                mPaySelectedIndex = 0;
            }
        }

        holder.mCtvWechat.setChecked(mPaySelectedIndex == 0);
        holder.mCtvAli.setChecked(mPaySelectedIndex == 1);
        holder.mCtvLearnBean.setChecked(mPaySelectedIndex == 2);
        holder.mCtvLearnBean.setText("学豆余额（剩余" + mLearnBeanOverage + "学豆）");
        holder.showAmount();
    }

    public void resetSubmitBtn() {
        // Undoes the disable done in PayViewHolder.submit; until this is called the button stays
        // off.
        mBtnSubmit.setEnabled(true);
    }

    class MealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewGroup mRoot;
        TextView mTvMoneyNum;
        TextView mTvMealName;
        TextView mTvExpire;
        ImageView mIvBuy;

        MealViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void onClick(View v) {
            // The tag was set in bindMealHolder, so it holds the data index of the row last bound
            // to this holder.
            int position = (Integer) v.getTag(R.id.tag_position);
            ChildMealVo vo = mDataList.get(position);
            // Bought plans can't be selected; the toast is sent with isSuccess false.
            if (vo.mBought == 1) {
                mCallback.toYgToast("已买了该套餐", false);
                return;
            }

            mSelectedIndex = position;
            // Asks the base adapter to refresh, because the old card's background and the pay
            // row's price and bean option all depend on mSelectedIndex.
            notifyDataListChanged();
        }
    }

    class PayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CheckedTextView mCtvWechat;
        CheckedTextView mCtvAli;
        CheckedTextView mCtvLearnBean;
        TextView mTvAmount;
        CheckBox mCbAgreement;
        TextView mTvAgreement;
        Button mBtnSubmit;

        PayViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ctv_wechat) {
                changePay(0);
            } else if (v.getId() == R.id.ctv_ali) {
                changePay(1);
            } else if (v.getId() == R.id.ctv_learn_bean) {
                changePay(2);
            } else if (v.getId() == R.id.tv_agreement) {
                mCallback.toAgreement();
            } else if (v.getId() == R.id.btn_submit) {
                submit();
            }
        }

        /**
         * Updates the three checks in place instead of rebinding, then refreshes the amount text
         * so it shows the new unit.
         */
        private void changePay(int index) {
            mPaySelectedIndex = index;
            mCtvWechat.setChecked(mPaySelectedIndex == 0);
            mCtvAli.setChecked(mPaySelectedIndex == 1);
            mCtvLearnBean.setChecked(mPaySelectedIndex == 2);
            showAmount();
        }

        private void showAmount() {
            // With no meal chosen, the amount text is left as it was.
            if (mSelectedIndex == -1) {
                return;
            }
            String content = mPaySelectedIndex == 2 ? "应付" + (Math.round(mDataList.get(mSelectedIndex).mAmount * 10 * 10000) / 10000.0f) + "学豆" : "应付" + mDataList.get(mSelectedIndex).mAmount + "元";
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(EduSunApp.getInstance().getResources().getColor(R.color.common_main_blue));
            // Colours only the number. The span starts after the two-character prefix and ends
            // before the two-character bean unit or the one-character yuan unit. For a bean text
            // of length 9 holding 125.0, the span runs from 2 to 7.
            spannableString.setSpan(colorSpan, 2, mPaySelectedIndex == 2 ? spannableString.length() - 2 : spannableString.length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvAmount.setText(spannableString);
        }

        private void submit() {
            // Checks run in the order meal, payment option, agreement, and the first one that
            // fails only shows a toast.
            if (mSelectedIndex < 0) {
                mCallback.toYgToast("请选择一个套餐", false);
                return;
            }
            // Rejects a bean choice whose option is disabled because the balance is too low.
            if (mPaySelectedIndex == 2 && !mCtvLearnBean.isEnabled()) {
                mCallback.toYgToast("请选择一种支付方式", false);
                return;
            }

            if (!mCbAgreement.isChecked()) {
                mCallback.toYgToast("请同意协议", false);
                return;
            }

            // The button is disabled before the callback so repeated taps can't submit twice;
            // resetSubmitBtn enables it again.
            mBtnSubmit.setEnabled(false);
            mCallback.submit(mPaySelectedIndex, mDataList.get(mSelectedIndex));
        }
    }

    /**
     * Static, unlike the other holders, because it touches no adapter state; bindTopic fills it
     * from mChildInfo.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {

        TextView mTvUsername;
        TextView mTvSchName;
        TextView mTvMealName;
        TextView mTvEndDate;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Host hooks. toYgToast shows a message, and this adapter always passes false. toAgreement is
     * called when the agreement text is tapped. submit receives mPaySelectedIndex as payType
     * together with the chosen ChildMealVo.
     */
    public interface Callback {
        void toYgToast(String toastText, boolean isSuccess);

        void toAgreement();

        void submit(int payType, ChildMealVo chosenMeal);
    }
}
