/*
 * Displays basic information about one class evaluation: class name, teacher, time, deadline and
 * the assessing group. newInstance puts a parcelable CommentedDetailVo into the arguments,
 * onCreate reads it back, and initViews either fills the five value views and switches to the
 * content state or, when the object is null, shows a network error page instead.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * 课程评价基本信息
 */
public class ClassEvaluationBaseDataFragment extends YGFrameBaseFragment{

  /**
   * Key under which newInstance stores the CommentedDetailVo and onCreate reads it back.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";

  @InjectView(R.id.tv_class_name_desc)
  TextView tvClassNameDesc;
  @InjectView(R.id.tv_teacher_name_desc)
  TextView tvTeacherNameDesc;
  @InjectView(R.id.tv_time_desc)
  TextView tvTimeDesc;
  @InjectView(R.id.tv_endtime_desc)
  TextView tvEndtimeDesc;
  @InjectView(R.id.tv_teachers_desc)
  TextView tvTeachersDesc;
  @InjectView(R.id.tv_class_name)
  TextView tvClassName;
  @InjectView(R.id.tv_teacher_name)
  TextView tvTeacherName;
  @InjectView(R.id.tv_time)
  TextView tvTime;
  @InjectView(R.id.tv_endtime)
  TextView tvEndtime;
  @InjectView(R.id.tv_teachers)
  TextView tvTeachers;

  CommentedDetailVo data;

  public ClassEvaluationBaseDataFragment() {
  }

  public static ClassEvaluationBaseDataFragment newInstance(CommentedDetailVo data) {
    ClassEvaluationBaseDataFragment fragment = new ClassEvaluationBaseDataFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_PARAM1, data);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Null when the arguments hold no object under ARG_PARAM1; initUI checks for that before any
    // view is written.
    data = getArguments().getParcelable(ARG_PARAM1);
  }

  @Override
  protected int tellMeLayout() {
    return R.layout.fragment_classevaluationbasedata;
  }


  @Override
  public boolean isShowToolBar() {
    return false;
  }

  @Override
  public void initViews() {
    initUI();
  }

  private void initUI() {
    if (data == null) {
      showError("网络异常，请检查网络");
    } else {
      initData();
    }
  }

  private void initData() {
    tvClassName.setText(data.getClazzName());
    tvTeacherName.setText(data.getTeacherName());
    tvTime.setText(data.getAssessTime());
    tvEndtime.setText(data.getDeadLine());
    tvTeachers.setText(getTeachers());

    showContent();
  }

  /**
   * Puts each comma-separated group member on its own line, e.g. "A,B" becomes "A \nB"; a null or
   * empty group yields an empty string.
   */
  private String getTeachers() {
    String assessGroup = data != null && !TextUtils.isEmpty(data.getAssessGroup()) ?
            data.getAssessGroup().replace(",", " \n") : "";
    return assessGroup;
  }
}
