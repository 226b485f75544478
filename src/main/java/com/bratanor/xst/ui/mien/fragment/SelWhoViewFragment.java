/*
 * Lets the user choose who may see an item: either the whole school, or a set of classes picked
 * from a two-column grid grouped by grade. The school id and any earlier class picks arrive as
 * arguments. lazyLoad fetches the grade list when none is held yet. fillData then flattens the
 * grades into adapter rows, padding grades that have an odd number of classes, drops picks whose
 * ids no longer appear, and syncs the two check boxes. mClsSelectedList is shared with the adapter
 * and rewritten by the click handler, and confirm reports the result to the hosting activity.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.adapter.SelWhoViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择谁可以看
 */
public class SelWhoViewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 选中的学校id参数
     */
    private static final String ARG_SCH_SELECTED_ID = "name_key";
    /**
     * 选中的班级列表参数
     */
    private static final String ARG_CLS_SELECTED_LIST = "name_key_2";

    /**
     * Filled by SelWhoViewFragment$$ViewInjector from the layout, so these stay package-visible
     * and non-private.
     */
    CheckedTextView mCtvAll;
    CheckedTextView mCtvPart;
    RecyclerView mRv;
    Button mBtnConfirm;

    private OnFragmentInteractionListener mListener;
    /**
     * 年级列表
     */
    private List<GradeVo> mDataList = new ArrayList<>();
    /**
     * 选中了的班级列表
     */
    private List<Class1Vo> mClsSelectedList = new ArrayList<>();
    /**
     * 选中的学校id
     */
    private String mSchIdSelected;
    /**
     * Number of real classes across all grades, with padding rows excluded. The part box is
     * checked exactly when the selection size equals this count.
     */
    private int mClsCount;
    private SelWhoViewAdapter mAdapter;
    /**
     * Flattened grid rows built in fillData. The item decoration also reads this list to size each
     * row's top gap.
     */
    private List<SelWhoViewAdapter.WrapItem> mAdapterDataList = new ArrayList<>();

    public SelWhoViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time unless the host implements the listener, because confirm calls it
        // without a type check.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is not built through newInstance; then no school
        // is preselected and the class selection starts empty.
        if (getArguments() != null) {
            //选中的学校id
            mSchIdSelected = getArguments().getString(ARG_SCH_SELECTED_ID);
            //选中的班级
            ArrayList<Class1Vo> selectedList = getArguments().getParcelableArrayList(ARG_CLS_SELECTED_LIST);
            // getParcelableArrayList yields null for a missing key, so only a real list is copied
            // in.
            if (selectedList != null) {
                mClsSelectedList.addAll(selectedList);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once detached.
        mListener = null;
    }


    /**
     * @return A new instance of fragment SelWhoViewFragment.
     */
    public static SelWhoViewFragment newInstance(String schId, ArrayList<Class1Vo> alreadySelectedList) {
        // A non-null schId makes fillData start with the whole-school box checked;
        // alreadySelectedList seeds the class selection.
        SelWhoViewFragment fragment = new SelWhoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCH_SELECTED_ID, schId);
        args.putParcelableArrayList(ARG_CLS_SELECTED_LIST, alreadySelectedList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_who_view;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("谁可以看");

        mCtvAll.setOnClickListener(this);
        mCtvPart.setOnClickListener(this);


        // The grid has two columns. The span lookup reads mAdapter each time it is called, so it
        // follows whichever adapter fillData installed last.
        GridLayoutManager mgr = new GridLayoutManager(mContext, 2);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(mgr);
        //第一行item的间隔是setV，其他行的item间隔是setVGtr1
        final int setV = UIUtils.dp2px(15);
        final int setVGtr1 = UIUtils.dp2px(5);
        // Gaps are 15dp on the left and right and 5dp at the bottom. The top gap is 15dp for the
        // first row of each grade (class index 0 or 1) and 5dp for later rows; for example, class
        // index 2 gets a 5dp top gap. Before any data is loaded, every item gets 15dp.
        UniversalItemDecoration decoration = new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration1 = new ColorDecoration();
                decoration1.decorationColor = 0;
                decoration1.right = decoration1.left = setV;
                if (mAdapterDataList.size() > 0) {//已经加载完数据
                    int index = mAdapterDataList.get(position).mClsIndex;
                    decoration1.top = index > 1 ? setVGtr1 : setV;
                } else {//占位项
                    decoration1.top = setV;
                }
                decoration1.bottom = setVGtr1;

                return decoration1;
            }
        };
        mRv.addItemDecoration(decoration);
        mBtnConfirm.setOnClickListener(this);
    }


    @Override
    protected void lazyLoad() {
        // Reuses grades already held, for example after returning to this page; it fetches again
        // only when the list is empty.
        showLoading();
        if (ListUtils.isEmpty(mDataList)) {
            loadServerData();
        } else {
            fillData();
        }
    }

    private void loadServerData() {
        // Parent accounts send the current child's id with the request; all other accounts send
        // null.
        String parChildId = CurrUserData.getInstance().isPar() ? CurrUserData.getInstance().getCurrChildId() : null;
        this.addToSubscriptionList(MienHelper.selWhoView(parChildId, new BaseHttpHelper.DataCallback<List<GradeVo>>() {
            @Override
            public void onSuccessMain(List<GradeVo> t) {
                // Clears the list before refilling it so a retry cannot duplicate grades; a null
                // result counts as no grades.
                mDataList.clear();
                if (t != null) {
                    mDataList.addAll(t);
                }

                fillData();
            }

            @Override
            public void onFail(CommonException cex) {
                showError(cex, SelWhoViewFragment.this);
            }
        }));
    }

    private void fillData() {
        // Re-evaluated on every fill: the whole-school box is checked only when a school id was
        // passed in.
        mCtvAll.setChecked(mSchIdSelected != null);
        boolean empty = ListUtils.isEmpty(mDataList);
        ((ViewGroup) mCtvPart.getParent()).setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        mRv.setVisibility(!empty ? View.VISIBLE : View.INVISIBLE);
        //按年级展开班级，每个年级的班级数为奇数时补一个空位
        mClsCount = 0;
        mAdapterDataList.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            GradeVo gradeVo = mDataList.get(i);
            List<Class1Vo> clsList = gradeVo.mClsList;
            if (clsList != null) {
                for (int j = 0; j < clsList.size(); j++) {
                    mClsCount++;
                    mAdapterDataList.add(new SelWhoViewAdapter.WrapItem(i, j, clsList.get(j)));
                    //最后一个且位于左列，补一个空位
                    if (j == clsList.size() - 1 && j % 2 == 0) {
                        mAdapterDataList.add(new SelWhoViewAdapter.WrapItem(i, j + 1, null));
                    }
                }
            }
        }

        // For each earlier pick, in order, the class with the same id is taken from the new data;
        // picks with no match are dropped. The selection then holds the freshly loaded objects.
        if (mClsSelectedList.size() > 0) {
            List<Class1Vo> tempList = new ArrayList<>();
            //只保留仍存在的班级
            for (Class1Vo selCls : mClsSelectedList) {
                for (SelWhoViewAdapter.WrapItem wrap : mAdapterDataList) {
                    if (wrap.mCls != null) {
                        if (selCls.getId().equals(wrap.mCls.getId())) {
                            tempList.add(wrap.mCls);
                            break;
                        }
                    }
                }
            }
            mClsSelectedList.clear();
            mClsSelectedList.addAll(tempList);
        }
        //选中个数等于总个数时，部分 也是选中的
        mCtvPart.setChecked(mClsSelectedList.size() == mClsCount);

        // The adapter is rebuilt on each fill and shares both lists. Whenever a class is picked or
        // unpicked, the callback unchecks whole-school and rechecks the part box. If there are no
        // classes at all, both counts are 0, so the part box is checked.
        mAdapter = new SelWhoViewAdapter(mAdapterDataList, mClsSelectedList, new SelWhoViewAdapter.Callback() {
            @Override
            public void selectChange(Class1Vo cls, boolean select) {
                mCtvAll.setChecked(false);
                //选中个数等于总个数时，部分 也是选中的
                mCtvPart.setChecked(mClsSelectedList.size() == mClsCount);
            }
        });
        mRv.setAdapter(mAdapter);

        showContent();
    }

    @Override
    public void onClick(View v) {
        // Whole-school and class picks exclude each other, so toggling whole-school always clears
        // the class selection and the part box.
        if (v == mCtvAll) {
            mCtvAll.setChecked(!mCtvAll.isChecked());
            mCtvPart.setChecked(false);
            mClsSelectedList.clear();
            //更新数据
            mAdapter.notifyDataListChanged();
        } else if (v == mCtvPart) {
            mCtvAll.setChecked(false);
            // Checking part selects every class of every grade, so the selection size equals
            // mClsCount. Unchecking it empties the selection.
            boolean select = !mCtvPart.isChecked();
            mCtvPart.setChecked(select);
            if (select) {
                mClsSelectedList.clear();
                //选中所有班级
                for (int i = 0; i < mDataList.size(); i++) {
                    GradeVo gradeVo = mDataList.get(i);
                    List<Class1Vo> clsList = gradeVo.mClsList;
                    if (clsList != null) {
                        mClsSelectedList.addAll(clsList);
                    }
                }
                //更新数据
                mAdapter.notifyDataListChanged();
            } else {
                mClsSelectedList.clear();
                //更新数据
                mAdapter.notifyDataListChanged();
            }
        } else if (v == mBtnConfirm) {
            // When whole-school is not checked, the shared selection list itself is passed to the
            // host, and it may be empty.
            if (mCtvAll.isChecked()) {
                //全校可见
                mListener.AllSchool();
            } else {
                //把已经选择的班级传出去
                mListener.partCls(mClsSelectedList);
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            // The progress view's retry button runs lazyLoad again, which shows the loading state
            // first.
            lazyLoad();
        }
    }

    /**
     * Receives the final choice: AllSchool for whole-school visibility, or partCls with the chosen
     * classes.
     */
    public interface OnFragmentInteractionListener {
        void AllSchool();

        void partCls(List<Class1Vo> idList);
    }
}
