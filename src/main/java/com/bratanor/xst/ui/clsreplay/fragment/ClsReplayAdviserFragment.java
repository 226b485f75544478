/*
 * Adviser version of the all-day replay screen: the adviser's own classes come as a flat list from
 * StuPermissionHelper, one class is selected at a time through a bottom menu, and only its id is
 * sent with each replay request. Each load refills mClsList, keeps mClsIndex if it is still in
 * range, drops the cached menu and reloads the replays.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.Class1Vo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClsReplayAdviserFragment extends ClsReplayAllDayFragment implements View.OnClickListener {
    private List<Class1Vo> mClsList;
    private BottomMenuDialog mClsDlg;
    /**
     * Position of the selected class in mClsList, kept across reloads while in range.
     */
    private int mClsIndex;

    public ClsReplayAdviserFragment() {
        mClsList = new ArrayList<>();
        mClsIndex = 0;
    }

    @Override
    protected void initClsList() {
        Subscription subscription = StuPermissionHelper.getClsList(new BaseHttpHelper.DataCallback<List<Class1Vo>>() {
            @Override
            public void onSuccessMain(List<Class1Vo> data) {
                fillData(data);
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsReplayAdviserFragment.this);
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData(List<Class1Vo> data) {
        // With no classes the empty state is shown, and the earlier list and selection stay as
        // they were.
        if (ListUtils.isEmpty(data)) {
            showEmpty(getString(R.string.content_empty_class));
        } else {
            showContent();

            mClsList.clear();
            mClsList.addAll(data);
            // E.g. index 4 after a reload with three classes falls back to 0.
            if (mClsIndex >= mClsList.size()) mClsIndex = 0;
            // Forces showSelCls to rebuild the menu with the new class names.
            mClsDlg = null;

            updateHeadView();
            mTvChgCls.setText(mClsList.get(mClsIndex).getClsName());

            mReplayAdapter.notifyLoading();

            loadReplayList();
        }
    }

    @Override
    protected String getCurrClsId() {
        // Indexes mClsList directly, so it must only run after fillData has stored a non-empty
        // list.
        return mClsList.get(mClsIndex).getId();
    }

    @Override
    protected void showSelCls() {
        // Built on the first open after each load, from the names loaded then.
        if (mClsDlg == null) {
            String[] clsName = new String[mClsList.size()];
            String title = getString(R.string.sel_cls);
            for (int i = 0; i < mClsList.size(); i++) {
                clsName[i] = mClsList.get(i).getClsName();
            }

            mClsDlg = new BottomMenuDialog(getActivity(), clsName, title, null,
                    new BottomMenuDialog.Listener() {
                        @Override
                        public void onItemClick(int index) {
                            // Menu positions equal list positions, since the names were copied in
                            // list order.
                            mClsIndex = index;

                            mTvChgCls.setText(mClsList.get(mClsIndex).getClsName());

                            mReplayAdapter.notifyLoading();

                            loadReplayList();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        mClsDlg.show();
    }
}
