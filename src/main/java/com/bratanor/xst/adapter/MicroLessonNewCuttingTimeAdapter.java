/*
 * Shows a drag-sortable list of cut-time segments, each row with its number, its start-end time
 * and a swipe menu holding a delete button. onCreateViewHolder records every row's swipe menu,
 * icon, preview and affirm views in four lists, which smoothExpand and setAllShowOrHide walk to
 * change all rows at once; isClose and isShow carry that state into rows created later.
 * onBindViewHolder tags the delete, icon and affirm views with the row's position, and onClick
 * reads the tag back to call the listener's onSee or onDel. Pressing the preview starts a drag
 * through the drag listener, and reorders and removals arrive in onItemMove and onItemRemove,
 * which change datas and rebind the rows whose numbers shift.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.ItemTouchMoveListener;
import com.bratanor.widget.OnStartDragListener;
import com.bratanor.widget.SwipeMenuLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AddCuttingTimeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MicroLessonNewCuttingTimeAdapter extends RecyclerView.Adapter<MicroLessonNewCuttingTimeAdapter.DefaultViewHolder>
        implements View.OnClickListener, ItemTouchMoveListener {
    Context context;
    /**
     * Each holder created adds one entry to each of these four lists in onCreateViewHolder;
     * nothing in this class removes entries, and smoothExpand and setAllShowOrHide apply their
     * change to every entry.
     */
    List<SwipeMenuLayout> smMenus = new ArrayList<>();
    List<ImageView> msgNewIcons = new ArrayList<>();
    List<ImageView> msgNewPreviews = new ArrayList<>();
    List<TextView> tvMessListAffirms = new ArrayList<>();
    ArrayList<AddCuttingTimeVo> datas;
    OnItemClickListener mOnItemClickListener;
    /**
     * True while the swipe menus are closed; smoothExpand flips it, and onCreateViewHolder expands
     * new rows while it is false.
     */
    boolean isClose = true;
    /**
     * The mode last applied by setAllShowOrHide, null until then; rows created later take it too.
     */
    Boolean isShow;

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.msg_new_icon)
        ImageView msgNewIcon;
        @InjectView(R.id.msg_new_preview)
        ImageView msgNewPreview;
        @InjectView(R.id.tv_mess_list_affirm)
        TextView tvMessListAffirm;
        @InjectView(R.id.tv_cutting_time)
        TextView tvCuttingTime;
        @InjectView(R.id.sm_menu)
        SwipeMenuLayout smMenu;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.ll_rootView)
        LinearLayout ll_rootView;
        @InjectView(R.id.rl_rootView)
        RelativeLayout rl_rootView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Told when a row's preview is pressed, so it can begin dragging that row's holder.
     */
    private final OnStartDragListener mDragListener;
    private LayoutInflater mInflater;

    public MicroLessonNewCuttingTimeAdapter(Context context, ArrayList<AddCuttingTimeVo> datas, OnStartDragListener dragLis, OnItemClickListener itemClick) {
        this.context = context;
        this.datas = datas;
        this.mDragListener = dragLis;
        addItemClickListener(itemClick);
    }

    /**
     * Inflates one row, sends clicks on its three clickable views to this adapter's onClick, and
     * records its views in the bulk lists before matching the current show mode and menu state.
     */
    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View itemView = mInflater.inflate(R.layout.item_microlesson_cuttingtime_new, parent, false);
        final DefaultViewHolder holder = new DefaultViewHolder(itemView);
        holder.tvMessListAffirm.setOnClickListener(this);
        holder.msgNewIcon.setOnClickListener(this);
        holder.tvDelete.setOnClickListener(this);
        smMenus.add(holder.smMenu);
        msgNewIcons.add(holder.msgNewIcon);
        msgNewPreviews.add(holder.msgNewPreview);
        tvMessListAffirms.add(holder.tvMessListAffirm);
        // A row created after a mode switch or an expand takes the same state as the others.
        if (isShow != null) {
            holder.msgNewIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            holder.msgNewPreview.setVisibility(isShow ? View.VISIBLE : View.GONE);
            holder.tvMessListAffirm.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
        if (!isClose) {
            // Opens by 80 dp, the same width smoothExpand uses, so a new row lines up with rows
            // already expanded.
            holder.smMenu.quickSmoothExpand(UIUtils.dp2px(80));
        }
        return holder;
    }

    /**
     * 拼接所有片段的起止时间
     */
    public String getTimes() {
        // Joins every segment's raw start and end values into one flat comma list; for segments
        // (10, 20) and (30, 40) the result is "10,20,30,40". When ListUtils.isEmpty holds for
        // datas, the empty string is returned instead.
        StringBuilder sb;
        if (ListUtils.isEmpty(datas)) {
            return "";
        }
        sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            AddCuttingTimeVo tiemVo = datas.get(i);
            // The first segment gets no leading comma, so the result never starts with a
            // separator.
            if (i == 0) {
                sb.append(tiemVo.getStartTime()).append(",").append(tiemVo.getEndTime());
            } else {
                sb.append(",").append(tiemVo.getStartTime()).append(",").append(tiemVo.getEndTime());
            }
        }
        return sb.toString();
    }

    /**
     * Builds the row label from the segment's start and end values, each converted to an int and
     * formatted by DateUtil.getCountTimeByLong. Numbering starts at 1, so position 0 reads 片段1.
     */
    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, int position) {
        String startTime;
        String endTime;
        startTime = DateUtil.getCountTimeByLong(ObjectUtils.convertToInt(datas.get(position).getStartTime(), 0));
        endTime = DateUtil.getCountTimeByLong(ObjectUtils.convertToInt(datas.get(position).getEndTime(), 0));
        holder.tvCuttingTime.setText("片段" + (position + 1) + "：" + startTime + " - " + endTime);
        // The tag holds the position as of the last bind; onItemMove rebinds the moved rows.
        holder.tvDelete.setTag(R.id.tag_item, position);
        holder.msgNewIcon.setTag(R.id.tag_item, position);
        holder.tvMessListAffirm.setTag(R.id.tag_item, position);
        // A press on the preview starts the drag. Returning false leaves the event unconsumed, so
        // the view's own touch handling still runs.
        holder.msgNewPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /**
     * Reads the position from the clicked view's tag and acts only if it still falls inside datas,
     * so a tag that now points past the end of the list is ignored. The icon and the delete button
     * both lead to onDel; the affirm text leads to onSee.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_new_icon://点击移除拖动视图
                if (!ListUtils.isEmpty(datas) && datas.size() > (int) v.getTag(R.id.tag_item)) {
                    mOnItemClickListener.onDel((int) v.getTag(R.id.tag_item));
                }
                break;
            case R.id.tv_mess_list_affirm://查看片段
                if (!ListUtils.isEmpty(datas) && datas.size() > (int) v.getTag(R.id.tag_item)) {
                    mOnItemClickListener.onSee((int) v.getTag(R.id.tag_item));
                }
                break;
            case R.id.tv_delete://删除item
                if (!ListUtils.isEmpty(datas) && datas.size() > (int) v.getTag(R.id.tag_item)) {
                    mOnItemClickListener.onDel((int) v.getTag(R.id.tag_item));
                }
                break;
        }
    }

    /**
     * Replaces the list outright and rebinds every row; the recorded view lists, isClose and
     * isShow stay as they were.
     */
    public void setList(ArrayList<AddCuttingTimeVo> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public ArrayList<AddCuttingTimeVo> getList() {
        return datas;
    }

    /**
     * Toggles every recorded swipe menu between expanded by 80 dp and closed, with isClose
     * choosing the direction. Nothing happens when datas or smMenus is empty, so isClose flips
     * only after at least one menu was changed, at the last index.
     */
    public void smoothExpand() {
        if (ListUtils.isEmpty(datas) || ListUtils.isEmpty(smMenus)) {
            return;
        }
        ///默认都是close状态
        if (isClose) {
            for (int i = 0; i < smMenus.size(); i++) {
                smMenus.get(i).quickSmoothExpand(UIUtils.dp2px(80));
                if (i == smMenus.size() - 1) {
                    isClose = false;
                }
            }
        } else {
            for (int i = 0; i < smMenus.size(); i++) {
                smMenus.get(i).quickClose();
                if (i == smMenus.size() - 1) {
                    isClose = true;
                }
            }
        }
    }

    /**
     * 设置显示隐藏状态
     */
    public boolean setAllShowOrHide(boolean isShow) {
        // With no data or no recorded rows it returns false and leaves isShow unchanged, so rows
        // created later keep the earlier mode.
        if (ListUtils.isEmpty(datas) || ListUtils.isEmpty(msgNewIcons) || ListUtils.isEmpty(msgNewPreviews) || ListUtils.isEmpty(tvMessListAffirms)) {
            return false;
        }
        this.isShow = isShow;
        // Show mode makes the icon and preview visible and removes the affirm text. Hide mode
        // makes the icon INVISIBLE, which keeps its space, sets the preview to GONE and brings the
        // affirm text back.
        if (isShow) {
            for (int i = 0; i < msgNewIcons.size(); i++) {
                msgNewIcons.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < msgNewPreviews.size(); i++) {
                msgNewPreviews.get(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < tvMessListAffirms.size(); i++) {
                tvMessListAffirms.get(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < msgNewIcons.size(); i++) {
                msgNewIcons.get(i).setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < msgNewPreviews.size(); i++) {
                msgNewPreviews.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < tvMessListAffirms.size(); i++) {
                tvMessListAffirms.get(i).setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /**
     * Swaps the two entries and moves the row, then rebinds every row from the lower to the higher
     * position; moving from 1 to 3 rebinds 3 rows, positions 1 to 3. Always returns true.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(datas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Rebinds the moved rows so their numbers and position tags follow the new order; the
        // payload keeps each row's holder, so a drag in progress goes on.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, "move");
        return true;
    }

    /**
     * Removes the entry and its row, then rebinds every row after it; with 5 segments, removing
     * position 2 leaves 4 and rebinds 2 rows, positions 2 and 3. Always returns false.
     */
    @Override
    public boolean onItemRemove(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after it so their numbers and position tags follow; the payload keeps
        // each row's holder.
        notifyItemRangeChanged(position, datas.size() - position, "remove");
        return false;
    }

    /**
     * Removes an entry and rebinds the whole list, unlike onItemRemove, which updates only the
     * rows that shift.
     */
    public void removeData(int pos) {
        datas.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * item点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * Called with the tapped row's position when its affirm text is clicked.
         */
        void onSee(int position);

        /**
         * Called with the position of a row whose icon or delete button was clicked.
         */
        void onDel(int position);

    }

    /**
     * Replaces any earlier listener. onClick calls it directly, so it must be set before any row
     * is tapped.
     */
    public void addItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(datas) ? 0 : datas.size();
    }
}
