/*
 * Fills the rows of an admin list of class assessments: class name, teacher, lesson time,
 * assessment deadline and a status badge. getViewForData reuses a row's ViewHolder through the
 * view tag, writes the text fields and clears the status views. When the item has a status, it
 * hands the row to setAdminCommentData, which chooses the badge text, tab image, icon, label and
 * colour from that status string. Every row root shares this adapter as its click listener.
 * onClick reads back the position and status tags stored during binding and forwards them to
 * OnItemClickListener. The three status icons are loaded once in the constructor and shared by all
 * rows.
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

public class ClassCommentListAdminAdapter extends YGBaseAdapter<AssessListVo> implements View.OnClickListener {

    /**
     * This field must hold a listener before any row is clicked, because onClick calls it without
     * a null check. The constructor or addItemClickListener sets it.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * All rows share these three drawables. They get their bounds once in initDrawable and are
     * then passed to setCompoundDrawables.
     */
    Drawable drawable_playing, drawable_playEnd, drawable_unStart;

    public ClassCommentListAdminAdapter(Context context, List<AssessListVo> list, OnItemClickListener onItemClickListener) {
        super(context, list);
        addItemClickListener(onItemClickListener);
        initDrawable();

    }

    /**
     * setCompoundDrawables draws a drawable using its own bounds, not its intrinsic size. Each
     * icon therefore gets the rectangle (0, 0, minimum width, minimum height) here, or it would
     * not appear. The drawables load from UIUtils.getContext(), not from the context passed to the
     * adapter.
     */
    private void initDrawable() {
        drawable_playing = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_playing);
        drawable_playing.setBounds(0, 0, drawable_playing.getMinimumWidth(), drawable_playing.getMinimumHeight());

        drawable_playEnd = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_play_end);
        drawable_playEnd.setBounds(0, 0, drawable_playEnd.getMinimumWidth(), drawable_playEnd.getMinimumHeight());

        drawable_unStart = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.img_play_unstart);
        drawable_unStart.setBounds(0, 0, drawable_unStart.getMinimumWidth(), drawable_unStart.getMinimumHeight());

    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder is stored in the view tag. A recycled row gets
        // its holder back from that tag, so the row's views are looked up only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_classcomment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fake bold is set on the paints of both status TextViews at every bind. The effect is the
        // same whether the row is new or recycled.
        TextPaint tpRightStatus = holder.tv_right_status.getPaint();
        tpRightStatus.setFakeBoldText(true);
        TextPaint tpEndStatus = holder.tv_item_classcomment_endstatus.getPaint();
        tpEndStatus.setFakeBoldText(true);

        AssessListVo assessListVo = mDataList.get(position);
        // The row root carries its position and the raw status string. onClick reads both back, so
        // a click reports the item the row shows at the moment of the click. The status string may
        // be empty.
        holder.ll_rootView.setTag(R.id.tag_item, position);
        holder.ll_rootView.setTag(R.id.tag_data, assessListVo.getStatus());
        holder.ll_rootView.setOnClickListener(this);
        holder.tv_item_classcomment_classname.setText("班级：" + assessListVo.getClassName());
        holder.tv_item_classcomment_teacher.setText("授课老师：" + assessListVo.getTeacherName());
        holder.tv_item_classcomment_time.setText("授课时间：" + assessListVo.getLessonTimeDes());
        holder.tv_item_classcomment_end_time.setText("截止评课：" + assessListVo.getEndTimeDes());
        // A recycled row still shows the badge, image and icon of the item it showed before. These
        // four calls clear them, so an item with an empty status shows no leftover badge.
        holder.tv_right_status.setText("");
        holder.iv_right_status.setImageDrawable(null);
        holder.tv_item_classcomment_type_desc.setCompoundDrawables(null, null, null, null);
        holder.tv_item_classcomment_type_desc.setText("");
        // status 1:直播中  2:回放  3:未开始
        if (TextUtils.isEmpty(assessListVo.getStatus()))
            return convertView;
        // Only reached with a non-empty status, so the string switch below never sees null. With
        // an empty status the status views stay cleared.
        setAdminCommentData(assessListVo, holder);
        return convertView;
    }

    /**
     * 按状态设置评课条目的显示
     */
    private void setAdminCommentData(AssessListVo assessListVo, ViewHolder holder) {
        // The teacher line is made visible again for every item that has a status.
        holder.tv_item_classcomment_teacher.setVisibility(View.VISIBLE);
        // The switch matches exact strings. For example, status "2" gives the label "回放", the
        // green tab image, the play-end icon, the text "查看点评" and colour color_25CD99. Any value
        // other than "1", "2" or "3" matches no case and leaves the cleared views blank.
        switch (assessListVo.getStatus()) {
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
            case "3":
                holder.tv_right_status.setText("未开始");
                holder.iv_right_status.setImageResource(R.drawable.img_gray_tab);
                holder.tv_item_classcomment_type_desc.setCompoundDrawables(drawable_unStart, null, null, null);
                holder.tv_item_classcomment_type_desc.setText("未开始");
                holder.tv_item_classcomment_type_desc.setTextColor(UIUtils.getColor(R.color.color_919191));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only a click on the row root is forwarded. Views with any other id fall through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.ll_rootView:
                // The position tag is cast to Integer and unboxed for the int parameter. The
                // status tag is passed as the String set in getViewForData.
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item), (String) v.getTag(R.id.tag_data));
                break;
        }
    }


    /**
     * The holder stores one reference to each row view. ButterKnife.inject fills these fields from
     * the row view that the constructor receives.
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
        TextView tv_item_classcomment_end_time;
        @InjectView(R.id.tv_item_classcomment_type_desc)
        TextView tv_item_classcomment_type_desc;
        @InjectView(R.id.tv_item_classcomment_endstatus)
        TextView tv_item_classcomment_endstatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Replaces any earlier listener. The adapter keeps only one listener at a time.
     */
    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The callback receives the row position and that item's status string, as stored in the row
     * tags.
     */
    public static interface OnItemClickListener {
        void onItemClick(int item, String data);
    }
}
