/*
 * Binds a list of NotificationDBVo records to RecyclerView rows that share one layout: a title,
 * three content rows, a top-right time and a right-side action view. Row taps go to an
 * OnItemClickListener. onBindViewHolder stores the row's position, module id and type string as
 * view tags and resets the rows to visible. It then maps the type string to a state number and
 * hands the holder to the setter for that state, which fills the texts and hides the rows it does
 * not use. onClick reads the tags back, so the listener gets the values of whatever item the
 * recycled row last showed.
 */
package com.bratanor.xst.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.NotificationDBVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The adapter itself is the one OnClickListener for every row's root layout, so all holders share
 * one listener and rows are told apart only by the tags set at bind time.
 */
public class MyNoticeListDetailAdapter extends RecyclerView.Adapter<MyNoticeListDetailAdapter.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Read directly on each getItemCount and onBindViewHolder call; bind positions index straight
     * into it.
     */
    List<NotificationDBVo> datas;
    /**
     * onClick calls this for every row tap; it is replaced by addItemClickListener.
     */
    OnItemClickListener mOnItemClickListener;

    public MyNoticeListDetailAdapter(Context context, List<NotificationDBVo> datas, MyNoticeListDetailAdapter.OnItemClickListener listener) {
        this.context = context;
        this.datas = datas;
        // Goes through addItemClickListener, so the constructor and later calls store the listener
        // the same way.
        addItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the row root's layout params resolve.
        ViewHolder viewholder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mynoticelistdetial, parent, false));
        // The listener is set once per holder here, not on each bind, so onClick must learn which
        // item was tapped from the tags written in onBindViewHolder.
        viewholder.llRootView.setOnClickListener(this);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three tags are rewritten on every bind because a recycled row still carries its
        // previous item's tags; onClick casts them back as Integer, Integer and String.
        holder.llRootView.setTag(R.id.tag_item, position);
        NotificationDBVo data = datas.get(position);
        holder.llRootView.setTag(R.id.tag_item1, data.getModuleId());
        holder.llRootView.setTag(R.id.tag_data, data.getType());
        if (data != null) {
            // Reset on every bind because a recycled holder may have been left INVISIBLE by the
            // activity-delete, feedback or system-notice handlers, or its rows hidden by others.
            holder.tv_right.setVisibility(View.VISIBLE);
            holder.tvContent1.setVisibility(View.VISIBLE);
            holder.tvContent2.setVisibility(View.VISIBLE);
            holder.tvContent3.setVisibility(View.VISIBLE);
            // -1 means no match: a type string absent from the first switch keeps it, and the
            // second switch's default then runs no setter.
            int state = -1;
            // Dispatch has two steps: the type string picks a state number, then the state picks a
            // setter. Several strings share a setter, e.g. "1002", "10022" and "10021" give 1, 2
            // and 3, all handled by setParentMeetingData, and "1004" and "1005" both reach
            // setPayMicrolessonVideoData.
            switch (data.getType()) {
                case "10021":
                    state = 3;
                    break;
                case "10022":
                    state = 2;
                    break;
                case "1002":
                    state = 1;
                    break;
                case "1003"://新增免费微课
                    state = 4;
                    break;
                case "1004":
                    state = 5;
                    break;
                case "1005"://微课已被购买
                    state = 6;
                    break;
                case "1006"://微课提问
                    state = 7;
                    break;
                case "1007"://微课审核
                    state = 8;
                    break;
                case "1008"://微课删除
                    state = 9;
                    break;
                case "1009"://新增考勤
                    state = 10;
                    break;
                case "10010"://直播活动
                    state = 11;
                    break;
                case "100101"://活动删除
                    state = 12;
                    break;
                case "10011"://订单推送
                    state = 13;
                    break;
                case "10012"://提现结果
                    state = 14;
                    break;
                case "10015"://系统公告
                    state = 15;
                    break;
                case "10023"://意见反馈
                    state = 16;
                    break;
                // "1001" is listed last but maps to state 0, the first case below; the order of
                // cases in a string switch does not affect matching.
                case "1001":
                    state = 0;
                    break;
            }
            switch (state) {
                case 0:
                    setAssessData(holder, data);
                    break;
                case 1:
                case 2:
                case 3:
                    setParentMeetingData(holder, data);
                    break;
                case 4:
                    setMicrolessonVideoData(holder, data);
                    break;
                case 5:
                case 6:
                    setPayMicrolessonVideoData(holder, data);
                    break;
                case 7:
                    setMicrolessonVideoQusetData(holder, data);
                    break;
                case 8:
                    setReviewMicrolessonVideoData(holder, data);
                    break;
                case 9:
                    setDelMicrolessonVideoData(holder, data);
                    break;
                case 10:
                    setNewAttendanceData(holder, data);
                    break;
                case 11:
                    setActivityLiveData(holder, data);
                    break;
                case 12:
                    setActivityDelData(holder, data);
                    break;
                case 13:
                    setOrderPushData(holder, data);
                    break;
                case 14:
                    setWithdrawResultData(holder, data);
                    break;
                case 15:
                    setSystemNoticeData(holder, data);
                    break;
                case 16:
                    setFeedbackData(holder, data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one message sentence from the create time and the activity name, shows the deleter
     * and an optional reason, and hides the action view.
     */
    private void setActivityDelData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        String createTime = "";
        // createTime is reformatted only when it contains '-': it is parsed with yyyy-MM-dd
        // HH:mm:ss and printed with DateUtil.dateFormater2. A value without '-', or one that fails
        // to parse, is shown as received.
        if (!TextUtils.isEmpty(data.getCreateTime()) && data.getCreateTime().contains("-")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = sdf.parse(data.getCreateTime());
                createTime = DateUtil.dateFormat(startTime.getTime(), DateUtil.dateFormater2);
            } catch (Exception e) {
                e.printStackTrace();
                createTime = data.getCreateTime();
            }
        } else {
            createTime = data.getCreateTime();
        }
        String activityName = "";
        if (!TextUtils.isEmpty(data.getActivityName())) {
            // Names longer than 15 characters are cut to their first 15 plus "...", so a
            // 20-character name shows as 18 characters; an empty or null name leaves activityName
            // as "" and the quotes print with nothing between them.
            if (data.getActivityName().length() > 15) {
                activityName = data.getActivityName().substring(0, 15) + "...";
            } else {
                activityName = data.getActivityName();
            }
        }
        holder.tvContent1.setText("您于" + createTime + "发布的风采\"" + activityName + "\"已被删除");
        // Values are concatenated into HTML before Html.fromHtml, so a null getter result shows as
        // the text null and any markup inside a value is rendered rather than shown literally; the
        // same holds in every setter below.
        holder.tvContent2.setText(Html.fromHtml("删除人：" + "<font color='#333333'>" + data.getUserName() + "</font>"));
        // The reason row shows only when a reason is present.
        if (!TextUtils.isEmpty(data.getReason())) {
            holder.tvContent3.setText(Html.fromHtml("删除原因：" + "<font color='#333333'>" + data.getReason() + "</font>"));
        } else {
            holder.tvContent3.setVisibility(View.GONE);
        }
        holder.tvRightTop.setText(data.getPushTime());
        // INVISIBLE keeps the action view's space in the layout, unlike GONE; onBindViewHolder
        // sets it VISIBLE again for the next item bound to this holder.
        holder.tv_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses a fixed title instead of data.getTitle() and puts the question and the answer on the
     * first two rows.
     */
    private void setFeedbackData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText("意见反馈");
        holder.tvContent1.setText(Html.fromHtml("问题：" + "<font color='#333333'>" + data.getQuestion() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("回复：" + "<font color='#333333'>" + data.getAnswer() + "</font>"));
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
        holder.tv_right.setVisibility(View.INVISIBLE);
    }

    private void setSystemNoticeData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(data.getSystemContent());
        holder.tvContent2.setVisibility(View.GONE);
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
        // Any converted value other than 1, including 0 or a negative number, makes the action
        // view VISIBLE; 1 is the default argument passed to ObjectUtils.convertToInt.
        int systemType = ObjectUtils.convertToInt(data.getContentType(), 1);
        //类型为1时不显示"查看"按钮
        if (systemType == 1) {
            holder.tv_right.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Never touches tv_right, so the action view stays VISIBLE from the reset in onBindViewHolder.
     */
    private void setWithdrawResultData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("到账金额：" + "<font color='#333333'>" + data.getLessonPrice() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("不成功原因：" + "<font color='#333333'>" + data.getReason() + "</font>"));
        //按金额和原因是否为空决定显示哪一行
        if (TextUtils.isEmpty(data.getLessonPrice()) && !TextUtils.isEmpty(data.getReason())) {
            holder.tvContent1.setVisibility(View.GONE);
            holder.tvContent2.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.getLessonPrice()) && TextUtils.isEmpty(data.getReason())) {
            holder.tvContent1.setVisibility(View.VISIBLE);
            holder.tvContent2.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(data.getLessonPrice()) && TextUtils.isEmpty(data.getReason())) {
            holder.tvContent1.setVisibility(View.GONE);
            holder.tvContent2.setVisibility(View.GONE);
        }

        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Shows the subject and the live time and hides the third row; the action view keeps the
     * VISIBLE state from the bind reset.
     */
    private void setOrderPushData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("科目：" + "<font color='#333333'>" + data.getSubjectName() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("时间：" + "<font color='#333333'>" + data.getLiveTime() + "</font>"));
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Fills all three rows and hides none, relying on the reset in onBindViewHolder for their
     * visibility.
     */
    private void setActivityLiveData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("活动标题：" + "<font color='#333333'>" + data.getLiveTitle() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("活动时间：" + "<font color='#333333'>" + data.getLiveTime() + "</font>"));
        holder.tvContent3.setText(Html.fromHtml("发起人：" + "<font color='#333333'>" + "</font>"));
        holder.tvRightTop.setText(data.getPushTime());
    }

    private void setNewAttendanceData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("<font color='#333333'>" + data.getPushContent() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("时间：" + "<font color='#333333'>" + data.getLessonTime() + "</font>"));
        holder.tvContent3.setText(Html.fromHtml("班级：" + "<font color='#333333'>" + data.getClassName() + "</font>"));
        // The first row carries the raw push content with no label, so it is hidden when that
        // content is empty; the VISIBLE branch repeats what the bind reset already set.
        if (TextUtils.isEmpty(data.getPushContent())) {
            holder.tvContent1.setVisibility(View.GONE);
        } else {
            holder.tvContent1.setVisibility(View.VISIBLE);
        }
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Shows the lesson name and the learn-bean count on two rows and hides the third.
     */
    private void setDelMicrolessonVideoData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("微课名称：" + "<font color='#333333'>" + data.getLessonName() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("退回学豆：" + "<font color='#333333'>" + data.getLearnBeanNum() + "</font>"));
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
    }

    private void setReviewMicrolessonVideoData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("微课名称：" + "<font color='#333333'>" + data.getLessonName() + "</font>"));

        // The reason row shows only for a non-empty reason; the explicit VISIBLE in this branch
        // matches the bind reset.
        if (!TextUtils.isEmpty(data.getReason())) {
            holder.tvContent2.setVisibility(View.VISIBLE);
            holder.tvContent2.setText(Html.fromHtml("原因：" + "<font color='#333333'>" + data.getReason() + "</font>"));
        } else {
            holder.tvContent2.setVisibility(View.GONE);
        }
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Serves both "1004" and "1005" and uses all three rows: the user name, the lesson name, and
     * the lesson price shown as income.
     */
    private void setPayMicrolessonVideoData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("购买用户：" + "<font color='#333333'>" + data.getUserName() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("被观看微课：" + "<font color='#333333'>" + data.getLessonName() + "</font>"));
        holder.tvContent3.setText(Html.fromHtml("收入学豆：" + "<font color='#333333'>" + data.getLessonPrice() + "</font>"));
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Shows the asking user, the question and the lesson name across all three rows.
     */
    private void setMicrolessonVideoQusetData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("提问用户：" + "<font color='#333333'>" + data.getUserName() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("提问问题：" + "<font color='#333333'>" + data.getQuestion() + "</font>"));
        holder.tvContent3.setText(Html.fromHtml("所属微课：" + "<font color='#333333'>" + data.getLessonName() + "</font>"));
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Reached for "1003": shows the author and the length on two rows and hides the third.
     */
    private void setMicrolessonVideoData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("作者：" + "<font color='#333333'>" + data.getLessonAuthor() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("时长：" + "<font color='#333333'>" + data.getLessonLength() + "</font>"));
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Shared by "1002", "10022" and "10021": shows the teacher name and the meeting time, and
     * hides the third row.
     */
    private void setParentMeetingData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("发起人：" + "<font color='#333333'>" + data.getTeacherName() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("家长会时间：" + "<font color='#333333'>" + data.getMeetTime() + "</font>"));
        holder.tvContent3.setVisibility(View.GONE);
        holder.tvRightTop.setText(data.getPushTime());
    }

    /**
     * Reached for "1001": shows the teacher name, the lesson time and the lesson address across
     * all three rows.
     */
    private void setAssessData(ViewHolder holder, NotificationDBVo data) {
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent1.setText(Html.fromHtml("授课老师：" + "<font color='#333333'>" + data.getTeacherName() + "</font>"));
        holder.tvContent2.setText(Html.fromHtml("授课时间：" + "<font color='#333333'>" + data.getLessonTime() + "</font>"));
        holder.tvContent3.setText(Html.fromHtml("授课地点：" + "<font color='#333333'>" + data.getLessonAddress() + "</font>"));
        holder.tvRightTop.setText(data.getPushTime());
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public void onClick(View v) {
        // Only the root layout gets this listener, so ll_rootView is the one case taken; its tags
        // are present because onBindViewHolder sets them before the row is shown.
        switch (v.getId()) {
            case R.id.ll_rootView:
                // Arguments go in the order position, module id, type string, matching
                // onItemClick(pos, type, typeId): the module id arrives in the parameter named
                // type and the type string in typeId.
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item), (Integer) v.getTag(R.id.tag_item1),
                        (String) v.getTag(R.id.tag_data));
                break;
        }
    }

    /*** 添加点击事件* @param listener */
    public void addItemClickListener(MyNoticeListDetailAdapter.OnItemClickListener listener) {
        // Replaces any earlier listener; only one is kept at a time.
        mOnItemClickListener = listener;
    }

    /**
     * The list is the caller's own; this redraws it after the caller changed it.
     */
    public void notifyDataListChanged() {
        // Redraws every row, since no changed range is known.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int type, String typeId);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;//标题
        @InjectView(R.id.tv_content1)
        TextView tvContent1;
        @InjectView(R.id.tv_content2)
        TextView tvContent2;
        @InjectView(R.id.tv_content3)
        TextView tvContent3;
        @InjectView(R.id.tv_right_top)
        TextView tvRightTop;//右上角时间
        @InjectView(R.id.tv_right)
        TextView tv_right;//查看
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;//item总布局

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields through the matching ViewInjector, so llRootView is
            // non-null by the time onCreateViewHolder sets its click listener.
            ButterKnife.inject(this, itemView);
        }

    }

}
