/*
 * Lets an admin browse all-day replays grade by grade: the grade list, where each grade holds its
 * classes, is fetched on each load, and one replay request covers every class of the selected
 * grade. fillData stores the grades and keeps mGdeIndex in range. Each way of changing the
 * selection, the bottom menu or the search screen's result, updates mGdeIndex and the header text,
 * then calls loadReplayList. The inherited loadReplayList asks getCurrClsId for its class
 * argument, so mClsList must be filled before any replay load.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.ui.clslive.activity.SearchClsActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClsReplayAdminFragment extends ClsReplayAllDayFragment implements View.OnClickListener {
    /**
     * Request code for the search screen; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private static final int REQ_SEARCH_CLS = 2;
    private List<GradeVo> mClsList;
    private BottomMenuDialog mGdeDlg;
    /**
     * Index into mClsList of the selected grade; it survives reloads while it stays in range.
     */
    private int mGdeIndex;

    public ClsReplayAdminFragment() {
        mClsList = new ArrayList<>();
        mGdeIndex = 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        mToolbar.setRightBtn(R.drawable.ic_search, null, this);
    }

    @Override
    protected void initClsList() {
        // The subscription is registered with the inherited list so it is tracked with the
        // fragment's other requests; success and failure both arrive through the callback.
        Subscription subscription = LiveHelper.getClassListForAdmin(new BaseHttpHelper.DataCallback<List<GradeVo>>() {

            @Override
            public void onSuccessMain(List<GradeVo> data) {
                fillData(data);
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, ClsReplayAdminFragment.this);
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData(List<GradeVo> data) {
        // An empty or missing grade list shows the empty state and leaves the previous mClsList
        // and index untouched.
        if (ListUtils.isEmpty(data)) {
            showEmpty(getString(R.string.content_empty_class));
        } else {

            showContent();

            mClsList.clear();
            mClsList.addAll(data);
            // Clamps a stale index after the list shrank, e.g. index 3 with two grades loaded
            // becomes 0.
            if (mGdeIndex >= mClsList.size()) mGdeIndex = 0;
            // Dropping the cached menu makes showSelCls rebuild it with the new grade names.
            mGdeDlg = null;

            updateHeadView();
            mTvChgCls.setText(mClsList.get(mGdeIndex).mName);

            mReplayAdapter.notifyLoading();

            loadReplayList();
        }
    }

    @Override
    protected String getCurrClsId() {
        // Returns null when the selected grade has no classes; it indexes mClsList directly, so it
        // needs a filled list.
        if (ListUtils.isEmpty(mClsList.get(mGdeIndex).mClsList)) return null;

        StringBuilder clsIds = new StringBuilder();
        for (Class1Vo clsVo : mClsList.get(mGdeIndex).mClsList) {
            clsIds.append(clsVo.getId());
            clsIds.append(",");
        }
        // Removes the trailing comma, so ids a, b and c come out as "a,b,c".
        clsIds.deleteCharAt(clsIds.length() - 1);

        return clsIds.toString();
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            SearchClsActivity.startAty(this, REQ_SEARCH_CLS);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void showSelCls() {
        // The menu is built from the grade names present when it first opens after each load.
        if (mGdeDlg == null) {
            String title = getString(R.string.sel_cls);
            String[] clsName = new String[mClsList.size()];
            for (int i = 0; i < mClsList.size(); i++) {
                clsName[i] = mClsList.get(i).mName;
            }

            mGdeDlg = new BottomMenuDialog(getActivity(), clsName, null, null,
                    new BottomMenuDialog.Listener() {
                        @Override
                        public void onItemClick(int index) {
                            // The menu index maps straight to mClsList because the menu items were
                            // built in the same order.
                            mGdeIndex = index;

                            mTvChgCls.setText(mClsList.get(mGdeIndex).mName);

                            mReplayAdapter.notifyLoading();

                            loadReplayList();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        mGdeDlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_SEARCH_CLS && resultCode == Activity.RESULT_OK) {
            // The class picked on the search screen is read from the "name_key" extra.
            Class1Vo cls = data.getParcelableExtra("name_key");
            for (int i = 0; i < mClsList.size(); i++) {
                List<Class1Vo> clss = mClsList.get(i).mClsList;
                for (int j = 0; j < clss.size(); j++) {
                    // Matches by id across every grade; the first grade holding the class wins,
                    // and the method returns right after reloading it.
                    if (clss.get(j).getId().equals(cls.getId())) {
                        mGdeIndex = i;
                        mTvChgCls.setText(mClsList.get(mGdeIndex).mName);
                        mReplayAdapter.notifyLoading();
                        loadReplayList();
                        return;
                    }
                }
            }
            // When no grade holds the class, the selection falls back to the first grade, which is
            // reloaded.
            mGdeIndex = 0;
            mTvChgCls.setText(mClsList.get(mGdeIndex).mName);
            mReplayAdapter.notifyLoading();
            loadReplayList();

            // Shown after the fallback reload to say the class was not found.
            showBarToast("找不到班级", false);
        }
    }
}
