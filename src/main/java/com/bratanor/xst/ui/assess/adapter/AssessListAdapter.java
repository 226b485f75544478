/*
 * Binds AssessListVo rows into a RecyclerView list; the badge, icon, action text and color depend
 * on both mType and the item's status string. The adapter is the only click listener: views carry
 * their position, and the root also carries the status, in tags, and onClick dispatches by view id
 * to one of the two listener interfaces. Three compound drawables are loaded once in the
 * constructor and shared by all rows. Each bind resets every view it might set, because holders
 * are recycled across rows with different statuses.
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

/**
 * Assessment list of one tab. mType 1: lessons assessed for me (status "0" waiting, "1" done);
 * 2: tasks I created ("1" live, "2" ended, "3" not started; the more button opens edit/delete);
 * 3: lessons I have to assess ("1" live, "2" to assess, "3" waiting, "4" assessed, "5" closed).
 * A row click reports its position and status.
 */
public class AssessListAdapter extends BaseRvAdapter<AssessListAdapter.ViewHolder, AssessListVo> implements View.OnClickListener {

    private Context mContext;
    /**
     * setCompoundDrawables draws nothing without bounds, so initDrawable sets each one to its
     * minimum size once.
     */
    private Drawable mDrawablePlaying, mDrawablePlayEnd, mDrawableUnStart;
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickMoreListener mOnItemClickMoreListener;
    private int mType;

    public AssessListAdapter(Context context, List<AssessListVo> dataList, OnItemClickListener listener, int type) {
        // Without a more-listener the more button stays hidden, even on type 2.
        this(context, dataList, listener, null, type);
    }

