/*
 * Shows a list of parent meetings and reports taps on a row or its buttons back to the screen that
 * owns it. Binding reads a row's status once and stores position and status as view tags. It then
 * sets the answer count label according to the current user's role, and one of three set...Data
 * methods styles the row as a live, waiting or finished meeting. The adapter itself is the click
 * listener for every row, and onClick reads the tags back to pick which OnItemClickListener method
 * to call. removeData drops one item from the data list held by the base class.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ParentMeetingListVo;
import com.bratanor.xst.model.ParentMeetingListVo.ParentsMeetListBean;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

/**
 * A RecyclerView adapter. Each row's position and meeting status travel to onClick as view tags.
 */
public class ParentMeetingListAdapter extends BaseRvAdapter<ParentMeetingListAdapter.ViewHolder, ParentsMeetListBean> implements View.OnClickListener {

    /**
     * This is the single receiver of all row callbacks, set by the constructor through
     * addItemClickListener. onClick uses it without a null check, so it must be non-null before
     * any row is clicked.
     */
    OnItemClickListener mOnItemClickListener;

    public ParentMeetingListAdapter(Context context, List<ParentsMeetListBean> result, OnItemClickListener onItemClickListener) {
        super(result);
        addItemClickListener(onItemClickListener);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself. The
     * returned holder already has its views bound by ButterKnife.
     */
    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parentmeeting_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder viewHolder, int position) {
        // Holders are recycled: every bind below must set all state again, or old values from
        // another row stay visible.
        ParentsMeetListBean parentMeetingListVo = mDataList.get(position);
        // The status is read once and used both for the tags and for choosing the styling method.
        // For a row at position 4 with status 2, rlRootView and tvChangeDel get tag_item 4 and
        // tag_data 2, and tvCannel gets only tag_item 4.
        int status = parentMeetingListVo.getStatus();

        //数据源
        viewHolder.rlRootView.setTag(R.id.tag_item, position);
        // The root and the change/delete button also carry the status under tag_data. onClick uses
        // it to tell modify (status 2) from delete. tvCannel gets only the position because its
        // action does not depend on status.
        viewHolder.rlRootView.setTag(R.id.tag_data, status);
        viewHolder.tvChangeDel.setTag(R.id.tag_item, position);
        viewHolder.tvChangeDel.setTag(R.id.tag_data, status);
        viewHolder.tvCannel.setTag(R.id.tag_item, position);
        // All three views share this adapter as listener, and onClick tells them apart by view id.
        viewHolder.rlRootView.setOnClickListener(this);
        viewHolder.tvChangeDel.setOnClickListener(this);
        viewHolder.tvCannel.setOnClickListener(this);

        // Roles 1, 2 and 5 label the count as unanswered questions. Roles 3 and 4 label it as new
        // answers. In both cases visibility depends on getAnswerIntCount being above zero, while
        // the text uses getAnswerCount.
        switch (CurrUserData.getInstance().getRoleId()) {
            // A role outside these five cases changes neither the visibility nor the text of
            // tvUnsponse.
            case CurrUserData.ROLE_ADMIN:
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                if (parentMeetingListVo.getAnswerIntCount() > 0) {
                    viewHolder.tvUnsponse.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvUnsponse.setVisibility(View.GONE);
                }
                // The count is placed before the label, so a count of 3 reads as "3待回答问题".
                viewHolder.tvUnsponse.setText(parentMeetingListVo.getAnswerCount() + "待回答问题");
                break;
            case CurrUserData.ROLE_STUDENT:
            case CurrUserData.ROLE_PARENT:
                if (parentMeetingListVo.getAnswerIntCount() > 0) {
                    viewHolder.tvUnsponse.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvUnsponse.setVisibility(View.GONE);
                }
                viewHolder.tvUnsponse.setText(parentMeetingListVo.getAnswerCount() + "条新回答");
                break;
        }

        // 1: 会议中, 2: 暂未开始, 3: 会议结束
        switch (status) {
            // A status other than these three constants runs none of the styling methods, so the
            // row keeps the colors, buttons and lines it showed before.
            case ParentMeetingListVo.PARENTSMEET_LIVE:
                setLiveData(parentMeetingListVo, viewHolder);
                break;
            case ParentMeetingListVo.PARENTSMEET_WAIT:
                setWaitData(parentMeetingListVo, viewHolder);
                break;
            case ParentMeetingListVo.PARENTSMEET_COMPLETE:
                setCompleteData(parentMeetingListVo, viewHolder);
                break;
        }
    }

