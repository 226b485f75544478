/*
 * Lists student permission entries, lets the user delete one after confirming, and asks the host
 * to add new ones. initViews builds the adapter around mDataList, a list this fragment owns and
 * edits in place. Every load or delete therefore changes that list and then calls
 * notifyDataListChanged. lazyLoad and refresh both show the loading state and fetch the list
 * again. Network subscriptions go through addToSubscriptionList. Deleting runs promptDel and then
 * delData, which shows a wait dialog that can cancel the request.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.StuPermissionVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.adapter.StuPermissionListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StuPermissionListFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView mRv;
    private List<StuPermissionVo> mDataList;
    private StuPermissionListAdapter mAdapter;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static StuPermissionListFragment newInstance() {
        StuPermissionListFragment fragment = new StuPermissionListFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.stu_permission));
        // Registers this fragment as the right button's listener; onClick tells it apart by
        // comparing the view with getRightBtn().
        mToolbar.setRightBtn(-1,getString(R.string.add),this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataList = new ArrayList<>();
        // The adapter keeps mDataList itself, so the list must only be cleared and refilled, never
        // replaced by a new list.
        mAdapter = new StuPermissionListAdapter(mDataList, new StuPermissionListAdapter.Callback() {
            @Override
            public void del(StuPermissionVo vo) {
                promptDel(vo);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    private void loadData() {
        addToSubscriptionList(StuPermissionHelper.getList(new BaseHttpHelper.DataCallback<List<StuPermissionVo>>() {
            @Override
            public void onSuccessMain(List<StuPermissionVo> data) {
                showContent();
                // A null or empty result clears the rows, so the empty placeholder shows.
                mDataList.clear();
                if (!ListUtils.isEmpty(data)) {
                    mDataList.addAll(data);
                }
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                // On failure the rows already shown are kept, and the adapter displays the error
                // message instead.
                showContent();
                mAdapter.notifyError(e.getMessage());
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            // Adding is left to the host activity; this fragment only reloads when refresh is
            // called.
            mListener.addStu();
        }
    }

    /**
     * 提示删除
     */
    private void promptDel(StuPermissionVo vo) {
        // The confirm handler runs delData with the same vo; delData then puts getYGDialog() into
        // its wait state.
        getYGDialog().setConfirm("确认删除？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delData(vo);
            }
        }).show();
    }

    /**
     * 删除数据
     */
    private void delData(StuPermissionVo vo) {
        // The request starts before the wait dialog so the cancel listener can unsubscribe it. A
        // cancelled delete delivers no callback, so the row stays in the list.
        Subscription subscription = StuPermissionHelper.del(vo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                getYGDialog().dismiss();

                // remove(Object) matches with equals, so the deleted entry leaves the list without
                // a reload from the server.
                mDataList.remove(vo);
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().dismiss();

                // The toast joins a fixed failure message with the error type's code through the
                // err_code_is format.
                showBarToast(getString(R.string.err_code_is, "删除失败～", e.getType().getCode()), false);
            }
        });
        addToSubscriptionList(subscription);
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * Entry point for callers outside the fragment; it takes the same steps as lazyLoad.
     */
    public void refresh() {
        showLoading();
        loadData();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    /**
     * Host callback for the toolbar's add button; onAttach rejects any host that does not
     * implement it.
     */
    public interface OnFragmentInteractionListener {
        //添加学生
        void addStu();
    }

}