    public AssessListAdapter(Context context, List<AssessListVo> dataList, OnItemClickListener listener,
                             OnItemClickMoreListener moreListener, int type) {
        super(dataList);
        mContext = context;
        mOnItemClickListener = listener;
        mOnItemClickMoreListener = moreListener;
        mType = type;
        initDrawable();
    }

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
        AssessListVo vo = mDataList.get(position);
        // Tags carry position and status to onClick, which reads them back with the same tag ids.
        holder.ll_rootView.setTag(R.id.tag_item, position);
        holder.ll_rootView.setTag(R.id.tag_data, vo.getStatus());
        holder.ll_rootView.setOnClickListener(this);
        holder.tv_item_classcomment_classname.setText(String.format("班级：%s", vo.getClassName()));
        holder.tv_item_classcomment_teacher.setText(String.format("授课老师：%s(%s %s)", vo.getTeacherName(),
                vo.getGraName(), vo.getSubName()));
        holder.tv_item_classcomment_time.setText(String.format("授课时间：%s", vo.getLessonTimeDes()));
        holder.tv_item_classcomment_end_time.setText(String.format("截止评课：%s", vo.getEndTimeDes()));
        // A recycled holder may keep the listener set for an assessed row; clearing it here leaves
        // only that status clickable.
        holder.tv_item_classcomment_type_desc.setOnClickListener(null);
        holder.tv_item_classcomment_type_desc.setClickable(false);
        // Cleared because only the closed status in the last branch writes it.
        holder.tv_item_classcomment_endstatus.setText("");
        // Only my own tasks can be edited or deleted.
        if (mType == 2 && mOnItemClickMoreListener != null) {
            holder.iv_more.setVisibility(View.VISIBLE);
            holder.iv_more.setTag(R.id.tag_item, position);
            holder.iv_more.setOnClickListener(this);
        } else {
            holder.iv_more.setVisibility(View.GONE);
        }
        // An empty or null status blanks the badge, icon and action text and returns before any
        // status branch.
        if (TextUtils.isEmpty(vo.getStatus())) {
            holder.tv_right_status.setText("");
            holder.iv_right_status.setImageDrawable(null);
            holder.tv_item_classcomment_type_desc.setCompoundDrawables(null, null, null, null);
            holder.tv_item_classcomment_type_desc.setText("");
            return;
        }
        String status = vo.getStatus();
        // Type 1 has two outcomes: COMMENTED_COMPLETE shows done, and any other value shows
        // waiting.
        if (mType == 1) {
            if (AssessListVo.COMMENTED_COMPLETE.equals(status)) {
                setBadge(holder, "已评", R.drawable.img_green_tab, mDrawablePlayEnd, "查看点评", R.color.color_25CD99);
            } else {
                setBadge(holder, "待评", R.drawable.img_gray_tab, mDrawableUnStart, "等待评课", R.color.color_919191);
            }
        } else if (mType == 2) {
            // The check above guarantees a non-null status, which a String switch needs, since it
            // throws NullPointerException on null.
            switch (status) {
                case AssessListVo.MYCREATE_LIVE:
                    setBadge(holder, "直播中", R.drawable.img_blue_tab, mDrawablePlaying, "进入直播间", R.color.color_04A0FA);
                    break;
                case AssessListVo.MYCREATE_END:
                    setBadge(holder, "已结束", R.drawable.img_green_tab, mDrawablePlayEnd, "查看点评", R.color.color_25CD99);
                    break;
                // Any unmatched status, including unknown values, shows not started.
                default:
                    setBadge(holder, "未开始", R.drawable.img_gray_tab, mDrawableUnStart, "未开始", R.color.color_919191);
                    break;
            }
        } else {
            switch (status) {
                case AssessListVo.GOCOMMENT_PLAYING:
                    setBadge(holder, "直播中", R.drawable.img_blue_tab, mDrawablePlaying, "去评课", R.color.color_04A0FA);
                    break;
                case AssessListVo.GOCOMMENT_NO_COMMENT:
                    setBadge(holder, "待评", R.drawable.img_blue_tab, mDrawablePlayEnd, "去评课", R.color.color_04A0FA);
                    break;
                case AssessListVo.GOCOMMENT_COMMENTED:
                    setBadge(holder, "已评", R.drawable.img_green_tab, mDrawablePlayEnd, "修改评课", R.color.color_25CD99);
                    // An assessed lesson can still be changed before the deadline.
                    holder.tv_item_classcomment_type_desc.setTag(R.id.tag_item, position);
                    holder.tv_item_classcomment_type_desc.setOnClickListener(this);
                    break;
                case AssessListVo.GOCOMMENT_END:
                    setBadge(holder, "已截止", R.drawable.img_gray_tab, mDrawableUnStart, "评课已截止", R.color.color_919191);
                    holder.tv_item_classcomment_endstatus.setText("已截止");
                    break;
                default:
                    setBadge(holder, "未开始", R.drawable.img_gray_tab, mDrawableUnStart, "未开始", R.color.color_919191);
                    break;
            }
        }
    }

    /**
     * Sets all five status-dependent properties together, so a recycled row never keeps the color
     * or icon of another status.
     */
    private void setBadge(ViewHolder holder, String badge, int badgeRes, Drawable icon, String action, int colorRes) {
        holder.tv_right_status.setText(badge);
        holder.iv_right_status.setImageResource(badgeRes);
        holder.tv_item_classcomment_type_desc.setCompoundDrawables(icon, null, null, null);
        holder.tv_item_classcomment_type_desc.setText(action);
        holder.tv_item_classcomment_type_desc.setTextColor(mContext.getResources().getColor(colorRes));
    }

    @Override
    public void onClick(View v) {
        // The root branch calls mOnItemClickListener without a null check, so that listener must
        // be non-null. iv_more gets this click listener only when the more-listener exists.
        switch (v.getId()) {
            case R.id.ll_rootView:
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item), (String) v.getTag(R.id.tag_data));
                break;
            case R.id.iv_more:
                // The more-listener gets the item object, looked up again in the current list by
                // the tagged position.
                mOnItemClickMoreListener.onClickMore(mDataList.get((Integer) v.getTag(R.id.tag_item)));
                break;
            case R.id.tv_item_classcomment_type_desc:
                // Reachable only from GOCOMMENT_COMMENTED rows, the one case that sets this
                // listener.
                mOnItemClickListener.onGoChange((Integer) v.getTag(R.id.tag_item));
                break;
        }
    }

    /**
     * The fields are package-private and not final because the generated injector assigns and
     * resets them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rootView;
        ImageView iv_more;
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
            // Fills all ten fields through the generated injector, which throws if a required view
            // is missing.
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tagged position and the raw status string; onGoChange gets only the
         * position.
         */
        void onItemClick(int position, String status);

        void onGoChange(int position);
    }

    public interface OnItemClickMoreListener {
        void onClickMore(AssessListVo vo);
    }
}
