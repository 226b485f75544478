/*
 * Books a live slot from a single-choice list of server-supplied dates and two spinners over the
 * same 48 half-hour times. show(cameraCode) clears the chosen date when the camera differs from
 * the last one. It fetches dates only while none are held, so an empty or failed fetch is retried
 * on the next show. Confirm checks for a chosen date and an end after the start, then hands the
 * date and a new CreateAssessTimeVo to the callback without dismissing; cancel only dismisses.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTimeVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 预约直播时间：从服务器给出的日期中选一天，再选开始和结束时间(半小时一档)，确定后交给调用方
 */
public class SelAppointmentDlg extends Dialog implements View.OnClickListener {
    private final Activity mActivity;
    private final Callback mCallback;
    private final List<CreateAssessTimeVo.DateVo> mDateList = new ArrayList<>();
    /**
     * Holds 48 labels from 00:00 to 23:30, shared by both spinners. A spinner position indexes
     * this list directly.
     */
    private final List<String> mSlots = new ArrayList<>();
    private ListView mLvDate;
    private Spinner mSpStart;
    private Spinner mSpEnd;
    private TextView mTvMsg;
    /**
     * Index into mDateList of the tapped date, or -1 when none is chosen. It is set only by the
     * list's item click.
     */
    private int mDateIndex = -1;
    private String mCameraCode;
    private Subscription mSubscription;

    public interface Callback {
        void confirm(CreateAssessTimeVo.DateVo dateVo, CreateAssessTimeVo assessTimeVo);
    }

    public SelAppointmentDlg(Activity activity, Callback callback) {
        super(activity);
        mActivity = activity;
        mCallback = callback;
        for (int h = 0; h < 24; h++) {
            // Zero-padded hours keep every label five characters long, which lets onClick compare
            // times as strings.
            mSlots.add(String.format("%02d:00", h));
            mSlots.add(String.format("%02d:30", h));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_sel_appointment);
        mLvDate = (ListView) findViewById(R.id.lv_date);
        mSpStart = (Spinner) findViewById(R.id.sp_start_time);
        mSpEnd = (Spinner) findViewById(R.id.sp_end_time);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        mLvDate.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDateIndex = position;
            }
        });
        ArrayAdapter<String> startAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, mSlots);
        startAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpStart.setAdapter(startAdapter);
        ArrayAdapter<String> endAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, mSlots);
        endAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEnd.setAdapter(endAdapter);
    }

    /**
     * @param cameraCode 直播所用的摄像头，换了摄像头就重新选择
     */
    public void show(String cameraCode) {
        // super.show() runs first because the first show triggers onCreate, which assigns the
        // mLvDate and mTvMsg used below.
        super.show();
        // A null mCameraCode makes the first show always clear the choice. Showing again for the
        // same camera keeps the date picked earlier.
        if (mCameraCode == null || !mCameraCode.equals(cameraCode)) {
            mDateIndex = -1;
            mLvDate.clearChoices();
        }
        mCameraCode = cameraCode;
        if (mDateList.isEmpty()) {
            loadDates();
        }
    }

    private void loadDates() {
        mTvMsg.setText(R.string.please_wait);
        mTvMsg.setVisibility(View.VISIBLE);
        mSubscription = CreateAssessHelper.getDateList(new BaseHttpHelper.DataCallback<List<CreateAssessTimeVo.DateVo>>() {
            @Override
            public void onSuccessMain(List<CreateAssessTimeVo.DateVo> list) {
                // The list is cleared before the empty check, so an empty result leaves no stale
                // dates and the next show fetches again.
                mDateList.clear();
                if (ListUtils.isEmpty(list)) {
                    mTvMsg.setText(R.string.no_data);
                    return;
                }
                mDateList.addAll(list);
                List<String> names = new ArrayList<>();
                for (CreateAssessTimeVo.DateVo vo : mDateList) {
                    // Each row reads as the date followed by its weekday, with a null weekday left
                    // blank.
                    names.add(vo.getTime() + " " + (vo.getWeek() == null ? "" : vo.getWeek()));
                }
                mLvDate.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, names));
                mTvMsg.setVisibility(View.GONE);
            }

            @Override
            public void onFail(CommonException e) {
                mTvMsg.setText(R.string.bad_net);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            return;
        }
        if (mDateIndex < 0 || mDateIndex >= mDateList.size()) {
            mTvMsg.setText("请选择日期");
            mTvMsg.setVisibility(View.VISIBLE);
            return;
        }
        String start = mSlots.get(mSpStart.getSelectedItemPosition());
        String end = mSlots.get(mSpEnd.getSelectedItemPosition());
        // Lexical order matches time order for these labels. For example, start 09:30 with end
        // 09:00 compares negative and is refused, and equal times are refused too.
        if (end.compareTo(start) <= 0) {
            mTvMsg.setText("结束时间要晚于开始时间");
            mTvMsg.setVisibility(View.VISIBLE);
            return;
        }
        CreateAssessTimeVo timeVo = new CreateAssessTimeVo();
        timeVo.mStartTime = start;
        timeVo.mEndTime = end;
        mCallback.confirm(mDateList.get(mDateIndex), timeVo);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unsubscribing drops a pending date request so its callback no longer reaches this
        // dialog's views once it leaves the window. Nulling the field marks that nothing is
        // pending.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDetachedFromWindow();
    }
}
