/*
 * For a class advisor, loads a flat class list, keeps one index into it, and offers a bottom menu
 * dialog built from the loaded class names for switching class. The host activity must implement
 * the nested listener, because the toolbar back button calls it instead of finishing the activity.
 * Choosing a class resets paging, updates the title, sets the adapter to waiting and reloads the
 * replays.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.Class1Vo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

//班主任入口进来的录像
public class ClsReplayAdvisorFragment extends ClsReplayAllDayFragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private List<Class1Vo> mClsList = new ArrayList<>();
    private BottomMenuDialog mClsDlg;
    private int mClsIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a host that does not implement the listener throws at once, rather than
        // failing later on back.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        mListener = null;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Replaces the left-button listener that super.initViews set, so back goes through the
        // host.
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        // Replaces the module title the base fragment set.
        getToolBar().setTitle("\u5168\u5929\u5b9e\u5f55");
    }

    @Override
    protected void initClsList() {
        Subscription subscription = StuPermissionHelper.getClsList(new BaseHttpHelper.DataListCallback<Class1Vo>() {
            @Override
            public void onSuccessMain(List<Class1Vo> data) {
                fillData(data);
            }

            @Override
            public void onFail(CommonException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData(List<Class1Vo> list) {
        if (ListUtils.isEmpty(list)) {
            showError("\u6682\u65e0\u53ef\u9009\u73ed\u7ea7");
        } else {
            showContent();
            mClsList.clear();
            mClsList.addAll(list);
            // The index survives a refill while it is still in range; index 4 with 3 classes falls
            // back to 0.
            if (mClsIndex >= mClsList.size()) mClsIndex = 0;
            // Nulling the dialog makes initPopup rebuild it from the new names.
            mClsDlg = null;
            // With a single class the change-class view is hidden and no dialog is built.
            if (list.size() == 1) {
                mTvChgCls.setVisibility(View.GONE);
            } else {
                initPopup();
            }
            mTvClsName.setText(mClsList.get(mClsIndex).getClsName());
            loadReplayList();
        }
    }

    private void initPopup() {
        // Built anew after each refill, from the items loaded then.
        if (mClsDlg == null) {
            // The item order matches mClsList, so the index the dialog reports maps directly to a
            // class.
            String[] items = new String[mClsList.size()];
            String title = getString(R.string.sel_cls);
            for (int i = 0; i < mClsList.size(); i++) {
                items[i] = mClsList.get(i).getClsName();
            }
            mClsDlg = new BottomMenuDialog(getActivity(), items, title, null, new BottomMenuDialog.Listener() {
                @Override
                public void onItemClick(int index) {
                    mClsIndex = index;
                    // Page 1 makes the base load replace the rows from the previous class.
                    mPageIndex = 1;
                    mTvClsName.setText(mClsList.get(mClsIndex).getClsName());
                    mReplayAdapter.notifyWaiting();
                    loadReplayList();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    protected String getCurrClsId() {
        return mClsList.get(mClsIndex).getId();
    }

    @Override
    protected void showSelCls() {
        // Relies on initPopup having built the dialog during the last fillData.
        mClsDlg.show();
    }

    //宿主Activity需实现，用于处理返回
    public interface OnFragmentInteractionListener {
        /**
         * Called by the toolbar back button in place of finishing the activity.
         */
        void onBack();
    }

}
