/*
 * Lists CourseVo entries as rows, each showing a time range, the title, the teacher in brackets,
 * and live and remind markers. When the list is refreshed, it takes a snapshot of saved reminders
 * from RemindHelper. While binding, it checks each course's id against that snapshot to set the
 * remind button's selected state. Remind taps go to the Callback. Colours are chosen with live
 * ahead of notice, and any other course gets the plain style.
 */
package com.bratanor.xst.ui.clslive.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class LiveCourseAdapter extends BaseRvAdapter<LiveCourseAdapter.ViewHolder, CourseVo> {

    private final int TYPE_HEADER = 0;
    private final int TYPE_SE_HEADER = 1;
    private final int TYPE_COURSE = 2;
    private boolean mEndDay;
    /**
     * Snapshot taken in notifyDataListChanged; binding reads only this copy.
     */
    private List<RemindVo> mRemindList;

    public void setEndDay(boolean endDay) {
        mEndDay = endDay;
    }

    public interface Callback {
        /**
         * The tapped TextView is passed along so the receiver can change how the remind button
         * looks.
         */
        void onRemind(CourseVo vo, TextView tv);
    }

    private Callback mCallback;

    public LiveCourseAdapter(List<CourseVo> data, Callback callback) {
        super(data);
        mCallback = callback;
        // Text the base adapter shows when there are no courses.
        mStrEmpty = "暂无课程信息";
    }

    @Override
    public void notifyDataListChanged() {
        // Reloaded before the base notify so rows rebound by it see the current reminders.
        mRemindList = RemindHelper.getInstance().getData();
        super.notifyDataListChanged();
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_course, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Bold is set once when the holder is created, because holders are reused across
        // positions.
        holder.mTvCourseTime.getPaint().setFakeBoldText(true);
        return holder;
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {
        // position indexes mDataList directly.
        final CourseVo vo = mDataList.get(position);
        String start = vo.getStartTime();
        String end = vo.getEndTime();
        // Times are expected as four digits HHmm: "0830" and "0915" become "08:30 - 09:15". Any
        // other shape clears the time text.
        if (start != null && start.length() == 4 && end != null && end.length() == 4) {
            holder.mTvCourseTime.setText(start.substring(0, 2) + ":" + start.substring(2) + " - " + end.substring(0, 2) + ":" + end.substring(2));
        } else {
            holder.mTvCourseTime.setText(null);
        }

        String title = vo.getTitle();
        holder.mTvCourseName.setText(title);
        // A non-empty teacher name is shown in brackets, for example "(name)"; otherwise the text
        // is cleared so a reused row shows none.
        if (!StringUtil.isEmpty(vo.getTchName())) {
            holder.mTvTchName.setText("(" + vo.getTchName() + ")");
        } else {
            holder.mTvTchName.setText(null);
        }


        holder.mTvLiving.setVisibility(vo.isLive() ? View.VISIBLE : View.GONE);
        holder.mTvRemind.setVisibility(vo.isNotice() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so that it captures this position's course, not a
        // recycled one.
        holder.mTvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onRemind(vo, holder.mTvRemind);
            }
        });
        boolean reminded = false;
        // Linear scan by id: the button is selected if any saved reminder has the same id as the
        // course; an empty or null snapshot leaves it unselected.
        if (!ListUtils.isEmpty(mRemindList)) {
            for (RemindVo remindVo : mRemindList) {
                if (remindVo.getId().equals(vo.getId())) {
                    reminded = true;
                    break;
                }
            }
        }
        holder.mTvRemind.setSelected(reminded);

        // Live takes priority: a course that is both live and notice gets the blue style and a
        // visible line.
        if (vo.isLive()) {
            holder.mTvCourseTime.setTextColor(Color.parseColor("#ff049ffa"));
            holder.mTvCourseName.setTextColor(Color.parseColor("#ff049ffa"));
            holder.mTvTchName.setTextColor(Color.parseColor("#ff049ffa"));
            holder.mVLine.setVisibility(View.VISIBLE);
        } else if (vo.isNotice()) {
            holder.mTvCourseTime.setTextColor(Color.parseColor("#ff999999"));
            holder.mTvCourseName.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_black));
            holder.mTvTchName.setTextColor(Color.parseColor("#ff999999"));
            // INVISIBLE keeps the line's space, so rows line up whether or not the line shows.
            holder.mVLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvCourseTime.setTextColor(Color.parseColor("#ffdcdcdc"));
            holder.mTvCourseName.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_black));
            holder.mTvTchName.setTextColor(Color.parseColor("#ff999999"));
            holder.mVLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fields are package-private so the generated injector can fill them when the constructor
     * calls ButterKnife.inject.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View mVRoot;
        TextView mTvCourseTime;
        TextView mTvCourseName;
        TextView mTvTchName;
        TextView mTvLiving;
        TextView mTvRemind;
        View mVLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
