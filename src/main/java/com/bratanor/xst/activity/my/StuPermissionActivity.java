/*
 * Runs the student-permission flow as fragments with no toolbar: a list screen, a create screen,
 * and class and student pickers opened from the create screen. Picker callbacks pop back to the
 * create screen and pass it the chosen class or students. A finished submit pops back and
 * refreshes the list. The create fragment is kept across picks, so the student picker can be
 * seeded with its current selection.
 */
package com.bratanor.xst.activity.my;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bratanor.xst.fragment.CreateStuPermissionFragment;
import com.bratanor.xst.fragment.StuPermissionListFragment;
import com.bratanor.xst.fragment.StuPermissionSelClsFragment;
import com.bratanor.xst.fragment.StuPermissionSelStuFragment;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.ygbase.YGBaseContainerActivity;

import java.util.List;

/**
 * Description: 学生权限设置
 */
public class StuPermissionActivity extends YGBaseContainerActivity
        implements StuPermissionListFragment.OnFragmentInteractionListener,
        CreateStuPermissionFragment.OnFragmentInteractionListener,
        StuPermissionSelClsFragment.OnFragmentInteractionListener,
        StuPermissionSelStuFragment.OnFragmentInteractionListener {

    private StuPermissionListFragment mListFragment;
    /**
     * Used by the pickers' callbacks and by toSelStu; it is created by addStu, which must run
     * before any of them.
     */
    private CreateStuPermissionFragment mCreateFragment;
    private StuPermissionSelClsFragment mSelClsFragment;
    private StuPermissionSelStuFragment mSelStuFragment;

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mListFragment = StuPermissionListFragment.newInstance();
        replaceFragment(mListFragment);
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void selCls(Class1Vo cls) {
        // Pops the picker first so the create screen is on top again, then hands it the chosen
        // class.
        onBackPressed();
        mCreateFragment.updateCls(cls);
    }

    @Override
    public void selStu(List<StudentVo> selectedList) {
        onBackPressed();
        mCreateFragment.updateStu(selectedList);
    }

    @Override
    public void submitDone() {
        onBackPressed();
        mListFragment.refresh();
    }

    @Override
    public void toSelCls() {
        if (mSelClsFragment == null) {
            mSelClsFragment = StuPermissionSelClsFragment.newInstance();
        }
        replaceFragment(mSelClsFragment);
    }

    @Override
    public void toSelStu(String clsId) {
        if (mSelStuFragment == null) {
            // The first visit builds the picker for clsId; later visits update the reused picker
            // with the new class and the students already chosen on the create screen.
            mSelStuFragment = StuPermissionSelStuFragment.newInstance(clsId);
        } else {
            mSelStuFragment.update(clsId, mCreateFragment.getSelectedStu());
        }
        replaceFragment(mSelStuFragment);
    }

    @Override
    public void addStu() {
        if (mCreateFragment == null) {
            mCreateFragment = CreateStuPermissionFragment.newInstance();
        }
        replaceFragment(mCreateFragment);
    }

    public static void start(Fragment fragment) {
        // Builds the intent with the application context; the fragment itself starts the activity.
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), StuPermissionActivity.class);
        fragment.startActivity(intent);
    }

}
