/*
 * Shows micro lessons as equally sized cards in a RecyclerView and reports taps on a card to a
 * caller-supplied listener. The constructor computes one card size from the screen width, and
 * onCreateViewHolder applies it to each new card. onBindViewHolder fills name, teacher, price and
 * cover for a position, stores that position as a view tag and registers the adapter itself as
 * click handler. onClick reads the tag back to tell the listener which item was tapped. setList
 * swaps the whole backing list and redraws.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonListVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

public class MicroLessonListAdapter extends RecyclerView.Adapter<MicroLessonListAdapter.ViewHolder> implements View.OnClickListener {
    OnItemClickListener mOnItemClickListener;
    private static final String TAG = "HybridListAdapter";
    private List<MicroLessonListVo.MicroLessonVo> details;
    private Context mContext;
    private int cardWidth, cardHeight;

    public MicroLessonListAdapter(Context context, List<MicroLessonListVo.MicroLessonVo> data, OnItemClickListener mOnItemClickListener) {
        mContext = context;
        this.details = data;
        setCardSize();
        addItemClickListener(mOnItemClickListener);
    }

    private void setCardSize() {
        // Two cards share a row: the width left after 36dp is halved. For example, on a 1080px
        // screen where dp2px(36) gives 108, the width is (1080 - 108) / 2 = 486px, and the height
        // is 486 * 9 / 16 = 273px with integer division.
        cardWidth = (WindowUtil.getScreenWidth(mContext) - UIUtils.dp2px(36)) / 2;
        cardHeight = cardWidth * 9 / 16;
    }

    public void setList(List<MicroLessonListVo.MicroLessonVo> data) {
        details = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return details == null ? 0 : details.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hybridlist, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The size is applied once per new holder rather than at bind time, since every card
        // shares it.
        ViewGroup.LayoutParams layoutParams = holder.fl_content.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        holder.fl_content.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onClick reads this position back; rebinding a reused holder overwrites it.
        holder.fl_content.setTag(R.id.tag_item, position);
        holder.llRootView.setTag(R.id.tag_item, position);
        holder.fl_content.setOnClickListener(this);
        holder.llRootView.setOnClickListener(this);
        MicroLessonListVo.MicroLessonVo bean = details.get(position);
        if (bean != null) {
            holder.tvItemHybridCoursename.setText(bean.getLessonName());
            String price;
            String priceTemp = bean.getPrice();
            // A price whose parsed value is zero or below (0 is passed as the default) shows a
            // fixed label. Any other price shows the raw price string with a unit suffix appended.
            int tempPrice = ObjectUtils.convertToInt(priceTemp, 0);
            if (0 >= tempPrice) {
                price = "免费";
            } else {
                price = bean.getPrice() + "学豆";
            }
            holder.tv_item_hybrid_price.setText(price);
            holder.tvItemHybridTerachername.setText(bean.getTeacherName());
            ImageLoaderUtils.displayVid(UIUtils.getContext(), bean.getCoverUrl(), holder.ivItemHybrid);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_item_hybrid)
        ImageView ivItemHybrid;
        @InjectView(R.id.tv_item_hybrid_coursename)
        TextView tvItemHybridCoursename;
        @InjectView(R.id.tv_item_hybrid_terachername)
        TextView tvItemHybridTerachername;
        @InjectView(R.id.tv_item_hybrid_price)
        TextView tv_item_hybrid_price;
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;
        @InjectView(R.id.fl_content)
        CardView fl_content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_content:
            case R.id.ll_rootView:
                if (mOnItemClickListener != null) {
                    // findViewById searches only the clicked view and its descendants, so the
                    // image handed to the listener is null when the image is not inside that view.
                    mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item), (ImageView) v.findViewById(R.id.iv_item_hybrid));
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ImageView imageView);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
