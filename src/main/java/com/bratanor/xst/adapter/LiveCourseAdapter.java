/*
 * Adapter that renders live course rows, turning each CourseVo into an inflated item_live_course
 * row with a formatted time range, title, bracketed teacher name, tag visibility and a colour
 * scheme. The remind list is read from RemindHelper once in the constructor, and binding only
 * checks it to mark a course's remind tag as selected. Taps on the replay and remind tags go to
 * the Callback supplied at construction, together with the bound course.
 */
package com.bratanor.xst.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.RemindVo;

import java.util.List;

/**
 * 功能描述：直播课堂的适配器<br>
 */
public class LiveCourseAdapter extends YGRecyclerViewAdapter<LiveCourseAdapter.ViewHolder, CourseVo> {

  private final int TYPE_HEADER = 0;
  private final int TYPE_SE_HEADER = 1;
  private final int TYPE_COURSE = 2;
  /**
   * Snapshot taken once in the constructor; binding only reads it, matching entries to courses by
   * id.
   */
  private final List<RemindVo> mRemindList;
  private boolean mEndDay;
  private Callback mCallback;

  public LiveCourseAdapter(List<CourseVo> list, Callback callback) {
    super(list);
    this.mCallback = callback;
    mRemindList = RemindHelper.getInstance().getData();
    // Sets the inherited empty-text field for this list.
    mStrEmpty = "暂无课程信息";
  }

  public void setEndDay(boolean endDay) {
    mEndDay = endDay;
  }

  @Override
  public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_course, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolderForData(final ViewHolder holder, int position) {
    final CourseVo vo = mDataList.get(position);
    //时间
    String startTime = vo.getStartTime();//开始时间
    String endTime = vo.getEndTime();//结束时间
    // Times must be exactly four characters, e.g. "0830" and "0915" give "08:30—09:15"; otherwise
    // the time text is cleared.
    if (startTime != null && startTime.length() == 4 && endTime != null && endTime.length() == 4) {
      String string = startTime.substring(0, 2) + ":" + startTime.substring(2) + "—" + endTime.substring(0, 2) + ":" + endTime.substring(2);
      holder.mTvCourseTime.setText(string);
    } else {
      holder.mTvCourseTime.setText(null);
    }
    //课程名字
    holder.mTvCourseName.setText(vo.getTitle());
    //老师名字
    if (!StringUtil.isEmpty(vo.getTchName())) {
      // A teacher name "abc" is shown as "(abc)". A null or empty name clears the text so a
      // recycled row keeps no stale name.
      holder.mTvTchName.setText("(" + vo.getTchName() + ")");
    } else {
      holder.mTvTchName.setText(null);
    }
    //回放tag
    holder.mTvReplay.setVisibility(vo.isBack() ? View.VISIBLE : View.GONE);
    //直播中tag
    holder.mTvLiving.setVisibility(vo.isLive() ? View.VISIBLE : View.GONE);
    //提醒tag判断
    holder.mTvRemind.setVisibility(vo.isNotice() ? View.VISIBLE : View.GONE);
    //回放监听
    holder.mTvReplay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mCallback.onReplay(vo);
      }
    });
    //提醒监听
    holder.mTvRemind.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The remind TextView is passed along so the callback can change that tag directly.
        mCallback.onRemind(vo, holder.mTvRemind);
      }
    });
    // The remind tag is selected only when some RemindVo id equals this course's id. Each item's
    // getId() must be non-null because equals is called on it.
    boolean isSelect = false;
    if (!ListUtils.isEmpty(mRemindList)) {
      for (RemindVo item : mRemindList) {
        if (item.getId().equals(vo.getId())) {
          isSelect = true;
          break;
        }
      }
    }
    holder.mTvRemind.setSelected(isSelect);
    // Live takes precedence over notice. Live rows get a blue background with white text. Notice
    // rows get a white background with title-coloured text and a grey teacher name. All other rows
    // are grey throughout. Every branch sets all four properties so recycled rows lose earlier
    // colours.
    if (vo.isLive()) {
      holder.mVRoot.setBackgroundResource(R.color.common_main_blue);
      holder.mTvCourseTime.setTextColor(EduSunApp.getInstance().getResources().getColor(android.R.color.white));
      holder.mTvCourseName.setTextColor(EduSunApp.getInstance().getResources().getColor(android.R.color.white));
      holder.mTvTchName.setTextColor(EduSunApp.getInstance().getResources().getColor(android.R.color.white));
    } else {
      if (vo.isNotice()) {
        holder.mVRoot.setBackgroundResource(android.R.color.white);
        holder.mTvCourseTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_title_1));
        holder.mTvCourseName.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_title_1));
        holder.mTvTchName.setTextColor(Color.parseColor("#bdbdbd"));
      } else {
        holder.mVRoot.setBackgroundResource(android.R.color.white);
        holder.mTvCourseTime.setTextColor(Color.parseColor("#bdbdbd"));
        holder.mTvCourseName.setTextColor(Color.parseColor("#bdbdbd"));
        holder.mTvTchName.setTextColor(Color.parseColor("#bdbdbd"));
      }
    }
  }

  /**
   * Receives row tag clicks: onReplay for the replay tag, onRemind for the remind tag along with
   * its view.
   */
  public interface Callback {
    void onReplay(CourseVo vo);

    void onRemind(CourseVo vo, TextView tvRemind);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.v_root)
    View mVRoot;
    @InjectView(R.id.tv_course_time)
    @Optional
    TextView mTvCourseTime;
    @InjectView(R.id.tv_course_name)
    TextView mTvCourseName;
    @InjectView(R.id.tv_tch_name)
    @Optional
    TextView mTvTchName;
    @InjectView(R.id.tv_replay)
    @Optional
    TextView mTvReplay;
    @InjectView(R.id.tv_living)
    @Optional
    TextView mTvLiving;
    @InjectView(R.id.tv_remind)
    @Optional
    TextView mTvRemind;

    ViewHolder(View view) {
      super(view);
      ButterKnife.inject(this, view);
    }
  }
}
