/*
 * Fragment that shows a read-only summary of one assessment: class, teacher with grade and
 * subject, time, deadline and the assessing group. newInstance stores a CommentedDetailVo as a
 * Parcelable argument, and onCreate reads it back into data. initViews then shows the empty state
 * when data is null, or fills the TextViews bound by AssessBaseDataFragment$$ViewInjector and
 * switches to the content view.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

public class AssessBaseDataFragment extends BaseFragment {

    TextView tvClassNameDesc;
    TextView tvTeacherNameDesc;
    TextView tvTimeDesc;
    TextView tvEndtimeDesc;
    TextView tvTeachersDesc;
    TextView tvClassName;
    TextView tvTeacherName;
    TextView tvTime;
    TextView tvEndtime;
    TextView tvTeachers;

    /**
     * Argument key for the parcelled CommentedDetailVo. newInstance writes it and onCreate reads
     * it.
     */
    private static final String ARG_COMMENTED_DETAIL = "name_key";
    CommentedDetailVo data;

    public AssessBaseDataFragment() {
    }

    public static AssessBaseDataFragment newInstance(CommentedDetailVo detailData) {
        AssessBaseDataFragment fragment = new AssessBaseDataFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_COMMENTED_DETAIL, detailData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // args is dereferenced without a check, so the fragment must be built through newInstance
        // or be given arguments another way. A missing Parcelable under the key gives null, which
        // initViews handles.
        data = args.getParcelable(ARG_COMMENTED_DETAIL);
    }

    @Override
    public void initViews() {
        // Null data never reaches initData, so the setText calls there need no null checks on data
        // itself.
        if (data == null) {
            showEmpty(null);
            return;
        }
        initData();
    }

    private void initData() {
        tvClassName.setText(data.getClazzName());

        String teacherName = data.getTeacherName();
        String graName = data.getGraName();
        String subName = data.getSubName();
        // Example: teacher "T", grade "G", subject "S" gives "T(G S)". Through string
        // concatenation, a null part shows as the text "null".
        tvTeacherName.setText(teacherName+"("+graName+" "+subName+")");


        tvTime.setText(data.getAssessTime());
        tvEndtime.setText(data.getDeadLine());
        tvTeachers.setText(getTeachers());
        showContent();
    }

    private String getTeachers() {
        if(data == null || TextUtils.isEmpty(data.getAssessGroup())) return "";
        // Each comma becomes a space and a newline, so "a,b,c" shows as three lines "a ", "b ",
        // "c". A null or empty group gives "".
        return data.getAssessGroup().replace(",", " \n");
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_assess_base_data;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
