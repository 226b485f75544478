/*
 * Fills each row of a class-comment list from an AssessListVo, in one of three display modes fixed
 * at construction. getViewForData inflates or recycles a row, stores the row position and status
 * as view tags, writes the shared texts and clears the status views. It then lets the setter for
 * the mode fill in badge text, tab image, icon and colors from the item's status string. The
 * adapter itself listens to clicks on the row and on its status-change view; onClick reads the
 * tags back and forwards them to OnItemClickListener. In mode 2 a per-row listener on the more
 * icon hands the item to OnItemClickMoreListener.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AssessListVo;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.List;

public class ClassCommentListAdapter extends YGBaseAdapter<AssessListVo> implements
        View.OnClickListener {
    /**
     * Mode values for selectShowType; they match the cases 0, 1 and 2 in getViewForData and the
     * branches in initDrawable.
     */
    final int SELECT_ZERO = 0;
    final int SELECT_ONE = 1;
    final int SELECT_TWO = 2;

    /**
     * Chosen once in the constructor, and initDrawable runs only there, so changing this field
     * later would leave the icons loaded for the old mode.
     */
    int selectShowType;
    OnItemClickListener mOnItemClickListener;
    OnItemClickMoreListener mOnItemClickMoreListener;

    /**
     * These stay null for modes that do not show them: mode 1 loads none, and mode 2 loads neither
     * pencil. The setters for those modes never attach the missing ones.
     */
    Drawable drawable_playing;
    Drawable drawable_playEnd;
    Drawable drawable_unStart;
    Drawable drawable_yellowPencil;
    Drawable drawable_grayPencil;

    /**
     * selectType is stored before initDrawable runs because initDrawable branches on it.
     */
    public ClassCommentListAdapter(Context context, List<AssessListVo> list,
                                   OnItemClickListener onItemClickListener,
                                   OnItemClickMoreListener onItemClickMoreListener,
                                   int selectType) {
        super(context, list);
        this.selectShowType = selectType;
        addItemClickListener(onItemClickListener);
        setItemClickMoreListener(onItemClickMoreListener);

        initDrawable();
    }

    /**
     * Leaves the more-listener unset; only mode 2 rows call it, from the more icon.
     */
    public ClassCommentListAdapter(Context context, List<AssessListVo> list,
                                   OnItemClickListener onItemClickListener, int selectType) {
        this(context, list, onItemClickListener, null, selectType);
    }

    /**
     * Each icon gets explicit bounds from its minimum size because the setters attach it with
     * setCompoundDrawables, which draws a drawable at its own bounds. Without setBounds the bounds
     * stay 0,0,0,0 and the icon would not show. An icon with a 24 by 24 pixel minimum ends up with
     * bounds 0,0,24,24. The same instances are shared by all rows.
     */
    private void initDrawable() {
        if (selectShowType == SELECT_ZERO) {
            drawable_playing = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_playing);
            drawable_playing.setBounds(0, 0, drawable_playing.getMinimumWidth(), drawable_playing.getMinimumHeight());

            drawable_playEnd = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_play_end);
            drawable_playEnd.setBounds(0, 0, drawable_playEnd.getMinimumWidth(), drawable_playEnd.getMinimumHeight());

            drawable_unStart = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_play_unstart);
            drawable_unStart.setBounds(0, 0, drawable_unStart.getMinimumWidth(), drawable_unStart.getMinimumHeight());

            drawable_grayPencil = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_gray_pencil);
            drawable_grayPencil.setBounds(0, 0, drawable_grayPencil.getMinimumWidth(), drawable_grayPencil.getMinimumHeight());

            drawable_yellowPencil = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_yellow_pencil);
            drawable_yellowPencil.setBounds(0, 0, drawable_yellowPencil.getMinimumWidth(), drawable_yellowPencil.getMinimumHeight());
        } else if (selectShowType == SELECT_TWO) {
            drawable_playing = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_playing);
            drawable_playing.setBounds(0, 0, drawable_playing.getMinimumWidth(), drawable_playing.getMinimumHeight());

            drawable_playEnd = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_play_end);
            drawable_playEnd.setBounds(0, 0, drawable_playEnd.getMinimumWidth(), drawable_playEnd.getMinimumHeight());

            drawable_unStart = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_play_unstart);
            drawable_unStart.setBounds(0, 0, drawable_unStart.getMinimumWidth(), drawable_unStart.getMinimumHeight());
        }
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is kept in the view's tag. Otherwise the holder stored earlier is reused, which
        // saves the lookups.
        if (convertView == null) {
            // attachToRoot is false because the list attaches the row itself; the parent is passed
            // only so the layout parameters resolve.
            convertView = mInflater.inflate(R.layout.item_classcomment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The fake-bold flag is set again on every bind; repeating it is harmless and covers fresh
        // and recycled rows alike.
        TextPaint tpRightStatus = holder.tv_right_status.getPaint();
        tpRightStatus.setFakeBoldText(true);//加粗

        TextPaint tpEndStatus = holder.tv_item_classcomment_endstatus.getPaint();
        tpEndStatus.setFakeBoldText(true);//加粗

        final AssessListVo assessListVo = mDataList.get(position);

        // The position is stored as an Integer under tag_item on both clickable views, and onClick
        // casts it back, so any other type here would fail there. It is rewritten on each bind
        // because a recycled view still carries an earlier row's position.
        holder.ll_rootView.setTag(R.id.tag_item, position);
        holder.tv_item_classcomment_status_change.setTag(R.id.tag_item, position);

        // The status string goes under tag_data on the root only, for onItemClick.
        holder.ll_rootView.setTag(R.id.tag_data, assessListVo.getStatus());

        // Both views share this adapter as their listener; onClick tells them apart by view id.
        holder.tv_item_classcomment_status_change.setOnClickListener(this);
        holder.ll_rootView.setOnClickListener(this);

        holder.tv_item_classcomment_classname.setText("班级：" + assessListVo.getClassName());

        holder.tv_item_classcomment_teacher.setText("授课老师：" + assessListVo.getTeacherName());
        holder.tv_item_classcomment_time.setText("授课时间：" + assessListVo.getLessonTimeDes());
        holder.tv_item_classcomment_end_time.setText("截止评课：" + assessListVo.getEndTimeDes());

        // Clear the status views first, because a recycled row still shows the previous item's
        // badge and icon. A status that no setter matches leaves them in this cleared state.
        holder.tv_right_status.setText("");
        holder.iv_right_status.setImageDrawable(null);
        holder.tv_item_classcomment_type_desc.setCompoundDrawables(null, null, null, null);
        holder.tv_item_classcomment_type_desc.setText("");
        // A null or empty status skips the per-mode setters, since a switch on a null String
        // throws. Such a row keeps its status views cleared.
        if (!TextUtils.isEmpty(assessListVo.getStatus())) {
            switch (selectShowType) {
                case 0://前往点评
                    setGoCommentData(assessListVo, holder);
                    break;
                case 1://点评记录
                    setCommentedData(assessListVo, holder);
                    break;
                case 2://我创建的
                    setMyCreateCommentData(assessListVo, holder);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Mode 2. Status 3, 1 and 2 pick the badge, tab image, icon, text and color; any other value
     * keeps the cleared views.
     */
    private void setMyCreateCommentData(final AssessListVo assessListVo, ViewHolder holder) {
        holder.tv_item_classcomment_teacher.setVisibility(View.VISIBLE);
        switch (assessListVo.getStatus()) {
            case "3":
                holder.tv_right_status.setText("未开始");
                holder.iv_right_status.setImageResource(R.drawable.img_gray_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_unStart, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("未开始");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_919191));
                break;
            case "1":
                holder.tv_right_status.setText("直播中");
                holder.iv_right_status.setImageResource(R.drawable.img_blue_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_playing, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("进入直播间");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
                break;
            case "2":
                holder.tv_right_status.setText("回放");
                holder.iv_right_status.setImageResource(R.drawable.img_green_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_playEnd, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("查看点评");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_25CD99));
                break;
        }

        // The more icon is made visible only in this mode.
        holder.iv_more.setVisibility(View.VISIBLE);

        // A new listener is made on every bind so that it captures this row's item; on a recycled
        // view it replaces the one for the earlier item. It reads the listener field at tap time,
        // so a later setItemClickMoreListener still takes effect.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickMoreListener.onClickMore(assessListVo);
            }
        });
    }

    /**
     * Mode 1 hides the teacher line and sets only the badge text and tab image, for status 0 or 1.
     */
    private void setCommentedData(AssessListVo assessListVo, ViewHolder holder) {
        holder.tv_item_classcomment_teacher.setVisibility(View.GONE);

        switch (assessListVo.getStatus()) {
            case "0"://未被评
                holder.tv_right_status.setText("未被评");
                holder.iv_right_status.setImageResource(R.drawable.img_yellow_tab);
                break;
            case "1"://已被评
                holder.tv_right_status.setText("已被评");
                holder.iv_right_status.setImageResource(R.drawable.img_green_tab);
                break;
        }

        // Here the description always reads the same fixed text with no icon, whatever the status.
        holder.tv_item_classcomment_type_desc.setCompoundDrawables(null, null, null, null);
        holder.tv_item_classcomment_type_desc.setText("查看详情>>");

    }

    /**
     * Mode 0. The end-status view is hidden first and shown again only for status 5, so a recycled
     * row never keeps it. The status-change view is shown only for status 4.
     */
    private void setGoCommentData(AssessListVo assessListVo, ViewHolder holder) {
        holder.tv_item_classcomment_endstatus.setVisibility(View.GONE);
        holder.tv_item_classcomment_teacher.setVisibility(View.VISIBLE);
        switch (assessListVo.getStatus()) {
            case "1"://直播中
                holder.tv_right_status.setText("直播中");
                holder.tv_item_classcomment_status_change.setVisibility(View.GONE);
                holder.iv_right_status.setImageResource(R.drawable.img_blue_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_playing, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("进入直播间");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
                break;
            case "3"://未开始
                holder.tv_right_status.setText("未开始");
                holder.tv_item_classcomment_status_change.setVisibility(View.GONE);
                holder.iv_right_status.setImageResource(R.drawable.img_gray_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_unStart, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("未开始");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_919191));
                break;
            case "4"://已点评
                holder.tv_right_status.setText("已点评");
                holder.tv_item_classcomment_status_change.setVisibility(View.VISIBLE);
                holder.iv_right_status.setImageResource(R.drawable.img_green_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_playEnd, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("查看点评");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_25CD99));
                break;
            case "2"://待点评
                holder.tv_right_status.setText("待点评");
                holder.tv_item_classcomment_status_change.setVisibility(View.GONE);
                holder.iv_right_status.setImageResource(R.drawable.img_yellow_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_yellowPencil, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("进行点评");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_FFD454));
                break;
            // Status 5 shares the badge text of status 2 but uses the gray tab, the gray pencil
            // and gray text, and it also shows the end-status view.
            case "5"://待点评，显示截止状态
                holder.tv_right_status.setText("待点评");
                holder.tv_item_classcomment_status_change.setVisibility(View.GONE);
                holder.iv_right_status.setImageResource(R.drawable.img_gray_tab);
                holder.tv_item_classcomment_endstatus.setVisibility(View.VISIBLE);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_grayPencil, null, null, null);
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_919191));
                holder.tv_item_classcomment_type_desc.setText("进行点评");
                break;
        }
    }

    /**
     * The fields are filled when ButterKnife.inject runs in the constructor, through
     * ClassCommentListAdapter$ViewHolder$$ViewInjector, so they must stay non-private.
     */
    static class ViewHolder {
        @InjectView(R.id.ll_rootView)
        LinearLayout ll_rootView;
        @InjectView(R.id.iv_right_status)
        ImageView iv_right_status;
        @InjectView(R.id.tv_right_status)
        TextView tv_right_status;
        @InjectView(R.id.tv_item_classcomment_classname)
        TextView tv_item_classcomment_classname;
        @InjectView(R.id.tv_item_classcomment_teacher)
        TextView tv_item_classcomment_teacher;
        @InjectView(R.id.tv_item_classcomment_time)
        TextView tv_item_classcomment_time;
        @InjectView(R.id.tv_item_classcomment_end_time)
        TextView tv_item_classcomment_end_time;//截止评课时间
        @InjectView(R.id.tv_item_classcomment_type_desc)
        TextView tv_item_classcomment_type_desc;
        @InjectView(R.id.tv_item_classcomment_status_change)
        TextView tv_item_classcomment_status_change;
        @InjectView(R.id.tv_item_classcomment_endstatus)
        TextView tv_item_classcomment_endstatus;
        @InjectView(R.id.iv_more)
        ImageView iv_more;//点击更多

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Dispatches by view id. The status-change view yields onGoChange with the stored position,
     * and the root view yields onItemClick with the position and status; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_classcomment_status_change:
                mOnItemClickListener.onGoChange((Integer) v.getTag(R.id.tag_item));
                break;
            case R.id.ll_rootView://点击条目
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item), (String) v.getTag(R.id.tag_data));
                break;
        }
    }

    /**
     * pos is the row position taken from the tag. status is the item's raw status string, which
     * may be null or empty because the tag is set before the emptiness check.
     */
    public interface OnItemClickListener {
        public void onGoChange(int pos);

        public void onItemClick(int pos, String status);
    }

    /**
     * Holds a single listener, replacing any earlier one rather than adding to it.
     */
    public void addItemClickListener(ClassCommentListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickMoreListener {
        public void onClickMore(AssessListVo assessListVo);
    }

    /**
     * Replaces any earlier more-listener.
     */
    public void setItemClickMoreListener(ClassCommentListAdapter.OnItemClickMoreListener onItemClickMoreListener) {
        this.mOnItemClickMoreListener = onItemClickMoreListener;
    }
}
