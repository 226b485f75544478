/*
 * Lets the user choose who may view something: either the whole school, through the mCtvAll
 * toggle, or a set of classes shown as a two-column grid grouped by grade. onCreate reads the
 * preselected school id and class list from the arguments that newInstance packed. initViews wires
 * the toolbar and toggles, then either fetches grades from the server or rebuilds the grid from
 * data already held. fillData flattens the grades into WrapItem rows, maps the preselected classes
 * onto the fetched objects and hands mClsSelectedList to the adapter, which edits it in place. The
 * confirm button reports the result to the host activity through OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelWhoViewAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择可以看/分享的班级
 * Activities that contain this fragment must implement the
 * {@link SelWhoViewFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SelWhoViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelWhoViewFragment extends YGFrameBaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the toolbar back button and the
     * confirm button call it.
     */
    private OnFragmentInteractionListener mListener;

    private static final String ARG_SCH_SELECTED_ID = "assi";
    private static final String ARG_CLS_SELECTED_LIST = "acsl";

    private String mSchIdSelected;//已选中的学校ID
    private List<GradeVo> mDataList = new ArrayList<>();//后台返回的全部数据
    private List<Class1Vo> mClsSelectedList = new ArrayList<>();//已选中的班级
    /**
     * A WrapItem with a null mCls is a padding cell. It follows a grade with an odd number of
     * classes, so the next grade starts on a fresh grid row.
     */
    private List<SelWhoViewAdapter.WrapItem> mAdapterDataList = new ArrayList<>();//用于适配器的数据

    /**
     * Created in fillData; the span lookup and onClick both call into it.
     */
    private SelWhoViewAdapter mAdapter;
    /**
     * Count of real classes across all grades, excluding padding cells; mCtvPart is checked when
     * the selection size equals it.
     */
    private int mClsCount;

    @InjectView(R.id.ctv_all)
    CheckedTextView mCtvAll;
    @InjectView(R.id.ctv_part)
    CheckedTextView mCtvPart;
    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.btn_confirm)
    Button mBtnConfirm;

    public SelWhoViewFragment() {
        // Required empty public constructor
    }

    /**
     * Throws a RuntimeException at attach time if the host activity does not implement the
     * listener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The preselected classes are added into this fragment's own list rather than used as the
     * argument list itself, because the adapter later edits this list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSchIdSelected = getArguments().getString(ARG_SCH_SELECTED_ID);
            ArrayList<Class1Vo> tmpList=getArguments().getParcelableArrayList(ARG_CLS_SELECTED_LIST);
            if (tmpList!=null){
                mClsSelectedList.addAll(tmpList);
            }
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A non-null school id makes the all-school toggle start checked in fillData; the class list
     * seeds the selection after it is matched by id.
     */
    public static SelWhoViewFragment newInstance(String schIdSelected, ArrayList<Class1Vo> clsSelectedList) {
        SelWhoViewFragment fragment = new SelWhoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCH_SELECTED_ID, schIdSelected);
        args.putParcelableArrayList(ARG_CLS_SELECTED_LIST, clsSelectedList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_who_view;
    }

    /**
     * The span lookup and the item decoration both read state that fillData builds (mAdapter and
     * mAdapterDataList). When mDataList already holds grades from an earlier load, the grid is
     * rebuilt without fetching again.
     */
    @Override
    public void initViews() {
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.back();
            }
        });
        getToolBar().setTitle("谁可以看");
        mCtvAll.setOnClickListener(this);
        mCtvPart.setOnClickListener(this);
        GridLayoutManager glm = new GridLayoutManager(mContext, 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each row's span width comes from the adapter for that position.
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(glm);
        final int dp15 = DensityUtil.dp2px(mContext, 15);
        final int dp5 = DensityUtil.dp2px(mContext, 5);
        mRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                SelWhoViewAdapter.WrapItem wrapItem = mAdapterDataList.get(position);
                ColorDecoration decoration = new ColorDecoration();
                decoration.left = dp15;
                decoration.right = dp15;
                // mClsIndex is the position within the grade, so indexes 0 and 1 (a grade's first
                // row, including a padding cell at 1) get a 15dp top gap and later rows 5dp.
                // Example: a grade with 3 classes gives indexes 0 and 1 at 15dp, and 2 plus its
                // padding cell at 3 at 5dp.
                decoration.top = wrapItem.mClsIndex <= 1 ? dp15 : dp5;
                decoration.bottom = dp5;
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        mBtnConfirm.setOnClickListener(this);
        showProgress();
        if (ListUtils.isEmpty(mDataList)) {
            loadServerData();
        } else {
            fillData();
        }
    }

    private void loadServerData() {
        String stuId = null;
        // Only the parent role sends the current child's id; every other role sends null.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
            stuId = CurrUserData.getInstance().getCurrChildId();
        }
        Subscription subscription = ActivityHelper.selWhoView(stuId, new BaseHttpHelper.DataListCallback<GradeVo>() {
            @Override
            public void onSuccessMain(List<GradeVo> list) {
                // Clearing first keeps a repeated load from duplicating grades; a null list leaves
                // the data empty, and fillData then shows the error state.
                mDataList.clear();
                if (list != null) {
                    mDataList.addAll(list);
                }
                fillData();
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData() {
        // With no grades the page shows the no-classes error and stops before any adapter is
        // built.
        if (ListUtils.isEmpty(mDataList)) {
            showError("暂无可选班级");
            return;
        }
        mCtvAll.setChecked(mSchIdSelected != null);
        // The count and the rows are reset so that a rebuild starts from zero.
        mClsCount = 0;
        mAdapterDataList.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            List<Class1Vo> clsList = mDataList.get(i).getClsList();
            if (clsList != null) {
                for (int j = 0; j < clsList.size(); j++) {
                    mClsCount++;
                    mAdapterDataList.add(new SelWhoViewAdapter.WrapItem(i, j, clsList.get(j)));
                    // If the last class of a grade sits at an even index (an odd class count), an
                    // empty cell is added at j+1 to finish the row. For example, 3 classes produce
                    // items 0, 1, 2 and a null item 3, while 2 classes need no padding. The
                    // padding is not counted in mClsCount.
                    if (j == clsList.size() - 1 && j % 2 == 0) {
                        mAdapterDataList.add(new SelWhoViewAdapter.WrapItem(i, j + 1, null));
                    }
                }
            }
        }
        // Replaces each preselected class with the fetched object that has the same id, so the
        // selection holds the same instances the grid shows. Ids no longer offered are dropped:
        // selected [A, B, X] with X not fetched becomes [A', B'].
        if (mClsSelectedList.size() > 0) {
            List<Class1Vo> tmpList = new ArrayList<>();
            for (Class1Vo selItem : mClsSelectedList) {
                for (SelWhoViewAdapter.WrapItem item : mAdapterDataList) {
                    if (item.mCls != null) {
                        if (selItem.getId().equals(item.mCls.getId())) {
                            tmpList.add(item.mCls);
                            break;
                        }
                    }
                }
            }
            mClsSelectedList.clear();
            mClsSelectedList.addAll(tmpList);
        }
        // Checked only when every class is selected; when no grade has classes, 0 == 0 also checks
        // it.
        mCtvPart.setChecked(mClsSelectedList.size() == mClsCount);
        // The adapter receives mClsSelectedList itself and changes it. After each change the
        // callback unchecks all-school and recomputes whether every class is selected.
        mAdapter = new SelWhoViewAdapter(mAdapterDataList, mClsSelectedList, new SelWhoViewAdapter.Callback() {
            @Override
            public void selectChange(Class1Vo cls, boolean selected) {
                mCtvAll.setChecked(false);
                mCtvPart.setChecked(mClsSelectedList.size() == mClsCount);
            }
        });
        mRv.setAdapter(mAdapter);
        showContent();
    }

    @Override
    public void onClick(View v) {
        if (v == mCtvAll) {
            // Toggling all-school always empties the class selection and unchecks the part toggle,
            // so choosing it discards any class picks.
            mCtvAll.setChecked(!mCtvAll.isChecked());
            mCtvPart.setChecked(false);
            mClsSelectedList.clear();
            mAdapter.notifyDataSet();
        } else if (v == mCtvPart) {
            mCtvAll.setChecked(false);
            boolean changeTo = !mCtvPart.isChecked();
            mCtvPart.setChecked(changeTo);
            // Checking the part toggle re-selects every class in grade order, using the same
            // objects the grid items hold; unchecking it empties the selection.
            if (changeTo) {
                mClsSelectedList.clear();
                for (int i = 0; i < mDataList.size(); i++) {
                    List<Class1Vo> clsList = mDataList.get(i).getClsList();
                    if (clsList != null) {
                        for (int j = 0; j < clsList.size(); j++) {
                            mClsSelectedList.add(clsList.get(j));
                        }
                    }
                }
                mAdapter.notifyDataSet();
            } else {
                mClsSelectedList.clear();
                mAdapter.notifyDataSet();
            }
        } else if (v == mBtnConfirm) {
            // When all-school is checked the listener gets no list; otherwise it receives this
            // fragment's live selection list, which may be empty.
            if (mCtvAll.isChecked()) {
                mListener.AllSchool();
            } else {
                mListener.partCls(mClsSelectedList);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void AllSchool();

        void partCls(List<Class1Vo> list);
    }

}
