/*
 * Adviser replay screen for the newer base fragment: it sets its toolbar title, loads the
 * adviser's flat class list and hands the selected class object to the base through getCurrCls.
 * With a single class the change-class view is hidden and no menu is built. With more than one,
 * initPopup builds a bottom menu whose choice sets mClsIndex, restarts paging and reloads.
 * showSelCls only shows that menu, so it relies on initPopup having run.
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

public class ClsReplayAdviserFragment_1_5_8 extends ClsReplayAllDayFragment_1_5_8 implements View.OnClickListener {
    private List<Class1Vo> mClsList;
    private int mClsIndex;
    private BottomMenuDialog mClsDlg;

    public ClsReplayAdviserFragment_1_5_8() {
        mClsList = new ArrayList<>();
        mClsIndex = 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        mToolbar.setTitle("全天实录");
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
                showError(e, ClsReplayAdviserFragment_1_5_8.this);
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData(List<Class1Vo> data) {
        if (ListUtils.isEmpty(data)) {
            showEmpty(getString(R.string.content_empty_class));
        } else {
            showContent();

            mClsList.clear();
            mClsList.addAll(data);
            // Keeps the previous selection if it is still in range, otherwise falls back to the
            // first class.
            if (mClsIndex >= mClsList.size()) mClsIndex = 0;
            // Clearing the cache before initPopup makes its null check pass, so each load rebuilds
            // the menu from the fresh names.
            mClsDlg = null;

            // One class leaves nothing to choose, so the selector is hidden instead of building a
            // menu.
            if (data.size() == 1) {
                mTvChgCls.setVisibility(View.GONE);
            } else {
                initPopup();
            }

            mTvClsName.setText(mClsList.get(mClsIndex).getClsName());

            loadReplayList();
        }
    }

    /**
     * Builds the class menu from the list just loaded.
     */
    private void initPopup() {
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
                            mClsIndex = index;
                            // A newly chosen class starts at the first page of results.
                            mPageIndex = 1;

                            mTvClsName.setText(mClsList.get(mClsIndex).getClsName());

                            mReplayAdapter.notifyLoading();

                            loadReplayList();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @Override
    protected Class1Vo getCurrCls() {
        // Requires a filled list with mClsIndex in range, as fillData ensures.
        return mClsList.get(mClsIndex);
    }

    @Override
    protected void showSelCls() {
        // mClsDlg is set only by initPopup, which runs only when more than one class was loaded.
        mClsDlg.show();
    }
}
