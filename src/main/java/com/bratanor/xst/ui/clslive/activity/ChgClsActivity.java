/*
 * Lets the user pick a grade and then a class from a grid, and returns the chosen pair of indices
 * to the caller. startAty packs the grade list and the current indices into extras and opens this
 * screen for a result with a slide-in animation. initViews reads the extras back and builds a
 * three-column grid whose span sizes come from the adapter. Choosing a grade clears the class
 * selection and redraws the grid. Choosing a class calls done, and the resulting onDone sets
 * RESULT_OK with both indices and finishes.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.dialog.adapter.ChgClsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChgClsActivity extends BaseActivity {
    /**
     * Only startAty writes the list key, so it stays private; the two index keys are public
     * because callers read them back from the result intent as well.
     */
    private static final String EXTRA_CLS_LIST = "name_key";
    public static final String EXTRA_GDE_INDEX = "name_key_2";
    public static final String EXTRA_CLS_INDEX = "name_key_3";

    RecyclerView mRv;

    private List<GradeVo> mDataList;
    private ChgClsAdapter mAdapter;
    private int mGdeIndex;
    private int mClsIndex;

    /**
     * The caller receives requestCode back together with the result that onDone sets.
     */
    public static <T> void startAty(T context, ArrayList<GradeVo> clsList, int gdeIndex, int clsIndex, int requestCode) {
        Bundle dataBundle = new Bundle();
        dataBundle.putParcelableArrayList(EXTRA_CLS_LIST, clsList);
        dataBundle.putInt(EXTRA_GDE_INDEX, gdeIndex);
        dataBundle.putInt(EXTRA_CLS_INDEX, clsIndex);

        Bundle transBundle = ActivityOptionsCompat.makeCustomAnimation(getContext(context), R.anim.translate_bottom_in, R.anim.no_anim).toBundle();

        // The exit animation travels in the data bundle under ATY_EXIT_ANIM, not in the options
        // bundle built above.
        dataBundle.putInt("ATY_EXIT_ANIM", R.anim.translate_bottom_out);

        startAtyByCls(context, ChgClsActivity.class, dataBundle, transBundle, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.chg_cls));
        if (getIntent() != null) {
            mDataList = getIntent().getParcelableArrayListExtra(EXTRA_CLS_LIST);
            // Missing extras make both indices default to 0, which is the first grade and its
            // first class.
            mGdeIndex = getIntent().getIntExtra(EXTRA_GDE_INDEX, 0);
            mClsIndex = getIntent().getIntExtra(EXTRA_CLS_INDEX, 0);
        }
        // With no grades the screen stays blank, because no layout manager or adapter is attached.
        if (ListUtils.isEmpty(mDataList)) {
            return;
        }
        final GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
        mRv.setLayoutManager(glm);
        int space = UIUtils.dp2px(15.0F);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        // The lookup reads mAdapter, which is only assigned further down; it is consulted while
        // items are laid out, and that needs the adapter that is set at the end of this method.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });

        mRv.setBackgroundResource(android.R.color.white);
        mAdapter = new ChgClsAdapter(mDataList, mGdeIndex, mClsIndex, new BaseFilterAdapter.Callback() {

            // Section 0 is the grade row, section 1 the class row
            @Override
            public void onChange(int parentIndex, int childIndex, boolean isCheck, boolean isMutual) {
                if (parentIndex == 0) {
                    // Passing -1 as the class index clears the class choice, so a class from the
                    // previous grade is not carried over into the new one.
                    mAdapter.setSelectedIndex(childIndex, -1);
                    mAdapter.notifyDataListChanged();
                } else if (parentIndex == 1) {
                    mAdapter.done();
                }
            }

            @Override
            public void onDone(Map<Integer, List<Integer>> selected) {
                // selected maps each section to its chosen child positions, and the first entry of
                // each is taken. For example, {0:[2], 1:[1]} returns grade 2 and class 1. Both
                // sections must hold a selection, or the get calls fail.
                mGdeIndex = selected.get(0).get(0);
                mClsIndex = selected.get(1).get(0);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_GDE_INDEX, mGdeIndex).putExtra(EXTRA_CLS_INDEX, mClsIndex));
                finish();
            }
        });
        mRv.setAdapter(mAdapter);
    }
}
