/*
 * Shows a list of AssessDetialMyCommentVo items passed in through fragment arguments, or calls
 * showEmpty when there are none. newInstance stores the list in a Bundle and onCreate reads it
 * back. initViews then sets up rv_list with MyClassCommentAdapter over that list; rv_list itself
 * is filled by ClassCommentShowFragment$$ViewInjector.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AssessDetialMyCommentVo;
import com.bratanor.xst.ui.assess.adapter.MyClassCommentAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;

@Deprecated
public class ClassCommentShowFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and onCreate. CommentOnTeachersFragment uses the same
     * string, which does no harm because each fragment reads only its own Bundle.
     */
    private static final String ARG_LIST = "name_key";

    RecyclerView rv_list;
    ArrayList<AssessDetialMyCommentVo> assessDetialMyCommentVos;
    MyClassCommentAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the empty constructor instead of
        // newInstance, and this line then throws.
        assessDetialMyCommentVos = getArguments().getParcelableArrayList(ARG_LIST);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClassCommentShowFragment.
     */
    public static ClassCommentShowFragment newInstance(ArrayList<AssessDetialMyCommentVo> assessDetialMyCommentVos) {
        ClassCommentShowFragment fragment = new ClassCommentShowFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, assessDetialMyCommentVos);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassCommentShowFragment() {
        // Required empty public constructor
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_comment_show;
    }

    @Override
    public void initViews() {
        initUI();
        initData();
    }

    private void initUI() {
        // The choice is made once, at view setup. A list that ListUtils.isEmpty reports empty
        // never gets an adapter, so mAdapter stays null.
        if (!ListUtils.isEmpty(assessDetialMyCommentVos)) {
            initListView();
        } else {
            showEmpty(null);
        }
    }

    private void initListView() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyClassCommentAdapter(mContext, assessDetialMyCommentVos);
        rv_list.setAdapter(mAdapter);
        showContent();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    private void initData() {
        if (!ListUtils.isEmpty(assessDetialMyCommentVos)) {
            showContent();
        }
    }

}
