/*
 * Shows a reorderable, swipeable list of cut segments, each row reading "片段N：start - end" from an
 * AddCuttingTimeVo, and reports see and delete taps to an OnItemClickListener. onCreateViewHolder
 * keeps every row's swipe menu and three buttons in shared lists, so smoothExpand and
 * setAllShowOrHide can change all created rows at once. The flags isClose and isShow carry the
 * last choice to rows created later. onBindViewHolder writes each row's position into the tags of
 * its clickable views, onClick reads those tags back, and onItemMove and onItemRemove keep datas,
 * the numbering and the tags in step. getTimes flattens the segments into one comma-separated
 * string.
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

public class MicroLessonCuttingTimeAdapter extends RecyclerView.Adapter<MicroLessonCuttingTimeAdapter.DefaultViewHolder> implements View.OnClickListener, ItemTouchMoveListener {
    /**
     * Receives onSee and onDel with a row position. It must be set before any row is tapped, since
     * onClick calls it directly.
     */
    OnItemClickListener mOnItemClickListener;
    /**
     * Asked to start a drag when a row's sort handle is touched down.
     */
    private final OnStartDragListener mDragListener;
    Context context;
    /**
     * Filled only in onCreateViewHolder, in the same order as the other three view lists, so index
     * i in each list belongs to the same holder.
     */
    List<SwipeMenuLayout> smMenus = new ArrayList<>();// 集合用于保存所有SwipeMenuLayout对象
    List<ImageView> msgNewIcons = new ArrayList<>();//集合所有红色删除按钮
    List<ImageView> msgNewPreviews = new ArrayList<>();//集合所有灰色排序按钮
    List<TextView> tvMessListAffirms = new ArrayList<>();//集合所有查看按钮
    /**
     * The same list object the caller passed in, also returned by getList. Drags and removals
     * change it in place, so the caller's list sees the same changes.
     */
    ArrayList<AddCuttingTimeVo> datas;
    /**
     * true means the swipe menus are closed. smoothExpand flips it, and onCreateViewHolder opens
     * each new row while it is false.
     */
    boolean isClose = true; // 打开关闭smMenus的旗帜
    /**
     * The mode last applied by setAllShowOrHide, null until then; rows created later take it too.
     */
    Boolean isShow;
    private LayoutInflater mInflater;

    public MicroLessonCuttingTimeAdapter(Context context
            , ArrayList<AddCuttingTimeVo> datas, OnStartDragListener dragListener, OnItemClickListener itemClickListener) {
        this.context = context;
        this.datas = datas;
        mDragListener = dragListener;
        addItemClickListener(itemClickListener);
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is the click listener for the three tappable views, and onClick tells
        // them apart by id.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(
                R.layout.item_microlesson_cuttingtime_new, parent, false);
        final DefaultViewHolder holder = new DefaultViewHolder(view);
        holder.tvMessListAffirm.setOnClickListener(this);
        holder.msgNewIcon.setOnClickListener(this);
        holder.tvDelete.setOnClickListener(this);
        // Recorded here rather than in onBindViewHolder, so each holder enters the lists once
        // however often it is rebound.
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
        // 80 dp is the same width smoothExpand opens to, so a new row lines up with the rows
        // already opened.
        if (!isClose) {
            holder.smMenu.quickSmoothExpand(UIUtils.dp2px(80));
        }
        return holder;
    }

    //获取剪切时间信息
    public String getTimes() {
        // An empty string is returned when ListUtils.isEmpty reports datas empty. Otherwise each
        // segment adds its start and end, with commas between all values: segments (0,5) and
        // (10,20) give "0,5,10,20".
        String result = "";
        if (ListUtils.isEmpty(datas)) {
            return result;
        } else {
            StringBuilder builder = new StringBuilder();
            AddCuttingTimeVo tiemVo ;
            for (int position = 0; position < datas.size(); position++) {
                tiemVo = datas.get(position);
                // Only the first pair has no leading comma, so the result never starts with one.
                if (position == 0) {
                    builder.append(tiemVo.getStartTime()).append(",").append(tiemVo.getEndTime());
                } else {
                    builder.append(",").append(tiemVo.getStartTime()).append(",").append(tiemVo.getEndTime());
                }
            }
            result = builder.toString();
            return result;
        }
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, int position) {
        // Start and end are converted to int with 0 as the fallback, then formatted by
        // DateUtil.getCountTimeByLong. The label numbers segments from 1, so position 0 reads
        // "片段1".
        String startTimeStr = DateUtil.getCountTimeByLong(ObjectUtils.convertToInt(datas.get(position).getStartTime(), 0));
        String endTimeStr = DateUtil.getCountTimeByLong(ObjectUtils.convertToInt(datas.get(position).getEndTime(), 0));
        holder.tvCuttingTime.setText("片段" + (position + 1) + "：" + startTimeStr + " - " + endTimeStr);
        // onClick reports these tags rather than the holder's adapter position, so they must be
        // rewritten whenever rows change place.
        holder.tvDelete.setTag(R.id.tag_item, position);
        holder.msgNewIcon.setTag(R.id.tag_item, position);
        holder.tvMessListAffirm.setTag(R.id.tag_item, position);
        // A new listener replaces the old one on every bind. Only ACTION_DOWN starts the drag, so
        // dragging begins as the finger lands on the handle. Returning false leaves the touch to
        // other handlers.
        holder.msgNewPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    mDragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }


    /**
     * Both callbacks receive the position tagged on the tapped view in onBindViewHolder.
     */
    public interface OnItemClickListener {
        void onSee(int pos);

        void onDel(int pos);
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public void onClick(View v) {
        // Every case checks that the tagged position is still below datas.size() before calling
        // back, so a tag pointing past the end of the list is ignored. msg_new_icon and tv_delete
        // both lead to onDel.
        switch (v.getId()) {
            case R.id.msg_new_icon://红色删除按钮
                if (!ListUtils.isEmpty(datas)) {
                    if (datas.size()>(Integer) v.getTag(R.id.tag_item)){
                        mOnItemClickListener.onDel((Integer) v.getTag(R.id.tag_item));
                    }
                }
                break;

            case R.id.tv_mess_list_affirm://绿色 查看
                if (!ListUtils.isEmpty(datas)) {
                    if (datas.size()>(Integer) v.getTag(R.id.tag_item)){
                        mOnItemClickListener.onSee((Integer) v.getTag(R.id.tag_item));
                    }
                }
                break;

            case R.id.tv_delete://点击删除
                if (!ListUtils.isEmpty(datas)) {
                    if (datas.size()>(Integer) v.getTag(R.id.tag_item)){
                        mOnItemClickListener.onDel((Integer) v.getTag(R.id.tag_item));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据源
     */
    public void setList(ArrayList<AddCuttingTimeVo> datas) {
        // Replaces the list reference and redraws every row. The cached view lists, isClose and
        // isShow are kept as they are.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public ArrayList<AddCuttingTimeVo> getList() {
        return datas;
    }

    /**
     * 左侧滑 打开或关闭
     */
    public void smoothExpand() {
        // Opens or closes all created rows together. With no data, or no rows created yet, nothing
        // happens and isClose stays unchanged.
        if (ListUtils.isEmpty(datas) || ListUtils.isEmpty(smMenus)) {
            return;
        }
        if (isClose) {
            for (int i = 0; i < smMenus.size(); i++) {
                smMenus.get(i).quickSmoothExpand(UIUtils.dp2px(80));
                // Setting the flag at the last index has the same effect as setting it after the
                // loop, because the early return guarantees at least one menu.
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
     * 所有采用 控制显示与隐藏
     *
     * @param value 显示还是隐藏
     */
    public boolean setAllShowOrHide(boolean value) {
        // Returns false and changes nothing, isShow included, until both data and created rows
        // exist. Otherwise it applies the mode and returns true.
        if (ListUtils.isEmpty(datas) || ListUtils.isEmpty(msgNewIcons) || ListUtils.isEmpty(msgNewPreviews) || ListUtils.isEmpty(tvMessListAffirms)) {
            return false;
        }
        isShow = value;
        // With true, the delete icon and the sort handle show and the see button is GONE. With
        // false, the delete icon becomes INVISIBLE and still takes its space, the handle is GONE
        // and the see button shows.
        if (value) {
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

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in datas. For fromPosition 2 and toPosition 3 those segments
        // exchange places, and the range below rebinds min(2,3)=2 for |2-3|+1=2 rows.
        Collections.swap(datas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Rebinds the moved rows so their numbers and position tags follow the new order; the
        // payload keeps each row's holder, so a drag in progress goes on.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, "move");
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // This row is removed and animated; the rows after it are rebound so their numbers and
        // position tags follow, and the payload keeps each row's holder.
        datas.remove(position);
        // Example: removing position 1 from four segments leaves three and rebinds 3-1=2 rows
        // starting at 1, so they read 片段2 and 片段3.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, datas.size() - position, "remove");
        return false;
    }

    public void removeData(int pos) {
        // Unlike onItemRemove, this redraws the whole list with no remove animation.
        datas.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * The constructor fills these fields through ButterKnife.inject, so the row layout must
     * contain every id listed.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_mess_list_affirm)
        TextView tvMessListAffirm;
        @InjectView(R.id.sm_menu)
        SwipeMenuLayout smMenu;
        @InjectView(R.id.msg_new_preview)
        ImageView msgNewPreview;
        @InjectView(R.id.msg_new_icon)
        ImageView msgNewIcon;
        @InjectView(R.id.tv_cutting_time)
        TextView tvCuttingTime;
        @InjectView(R.id.ll_rootView)
        LinearLayout ll_rootView;
        @InjectView(R.id.rl_rootView)
        RelativeLayout rl_rootView;
        @InjectView(R.id.tv_delete)
        TextView tvDelete; //删除按钮
        public DefaultViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Replaces the single listener rather than adding a second one.
     */
    public void addItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
