/*
 * Shows assessment lessons as RecyclerView rows, each with a status badge and an action label
 * chosen from the item's status string. The constructor stores the context, installs the click
 * listener and preloads three sized icons. onBindViewHolderForData fills the texts, resets the
 * status views and passes non-empty statuses to setAdminCommentData. A row click goes through
 * onClick, which reads the position and status stored as tags on the row and hands them to the
 * listener.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class AssessListAdminAdapter extends BaseRvAdapter<AssessListAdminAdapter.ViewHolder, AssessListVo> implements View.OnClickListener {

    private Context mContext;
    private Drawable mDrawablePlaying, mDrawablePlayEnd, mDrawableUnStart;
    private OnItemClickListener mOnItemClickListener;

    public AssessListAdminAdapter(Context context, List<AssessListVo> dataList, OnItemClickListener listener) {
        super(dataList);
        mContext = context;
        addItemClickListener(listener);
        // Runs after mContext is assigned, because each drawable is loaded through it.
        initDrawable();
    }

    /**
     * setCompoundDrawables draws each drawable at its own bounds, so each icon gets bounds of its
     * minimum width and height once here. Without these bounds the icon would have empty bounds
     * and show nothing.
     */
    private void initDrawable() {
        mDrawablePlaying = ContextCompat.getDrawable(mContext, R.drawable.img_playing);
        mDrawablePlaying.setBounds(0, 0, mDrawablePlaying.getMinimumWidth(), mDrawablePlaying.getMinimumHeight());

        mDrawablePlayEnd = ContextCompat.getDrawable(mContext, R.drawable.img_play_end);
        mDrawablePlayEnd.setBounds(0, 0, mDrawablePlayEnd.getMinimumWidth(), mDrawablePlayEnd.getMinimumHeight());

        mDrawableUnStart = ContextCompat.getDrawable(mContext, R.drawable.img_play_unstart);
        mDrawableUnStart.setBounds(0, 0, mDrawableUnStart.getMinimumWidth(), mDrawableUnStart.getMinimumHeight());
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        holder.tv_right_status.getPaint().setFakeBoldText(true);
        holder.tv_item_classcomment_endstatus.getPaint().setFakeBoldText(true);
        AssessListVo assessListVo = mDataList.get(position);
        // The position and status stored here are what onClick reads back, so a recycled row
        // always reports the item it was last bound to.
        holder.ll_rootView.setTag(R.id.tag_item, position);//点击时传值
        holder.ll_rootView.setTag(R.id.tag_data, assessListVo.getStatus());//点击时传值
        holder.ll_rootView.setOnClickListener(this);
        holder.tv_item_classcomment_classname.setText(String.format("班级：%s", assessListVo.getClassName()));
        String teacherInfo;
        teacherInfo = String.format("授课老师：%s(%s %s)", assessListVo.getTeacherName(),
                assessListVo.getGraName(), assessListVo.getSubName());
        holder.tv_item_classcomment_teacher.setText(teacherInfo);

        holder.tv_item_classcomment_time.setText(String.format("授课时间：%s", assessListVo.getLessonTimeDes()));
        holder.tv_item_classcomment_end_time.setText(String.format("截止评课：%s", assessListVo.getEndTimeDes()));
        // Clears the badge text, badge image, action icon and action text first. A recycled holder
        // may still show another item's status, and setAdminCommentData only writes these views
        // for statuses "1", "2" and "3".
        holder.tv_right_status.setText("");
        holder.iv_right_status.setImageDrawable(null);
        holder.tv_item_classcomment_type_desc.setCompoundDrawables(null, null, null, null);
        holder.tv_item_classcomment_type_desc.setText("");
        // A null or empty status leaves the badge and action text cleared.
        if (!TextUtils.isEmpty(assessListVo.getStatus())) {
            setAdminCommentData(assessListVo, holder);
        }
    }

    /**
     * Maps the status to the badge and the action. "3" gives a gray tab with the unstarted icon.
     * "1" gives a blue tab labelled live, the playing icon and an enter-live-room action. "2"
     * gives a green tab labelled replay, the play-end icon and a view-comments action. Any other
     * value matches no case and leaves the views as the bind cleared them.
     */
    private void setAdminCommentData(AssessListVo assessListVo, ViewHolder holder) {
        holder.tv_item_classcomment_teacher.setVisibility(View.VISIBLE);
        // The caller checks first that the status is non-empty, which matters because a switch on
        // a null String throws NullPointerException.
        switch (assessListVo.getStatus()) {
            case "3"://未开始
                holder.tv_right_status.setText("未开始");
                holder.iv_right_status.setImageResource(R.drawable.img_gray_tab);

                holder.tv_item_classcomment_type_desc.setCompoundDrawables(mDrawableUnStart, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("未开始");
                holder.tv_item_classcomment_type_desc.setTextColor(mContext.getResources().getColor(R.color.color_919191));
                break;
            case "1"://直播中
                holder.tv_right_status.setText("直播中");
                holder.iv_right_status.setImageResource(R.drawable.img_blue_tab);

                holder.tv_item_classcomment_type_desc.setCompoundDrawables(mDrawablePlaying, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("进入直播间");
                holder.tv_item_classcomment_type_desc.setTextColor(mContext.getResources().getColor(R.color.color_04A0FA));
                break;
            case "2"://回放

                holder.tv_right_status.setText("回放");
                holder.iv_right_status.setImageResource(R.drawable.img_green_tab);

                holder.tv_item_classcomment_type_desc.setCompoundDrawables(mDrawablePlayEnd, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("查看点评");
                holder.tv_item_classcomment_type_desc.setTextColor(mContext.getResources().getColor(R.color.color_25CD99));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row root is registered with this listener, and the position tag is unboxed from
        // the Integer stored during the bind.
        switch (v.getId()) {
            case R.id.ll_rootView:
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item), (String) v.getTag(R.id.tag_data));
                break;
        }
    }

    /**
     * The fields are package-private so that the view injector in this package can assign them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rootView;
        ImageView iv_right_status;
        TextView tv_right_status;
        TextView tv_item_classcomment_classname;
        TextView tv_item_classcomment_teacher;
        TextView tv_item_classcomment_time;
        TextView tv_item_classcomment_end_time;
        TextView tv_item_classcomment_type_desc;
        TextView tv_item_classcomment_endstatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String status);
    }
}
