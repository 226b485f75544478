/*
 * Lists timed segments and lets the user reorder, delete or open them; each row is labelled with
 * its 1-based number and a formatted start-to-end range. onCreateViewHolder wires click handling
 * and records each row's views in shared lists, which smoothExpand and setAllShowOrHide walk to
 * change every row at once. isClose and isShow keep the last applied state so that rows created
 * afterwards match. onBindViewHolder tags views with their position, which onClick reads before
 * calling OnItemClickListener. onItemMove and onItemRemove edit datas in place, and getTimes
 * flattens it into one comma-separated string.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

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

    OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Every holder this adapter creates adds its views to these four lists, and nothing here ever
     * empties them, so they cover every row built, whether on screen or not.
     */
    List<SwipeMenuLayout> smMenus = new ArrayList<>();
    List<ImageView> msgNewIcons = new ArrayList<>();
    List<ImageView> msgNewPreviews = new ArrayList<>();
    List<TextView> tvMessListAffirms = new ArrayList<>();
    /**
     * True while the swipe menus are closed; smoothExpand flips it, and new rows open their menu
     * when it is false.
     */
    boolean isClose = true;
    /**
     * The mode last applied by setAllShowOrHide, null until then; rows created later take it too.
     */
    Boolean isShow;
    Context context;
    ArrayList<AddCuttingTimeVo> datas;
    /**
     * Receives a row's holder when that row's preview is pressed, so the drag starts from that
     * handle.
     */
    private final OnStartDragListener mDragListener;

    public MicroLessonCuttingTimeAdapter(Context context, ArrayList<AddCuttingTimeVo> datas, OnStartDragListener mDragListener, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.datas = datas;
        this.mDragListener = mDragListener;
        addItemClickListener(mOnItemClickListener);
    }


    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_micro_lesson_cutting_time, parent, false);
        DefaultViewHolder holder = new DefaultViewHolder(view);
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
            // Uses the same 80 dp width as smoothExpand, so a late row lines up with the rows
            // already open.
            holder.smMenu.quickSmoothExpand(UIUtils.dp2px(80.0F));
        }
        return holder;
    }

    /**
     * Writes the start and end of every segment in list order, separated by commas only; segments
     * (10, 20) and (30, 45) give "10,20,30,45", and a null or empty list gives an empty string.
     */
    public String getTimes() {

        if (ListUtils.isEmpty(datas)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            AddCuttingTimeVo vo = datas.get(i);
            if (i == 0) {
                stringBuilder.append(vo.getStartTime()).append(",").append(vo.getEndTime());
            } else {
                stringBuilder.append(",").append(vo.getStartTime()).append(",").append(vo.getEndTime());
            }
        }

        return stringBuilder.toString();
    }


    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, int position) {

        // Times pass through ObjectUtils.convertToInt with 0 as the fallback before DateUtil
        // formats them for display.
        String start = DateUtil.getCountTimeByLong(ObjectUtils.convertToInt(datas.get(position).getStartTime(), 0));
        String end = DateUtil.getCountTimeByLong(ObjectUtils.convertToInt(datas.get(position).getEndTime(), 0));

        holder.tvCuttingTime.setText("片段" + (position + 1) + "：" + start + " - " + end);

        // The shared click handler reads these position tags, which hold the position at the last
        // bind rather than a live one.
        holder.tvDelete.setTag(R.id.tag_item, position);
        holder.msgNewIcon.setTag(R.id.tag_item, position);
        holder.tvMessListAffirm.setTag(R.id.tag_item, position);
        holder.msgNewPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the view's other touch handling
                // still runs after the drag starts.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Deleting can be reached from both the icon and the swiped-out delete button; the third
        // view opens the segment instead.
        switch (v.getId()) {
            case R.id.msg_new_icon:
                // The size check drops clicks whose tagged position no longer indexes datas, such
                // as a row tagged 4 after the list has shrunk to four items.
                if (!ListUtils.isEmpty(datas) && datas.size() > (Integer) v.getTag(R.id.tag_item)) {
                    mOnItemClickListener.onDel((Integer) v.getTag(R.id.tag_item));
                }
                break;
            case R.id.tv_delete:
                if (!ListUtils.isEmpty(datas) && datas.size() > (Integer) v.getTag(R.id.tag_item)) {
                    mOnItemClickListener.onDel((Integer) v.getTag(R.id.tag_item));
                }
                break;
            case R.id.tv_mess_list_affirm:
                if (!ListUtils.isEmpty(datas) && datas.size() > (Integer) v.getTag(R.id.tag_item)) {
                    mOnItemClickListener.onSee((Integer) v.getTag(R.id.tag_item));
                }
                break;
        }
    }

    /**
     * Swaps in the new list and rebinds everything; the recorded row views and the show and expand
     * states stay as they were.
     */
    public void setList(ArrayList<AddCuttingTimeVo> result) {
        this.datas = result;
        notifyDataSetChanged();
    }

    public ArrayList<AddCuttingTimeVo> getList() {
        return datas;
    }

    /**
     * Toggles every recorded swipe menu between open at 80 dp and closed; with no data, or before
     * any row is built, it does nothing and isClose keeps its value.
     */
    public void smoothExpand() {
        if (ListUtils.isEmpty(datas) || ListUtils.isEmpty(smMenus)) {
            return;
        }
        if (isClose) {
            for (int i = 0; i < smMenus.size(); i++) {
                smMenus.get(i).quickSmoothExpand(UIUtils.dp2px(80.0F));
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
     * True shows the icon and preview and hides the affirm text; false hides the icon but keeps
     * its space, removes the preview and shows the affirm text. Returns false and records nothing
     * when there is no data or no row has been created yet.
     */
    public boolean setAllShowOrHide(boolean isShow) {

        if (ListUtils.isEmpty(datas) || ListUtils.isEmpty(msgNewIcons) ||
                ListUtils.isEmpty(msgNewPreviews) || ListUtils.isEmpty(tvMessListAffirms)) {
            return false;
        }
        this.isShow = isShow;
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
     * 交换位置，更新排序
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries, so a move from 1 to 3 exchanges items 1 and 3 and leaves
        // item 2 where it was.
        Collections.swap(datas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Rebinds the moved rows so their numbers and position tags follow the new order; the
        // payload keeps each row's holder, so a drag in progress goes on.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, "move");
        return true;
    }

    @Override
    public boolean onItemRemove(int pos) {
        // The count below is taken after this removal: with five items and pos 2, four remain and
        // the rows now at 2 and 3 are rebound.
        datas.remove(pos);
        notifyItemRemoved(pos);
        // Rebinds the rows after it so their numbers and position tags follow; the payload keeps
        // each row's holder.
        notifyItemRangeChanged(pos, datas.size() - pos, "remove");
        return false;
    }


    /**
     * Unlike onItemRemove, this rebinds the whole list with no removal animation, which also
     * renumbers every tag.
     */
    public void removeData(int pos) {
        datas.remove(pos);
        notifyDataSetChanged();
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        ImageView msgNewIcon;
        ImageView msgNewPreview;
        TextView tvMessListAffirm;
        TextView tvCuttingTime;
        SwipeMenuLayout smMenu;
        TextView tvDelete;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }


    }

    /**
     * Both callbacks receive the position read from the clicked view's tag.
     */
    public interface OnItemClickListener {
        void onDel(int position);

        void onSee(int position);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (ListUtils.isEmpty(datas)) {
            return 0;
        } else {
            return datas.size();
        }
    }
}