    /**
     * 展示等待的会议数据
     * startTime endTime classname
     *
     * @param parentMeetingListVo
     * @param viewHolder
     */
    private void setWaitData(ParentsMeetListBean parentMeetingListVo, ViewHolder viewHolder) {
        // Only the publisher of a waiting meeting sees both buttons: tvChangeDel styled as the
        // orange edit button, and tvCannel. Other users see neither.
        if (parentMeetingListVo.getIsMySelfPublish()) {
            viewHolder.tvChangeDel.setVisibility(View.VISIBLE);
            viewHolder.tvChangeDel.setText("修改");
            viewHolder.tvChangeDel.setBackgroundResource(R.drawable.btn_round_rect_orange_selector);
            // This is a color state list rather than one color, so the text color can change with
            // the button's state as the selector resource defines.
            viewHolder.tvChangeDel.setTextColor(UIUtils.getResources().getColorStateList(R.color.txt_orange_p_white_selector));
            viewHolder.tvCannel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvChangeDel.setVisibility(View.GONE);
            viewHolder.tvCannel.setVisibility(View.GONE);
        }

        viewHolder.tvClassName.setTextColor(UIUtils.getColor(R.color.color_333333));
        viewHolder.tvItemStatus.setTextColor(UIUtils.getColor(R.color.color_999999));
        viewHolder.tvDate.setTextColor(UIUtils.getColor(R.color.color_999999));

        // Only setLiveData shows the yellow lines. The other two states hide them so that a
        // recycled live row does not keep them.
        viewHolder.view_yellow_line_top.setVisibility(View.GONE);
        viewHolder.view_yellow_line_bottom.setVisibility(View.GONE);

        viewHolder.tvItemStatus.setText("暂未开始");
        viewHolder.tvClassName.setText(parentMeetingListVo.getClazzName());
        String startTime = DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater4);
        String endTime = DateUtil.dateFormat(parentMeetingListVo.getEndTime(), DateUtil.dateFormater4);
        // Both times use dateFormater4, while the day and weekday come from the start time only.
        // The label therefore shows one date followed by a start-end range, and all three styling
        // methods build this same string.
        String dateTime = DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater2) + " " + DateUtil.DateToWeek(parentMeetingListVo.getStartTime()) + " " + startTime + "-" + endTime;
        viewHolder.tvDate.setText(dateTime);
    }

    /**
     * 展示会议中的数据
     * startTime endTime classname
     *
     * @param parentMeetingListVo
     * @param viewHolder
     */
    private void setLiveData(ParentsMeetListBean parentMeetingListVo, ViewHolder viewHolder) {
        // Only the status text color differs from the waiting row. The class name and date keep
        // the same colors.
        viewHolder.tvClassName.setTextColor(UIUtils.getColor(R.color.color_333333));
        viewHolder.tvItemStatus.setTextColor(UIUtils.getColor(R.color.color_ff8400));
        viewHolder.tvDate.setTextColor(UIUtils.getColor(R.color.color_999999));

        // A live meeting always hides both buttons, whoever published it, so onChange, onDel and
        // onCannel cannot be reached from a live row.
        viewHolder.tvChangeDel.setVisibility(View.GONE);
        viewHolder.tvCannel.setVisibility(View.GONE);

        viewHolder.view_yellow_line_top.setVisibility(View.VISIBLE);
        viewHolder.view_yellow_line_bottom.setVisibility(View.VISIBLE);

        viewHolder.tvItemStatus.setText("会议中");
        viewHolder.tvClassName.setText(parentMeetingListVo.getClazzName());

        viewHolder.tvDate.setText(DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater2));
        String startTime = DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater4);
        String endTime = DateUtil.dateFormat(parentMeetingListVo.getEndTime(), DateUtil.dateFormater4);
        String dateTime = DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater2) + " " + DateUtil.DateToWeek(parentMeetingListVo.getStartTime()) + " " + startTime + "-" + endTime;
        viewHolder.tvDate.setText(dateTime);
    }

    /**
     * 展示会议完成的数据
     * startTime endTime classname
     *
     * @param parentMeetingListVo
     * @param viewHolder
     */
    private void setCompleteData(ParentsMeetListBean parentMeetingListVo, ViewHolder viewHolder) {
        // Finished rows grey out all three texts with the same color.
        viewHolder.tvClassName.setTextColor(UIUtils.getColor(R.color.color_d9d9d9));
        viewHolder.tvItemStatus.setTextColor(UIUtils.getColor(R.color.color_d9d9d9));
        viewHolder.tvDate.setTextColor(UIUtils.getColor(R.color.color_d9d9d9));
        // The publisher of a finished meeting gets only the delete button. Because tag_data holds
        // status 3, onClick sends its tap to onDel.
        if (parentMeetingListVo.getIsMySelfPublish()) {
            viewHolder.tvChangeDel.setVisibility(View.VISIBLE);
            viewHolder.tvChangeDel.setText("删除");
            viewHolder.tvChangeDel.setBackgroundResource(R.drawable.btn_round_rect_white_border_d1d1d1_selector);
            viewHolder.tvChangeDel.setTextColor(UIUtils.getResources().getColorStateList(R.color.txt_666666_p_white_selector));
            viewHolder.tvCannel.setVisibility(View.GONE);
        } else {
            viewHolder.tvChangeDel.setVisibility(View.GONE);
            viewHolder.tvCannel.setVisibility(View.GONE);
        }

        viewHolder.view_yellow_line_top.setVisibility(View.GONE);
        viewHolder.view_yellow_line_bottom.setVisibility(View.GONE);

        viewHolder.tvItemStatus.setText("会议结束");
        viewHolder.tvClassName.setText(parentMeetingListVo.getClazzName());
        String startTime = DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater4);
        String endTime = DateUtil.dateFormat(parentMeetingListVo.getEndTime(), DateUtil.dateFormater4);
        String dateTime = DateUtil.dateFormat(parentMeetingListVo.getStartTime(), DateUtil.dateFormater2) + " " + DateUtil.DateToWeek(parentMeetingListVo.getStartTime()) + " " + startTime + "-" + endTime;
        viewHolder.tvDate.setText(dateTime);
    }

    /**
     * Holds the row's views. The fields are package-private so that
     * ParentMeetingListAdapter$ViewHolder$$ViewInjector in the same package can assign and clear
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_class_name)
        TextView tvClassName;
        @InjectView(R.id.tv_item_status)
        TextView tvItemStatus;
        @InjectView(R.id.tv_unsponse)
        TextView tvUnsponse;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.tv_change_del)
        TextView tvChangeDel;
        @InjectView(R.id.tv_cannel)
        TextView tvCannel;
        @InjectView(R.id.rl_rootView)
        RelativeLayout rlRootView;
        @InjectView(R.id.view_yellow_line_top)
        View view_yellow_line_top;
        @InjectView(R.id.view_yellow_line_bottom)
        View view_yellow_line_bottom;

        ViewHolder(View view) {
            super(view);
            // Runs the injector for this holder, so every annotated field is set before the
            // constructor returns. A layout missing any of the ids fails here.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Callbacks for the owning screen. Every method receives the position tagged at bind time, and
     * onItemClick also receives the meeting status.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int status);

        void onChange(int position);

        void onDel(int position);

        void onCannel(int position);
    }

    /**
     * Every tag read here is set in getViewForData before the listener is attached. The (int)
     * casts rely on those tags being Integer values.
     */
    @Override
    public void onClick(View v) {
        // The view id decides which callback runs, and a view with any other id is ignored.
        switch (v.getId()) {
            case R.id.rl_rootView:
                // Clicking a row at position 4 with status 1 calls onItemClick(4, 1).
                mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item), (int) v.getTag(R.id.tag_data));
                break;
            case R.id.tv_change_del:
                // Status 2 is the only state whose button reads "修改". Every other status sends the
                // same button to onDel.
                if ((int) v.getTag(R.id.tag_data) == ParentMeetingListVo.PARENTSMEET_WAIT) {
                    mOnItemClickListener.onChange((int) v.getTag(R.id.tag_item));
                } else {
                    mOnItemClickListener.onDel((int) v.getTag(R.id.tag_item));
                }
                break;
            case R.id.tv_cannel:
                // tvCannel carries no status tag, so only the position is read.
                mOnItemClickListener.onCannel((int) v.getTag(R.id.tag_item));
                break;
        }
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives callbacks.
     */
    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 删除家长会
     *
     * @param pos
     */
    public void removeData(int pos) {

        // An empty list is left alone. Otherwise the item at pos is removed and the list
        // refreshed.
        if (!ListUtils.isEmpty(mDataList)) {
            // pos is an index into mDataList, the same kind of value that is bound as tag_item and
            // passed to the callbacks.
            mDataList.remove(pos);
            notifyDataListChanged();
        }
    }
}
