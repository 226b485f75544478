/*
 * Lets the user create a parent meeting, or edit one passed in as a ChangeParentMeetingBean, by
 * choosing a class plus a start and end time and then submitting them through ParentMeetingHelper.
 * initTitle reads the bean, and initData then either fetches the choosable classes (create) or
 * fills the form from the bean (edit). Each time is kept in two forms: a millisecond string used
 * for validation and the request, and a year/month/day/hour/minute array used to bound the other
 * picker. On OK, checkData validates, a dialog asks for confirmation, and a successful response
 * broadcasts event 80005 and closes the screen.
 */
package com.bratanor.xst.ui.parentmeeting.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.pickerwheel.picker.DataPicker;
import com.bratanor.widget.pickerwheel.picker.LoopDateTimePickerDlg;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.model.ChangeParentMeetingBean;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.CreateParentMeetingVo;
import com.bratanor.xst.model.ParentMeetingOptionalClazzsVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateParentMeetingActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_DATA = "name_key";
    TextView tvClassNameDesc;
    TextView tvSelectClass;
    TextView tvSelectTimeStart;
    LinearLayout flSelectTimeStart;
    TextView textView;
    TextView tvSelectTimeEnd;
    LinearLayout flSelectTimeEnd;
    AppCompatButton bt_ok;

    /**
     * Shared by both time pickers; the string callback dismisses whichever dialog was created
     * last.
     */
    private LoopDateTimePickerDlg mDateDlg;
    /**
     * Non-null means edit mode. initTitle fills it from the intent before initData reads it.
     */
    private ChangeParentMeetingBean changeParentMeetingBean;
    /**
     * Class names in the same order as clazzsVos' class list, so one picker position indexes both.
     */
    List<String> mClazzs;
    ParentMeetingOptionalClazzsVo clazzsVos;
    /**
     * Start time as {year, month 1-12, day, hour, minute}, filled from the picker or by addDatas,
     * and used to limit the end picker.
     */
    private int[] srartTimes;//开始时间
    private int[] endTimes;//结束时间
    private String selectedClass;//选择的班级
    private String selectedTimeStart;//选择的开始时间
    /**
     * Stays -1 when creating; edit mode replaces it with the bean's meeting id before submission.
     */
    private int pmId = -1;//家长会id
    private String selectedTimeEnd;//选择的结束时间
    private int selestedId;//选择的班级id

    /**
     * A null bean opens the screen in create mode; a non-null bean opens it in edit mode.
     */
    public static <T> void startAty(T t, ChangeParentMeetingBean changeParentMeetingBean) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(EXTRA_DATA, changeParentMeetingBean);
        startAtyByCls(t, CreateParentMeetingActivity.class, mBundle, -1);
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_parent_meeting_create;
    }

    @Override
    protected void initViews() {
        // initTitle must run first because it loads changeParentMeetingBean, which initData reads
        // to choose the mode.
        initTitle();
        initData();
    }

    private void initData() {
        // Only create mode fetches classes. In edit mode the bean's times are millisecond strings,
        // formatted with SDF_2 for the labels and split into arrays for the pickers.
        if (changeParentMeetingBean == null) {
            showLoading();
            getSelectClass();
        } else {
            selestedId = changeParentMeetingBean.getClazzId();
            pmId = changeParentMeetingBean.getPmId();
            tvSelectClass.setText(changeParentMeetingBean.getClazzName());
            selectedTimeStart = changeParentMeetingBean.getStartTime();
            selectedTimeEnd = changeParentMeetingBean.getEndTime();
            tvSelectTimeStart.setText(DateUtil.format(ObjectUtils.convertTolong(selectedTimeStart, -1), DateUtil.SDF_2));
            tvSelectTimeEnd.setText(DateUtil.format(ObjectUtils.convertTolong(selectedTimeEnd, -1), DateUtil.SDF_2));
            srartTimes = addDatas(selectedTimeStart);
            endTimes = addDatas(selectedTimeEnd);
        }
    }

    /**
     * Splits a millisecond timestamp string into {year, month, day, hour, minute} in the default
     * time zone. Calendar.MONTH starts at zero, so one is added; March comes back as 2 and is
     * stored as 3.
     */
    private int[] addDatas(String noticeTime) {
        int[] date = new int[5];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ObjectUtils.convertTolong(noticeTime, -1));
        date[0] = calendar.get(Calendar.YEAR);
        date[1] = calendar.get(Calendar.MONTH) + 1;
        date[2] = calendar.get(Calendar.DAY_OF_MONTH);
        date[3] = calendar.get(Calendar.HOUR_OF_DAY);
        date[4] = calendar.get(Calendar.MINUTE);
        return date;
    }

    private void getSelectClass() {
        addToSubscriptionList(ParentMeetingHelper.getOptionalClazzs(new BaseHttpHelper.DataCallback<ParentMeetingOptionalClazzsVo>() {
            @Override
            public void onSuccessMain(ParentMeetingOptionalClazzsVo data) {
                // The loading view is replaced first, and an empty class list then switches to the
                // empty state.
                showContent();
                if (ListUtils.isEmpty(data.getClazzList())) {
                    showEmpty(getString(R.string.content_empty_class));
                } else {
                    analysisData(data);
                }
            }

            @Override
            public void onFail(CommonException e) {
                showContent();
                showBarToast(e.getMessage(), false);
            }
        }));
    }

    /**
     * Keeps the whole response for the id lookup in showSelectClassDialog and copies the class
     * names in list order.
     */
    private void analysisData(ParentMeetingOptionalClazzsVo data) {
        mClazzs = new ArrayList<>();
        clazzsVos = data;
        for (int i = 0; i < data.getClazzList().size(); i++) {
            mClazzs.add(data.getClazzList().get(i).getClazzName());
        }
    }

    private void initTitle() {
        changeParentMeetingBean = getIntent().getParcelableExtra(EXTRA_DATA);
        if (changeParentMeetingBean == null)
            mToolbar.setTitle(getString(R.string.create_parent_meeting));
        else
            mToolbar.setTitle(getString(R.string.edit_parent_meeting));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_class:
                showSelectClassDialog();
                break;
            case R.id.ll_select_time_end:
                showEndTime();
                break;
            case R.id.ll_select_time_start:
                showStartTime();
                break;
            case R.id.bt_ok:
                if (checkData()) {
                    showPushDialog();
                }
                break;
        }
    }

    private boolean checkData() {
        // Presence is checked on the visible labels, while the time rules use the millisecond
        // strings. A start or end more than one minute in the past is refused, and the end must be
        // at least one minute after the start. Example: with the start at 10:00:00 and the clock
        // at 10:00:40, the lag is 40000 ms, which is under 60000, so it passes; an end at 10:00:30
        // is only 30000 ms after that start and is refused.
        selectedClass = tvSelectClass.getText().toString().trim();
        String selectedTileStart = tvSelectTimeStart.getText().toString().trim();
        String selectedTileEnd = tvSelectTimeEnd.getText().toString().trim();
        if (TextUtils.isEmpty(selectedClass)) {
            showBarToast("请选择班级..", false);
            return false;
        } else if (TextUtils.isEmpty(selectedTileStart)) {
            showBarToast("请选择开始时间..", false);
            return false;
        } else if (TextUtils.isEmpty(selectedTileEnd)) {
            showBarToast("请选择结束时间..", false);
            return false;
        } else {
            long time = new Date().getTime();
            if (time - ObjectUtils.convertTolong(selectedTimeStart, -1) > 60 * 1000) {
                showBarToast("开始时间已过..", false);
                return false;
            } else if (time - ObjectUtils.convertTolong(selectedTimeEnd, -1) > 60 * 1000) {
                showBarToast("结束时间已过..", false);
                return false;
            } else if (ObjectUtils.convertTolong(selectedTimeEnd, -1) - ObjectUtils.convertTolong(selectedTimeStart, -1) < 60 * 1000) {
                showBarToast("结束时间必须大于开始时间..", false);
                return false;
            }
        }
        return true;
    }

    private void showPushDialog() {
        String text = null;
        // The prompt depends on the mode, and the request is only sent after the user confirms it.
        if (changeParentMeetingBean == null) {
            text = "是否创建家长会?";
        } else {
            text = "是否修改家长会?";
        }
        getCommonDialog().setConfirm(text, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createParentMeeting();
            }
        }).show();
    }

    private void createParentMeeting() {
        CreateParentMeetingVo createParentMeetingVo = new CreateParentMeetingVo();
        createParentMeetingVo.setClazzId(selestedId);
        createParentMeetingVo.setClazzName(selectedClass);
        createParentMeetingVo.setStartTime(selectedTimeStart);
        createParentMeetingVo.setEndTime(selectedTimeEnd);
        // pmId is -1 for a new meeting and the existing id for an edit.
        createParentMeetingVo.setPmId(pmId);
        addToSubscriptionList(ParentMeetingHelper.createParentMeeting(createParentMeetingVo, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo data) {
                // A true status shows a success toast that depends on the mode, broadcasts event
                // 80005 and closes the screen. A false status shows the server message built with
                // the bean.
                if (data.getStatus()) {
                    if (changeParentMeetingBean == null) {
                        com.bratanor.util.T.show("创建成功");
                    } else {
                        com.bratanor.util.T.show("修改成功");
                    }
                    EventTools.sendEventMessage(80005);
                    finish();
                } else {
                    showBarToast(data.getMsg(changeParentMeetingBean), false);
                }
            }

            @Override
            public void onFail(CommonException e) {
                // A failed request shows the same creation-failure text in both modes.
                showBarToast("创建失败", false);
            }
        }));
    }

    private void showEndTime() {
        LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(this);
        // The picker reports one selection through three overloads: the int array bounds the start
        // picker, the long becomes the millisecond string used by checkData and the request, and
        // the string sets the label and closes the dialog.
        builder.setTitle("选择结束时间").setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                endTimes = date;
            }

            @Override
            public void onDateSelected(long timeStamp) {
                selectedTimeEnd = timeStamp + "";
            }

            @Override
            public void onDateSelected(String dateStr) {
                tvSelectTimeEnd.setText(dateStr);
                mDateDlg.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        // Once a start exists, the end picker is locked to the start's year, month and day, with
        // hours from the start hour upward; for example, a start at hour 14 makes 14 the lowest
        // end hour.
        if (!ListUtils.isIntArrEmpty(srartTimes)) {
            builder.setOnlyShowSelectedYear(srartTimes[0]);
            builder.setOnlyShowSelectedMonth(srartTimes[1]);
            builder.setOnlyShowSelectedDay(srartTimes[2]);
            builder.setMinHour(srartTimes[3]);
        }
        mDateDlg = builder.create();
        mDateDlg.show();
    }


    private void showStartTime() {
        LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(this);
        builder.setTitle("选择开始时间").setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                srartTimes = date;

            }

            @Override
            public void onDateSelected(long timeStamp) {
                selectedTimeStart = timeStamp + "";
            }

            @Override
            public void onDateSelected(String dateStr) {
                // When srartTimes holds values at this point, the end label and endTimes are
                // cleared, so the end must be picked again against the new start. selectedTimeEnd
                // keeps its old value, but checkData stops at the empty end label first.
                if (!ListUtils.isIntArrEmpty(srartTimes)) {
                    tvSelectTimeEnd.setText("");
                    endTimes = null;
                }
                tvSelectTimeStart.setText(dateStr);
                mDateDlg.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        // The end only limits the start picker while no start has been chosen: the start picker is
        // locked to the end's day, with hours up to the end hour.
        if (!ListUtils.isIntArrEmpty(endTimes) && ListUtils.isIntArrEmpty(srartTimes)) {
            builder.setOnlyShowSelectedYear(endTimes[0]);
            builder.setOnlyShowSelectedMonth(endTimes[1]);
            builder.setOnlyShowSelectedDay(endTimes[2]);
            builder.setMaxHour(endTimes[3]);
        }
        mDateDlg = builder.create();
        mDateDlg.show();
    }

    private void showSelectClassDialog() {
        DataPicker.Builder builder = new DataPicker.Builder(this);
        // The picker lists mClazzs with the first entry preselected.
        DataPicker dataPicker = builder.setData(mClazzs)
                .setSelection(0)
                .setTitle(UIUtils.getString(R.string.sel_cls))
                .setOnDataSelectedListener(new DataPicker.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data, int selectedPosition) {
                        tvSelectClass.setText(data);
                        // selectedPosition indexes clazzsVos' list directly, which works because
                        // mClazzs was built from that same list in the same order.
                        selestedId = clazzsVos.getClazzList().get(selectedPosition).getClazzId();
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create();
        dataPicker.show();
    }
}
