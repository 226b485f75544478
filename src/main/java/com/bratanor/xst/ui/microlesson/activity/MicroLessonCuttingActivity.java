package com.bratanor.xst.ui.microlesson.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.T;
import com.bratanor.widget.MyItemTouchHelperCallback;
import com.bratanor.widget.OnStartDragListener;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.AddCuttingTimeVo;
import com.bratanor.xst.model.MicroLessonCuttingVo;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonCuttingTimeAdapter;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 剪辑微课: picks segments (start and end second within the class replay) and sends them as the
 * cut points of a new recording (loader 32, uploadVideo); the draft it gives is then published on
 * MicroLessonPublishActivity.
 */
public class MicroLessonCuttingActivity extends BaseActivity implements View.OnClickListener, OnStartDragListener,
        MicroLessonCuttingTimeAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

    private static final String EXTRA_DATA = "extra_key_date3";
    private static final int LOADER_UPLOAD_VIDEO = 32;

    private MicroLessonCuttingVo mData;
    private int mTotal;
    private ArrayList<AddCuttingTimeVo> mCuts = new ArrayList<>();
    private MicroLessonCuttingTimeAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    SeekBar sbStart;
    SeekBar sbEnd;
    TextView tvStart;
    TextView tvEnd;

    public static <T> void startAty(T source, MicroLessonCuttingVo data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DATA, data);
        startAtyByCls(source, MicroLessonCuttingActivity.class, bundle, -1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_cutting;
    }

    @Override
    protected void initViews() {
        mData = getIntent().getParcelableExtra(EXTRA_DATA);
        mToolbar.setTitle("剪辑微课");
        mTotal = totalSeconds();
        ((TextView) findViewById(R.id.tv_cls_name)).setText(mData.getClsName());
        sbStart = (SeekBar) findViewById(R.id.sb_start);
        sbEnd = (SeekBar) findViewById(R.id.sb_end);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        sbStart.setMax(mTotal);
        sbEnd.setMax(mTotal);
        sbEnd.setProgress(mTotal);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(listener);
        sbEnd.setOnSeekBarChangeListener(listener);
        showTimes();

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MicroLessonCuttingTimeAdapter(this, mCuts, this, this);
        rvList.setAdapter(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(mAdapter, true, false));
        mItemTouchHelper.attachToRecyclerView(rvList);
        findViewById(R.id.bt_add).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    /**
     * Length of the replay in seconds: from the class start to its end, else the given length.
     */
    private int totalSeconds() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long ms = format.parse(mData.getEndTime()).getTime() - format.parse(mData.getStartTime()).getTime();
            if (ms > 0) {
                return (int) (ms / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(mData.getLength()) ? 0 : DateUtil.getMillis(mData.getLength()) / 1000;
    }

    private void showTimes() {
        tvStart.setText(DateUtil.getCountTimeByLong(sbStart.getProgress()));
        tvEnd.setText(DateUtil.getCountTimeByLong(sbEnd.getProgress()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                int start = sbStart.getProgress();
                int end = sbEnd.getProgress();
                if (end <= start) {
                    T.show("结束时间需晚于开始时间");
                    return;
                }
                AddCuttingTimeVo vo = new AddCuttingTimeVo();
                vo.setStartTime(String.valueOf(start));
                vo.setEndTime(String.valueOf(end));
                vo.setStartProgressTime(start);
                vo.setEndProgressTime(end);
                mCuts.add(vo);
                mAdapter.setList(mCuts);
                break;
            case R.id.tv_next:
                if (mCuts.isEmpty()) {
                    T.show("请添加剪辑片段");
                    return;
                }
                PushRecDataRequest request = request();
                Bundle bundle = new Bundle();
                bundle.putParcelable("name_key", request);
                getSupportLoaderManager().restartLoader(LOADER_UPLOAD_VIDEO, bundle, this);
                break;
        }
    }

    private PushRecDataRequest request() {
        PushRecDataRequest request = new PushRecDataRequest(3, mData.getRecordType(), mData.getRecordStatus());
        request.setClsId(mData.getClsId());
        request.setClsName(mData.getClsName());
        request.setClsRecId(mData.getClsRecId());
        request.setStartTime(mData.getStartTime());
        request.setEndTime(mData.getEndTime());
        request.setDraftId(mData.getDraftId());
        request.setLessonId(mData.getLessonId());
        request.setDevCutTimeStr(mAdapter.getTimes());
        int length = 0;
        for (AddCuttingTimeVo vo : mCuts) {
            length += vo.getEndProgressTime() - vo.getStartProgressTime();
        }
        request.setLength(DateUtil.getCountTimeByLong(length));
        return request;
    }

    @Override
    public void onDel(int position) {
        mAdapter.removeData(position);
    }

    @Override
    public void onSee(int position) {
        sbStart.setProgress(mCuts.get(position).getStartProgressTime());
        sbEnd.setProgress(mCuts.get(position).getEndProgressTime());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new MicroLessonLessonPublishLoader(this, id, args);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String json) {
        getSupportLoaderManager().destroyLoader(loader.getId());
        if (GsonUtil.getInstance().getCode(json) != 200) {
            T.show("提交剪辑失败");
            return;
        }
        PushRecDataRequest request = request();
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data != null && !TextUtils.isEmpty(data.optString("draftId"))) {
                request.setDraftId(data.optString("draftId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MicroLessonPublishActivity.startAty(this, request);
        finish();
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }
}
