/*
 * Shows the teacher assessment entries of one CommentedDetialVo as groups in an expandable list,
 * and lets the user delete an entry. newInstance parcels the detail into the arguments, and
 * onCreate reads it back. initViews then builds the adapter from the detail's teacher list and
 * assess id, shows the content and wires the list events. A delete starts either from the
 * adapter's onDel callback or from a long press on a row. It records the group index in
 * delGroupPosition and opens a confirm dialog. Confirming sends the delete request and, on
 * success, removes that row. Expanding one group collapses the others.
 */
package com.bratanor.xst.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.VibrateHelp;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.CommentOnTeachersListAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AsessTeacherVo;
import com.bratanor.xst.model.CommentedDetialVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;

import rx.Subscription;

public class CommentOnTeachersFragment extends YGFrameBaseFragment implements CommentOnTeachersListAdapter.OnItemDataListener {

    /**
     * Bundle key under which newInstance stores the detail that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @InjectView(R.id.elv_classcomment_rate)
    ExpandableListView elvClasscommentRate;
    private CommentOnTeachersListAdapter mCommentOnTeachersListAdapter;

    private int mPreviousVisibleItem;


    /**
     * When true, collapseAllGroup returns at once and leaves every group as it is. A completed
     * pass of collapseAllGroup sets it back to false.
     */
    boolean isAllOpen = false;
    /**
     * Source of the teacher rows, the assess id passed to the adapter, and the isDel flag that
     * permits deleting.
     */
    CommentedDetialVo assessDetialCommentedVos;
    private int showType;
    private ArrayList<AsessTeacherVo> asessTeacherVos;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_commentonteachers;
    }



    /**
     * Putting the detail in the arguments, rather than a field, lets it be restored when the
     * system recreates the fragment.
     */
    public static CommentOnTeachersFragment newInstance(CommentedDetialVo data) {
        CommentOnTeachersFragment fragment = new CommentOnTeachersFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments that newInstance sets. A fragment built another way has no Bundle
        // to read here.
        assessDetialCommentedVos  = getArguments().getParcelable(ARG_PARAM1);

    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {

        initUI();

    }

    private void initUI() {

        initListView();
    }

    private void initListView() {
        // setNestedScrollingEnabled exists on View only from API 21, so older devices skip it. On
        // newer devices the list can scroll inside a nested-scrolling parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elvClasscommentRate.setNestedScrollingEnabled(true);
        }
        // A null indicator removes the default expand/collapse arrow from the group rows.
        elvClasscommentRate.setGroupIndicator(null);
        asessTeacherVos = assessDetialCommentedVos.getAssessTeacher();

        // The fragment passes itself as the OnItemDataListener, which routes the adapter's delete
        // action to onDel.
        mCommentOnTeachersListAdapter = new CommentOnTeachersListAdapter(UIUtils.getContext(), asessTeacherVos, assessDetialCommentedVos.getAssessId(),this);


        elvClasscommentRate.setAdapter(mCommentOnTeachersListAdapter);
        // Runs after the adapter is set: initData switches to the content state, and initEvent
        // registers the expand and long-press listeners on the populated list.
        initData();
        initEvent();
    }

    /**
     * Group index of the row waiting for delete confirmation, or -1 when there is none. It is set
     * before the dialog opens and read when the delete is confirmed.
     */
    int delGroupPosition = -1;

    /**
     * Stores the index before the dialog opens, so deleteDetail can later tell which row to drop.
     */
    @Override
    public void onDel(int groupPosition) {
        delGroupPosition = groupPosition;
        showCommintDialog(assessDetialCommentedVos.getAssessTeacher().get(groupPosition));
    }

    /**
     * Shows the dialog only when the entry's status is 1 and the detail allows deletion; in any
     * other case nothing is shown. The "no" button gets no listener, and "yes" deletes by the
     * entry's task id.
     */
    private void showCommintDialog(final AsessTeacherVo data) {
        if (data.getStatus() == 1 && assessDetialCommentedVos.isDel()) {
            String content = "是否删除" ;
            getYGDialog().setConfirm(content, getString(R.string.no_lable), null
                    , getString(R.string.yes_lable), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDetail(data.getTaskId());
                        }
                    }).show();
        }
    }

    /**
     * Copies delGroupPosition when the request starts. A later long press or onDel that changes
     * the field before the response arrives therefore cannot change which row is removed.
     */
    private void deleteDetail(int taskId) {
        final int position = delGroupPosition;
        // The subscription goes into the base fragment's list, together with the request's
        // callbacks.
        Subscription subscription = GetAssessDetialHelper.delClassCommentTask(taskId, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                if(position!=-1) {
                    //删除数据进行
                    int count =  mCommentOnTeachersListAdapter.removeData(position);
                    if(count==0){
                        showError(UIUtils.getString(R.string.no_data));
                    }

                }
            }

            @Override
            public void onFail(YGException e) {
                // The message fills the err_code_is format with a fixed failure text and the code
                // of the exception's type.
                T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "删除失败", e.getType().getCode()));
            }
        });

        addToSubscriptionList(subscription);
    }

    private void initEvent() {



        // The callback parameter is the index of the group just expanded, and it shadows the field
        // of the same name. Every other group is collapsed, so at most one stays open unless
        // isAllOpen is set.
        elvClasscommentRate.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int mPreviousVisibleItem) {
                collapseAllGroup(mPreviousVisibleItem);
            }
        });


        elvClasscommentRate.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                L.e("wwz", "onItemLongClick----");
                // Only rows whose Integer tag tag_item1 equals -1 react. The group index then
                // comes from tag_item. The cast unboxes, so every row the list shows must carry
                // tag_item1.
                if ( ((Integer)view.getTag(R.id.tag_item1)) == -1) {
                    int groupPosition  = (Integer) view.getTag(R.id.tag_item);
                    delGroupPosition = groupPosition;
                    showCommintDialog(assessDetialCommentedVos.getAssessTeacher().get(groupPosition));
                    VibrateHelp.vSimple(view.getContext(), 60);
                }
                // Returning false leaves the long click unconsumed, so the list's default
                // long-click handling still runs.
                return false;
            }
        });

    }

    private void initData() {
        showContent();

    }

    /**
     * 折叠所有的分组列表
     *
     * @param groupPosition
     */
    private void collapseAllGroup(int groupPosition) {
        int count = elvClasscommentRate.getExpandableListAdapter().getGroupCount();
        for (int j = 0; j < count; j++) {
            if (!isAllOpen) {
                if (j != groupPosition) {
                    elvClasscommentRate.collapseGroup(j);
                }

            } else {
                return;
            }
        }
        isAllOpen = false;
    }





}
