package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.DevRecBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;

/**
 * Bottom sheet for booking a device live: one of the next 7 days, then a one-hour slot of that day
 * (08:00 - 18:00). Slots the device already has booked that day are left out.
 */
public class SelAppointmentDlg extends BottomUpDialog implements View.OnClickListener {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int FIRST_HOUR = 8;
    private static final int LAST_HOUR = 18;

    private final Callback mCallback;
    private ListView mLvDate;
    private ListView mLvTime;
    private TextView mTvConfirm;
    private final List<CreateAssessTimeVo.DateVo> mDateList = new ArrayList<>();
    private final List<CreateAssessTimeVo> mTimeList = new ArrayList<>();
    private final List<String> mDateNames = new ArrayList<>();
    private final List<String> mTimeNames = new ArrayList<>();
    private ArrayAdapter<String> mDateAdapter;
    private ArrayAdapter<String> mTimeAdapter;
    private String mCameraCode;
    private Subscription mSubscription;

    public SelAppointmentDlg(Activity context, Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected View initInflateView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dlg_sel_appointment, null);
        mLvDate = (ListView) root.findViewById(R.id.lv_date);
        mLvTime = (ListView) root.findViewById(R.id.lv_time);
        mTvConfirm = (TextView) root.findViewById(R.id.tv_confirm);
        mDateAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mDateNames);
        mTimeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mTimeNames);
        mLvDate.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvTime.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvDate.setAdapter(mDateAdapter);
        mLvTime.setAdapter(mTimeAdapter);
        mLvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadTimes(position);
            }
        });
        mTvConfirm.setOnClickListener(this);
        return root;
    }

    /**
     * @param cameraCode the device whose booked slots are left out; null offers every slot
     */
    public void show(String cameraCode) {
        super.show();
        mCameraCode = cameraCode;
        mDateList.clear();
        mDateNames.clear();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            String day = DateUtil.SDF_3.format(c.getTime());
            String week = WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
            String des = i == 0 ? "今天" : week;
            mDateList.add(new CreateAssessTimeVo.DateVo(week, String.valueOf(c.get(Calendar.DAY_OF_MONTH)), day, des));
            mDateNames.add(day + " " + des);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        mDateAdapter.notifyDataSetChanged();
        mLvDate.setItemChecked(0, true);
        loadTimes(0);
    }

    private void loadTimes(final int datePosition) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        final CreateAssessTimeVo.DateVo date = mDateList.get(datePosition);
        if (mCameraCode == null) {
            fillTimes(date, null);
            return;
        }
        mSubscription = CreateAssessHelper.getAppointmentList(mCameraCode, date.getTime(),
                new BaseHttpHelper.DataCallback<DevRecBean>() {
                    @Override
                    public void onSuccessMain(DevRecBean data) {
                        fillTimes(date, data == null ? null : data.getDevRecBean());
                    }

                    @Override
                    public void onFail(CommonException e) {
                        fillTimes(date, null);
                    }
                });
    }

    private void fillTimes(CreateAssessTimeVo.DateVo date, List<DevRecBean.DevRec> booked) {
        mTimeList.clear();
        mTimeNames.clear();
        boolean today = DateUtil.SDF_3.format(Calendar.getInstance().getTime()).equals(date.getTime());
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int h = FIRST_HOUR; h < LAST_HOUR; h++) {
            if (today && h <= nowHour) {
                continue;
            }
            String start = String.format("%02d:00", h);
            String end = String.format("%02d:00", h + 1);
            if (isBooked(booked, start, end)) {
                continue;
            }
            CreateAssessTimeVo vo = new CreateAssessTimeVo();
            vo.mStartTime = start;
            vo.mEndTime = end;
            mTimeList.add(vo);
            mTimeNames.add(start + "-" + end);
        }
        mLvTime.clearChoices();
        mTimeAdapter.notifyDataSetChanged();
    }

    /**
     * A booked recording overlaps the slot when it starts before the slot ends and ends after the
     * slot starts (times compared as "HH:mm" text, the tail of the recording's time).
     */
    private static boolean isBooked(List<DevRecBean.DevRec> booked, String start, String end) {
        if (booked == null) {
            return false;
        }
        for (DevRecBean.DevRec rec : booked) {
            if (rec.startTime == null || rec.endTime == null) {
                continue;
            }
            String recStart = hhmm(rec.startTime);
            String recEnd = hhmm(rec.endTime);
            if (recStart.compareTo(end) < 0 && recEnd.compareTo(start) > 0) {
                return true;
            }
        }
        return false;
    }

    private static String hhmm(String time) {
        int i = time.indexOf(':');
        return i >= 2 ? time.substring(i - 2, Math.min(time.length(), i + 3)) : time;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvConfirm) {
            int d = mLvDate.getCheckedItemPosition();
            int t = mLvTime.getCheckedItemPosition();
            if (d == ListView.INVALID_POSITION || t == ListView.INVALID_POSITION || t >= mTimeList.size()) {
                com.bratanor.util.T.show("请选择预约时间");
                return;
            }
            mCallback.confirm(mDateList.get(d), mTimeList.get(t));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public interface Callback {
        void confirm(CreateAssessTimeVo.DateVo dateVo, CreateAssessTimeVo assessTimeVo);
    }
}
