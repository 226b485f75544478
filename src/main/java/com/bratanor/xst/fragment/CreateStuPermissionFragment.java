/*
 * Collects a class, some of its students and two date ranges (a time range and a validity term),
 * then sends them as one permission request. The host activity drives selection through
 * OnFragmentInteractionListener and pushes the results back with updateCls and updateStu, which
 * keep mCls and mStuList in step with the labels. Row clicks open a date-only picker that writes
 * into the range labels. The toolbar's add button runs check, which calls submit only once every
 * field is filled and both ranges are in order. submit shows a cancellable wait dialog, and
 * cancelling it unsubscribes the request.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.pickerwheel.picker.LoopDateTimePickerDlg;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CreateStuPermissionFragment extends YGFrameBaseFragment implements View.OnClickListener{


    @InjectView(R.id.tv_cls)
    TextView mTvCls;
    @InjectView(R.id.rl_cls)
    RelativeLayout mRlCls;
    @InjectView(R.id.tv_stu)
    TextView mTvStu;
    @InjectView(R.id.ll_stu)
    LinearLayout mRlStu;
    @InjectView(R.id.tv_range_start_time)
    TextView mTvRangeStartTime;
    @InjectView(R.id.rl_range_start_time)
    RelativeLayout mRlRangeStartTime;
    @InjectView(R.id.tv_range_end_time)
    TextView mTvRangeEndTime;
    @InjectView(R.id.rl_range_end_time)
    RelativeLayout mRlRangeEndTime;
    @InjectView(R.id.tv_valid_term_start_time)
    TextView mTvValidTermStartTime;
    @InjectView(R.id.rl_valid_term_start_time)
    RelativeLayout mRlValidTermStartTime;
    @InjectView(R.id.tv_valid_term_end_time)
    TextView mTvValidTermEndTime;
    @InjectView(R.id.rl_valid_term_end_time)
    RelativeLayout mRlValidTermEndTime;


    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached. Every click
     * and request callback dereferences it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Null until the host calls updateCls; while it is null, tapping the student row goes to class
     * selection instead.
     */
    private Class1Vo mCls = null;
    /**
     * Students chosen for mCls. updateCls empties it, updateStu replaces its contents, and
     * getSelectedStu hands out this same list.
     */
    private List<StudentVo> mStuList = new ArrayList<>();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other activity fails here at attach
        // time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateStuPermissionFragment newInstance() {
        CreateStuPermissionFragment fragment = new CreateStuPermissionFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_stu_permission;
    }

    @Override
    protected void initViews() {
        // Both toolbar buttons and all six rows share this fragment as their listener, and onClick
        // tells them apart.
        getToolBar().setLeftBtn(this);
        getToolBar().setRightBtn(-1, getString(R.string.add), this);
        mRlCls.setOnClickListener(this);
        mRlStu.setOnClickListener(this);
        mRlRangeStartTime.setOnClickListener(this);
        mRlRangeEndTime.setOnClickListener(this);
        mRlValidTermStartTime.setOnClickListener(this);
        mRlValidTermEndTime.setOnClickListener(this);
        showContent();
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so each branch matches only the exact button or row registered
        // in initViews. The range rows and validity rows reuse the same two pickers with different
        // label pairs.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
            return;
        }
        if (v == getToolBar().getRightBtn()) {
            check();
            return;
        }
        if (v == mRlCls) {
            mListener.toSelCls();
            return;
        }
        if (v == mRlStu) {
            // Students are picked per class, so without a class the user is sent to choose one
            // first.
            if (mCls == null) {
                mListener.toSelCls();
            } else {
                mListener.toSelStu(mCls.getId());
            }
            return;
        }
        if (v == mRlRangeStartTime) {
            showStartTime(mTvRangeStartTime, mTvRangeEndTime);
            return;
        }

        if (v == mRlRangeEndTime) {
            showEndTime(mTvRangeStartTime, mTvRangeEndTime);
            return;
        }
        if (v == mRlValidTermStartTime) {
            showStartTime(mTvValidTermStartTime, mTvValidTermEndTime);
            return;
        }
        if (v == mRlValidTermEndTime) {
            showEndTime(mTvValidTermStartTime, mTvValidTermEndTime);
            return;
        }
    }

    /**
     * @param tvStart 结束时间的前面的时间
     * @param tvEnd   结束时间
     */

    private void showEndTime(final TextView tvStart, final TextView tvEnd) {
        // The picker opens on the year, month and day held at indexes 0, 1 and 2 of the list from
        // DateUtil.
        List<Integer> date = DateUtil.getDateForString();
        LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(getApplicationContext());
        builder.setTitle("选择结束时间")
                .setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] dates) {

                    }

                    @Override
                    public void onDateSelected(long data) {

                    }

                    @Override
                    public void onDateSelected(String time) {
                        // Keeps the first ten characters of the picked time as the label text.
                        // Only this String callback acts; the int[], long and cancel callbacks do
                        // nothing. Unlike the start picker, this one does not compare against the
                        // start label, so an end before the start is caught only in check.
                        String selected = time.substring(0, 10);
                        tvEnd.setText(selected);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setSelectYear(date.get(0))
                .setSelectMonth(date.get(1))
                .setSelectDay(date.get(2));
        // After creation, the parents of the hour and minute wheels are hidden, so only the date
        // wheels remain.
        LoopDateTimePickerDlg dateDialog = builder
                .create();
        ((View) dateDialog.findViewById(R.id.loop_hour).getParent()).setVisibility(View.GONE);
        ((View) dateDialog.findViewById(R.id.loop_minute).getParent()).setVisibility(View.GONE);
        dateDialog.show();
    }

    /**
     *  @param tvStart
     *            开始时间
     * @param tvEnd  结束时间
     */
    private void showStartTime(final TextView tvStart, final TextView tvEnd) {
        List<Integer> date = DateUtil.getDateForString();
        LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(getApplicationContext());
        builder.setTitle("选择开始时间")
                .setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] dates) {

                    }

                    @Override
                    public void onDateSelected(long data) {

                    }

                    @Override
                    public void onDateSelected(String time) {
                        String selected = time.substring(0, 10);
                        String endText = tvEnd.getText().toString();
                        if(!StringUtil.isEmpty(endText)){
                            // Labels are compared as strings, which orders them by date only while
                            // they share one fixed-width, zero-padded format. A new start later
                            // than the current end clears the end, so picking a start cannot leave
                            // a reversed range. An empty end is left as it is.
                            if (selected.compareTo(endText) > 0) {
                                tvEnd.setText(null);
                            }
                        }
                        tvStart.setText(selected);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setSelectYear(date.get(0))
                .setSelectMonth(date.get(1))
                .setSelectDay(date.get(2));
        LoopDateTimePickerDlg dateDialog = builder
                .create();
        ((View) dateDialog.findViewById(R.id.loop_hour).getParent()).setVisibility(View.GONE);
        ((View) dateDialog.findViewById(R.id.loop_minute).getParent()).setVisibility(View.GONE);
        dateDialog.show();
    }

    private void check() {

        // Checks run in a fixed order and stop at the first failure, showing one toast: class,
        // then students, then the time range, then the validity term.
        if (mCls == null) {
            T.show("请选择班级");
        } else if (ListUtils.isEmpty(mStuList)) {
            T.show("请选择学生");
        } else {
            String start = mTvRangeStartTime.getText().toString();
            String end = mTvRangeEndTime.getText().toString();
            // A range passes only when both ends are filled and the start is not after the end, so
            // a start equal to the end is accepted.
            if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end) || start.compareTo(end) > 0) {
                T.show("请选择正确的时间范围");
            } else {
                start = mTvValidTermStartTime.getText().toString();
                end = mTvValidTermEndTime.getText().toString();
                if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end) || start.compareTo(end) > 0) {
                    T.show("请选择正确的有效期限");
                } else {
                    submit();
                }
            }
        }
    }

    private void submit() {
        // Joins the student ids with commas, so ids a and b give "a,b". Removing the last
        // character works because check has already ensured the list is not empty.
        StringBuilder sb = new StringBuilder();
        for (StudentVo item : mStuList) {
            sb.append(item.getId()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        // All six values go as strings: the class id, the joined ids, and the four label texts
        // exactly as shown.
        final Subscription subscription = StuPermissionHelper.add(mCls.getId(), sb.toString(),
                mTvRangeStartTime.getText().toString(), mTvRangeEndTime.getText().toString(),
                mTvValidTermStartTime.getText().toString(), mTvValidTermEndTime.getText().toString(), new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        // Both outcomes dismiss the wait dialog first. Success hands control to
                        // the host through submitDone; failure shows the code from the exception's
                        // type.
                        getYGDialog().dismiss();
                        mListener.submitDone();
                    }

                    @Override
                    public void onFail(YGException e) {
                        getYGDialog().dismiss();
                        T.show(getString(R.string.err_code_is, "添加失败～", e.getType().getCode()));
                    }
                });
        // Registered with the base fragment's subscription list. Separately, cancelling the wait
        // dialog unsubscribes and abandons the pending request.
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * Choosing a class discards any students chosen for the previous class and blanks the student
     * label, since students are picked per class.
     */
    public void updateCls(Class1Vo cls) {
        mCls = cls;
        mStuList.clear();
        mTvCls.setText(cls.getClsName());
        mTvStu.setText(null);
    }

    /**
     * Replaces the selection with list and shows the real names joined by commas. A null or empty
     * list leaves both the selection and the label empty, and the trailing comma is trimmed only
     * when something was appended.
     */
    public void updateStu(List<StudentVo> list) {
        mStuList.clear();
        StringBuilder sb = new StringBuilder();
        if (!ListUtils.isEmpty(list)) {
            mStuList.addAll(list);
            for (StudentVo item : list) {
                sb.append(item.getRealName()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        mTvStu.setText(sb.toString());
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes it changes what submit
     * sends.
     */
    public List<StudentVo> getSelectedStu() {
        return mStuList;
    }

    /**
     * Navigation the host activity must provide: leaving the screen, opening class or student
     * selection for a class id, and finishing after a successful submit.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void toSelCls();

        void toSelStu(String clsId);

        void submitDone();
    }
}
