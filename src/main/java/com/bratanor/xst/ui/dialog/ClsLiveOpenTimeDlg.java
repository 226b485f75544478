/*
 * Fills a bottom sheet's list from LiveHelper.getAllOpenTime for the class id passed to
 * show(String). The response's general per-day entries that share an identical time list are
 * merged into one labelled entry, and the custom entries are appended after them. Only after that
 * is the result copied into the list the adapter was built with. mClsId records the last requested
 * id, and show compares against it.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClsLiveOpenTimeAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClsLiveAllOpenTimeVo;
import com.bratanor.xst.model.ClsLiveOpenTimeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-up dialog listing the open times of one class. The data is fetched only when a different
 * class id is shown, or again after a failed load.
 */
public class ClsLiveOpenTimeDlg extends BottomUpDialog implements View.OnClickListener {

    @InjectView(R.id.rv_open_time)
    RecyclerView mRvOpenTime;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Backing list handed to the adapter; it is replaced in place, only in onSuccessMain.
     */
    private List<ClsLiveOpenTimeVo> mDataList = new ArrayList<>();
    private ClsLiveOpenTimeAdapter mAdapter;
    /**
     * Id of the class last loaded or being loaded; null before the first show and after a failure.
     */
    private String mClsId;

    public ClsLiveOpenTimeDlg(Activity activity) {
        super(activity);
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_cls_live_open_time, null);
        ButterKnife.inject(this, view);
        mRvOpenTime.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ClsLiveOpenTimeAdapter(mDataList);
        // The adapter starts in its waiting state, so the list shows that state until the first
        // response arrives.
        mAdapter.notifyWaiting();
        mRvOpenTime.setAdapter(mAdapter);
        mTvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            dismiss();
        }
    }

    /**
     * The dialog is shown before any request, so a repeated id just redisplays the earlier list.
     * TextUtils.equals treats two nulls as equal, so show(null) before any load fetches nothing.
     */
    public void show(String clsId) {
        super.show();
        if (!TextUtils.equals(mClsId, clsId)) {
            mClsId = clsId;
            loadServerData();
        }
    }

    private void loadServerData() {
        LiveHelper.getAllOpenTime(mClsId, new BaseHttpHelper.DataCallback<ClsLiveAllOpenTimeVo>() {
            // Entries built from the current response; cleared at the start of each onSuccessSub.
            private final List<ClsLiveOpenTimeVo> mNewList = new ArrayList<>();

            @Override
            public void onSuccessSub(ClsLiveAllOpenTimeVo data) {
                // Entries are built into a separate list here and handed to the adapter in onSuccessMain.
                mNewList.clear();
                List<String> tempCl = null;
                StringBuilder tempSb = null;
                // Group the days that share the same time list into one entry
                while (!ListUtils.isEmpty(data.mGeneralList)) {
                    for (int i = 0; i < data.mGeneralList.size(); ++i) {
                        if (ListUtils.isEmpty(data.mGeneralList.get(i).mTimeList)) {
                            // Decrementing i after remove keeps the scan on the element that
                            // shifted into this slot.
                            data.mGeneralList.remove(i--);
                            continue;
                        }
                        if (tempCl == null) {
                            tempCl = data.mGeneralList.get(i).mTimeList;
                            tempSb = new StringBuilder("周").append(wrapDay(data.mGeneralList.get(i).mDay));
                            data.mGeneralList.remove(i--);
                            continue;
                        }
                        // Time lists are compared by their joined text rather than element by
                        // element.
                        if (ListUtils.join(tempCl).equals(ListUtils.join(data.mGeneralList.get(i).mTimeList))) {
                            tempSb.append("、").append(wrapDay(data.mGeneralList.get(i).mDay));
                            data.mGeneralList.remove(i--);
                        }
                    }
                    // A pass that removed only days with empty time lists leaves these null and
                    // builds no entry.
                    if (tempSb != null && tempCl != null) {
                        ClsLiveOpenTimeVo vo = new ClsLiveOpenTimeVo(tempSb.toString(), tempCl);
                        mNewList.add(vo);
                    }
                    tempCl = null;
                    tempSb = null;
                }
                // Custom entries follow the grouped ones unchanged.
                if (!ListUtils.isEmpty(data.mDefinedList)) {
                    mNewList.addAll(data.mDefinedList);
                }
            }

            @Override
            public void onSuccessMain(ClsLiveAllOpenTimeVo data) {
                mDataList.clear();
                mDataList.addAll(mNewList);
                mAdapter.notifyDataSet();
            }

            @Override
            public void onFail(CommonException e) {
                // Clearing the id makes the next show with the same id differ from mClsId, so that
                // show fetches again.
                mClsId = null;
                mAdapter.notifyError(e.getMessage());
            }
        });
    }

    /**
     * Reduces a day name to the one weekday character it contains by testing a fixed sequence of
     * characters, the first match winning. Two different characters in the last test both yield
     * the same result. Null stays null, and a name containing none of the characters is returned
     * unchanged.
     */
    private String wrapDay(String day) {
        if (day == null) {
            day = null;
        } else if (day.contains("一")) {
            day = "一";
        } else if (day.contains("二")) {
            day = "二";
        } else if (day.contains("三")) {
            day = "三";
        } else if (day.contains("四")) {
            day = "四";
        } else if (day.contains("五")) {
            day = "五";
        } else if (day.contains("六")) {
            day = "六";
        } else if (day.contains("天") || day.contains("日")) {
            day = "日";
        }
        return day;
    }
}
