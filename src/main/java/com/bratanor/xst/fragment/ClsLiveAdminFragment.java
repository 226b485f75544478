/*
 * Class live screen for a class administrator. It fetches the grade list, selects the first class
 * found, and loads that class's live URL and course list through the base fragment. The class-name
 * row opens a dialog, built once over the fetched grades, and picking a class there replaces the
 * selection and reloads. Watch time never gates playback here, because checkPlayable always allows
 * it.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.ui.dialog.ClsLiveChgClsDlg;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 班级直播 班级管理员
 */
public class ClsLiveAdminFragment extends ClsLiveBaseFragment implements View.OnClickListener {
    /**
     * Grades that each hold classes; refilled in place on success, and this same list object is
     * handed to the change-class dialog.
     */
    private List<GradeVo> mClsList = new ArrayList<>();
    private Class1Vo mClsSelected;

    private ClsLiveChgClsDlg mChgClsDlg;

    public static ClsLiveAdminFragment newInstance() {
        return new ClsLiveAdminFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initClassView();
    }

    @Override
    protected String getCurrentClassName() {
        // Valid only after the class list has loaded, since mClsSelected is first set there.
        return mClsSelected.getClsName();
    }

    private void initClassView() {
        Subscription s = LiveHelper.getClassListForAdmin(new BaseHttpHelper.DataListCallback<GradeVo>() {
            @Override
            public void onSuccessMain(List<GradeVo> data) {
                if (ListUtils.isEmpty(data)) {
                    showError("没有班级哟～");
                    return;
                }
                // Starts with the first class of the first grade that holds any class.
                Class1Vo first = null;
                for (GradeVo grade : data) {
                    if (!ListUtils.isEmpty(grade.getClsList())) {
                        first = grade.getClsList().get(0);
                        break;
                    }
                }
                // An empty grade list and grades that all lack classes end in the same error view.
                if (first == null) {
                    showError("没有班级哟～");
                    return;
                }
                showContent();
                mClsList.clear();
                mClsList.addAll(data);
                mClsSelected = first;
                load();

                // The first child of the change-class row becomes the click target that onClick
                // compares against.
                mRootChgCls.getChildAt(0).setOnClickListener(ClsLiveAdminFragment.this);
                if (mPopup != null) {
                    mTvClsName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The popup is anchored 13 dp in from the name's right edge and 5 dp
                            // up; for example, a 200 px wide name at density 2 gives x = 200 - 26
                            // = 174 and y = -10.
                            mPopup.showAsDropDown(mTvClsName, mTvClsName.getWidth() - DensityUtil.dp2px(getApplicationContext(), 13), -DensityUtil.dp2px(getApplicationContext(), 5));
                            mPopup.startFloat();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(s);
    }

    private void load() {
        mTvClsName.setText(mClsSelected.getClsName());
        mTvStatusDesc.setVisibility(View.INVISIBLE);
        UIUtils.goneFade(mRootTalk);
        // Admins load by class only, so no student id is passed.
        loadLiveUrl(mClsSelected.getId(), null);
        loadCourse(mClsSelected.getId());
    }

    @Override
    protected boolean checkPlayable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mRootChgCls.getChildAt(0)) {
            // 切换班级
            mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_up_gray, 0);
            if (mPopup != null) {
                mPopup.dismiss();
                // The first tap dismisses the floating hint for good and clears the first-time
                // flag in global data.
                mPopup = null;
                GlobalData.getInstance().setIsFirstClsLive(false);
            }
            showChgCls();
        } else {
            super.onClick(v);
        }
    }

    private void showChgCls() {
        // Built once; later taps reshow the same dialog, whose dismiss listener turns the arrow
        // back down.
        if (mChgClsDlg == null) {
            mChgClsDlg = new ClsLiveChgClsDlg(getActivity(), mClsList, new ClsLiveChgClsDlg.Callback() {
                @Override
                public void onSelect(Class1Vo info) {
                    // A pick replaces the selection and reruns load, which refreshes the name,
                    // live URL and courses.
                    mClsSelected = info;
                    load();
                }
            });
            mChgClsDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTvClsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_down_gray, 0);
                }
            });
        }
        mChgClsDlg.show();
    }
}
