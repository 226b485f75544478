/*
 * Lets the user pick a grade and then a class from a list passed in the launching intent, and
 * returns both indices as the activity result. startForResult packs the list and the starting
 * indices into the intent. initViews reads them back, builds a 3-column grid whose span sizes come
 * from the adapter, and wires the adapter callback. A tap in group 0 changes the grade, and a tap
 * in group 1 calls done() on the adapter. onDone reads the selections and finishes with RESULT_OK.
 */
package com.bratanor.xst.activity.classlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.dialog.adapter.ChgClsAdapter;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChgClsActivity extends YGFrameBaseActivity {
    @InjectView(R.id.rv)
    RecyclerView mRv;

    /**
     * Private because only startForResult writes it and only initViews reads it.
     */
    private static final String EXTRA_CLS_LIST = "ecl";
    /**
     * Public because the same keys carry the starting indices in and the chosen indices back out
     * in the result intent.
     */
    public static final String EXTRA_GDE_INDEX = "egi";
    public static final String EXTRA_CLS_INDEX = "eci";

    private ChgClsAdapter mAdapter;
    private List<GradeVo> mDataList;
    private int mGdeIndex;
    private int mClsIndex;

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initViews() {
        getToolBar().setTitle(getString(R.string.change_cls));

        if (getIntent() != null) {
            mDataList = getIntent().getParcelableArrayListExtra(EXTRA_CLS_LIST);
            // Both indices default to 0 when the extra is absent.
            mGdeIndex = getIntent().getIntExtra(EXTRA_GDE_INDEX, 0);
            mClsIndex = getIntent().getIntExtra(EXTRA_CLS_INDEX, 0);
        }

        // With a missing or empty list, the method returns before a layout manager or adapter is
        // set. The screen stays blank and no result is sent.
        if (ListUtils.isEmpty(mDataList)) {
            return;
        }

        final GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
        mRv.setLayoutManager(glm);
        int space = DensityUtil.dp2px(getApplicationContext(), 15);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        // The lookup lets the adapter decide how many of the 3 columns each position takes. It
        // reads mAdapter, which is only assigned further down, but the grid is not laid out before
        // setAdapter below.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });

        mRv.setBackgroundResource(android.R.color.white);
        mAdapter = new ChgClsAdapter(mDataList, mGdeIndex, mClsIndex, new BaseFilterAdapter.Callback() {
            @Override
            public void onChange(int groupIndex, int childIndex, boolean isSelected, boolean isAll) {
                // Group 0 is the grade group, matching key 0 in onDone. Picking a grade passes -1
                // as the second index, which the launch contract uses for "no class chosen". It
                // then redraws the grid so the class section reflects the new grade.
                if (groupIndex == 0) {
                    mAdapter.setSelectedIndex(childIndex, -1);
                    mAdapter.notifyDataSet();
                } else if (groupIndex == 1) {
                    mAdapter.done();
                }
            }

            @Override
            public void onDone(Map<Integer, List<Integer>> selectedMap) {
                // Assumes selectedMap has a non-empty list under key 0 and under key 1; only the
                // first element of each is used. For example, {0:[2], 1:[5]} returns grade index 2
                // and class index 5.
                mGdeIndex = selectedMap.get(0).get(0);
                mClsIndex = selectedMap.get(1).get(0);

                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(EXTRA_GDE_INDEX, mGdeIndex)
                        .putExtra(EXTRA_CLS_INDEX, mClsIndex));
                finish();
            }
        });
        mRv.setAdapter(mAdapter);
    }

    /**
     * @param fragment
     * @param gdeIndex  在dataList中的索引,若为-1，则表示未选择,作为startActivityForResult的返回值
     * @param clsIndex  在grade内dataList中的索引,若为-1，则表示未选择,作为startActivityForResult的返回值
     * @param reqCode
     */
    public static void startForResult(Fragment fragment, ArrayList<GradeVo> list, int gdeIndex, int clsIndex, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), ChgClsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CLS_LIST, list);
        intent.putExtra(EXTRA_GDE_INDEX, gdeIndex);
        intent.putExtra(EXTRA_CLS_INDEX, clsIndex);
        // The result reaches the fragment's onActivityResult with the same reqCode.
        fragment.startActivityForResult(intent, reqCode);
    }
}
