/*
 * Shows a read-only list of comment items handed in through the fragment arguments. newInstance
 * packs the list into a Bundle, onCreate reads it back into assessDetialMyCommentVos, and
 * initViews either binds it to rv_list through MyClassCommentAdapter or shows an error state when
 * the list is null or empty.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MyClassCommentAdapter;
import com.bratanor.xst.model.AssessDetialMyCommentVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;

/**
 * 评语  查看
 */
public class ClassCommentShowFragment extends YGFrameBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    ArrayList<AssessDetialMyCommentVo> assessDetialMyCommentVos;
    MyClassCommentAdapter mAdapter;
    @InjectView(R.id.rv_list)
    RecyclerView rv_list;
    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_classcomment_show;
    }

    public ClassCommentShowFragment() {
    }


    /**
     * onCreate reads the list straight from getArguments, so the fragment has to be created
     * through this method; the items go in with putParcelableArrayList, so they must be
     * Parcelable.
     */
    public static ClassCommentShowFragment newInstance(ArrayList<AssessDetialMyCommentVo> param1) {
        ClassCommentShowFragment fragment = new ClassCommentShowFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        //接收传值
        assessDetialMyCommentVos = bundle.getParcelableArrayList(ARG_PARAM1);
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        initUI();
        initData();
    }

    /**
     * ListUtils.isEmpty covers both null and empty here, and in that case the adapter is never
     * created and only the error text is shown.
     */
    private void initUI() {
        if (!ListUtils.isEmpty(assessDetialMyCommentVos)) {
            initListView();
        } else {
            showError("没有收到评语");
        }
    }

    private void initListView() {
        // A default LinearLayoutManager stacks the comments vertically, one row per item.
        rv_list.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mAdapter = new MyClassCommentAdapter(mContext, assessDetialMyCommentVos);
        rv_list.setAdapter(mAdapter);
        showContent();
    }

    private void initData() {
        if (!ListUtils.isEmpty(assessDetialMyCommentVos)) {
            showContent();
        }
    }

}
