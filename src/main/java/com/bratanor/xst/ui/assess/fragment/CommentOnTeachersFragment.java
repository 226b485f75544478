/*
 * Lists the teachers of one commented assessment in an ExpandableListView and lets the user delete
 * an entry. The CommentedDetailVo arrives through newInstance's Bundle, and initViews builds
 * CommentOnTeachersListAdapter over its getAssessTeacher() list. A delete starts either from the
 * adapter's onDel callback or from a long press on a row. Both record the group in
 * delGroupPosition and go through showCommintDialog, whose confirm button sends the request and,
 * on success, removes that group from the adapter. Expanding a group collapses the others.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.bratanor.util.L;
import com.bratanor.util.VibrateHelp;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.AsessTeacherVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.ui.assess.adapter.CommentOnTeachersListAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;

public class CommentOnTeachersFragment extends BaseFragment implements CommentOnTeachersListAdapter.OnItemDataListener {
    private static final String ARG_COMMENTED_DETAIL = "name_key";
    ExpandableListView mElv;
    private CommentedDetailVo mCommentedDetail;
    private ArrayList<AsessTeacherVo> mDataList;
    private CommentOnTeachersListAdapter mAdapter;
    boolean isAllOpen = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CommentOnTeachersFragment.
     */
    public static CommentOnTeachersFragment newInstance(CommentedDetailVo vo) {
        CommentOnTeachersFragment fragment = new CommentOnTeachersFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_COMMENTED_DETAIL, vo);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentOnTeachersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommentedDetail = getArguments().getParcelable(ARG_COMMENTED_DETAIL);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_commentonteachers;
    }

    @Override
    public void initViews() {
        initListView();
        initEvent();
    }

    private void initListView() {
        // setNestedScrollingEnabled exists on View only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            mElv.setNestedScrollingEnabled(true);
        }
        mElv.setGroupIndicator(null);
        mDataList = mCommentedDetail.getAssessTeacher();
        // Passing this makes the fragment the adapter's OnItemDataListener, which is how onDel
        // gets called.
        mAdapter = new CommentOnTeachersListAdapter(getContext(), mDataList,mCommentedDetail.getAssessId(),this);
        mElv.setAdapter(mAdapter);
    }

    /**
     * Group position waiting for delete confirmation; -1 means none was chosen. It is set before
     * the dialog opens and read when the delete is confirmed.
     */
    int delGroupPosition = -1;

    @Override
    public void onDel(int groupPosition) {
        delGroupPosition = groupPosition;
        showCommintDialog(mCommentedDetail.getAssessTeacher().get(groupPosition));
    }

    private void showCommintDialog(final AsessTeacherVo data) {
        // No dialog appears unless the item's status is 1 and the detail allows deletion.
        // delGroupPosition stays set to the chosen group either way.
        if (data.getStatus() != 1) {
            return;
        }
        if (!mCommentedDetail.isDel()) {//不允许删除
            return;
        }
        getYGDialog().setConfirm("是否删除", getString(R.string.no_lable), null, getString(R.string.yes_lable), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDetail(data.getTaskId());
            }
        }).show();
    }

    private void deleteDetail(int taskId) {
        // Copies the pending position now, so a later onDel or long press that changes
        // delGroupPosition before the response arrives cannot change which group is removed.
        final int position = delGroupPosition;
        addToSubscriptionList(GetAssessDetailHelper.delClassCommentTask(taskId, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                if (position != -1) {
                    // Nothing is removed when position is -1. When removeData returns 0, the
                    // fragment switches to the empty view.
                    if (mAdapter.removeData(position)==0) {
                        showEmpty(null);
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                // The list is left as it was. The message fills R.string.err_code_is with the
                // delete-failed text and the exception type's code.
                showBarToast(getString(R.string.err_code_is, "删除失败", e.getType().getCode()), false);
            }
        }));
    }

    private void initEvent() {
        mElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                collapseAllGroup(groupPosition);
            }
        });
        mElv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                L.e("wwz", "onItemLongClick----");
                // Both tags are unboxed directly, so a row view with no int under tag_item1 throws
                // here. Only a tag of -1 starts a delete, and tag_item then gives the group
                // position.
                int type = (int) view.getTag(R.id.tag_item1);
                if (type == -1) {
                    delGroupPosition = (int) view.getTag(R.id.tag_item);
                    showCommintDialog(mCommentedDetail.getAssessTeacher().get(delGroupPosition));
                    // Vibrates even when showCommintDialog returned early because of the status or
                    // isDel checks.
                    VibrateHelp.vSimple(view.getContext(), 60);
                }
                return false;
            }
        });
    }

    private void collapseAllGroup(int groupPosition) {
        // 闭合除了当前点击之外的所有组
        int groupCount = mElv.getExpandableListAdapter().getGroupCount();
        for (int j = 0; j < groupCount; j++) {
            // When isAllOpen is true, the method returns before collapsing anything and also skips
            // the reset below.
            if (isAllOpen) return;
            // Example: with 4 groups and group 2 just expanded, groups 0, 1 and 3 are collapsed,
            // so at most one group stays open.
            if (j != groupPosition) {
                mElv.collapseGroup(j);
            }
        }
        isAllOpen = false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }
}
