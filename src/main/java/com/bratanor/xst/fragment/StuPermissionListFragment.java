/*
 * Lists student permission records and lets the user delete them or ask the host to add one.
 * initViews builds the toolbar, an empty view handed to the adapter, and the adapter over
 * mDataList, then shows progress and calls loadData. loadData fetches the list through
 * StuPermissionHelper; dates are reformatted in onSuccessSub and then copied into mDataList in
 * onSuccessMain. Deleting goes through a confirm dialog, then a wait dialog whose cancel
 * unsubscribes the request. A successful delete removes the item locally, without a reload.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.StuPermissionListAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.StuPermissionVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 学生权限
 */
public class StuPermissionListFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.rv) RecyclerView mRv;
    private OnFragmentInteractionListener mListener;
    /**
     * Inflated with mRv as parent but not attached. The adapter receives it, and its tv_error text
     * is rewritten by setEmptyViewText.
     */
    private View                        mEmptyView;
    /**
     * The adapter is built over this same list object, so the list is cleared and refilled in
     * place and never replaced.
     */
    private List<StuPermissionVo>       mDataList;
    private StuPermissionListAdapter    mAdapter;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is null between detach and the next attach.
        mListener = null;
    }

    public StuPermissionListFragment() {
    }

    public static StuPermissionListFragment newInstance() {
        return new StuPermissionListFragment();
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle(getString(R.string.stu_permission));
        // The right button shares this click listener; onClick recognises it by comparing the view
        // with getRightBtn().
        getToolBar().setRightBtn(-1, getString(R.string.add), this);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataList = new ArrayList<>();
        mEmptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout
                .empty_view_stu_permission, mRv, false);
        // The default text is set before any load. onFail overwrites it with the error message,
        // and a later successful load does not restore it.
        setEmptyViewText("什么也没有，去添加吧...");
        mAdapter = new StuPermissionListAdapter(mDataList, new StuPermissionListAdapter.Callback() {
            @Override
            public void del(StuPermissionVo vo) {
                promptDel(vo);
            }
        }, mEmptyView);
        mRv.setAdapter(mAdapter);
        // Progress is shown first; each loadData callback that reaches the main side calls
        // showContent.
        showProgress();
        loadData();
    }

    private void setEmptyViewText(String text) {
        TextView tv = ((TextView) mEmptyView.findViewById(R.id.tv_error));
        tv.setText(text);
    }

    private void loadData() {
        Subscription subscription = StuPermissionHelper.getList(new BaseHttpHelper.DataListCallback<StuPermissionVo>() {
            @Override
            public void onSuccessSub(List<StuPermissionVo> list) {
                // Rewrites each record's four date strings in place, replacing every hyphen with a
                // dot; for example, 2020-01-05 becomes 2020.01.05.
                if (!ListUtils.isEmpty(list)) {
                    for (StuPermissionVo each : list) {
                        each.setRangeStartTime(each.getRangeStartTime().replace("-", "."));
                        each.setRangeEndTime(each.getRangeEndTime().replace("-", "."));
                        each.setValidTermStartTime(each.getValidTermStartTime().replace("-", "."));
                        each.setValidTermEndTime(each.getValidTermEndTime().replace("-", "."));
                    }
                }
            }

            @Override
            public void onSuccessMain(List<StuPermissionVo> list) {
                showContent();
                // A null or empty result clears mDataList, so a refresh that returns nothing
                // shows the empty view.
                mDataList.clear();
                if (!ListUtils.isEmpty(list)) {
                    mDataList.addAll(list);
                }
                mAdapter.notifyDataSet();
            }

            @Override
            public void onFail(YGException e) {
                // On failure mDataList keeps what it held before; only the empty view's text
                // changes.
                showContent();
                setEmptyViewText(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the whole activity instead of going through the host interface.
        if (v == getToolBar().getLeftBtn()) {
            getActivity().finish();
        } else if (v == getToolBar().getRightBtn()) {
            mListener.addStu();
        }
    }

    private void promptDel(final StuPermissionVo vo) {
        // Deletion starts only from the dialog's confirm click. The dialog is not dismissed here;
        // both delData callbacks call dismiss.
        getYGDialog().setConfirm("确认删除？", null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delData(vo);
            }
        }).show();
    }

    private void delData(final StuPermissionVo vo) {
        // The request starts before the wait dialog is shown. The subscription is final so that
        // the cancel listener below can unsubscribe it.
        final Subscription subscription = StuPermissionHelper.del(vo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                getYGDialog().dismiss();
                // remove(Object) matches by equals against the clicked vo; the list is not
                // reloaded from the server.
                mDataList.remove(vo);
                mAdapter.notifyDataSet();
            }

            @Override
            public void onFail(YGException e) {
                getYGDialog().dismiss();
                // The message is formatted from err_code_is with a fixed failure text and the code
                // of the exception's type.
                T.show(getString(R.string.err_code_is, "删除失败～", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
        // Cancelling the wait dialog unsubscribes, so neither callback above is delivered and the
        // item stays in the list.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * 重新刷新数据
     */
    public void refresh() {
        // Public entry for reloading from outside. It shows progress and repeats the initial
        // fetch, replacing mDataList's contents.
        showProgress();
        loadData();
    }

    /**
     * addStu is the only host action, because back is handled by finishing the activity.
     */
    public interface OnFragmentInteractionListener {
        void addStu();
    }
}
