/*
 * Backs an expandable list for rating lessons. Each group is an aspect (ObjectiveAspectsVo), and
 * its children are detail items (AspectDetailsVo), each with a star RatingBar. A group header
 * shows the aspect name and how many of its details are still unrated. A child row shows the
 * detail's name and stars, and it reports any stored rating to OnItemDataListener as it is drawn.
 * When the user changes stars, onRatingChange writes the value into the bean and calls
 * notifyDataSetChanged. The list then rebuilds its rows, and getChildView reports the new rating.
 * In change mode (mIsChange) every detail is treated as already rated.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.RatingBar;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AspectDetailsVo;
import com.bratanor.xst.model.ObjectiveAspectsVo;

import java.util.ArrayList;
import java.util.List;

public class ClassCommentRateAdapter extends BaseExpandableListAdapter implements RatingBar.OnRatingChangeListener {


    private Context mContext;
    OnItemDataListener mOnItemDataListener;
    /**
     * When true, every child shows its stored stars and is reported to the listener even if it is
     * not marked as commented. The group header then shows a pending count of 0.
     */
    boolean mIsChange;
    /**
     * The adapter reads this list and also changes it: onRatingChange edits the AspectDetailsVo
     * beans inside it directly.
     */
    ArrayList<ObjectiveAspectsVo> objectiveAspectsVo;

    public ClassCommentRateAdapter(Context context, ArrayList<ObjectiveAspectsVo> list, boolean isChange, OnItemDataListener onItemDataListener) {
        mContext = context;
        mIsChange = isChange;
        setList(list);
        addItemDataListener(onItemDataListener);
    }

    /**
     * setList only swaps the reference and does not call notifyDataSetChanged.
     */
    public void setList(ArrayList<ObjectiveAspectsVo> data) {
        objectiveAspectsVo = data;
    }


    @Override
    public int getGroupCount() {
        // A null list gives no groups.
        return objectiveAspectsVo == null ? 0 : objectiveAspectsVo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An aspect with a null detail list has no children.
        List<AspectDetailsVo> childreData = objectiveAspectsVo.get(groupPosition).getAspectDetails();
        return childreData == null ? 0 : childreData.size();
    }

    @Override
    public ObjectiveAspectsVo getGroup(int groupPosition) {
        return objectiveAspectsVo.get(groupPosition);
    }

    @Override
    public AspectDetailsVo getChild(int groupPosition, int childPosition) {
        return objectiveAspectsVo.get(groupPosition).getAspectDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, so a child's id does not include its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classcommentrate_project, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        ObjectiveAspectsVo entity = getGroup(groupPosition);
        if (entity != null) {
            // In change mode the pending count is fixed at 0 and the arrow is not set.
            holder.tvTitle.setText(entity.getAspectName());
            if (mIsChange)
                holder.tvState.setText("待评：0");

            else {
                // The arrow image switches between img_arrow_down when the group is expanded and
                // img_arrow_up when it is collapsed.
                holder.ivArrow.setImageResource(isExpanded ? R.drawable.img_arrow_down : R.drawable.img_arrow_up);
                List<AspectDetailsVo> childreData = entity.getAspectDetails();

                // The pending count is the number of details whose iscommented() is false. For
                // example, three details with one rated show "待评：2". A null detail list shows
                // "待评：0".
                int noCommendNum = 0;
                if (childreData != null) {
                    for (AspectDetailsVo data : childreData) {
                        if (!(data).iscommented())
                            noCommendNum++;
                    }
                }
                holder.tvState.setText("待评：" + noCommendNum);

            }
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new child row is inflated on every call, without using convertView and without a
        // parent. Each call also adds a new rating listener, so no state carries over between
        // rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classcommentrate_content, null);
        AspectDetailsVo bean = objectiveAspectsVo.get(groupPosition).getAspectDetails().get(childPosition);
        RatingBar rb_product_rating_bar = (RatingBar) view.findViewById(R.id.rb_product_rating_bar);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        if (bean != null)
            tv_content.setText(bean.getAspectDetailName());
        // For a rated detail, or any detail in change mode, the stored stars are shown, the item
        // is marked black and the rating goes to the listener. For example, a rated detail with 4
        // stars gives setStar(4) and getRateData(group, child, aspectId, detailId, 4). This runs
        // every time the row is drawn, so the listener may receive the same rating many times.
        if (objectiveAspectsVo.get(groupPosition).getAspectDetails().get(childPosition).iscommented() || mIsChange) {
            rb_product_rating_bar.setStar(bean.getStarNum());
            // Nothing in this adapter sets markedBlack back to false. A detail stays black after
            // its stars are later set to 0.
            objectiveAspectsVo.get(groupPosition).getAspectDetails().get(childPosition).setMarkedBlack(true);
            tv_content.setTextColor(UIUtils.getColor(R.color.black));
            mOnItemDataListener.getRateData(groupPosition, childPosition, objectiveAspectsVo.get(groupPosition).getAspectId(), bean.getAspectDetailId(), bean.getStarNum());
        } else {
            // An unrated detail shows zero stars.
            rb_product_rating_bar.setStar(0f);
        }

        // The text colour follows markedBlack: black once the detail has been rated or shown in
        // change mode, and color_FB3453 while it has never been rated.
        if (objectiveAspectsVo.get(groupPosition).getAspectDetails().get(childPosition).getMarkedBlack())
            tv_content.setTextColor(UIUtils.getColor(R.color.black));
        else
            tv_content.setTextColor(UIUtils.getColor(R.color.color_FB3453));
        // The bar is given its group and child positions, so onRatingChange can find the bean to
        // update.
        rb_product_rating_bar.setOnRatingChangeListener(rb_product_rating_bar, this, groupPosition, childPosition);
        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onRatingChange(RatingBar ratingBar, int groupPosition, int childPosition, float ratingCount) {

        // A positive rating marks the detail as commented, and a rating of 0 unmarks it. The float
        // is truncated to an int, so 3.5 stars is stored as 3. notifyDataSetChanged redraws the
        // child rows, and getChildView then shows the stored stars and reports them to the
        // listener.
        AspectDetailsVo bean = objectiveAspectsVo.get(groupPosition).getAspectDetails().get(childPosition);
        bean.setIscommented(ratingCount > 0);
        bean.setStarNum((int) ratingCount);
        this.notifyDataSetChanged();
    }

    /**
     * The holder caches the header views. getGroupView stores it in the header view's tag so
     * recycled headers reuse it.
     */
    static class GroupHolder {
        @InjectView(R.id.iv_arrow)
        ImageView ivArrow;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_state)
        TextView tvState;

        GroupHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void addItemDataListener(OnItemDataListener onItemDataListener) {
        mOnItemDataListener = onItemDataListener;
    }

    /**
     * Receives a detail's rating together with its aspect id and detail id, and the group and
     * child positions that locate it.
     */
    public static interface OnItemDataListener {
        void getRateData(int groupPosition, int childPosition, int aspectId, int aspectDetailId, int starNum);
    }
}
