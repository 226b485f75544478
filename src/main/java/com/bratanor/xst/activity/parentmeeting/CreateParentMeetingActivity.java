/*
 * Screen for scheduling a parent meeting for a class, used both to create one and, when a
 * ChangeParentMeetingBean arrives in the intent, to edit one. initViews reads the intent first and
 * then initData, which either fetches the selectable classes over HTTP or fills the class, times
 * and ids from the bean. For each time, the pickers write three pieces of state: the label shown,
 * epoch milliseconds as a string, and a year/month/day/hour/minute array used to confine the other
 * picker to the same day. The confirm button validates that state, asks for confirmation and then
 * sends one request, whose pmId stays -1 when creating.
 */
package com.bratanor.xst.activity.parentmeeting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.pickerwheel.picker.DataPicker;
import com.bratanor.widget.pickerwheel.picker.LoopDateTimePickerDlg;
import com.bratanor.xst.R;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.model.ChangeParentMeetingBean;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.CreateParentMeetingVo;
import com.bratanor.xst.model.ParentMeetingOptionalClazzsVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class CreateParentMeetingActivity extends YGFrameBaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_class_name_desc)
    TextView tvClassNameDesc;
    @InjectView(R.id.tv_select_class)
    TextView tvSelectClass;
    @InjectView(R.id.tv_select_time_start)
    TextView tvSelectTimeStart;
    @InjectView(R.id.ll_select_time_start)
    LinearLayout flSelectTimeStart;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.tv_select_time_end)
    TextView tvSelectTimeEnd;
    @InjectView(R.id.ll_select_time_end)
    LinearLayout flSelectTimeEnd;
    @InjectView(R.id.bt_ok)
    AppCompatButton bt_ok;
    /**
     * Class names for the class picker, in the same order as clazzsVos.getClazzList(), so one
     * picker position indexes both lists.
     */
    List<String> mClazzs;
    ParentMeetingOptionalClazzsVo clazzsVos;
    private String selectedClass;
    /**
     * Epoch milliseconds as a string; parsed with a fallback of -1 during validation and sent
     * unchanged in the request.
     */
    private String selectedTimeStart;
    private String selectedTimeEnd;
    /**
     * Start date parts as {year, month, day, hour, minute}; while set, the end picker is confined
     * to this day with a minimum hour.
     */
    private int[] srartTimes;
    private int[] endTimes;
    /**
     * Class id sent with the request; set from the bean or from the class picker position,
     * otherwise left at 0.
     */
    private int selestedId;
    private ChangeParentMeetingBean changeParentMeetingBean;
    /**
     * Meeting id sent with the request; stays -1 for a new meeting and takes the bean's id when
     * editing.
     */
    private int pmId = -1;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_parent_meeting_create;
    }

    @Override
    protected void initViews() {
        // initTitle must run first because it is what reads the bean from the intent, and initData
        // branches on that field.
        initTitle();
        initData();
    }

    private void initData() {
        if (changeParentMeetingBean == null) {
            // Create mode: the class list must arrive before the class picker has data, so a
            // progress state covers the request.
            showProgress();
            getSelectClass();
        } else {
            selestedId = changeParentMeetingBean.getClazzId();
            pmId = changeParentMeetingBean.getPmId();

            tvSelectClass.setText(changeParentMeetingBean.getClazzName());
            selectedTimeStart = changeParentMeetingBean.getStartTime();
            selectedTimeEnd = changeParentMeetingBean.getEndTime();
            // Times arrive as millisecond strings and are parsed with -1 passed as the fallback
            // before being formatted for display.
            tvSelectTimeStart.setText(DateUtil.dateFormat(ObjectUtils.convertTolong(selectedTimeStart, -1), DateUtil.dateFormater5));
            tvSelectTimeEnd.setText(DateUtil.dateFormat(ObjectUtils.convertTolong(selectedTimeEnd, -1), DateUtil.dateFormater5));
            // Rebuilding the part arrays makes the pickers confine each other just as they would
            // after a fresh selection.
            srartTimes = addDatas(selectedTimeStart);
            endTimes = addDatas(selectedTimeEnd);
        }
    }

    /**
     * Splits a millisecond string into {year, month, day, hour, minute} in the default time zone.
     * Calendar months count from 0, so one is added: an instant with MONTH 2, day 5 and time 14:30
     * yields {year, 3, 5, 14, 30}.
     */
    private int[] addDatas(String data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ObjectUtils.convertTolong(data, -1));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return new int[]{year, month + 1, day, hour, minute};
    }

    private void getSelectClass() {
        // The result comes back through the callbacks below; the subscription is kept in the
        // activity's subscription list.
        Subscription subscription = GetParentMeetingListHelper.getOptionalClazzs(new BaseHttpHelper.DataCallback<ParentMeetingOptionalClazzsVo>() {
            @Override
            public void onSuccessSub(ParentMeetingOptionalClazzsVo data) {
                super.onSuccessSub(data);
            }

            @Override
            public void onSuccessMain(ParentMeetingOptionalClazzsVo data) {
                super.onSuccessMain(data);
                showContent();
                // A null body or an empty class list shows an error state and leaves mClazzs and
                // clazzsVos unbuilt.
                if (data == null || ListUtils.isEmpty(data.getClazzList())) {
                    showError("暂无家长会可选班级");
                    return;
                }
                analysisData(data);
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                showContent();
                T.show(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Keeps the whole response in clazzsVos and copies the names into mClazzs at the same indices,
     * which lets a chosen picker position map back to a class id.
     */
    private void analysisData(ParentMeetingOptionalClazzsVo data) {
        mClazzs = new ArrayList<>();
        clazzsVos = data;
        for (int i = 0; i < data.getClazzList().size(); i++) {
            mClazzs.add(data.getClazzList().get(i).getClazzName());
        }
    }

    /**
     * The bean travels under the key that initTitle reads; passing null opens the screen in create
     * mode.
     */
    public static void start(Activity activity, ChangeParentMeetingBean bean) {
        Intent intent = new Intent(activity, CreateParentMeetingActivity.class);
        intent.putExtra("extra_key_date", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitle() {
        changeParentMeetingBean = getIntent().getParcelableExtra("extra_key_date");
        if (changeParentMeetingBean == null) {
            getToolBar().setTitle(getString(R.string.parentmeeting_create_title));
        } else {
            getToolBar().setTitle(getString(R.string.parentmeeting_change_title));
        }
    }

    /**
     * One handler serves all four rows; the generated injector routes each view's debounced clicks
     * here.
     */
    @OnClick({R.id.ll_select_class,
            R.id.ll_select_time_start,
            R.id.ll_select_time_end,
            R.id.bt_ok
    })
    @Override
    // ll_select_class may be missing from the layout
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_class:
                showSelectClassDialog();
                break;
            case R.id.ll_select_time_start:
                // Both pickers open at a five-element list from getDateForString, read as year,
                // month, day, hour and minute.
                showStartTime(DateUtil.getDateForString());
                break;
            case R.id.ll_select_time_end:
                showEndTime(DateUtil.getDateForString());
                break;
            case R.id.bt_ok:
                // The confirmation dialog, and therefore the request, appears only when every
                // check passes.
                if (checkData()) {
                    showPushDialog();
                }
                break;
        }
    }


    private boolean checkData() {
        // Checks run in order and stop at the first failure with a toast; the labels decide
        // whether a value was chosen at all.
        selectedClass = tvSelectClass.getText().toString().trim();
        String timeStart = tvSelectTimeStart.getText().toString().trim();
        String timeEnd = tvSelectTimeEnd.getText().toString().trim();
        if (TextUtils.isEmpty(selectedClass)) {
            T.show("请选择班级..");
            return false;
        } else
            if (TextUtils.isEmpty(timeStart)) {
            T.show("请选择开始时间..");
            return false;
        } else if (TextUtils.isEmpty(timeEnd)) {
            T.show("请选择结束时间..");
            return false;
        }
        // The time checks use the millisecond fields, not the labels, and allow one minute of
        // slack. A start 59 seconds in the past passes, while one 61 seconds in the past fails.
        // The end must lie at least 60,000 ms after the start, so a 59-second meeting is rejected.
        long time = new Date().getTime();
        if (time - ObjectUtils.convertTolong(selectedTimeStart, -1) > 60 * 1000) {
            T.show("开始时间已过..");
            return false;
        } else if (time - ObjectUtils.convertTolong(selectedTimeEnd, -1) > 60 * 1000) {
            T.show("结束时间已过..");
            return false;
        } else if (ObjectUtils.convertTolong(selectedTimeEnd, -1) - ObjectUtils.convertTolong(selectedTimeStart, -1) < 60 * 1000) {
            T.show("结束时间必须大于开始时间..");
            return false;
        }
        return true;
    }

    private void showPushDialog() {
        String title;
        if (changeParentMeetingBean == null) {
            title = "是否创建家长会?";
        } else {
            title = "是否修改家长会?";
        }
        // Only the confirm button of the dialog triggers the request; cancel gets no listener.
        new YGDialog(this).setConfirm(title,
                "取消", null,
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createParentMeeting();
                    }
                }).show();
    }

    private void createParentMeeting() {

        // Creation and editing build the same request; only pmId differs, staying -1 unless a bean
        // supplied it.
        CreateParentMeetingVo data = new CreateParentMeetingVo();
        data.setClazzId(selestedId);
        data.setClazzName(selectedClass);
        data.setStartTime(selectedTimeStart);
        data.setEndTime(selectedTimeEnd);
        data.setPmId(pmId);

        Subscription subscription = GetParentMeetingListHelper.createParentMeeting(data, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo data) {
                super.onSuccessMain(data);
                // A null body counts as failure. When the status is true, event 80005 is posted
                // and the screen closes. Otherwise the response's own message is shown.
                if (data == null) {
                    if (changeParentMeetingBean == null) {
                        T.show("创建失败");
                    } else {
                        T.show("修改失败");
                    }

                } else if (data.getStatus()) {
                    if (changeParentMeetingBean == null) {
                        T.show("创建成功");
                    } else {
                        T.show("修改成功");
                    }

                    EventTools.sendEventMessage(80005);
                    finish();
                } else {
                    T.show(data.getMsg(changeParentMeetingBean));
                }
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                if (changeParentMeetingBean == null) {
                    T.show("创建失败");
                } else {
                    T.show("修改失败");
                }
            }
        });
        addToSubscriptionList(subscription);

    }

    /**
     * Each of the three selection callbacks updates a different piece of end-time state: the
     * label, the part array and the millisecond string.
     */
    private void showEndTime(List<Integer> date) {
        LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(CreateParentMeetingActivity.this);
        builder.setTitle("选择结束时间").setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String data) {
                tvSelectTimeEnd.setText(data);
            }

            @Override
            public void onDateSelected(int[] srartTimes) {
                endTimes = srartTimes;
            }

            @Override
            public void onDateSelected(long longTime) {
                selectedTimeEnd = "" + longTime;
            }

            @Override
            public void onCancel() {

            }
        })
                .setSelectYear(date.get(0))
                .setSelectMonth(date.get(1))
                .setSelectDay(date.get(2))
                .setSelectHour(date.get(3))
                .setSelectMinute(date.get(4));
        // When a start has been chosen, the end picker shows only the start's year, month and day
        // and begins at the start hour. No minute bound is passed, so checkData still compares the
        // full times.
        if (!ListUtils.isIntArrEmpty(srartTimes)) {
            builder.setOnlyShowSelectedYear(srartTimes[0]);
            builder.setOnlyShowSelectedMonth(srartTimes[1]);
            builder.setOnlyShowSelectedDay(srartTimes[2]);
            builder.setMinHour(srartTimes[3]);
        }

        LoopDateTimePickerDlg dateDialog = builder.create();
        dateDialog.show();
    }

    private void showStartTime(List<Integer> date) {
        LoopDateTimePickerDlg.Builder builder = new LoopDateTimePickerDlg.Builder(CreateParentMeetingActivity.this);
        builder.setTitle("选择开始时间").setOnDateSelectedListener(new LoopDateTimePickerDlg.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] srartTimes) {
                CreateParentMeetingActivity.this.srartTimes = srartTimes;
            }

            @Override
            public void onDateSelected(long longTime) {
                selectedTimeStart = "" + longTime;
            }

            @Override
            public void onDateSelected(String date) {
                // If start parts are already set when the label arrives, the end label and end
                // parts are cleared, because the end picker was confined to the old start's day.
                if (!ListUtils.isIntArrEmpty(srartTimes)) {
                    tvSelectTimeEnd.setText("");
                    endTimes = null;
                }
                tvSelectTimeStart.setText(date);
            }

            @Override
            public void onCancel() {

            }
        })
                .setSelectYear(date.get(0))
                .setSelectMonth(date.get(1))
                .setSelectDay(date.get(2))
                .setSelectHour(date.get(3))
                .setSelectMinute(date.get(4));

        // End limits apply only while no start parts exist; the start picker is then held to the
        // end's day, with the end hour as its maximum.
        if (ListUtils.isIntArrEmpty(srartTimes) && !ListUtils.isIntArrEmpty(endTimes)) {
            builder.setOnlyShowSelectedYear(endTimes[0]);
            builder.setOnlyShowSelectedMonth(endTimes[1]);
            builder.setOnlyShowSelectedDay(endTimes[2]);
            builder.setMaxHour(endTimes[3]);
        }

        LoopDateTimePickerDlg dateDialog = builder.create();
        dateDialog.show();
    }

    private void showSelectClassDialog() {
        DataPicker.Builder builder = new DataPicker.Builder(CreateParentMeetingActivity.this);
        // The picker opens on the first class; mClazzs supplies the names in the order
        // analysisData built them.
        DataPicker chooseEndTimeDialog = builder.setData(mClazzs)
                .setSelection(0).setTitle(UIUtils.getString(R.string.parentmeeting_selectclass_title))
                .setOnDataSelectedListener(new DataPicker.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data, int pisition) {
                        tvSelectClass.setText(data);
                        // The picker position indexes clazzsVos in step with mClazzs, turning the
                        // chosen name into the class id sent with the request.
                        selestedId = clazzsVos.getClazzList().get(pisition).getClazzId();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        chooseEndTimeDialog.show();
    }
}
