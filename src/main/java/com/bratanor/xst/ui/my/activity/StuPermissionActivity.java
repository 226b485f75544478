/*
 * Runs the student-permission flow as stacked fragments with no toolbar. The list fragment is the
 * root; addStu puts the create fragment on top, and the class and student pickers are added above
 * that. Each picker's result first goes through onBackPressed to remove the picker and is then
 * passed to the create fragment, so mFmtCreate must already exist. A submit removes the create
 * fragment and refreshes the list.
 */
package com.bratanor.xst.ui.my.activity;

import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.my.fragment.CreateStuPermissionFragment;
import com.bratanor.xst.ui.my.fragment.StuPermissionListFragment;
import com.bratanor.xst.ui.my.fragment.StuPermissionSelClsFragment;
import com.bratanor.xst.ui.my.fragment.StuPermissionSelStuFragment;

import java.util.List;

public class StuPermissionActivity extends BaseContainerActivity implements StuPermissionListFragment.OnFragmentInteractionListener,
        CreateStuPermissionFragment.OnFragmentInteractionListener, StuPermissionSelClsFragment.OnFragmentInteractionListener,
        StuPermissionSelStuFragment.OnFragmentInteractionListener {

    public static <T> void startAty(T activity, int requestCode) {
        startAtyByCls(activity, StuPermissionActivity.class, null, requestCode);
    }

    private StuPermissionListFragment mFmtList;
    private CreateStuPermissionFragment mFmtCreate;
    private StuPermissionSelClsFragment mFmtSelCls;
    private StuPermissionSelStuFragment mFmtSelStu;

    @Override
    protected void initViews() {
        mFmtList = StuPermissionListFragment.newInstance();
        addFragment(mFmtList);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public void selCls(Class1Vo selectedCls) {
        onBackPressed();
        mFmtCreate.updateCls(selectedCls);
    }

    @Override
    public void selStu(List<StudentVo> selectedStu) {
        onBackPressed();
        mFmtCreate.updateStu(selectedStu);
    }

    @Override
    public void submitDone() {
        onBackPressed();
        mFmtList.refresh();
    }

    @Override
    public void toSelCls() {
        if (mFmtSelCls == null) {
            mFmtSelCls = StuPermissionSelClsFragment.newInstance();
        }
        addFragment(mFmtSelCls);
    }

    @Override
    public void toSelStu(String clsId) {
        if (mFmtSelStu == null) {
            // The student picker is built once with the first class id. Later visits pass it the
            // new class id plus the students already chosen on the create screen.
            mFmtSelStu = StuPermissionSelStuFragment.newInstance(clsId);
        } else {
            mFmtSelStu.update(clsId, mFmtCreate.getSelectedStu());
        }
        addFragment(mFmtSelStu);
    }

    @Override
    public void addStu() {
        if (mFmtCreate == null) {
            // The create fragment is made only once and reused on later visits.
            mFmtCreate = CreateStuPermissionFragment.newInstance();
        }
        addFragment(mFmtCreate);
    }
}
