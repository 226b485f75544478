/*
 * Shows a list of AsessTeacherVo items, passed in as fragment arguments, in a RecyclerView, with
 * the base fragment's toolbar switched off. newInstance packs the list, an isfrom flag and a
 * lesson id into the arguments, and onCreate unpacks them. initViews then builds the list with a
 * NoCommentAssessDetailAdapter that reports item clicks back to this fragment.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.FullyLinearLayoutManager;
import com.bratanor.widget.MyItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.NoCommentAssessDetailAdapter;
import com.bratanor.xst.model.AsessTeacherVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;

/**
 * 课程评价结果列表
 */

public class ClassCommentDetialListFragment extends YGFrameBaseFragment implements NoCommentAssessDetailAdapter.OnItemClickListener {
    @InjectView(R.id.rv_list)
    RecyclerView rv_list;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM2 = "param2";


    private int isfromCreate;

    ArrayList<AsessTeacherVo> asessTeacherVos;
    int lessionId;
    NoCommentAssessDetailAdapter mAdapter;


    public ClassCommentDetialListFragment() {
        // Required empty public constructor
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_classcommentedlistdetial;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClassCommentDetialListFragment.
     */
    public static ClassCommentDetialListFragment newInstance(int isfrom, ArrayList<AsessTeacherVo> param1, int lessionId) {
        ClassCommentDetialListFragment fragment = new ClassCommentDetialListFragment();
        Bundle args = new Bundle();
        // The keys do not follow parameter order: ARG_PARAM2 holds lessionId and ARG_PARAM3 holds
        // isfrom, and onCreate reads them back with the same pairing.
        args.putParcelableArrayList(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM3, isfrom);
        args.putInt(ARG_PARAM2, lessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance rather than the bare constructor.
        Bundle args = getArguments();
        asessTeacherVos = args.getParcelableArrayList(ARG_PARAM1);

        lessionId = args.getInt(ARG_PARAM2);
        isfromCreate = args.getInt(ARG_PARAM3);

    }

    /**
     * Overrides the base class's toolbar switch with false for this list.
     */
    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {

        initUI();
        initData();
    }

    private void initUI() {
        initListView();
        showContent();

    }

    /**
     * 初始化listview
     */
    private void initListView() {

        // The list uses a FullyLinearLayoutManager with nested scrolling turned off, and
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        rv_list.setLayoutManager(new FullyLinearLayoutManager(UIUtils.getContext()));
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        rv_list.addItemDecoration(new MyItemDecoration());
        // The adapter receives the list read in onCreate and uses this fragment as its item-click
        // listener.
        mAdapter = new NoCommentAssessDetailAdapter(mContext, asessTeacherVos, this);
        rv_list.setAdapter(mAdapter);

    }

    private void initData() {

    }

    @Override
    public void onItemClick(int position, boolean status) {

    }
}
