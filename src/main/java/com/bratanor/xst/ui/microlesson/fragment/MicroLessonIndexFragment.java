/*
 * Hosts the micro-lesson home screen: a title bar with back, search, grade and course buttons
 * above a tab strip and a pager that has one page per subject. lazyLoad requests the grade and
 * subject lists through loader 1, and onLoadFinished parses them. setSelectedGra then picks the
 * current grade and builds allSubs and the tab titles, with a combined tab first, before
 * initViewPager creates the pages. Each child page reads getSelectedGra and getSearchPoint when it
 * loads, and a search result or a grade change sends event 90004 so the pages reload.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.MicroLessonHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonRoomListTeacherActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonRoomListWatchAndPayActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonSearchActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonIndexPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroLessonIndexFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {

    ImageView ivMore;
    SlidingTabLayout slidingTabs;
    ViewGroup actionbar;
    ViewPager vpContent;
    TextView tvSelectedGra;
    /**
     * Tab titles: index 0 is TAB_ZONG_HE and index j+1 is the name of subject j, the same order as
     * allSubs.
     */
    String[] mPagerTitles;
    public static final String TAB_ZONG_HE = "综合";
    MicroLessonSearchVo mMicroLessonSearchVo;
    /**
     * Holds the combined tab at index 0 followed by the loaded subjects, so an index here equals a
     * pager position; the subject popup is given this same list.
     */
    ArrayList<MicroLessonSearchVo.SubjectBean> allSubs = new ArrayList<>();
    PopupWindow selectGraPop;
    PopupWindow selectSubPop;
    View titleBar;
    /**
     * The current grade; it stays null until setSelectedGra runs, and until then getSelectedGra
     * returns null.
     */
    private MicroLessonSearchVo.GradeBean selectedGra;
    /**
     * Its text becomes the sub id of the combined tab's entry.
     */
    private StringBuilder subs = new StringBuilder();
    /**
     * Set from the search screen's result and read by child pages through getSearchPoint; it is
     * null until a search returns.
     */
    private String mSearchPoint;

    public MicroLessonIndexFragment() {

    }

    public static MicroLessonIndexFragment newInstance() {
        return new MicroLessonIndexFragment();
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson_index;
    }

    @Override
    public void initViews() {
        titleBar = initTitleBar();
        setTitleView(titleBar);
        // A tab tap moves the pager, and a pager change moves the tab highlight back, so both stay
        // on the same index whichever one changes first.
        slidingTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabs.setCurrentTab(position);
                // Keeps the subjects' selected flags, which the subject popup shows, in line with
                // the visible page.
                checkSelectedData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        getSearchClassData();
    }

    private View initTitleBar() {
        // The head layout is inflated on its own and passed to setTitleView, so its four clickable
        // views are wired here by hand.
        View view = View.inflate(mContext, R.layout.layout_micro_lesson_head, null);
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        view.findViewById(R.id.tv_search_bar).setOnClickListener(this);
        view.findViewById(R.id.iv_kj).setOnClickListener(this);
        tvSelectedGra = (TextView) view.findViewById(R.id.tv_selected_class);
        tvSelectedGra.setOnClickListener(this);
        return view;
    }


    private void checkSelectedData(int position) {
        if (ListUtils.isEmpty(allSubs)) {
            return;
        }
        // Marks only the entry at the pager position as selected and clears the rest. For example,
        // position 2 selects the second loaded subject, because index 0 is the combined tab.
        for (int i = 0; i < allSubs.size(); i++) {
            if (i == position) {
                allSubs.get(i).setIsSelect(true);
            } else {
                allSubs.get(i).setIsSelect(false);
            }
        }
        // MicroLessonHelper holds the subject popup's adapter statically, and it may not exist
        // yet, so it is refreshed only when it is set.
        if (MicroLessonHelper.mMicroLessonSelectSubAdapter != null) {
            MicroLessonHelper.mMicroLessonSelectSubAdapter.notifyDataSet();
        }
    }


    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                return new GetMicroLessonIndexLoader(mContext, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String json) {
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 1:
                GsonUtil<MicroLessonSearchVo> lessonSearchVoGsonUtil = new GsonUtil<MicroLessonSearchVo>() {
                };
                mMicroLessonSearchVo = lessonSearchVoGsonUtil.deal(json);
                // && binds tighter than ||, so the empty state appears only for a null result or
                // when both the grade and subject lists are empty; one non-empty list is enough to
                // continue.
                if (mMicroLessonSearchVo == null || ListUtils.isEmpty(mMicroLessonSearchVo.getGrade()) && ListUtils.isEmpty(mMicroLessonSearchVo.getSubject())) {
                    showEmpty("没有学校信息");
                    return;
                }
                showContent();
                setSelectedGra();
                break;
        }
    }


    private void setSelectedGra() {
        showContent();
        // Keeps only the first grade flagged as selected and clears the flags of later ones. On
        // the last grade, if none was flagged, the first grade becomes the selection. For example,
        // flags [false, true, true] select the second grade and clear the third, and flags [false,
        // false] select the first grade.
        for (int i = 0; mMicroLessonSearchVo.getGrade() != null && i < mMicroLessonSearchVo.getGrade().size(); i++) {
            MicroLessonSearchVo.GradeBean gradeBean = mMicroLessonSearchVo.getGrade().get(i);
            if (gradeBean.getIsSelect() && selectedGra == null) {
                selectedGra = gradeBean;
                tvSelectedGra.setText(selectedGra.getGraName());
            } else if (gradeBean.getIsSelect() && selectedGra != null) {
                gradeBean.setIsSelect(false);
            }
            if (i == mMicroLessonSearchVo.getGrade().size() - 1) {
                if (selectedGra == null) {
                    selectedGra = mMicroLessonSearchVo.getGrade().get(0);
                    mMicroLessonSearchVo.getGrade().get(0).setIsSelect(true);
                    tvSelectedGra.setText(selectedGra.getGraName());
                }
            }
        }
        // A missing subject list is treated as empty, which leaves only the combined tab.
        List<MicroLessonSearchVo.SubjectBean> subjects = mMicroLessonSearchVo.getSubject() == null
                ? new ArrayList<MicroLessonSearchVo.SubjectBean>() : mMicroLessonSearchVo.getSubject();
        mPagerTitles = new String[subjects.size() + 1];
        mPagerTitles[0] = TAB_ZONG_HE;
        for (int j = 0; j < subjects.size(); j++) {
            MicroLessonSearchVo.SubjectBean subjectBean = subjects.get(j);
            // Loaded subjects start unselected because the combined tab added below is created as
            // the selected one.
            if (subjectBean.getIsSelect()) {
                subjectBean.setIsSelect(false);
            }
            mPagerTitles[j + 1] = subjectBean.getSubName();
        }

        // The combined tab goes in first, then the subjects, matching the order of mPagerTitles.
        allSubs.add(new MicroLessonSearchVo.SubjectBean(subs.toString(), TAB_ZONG_HE, true));
        allSubs.addAll(subjects);
        initViewPager();
    }

    private void initViewPager() {
        MicroLessonIndexPagerAdapter adapter = new MicroLessonIndexPagerAdapter(getChildFragmentManager(), allSubs, mPagerTitles);
        // The offscreen limit equals the page count, so every subject page is kept alive instead
        // of being destroyed as the user swipes.
        vpContent.setOffscreenPageLimit(mPagerTitles.length);
        vpContent.setAdapter(adapter);
        slidingTabs.setViewPager(vpContent, mPagerTitles);
    }

    private void getSearchClassData() {
        // The loader is destroyed in onLoadFinished, so a later call to this method starts a new
        // request.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                getActivity().finish();
                break;
            case R.id.tv_search_bar:
                // Request code 100 is the one onActivityResult matches.
                MicroLessonSearchActivity.startAty(this, 100);
                break;
            case R.id.iv_more: {
                showSubPopup();
            }
            break;
            case R.id.tv_selected_class: {
                showGraPopup();
            }
            break;
            case R.id.iv_kj: {
                tokj();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is handled; a cancelled search leaves
        // mSearchPoint as it was.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case 100://搜索
                    mSearchPoint = data.getStringExtra("name_key");
                    // Event 90004 makes each subject page reload from page 1 with the new search
                    // point.
                    EventTools.sendEventMessage(90004);
                    break;
            }
        }
    }

    private void showGraPopup() {
        // There is nothing to choose before the search data has loaded, so a toast is shown
        // instead.
        if (mMicroLessonSearchVo == null || ListUtils.isEmpty(mMicroLessonSearchVo.getGrade())) {
            showBarToast("没有学校信息", false);
            return;
        }
        // The popup is built on first use and reused for later taps.
        if (selectGraPop == null) {
            selectGraPop = MicroLessonHelper.getGraPopup(getActivity(), mContentRootView.getHeight(), "年级分类", mMicroLessonSearchVo.getGrade(), new BaseFilterAdapter.Callback() {
                @Override
                public void onChange(int mode, int position, boolean checked, boolean isOneMode) {
                    selectGraPop.dismiss();
                    // The new grade is stored before the event is sent, so pages that reload on
                    // 90004 read it through getSelectedGra.
                    selectedGra = mMicroLessonSearchVo.getGrade().get(position);
                    EventTools.sendEventMessage(90004);
                    tvSelectedGra.setText(mMicroLessonSearchVo.getGrade().get(position).getGraName());
                }

                @Override
                public void onDone(Map<Integer, List<Integer>> map) {

                }
            });
        }
        selectGraPop.showAsDropDown(titleBar);

    }

    private void showSubPopup() {
        if (ListUtils.isEmpty(allSubs)) {
            return;
        }
        if (selectSubPop == null) {
            // Popup positions index allSubs, which match pager positions, so a choice is applied
            // by moving the pager, and onPageSelected then updates the flags.
            selectSubPop = MicroLessonHelper.getSubPopup(getActivity(), vpContent.getHeight(), "科目分类", allSubs, new BaseFilterAdapter.Callback() {
                @Override
                public void onChange(int mode, int position, boolean checked, boolean isOneMode) {
                    vpContent.setCurrentItem(position);
                    selectSubPop.dismiss();
                }

                @Override
                public void onDone(Map<Integer, List<Integer>> map) {

                }
            });
        }
        selectSubPop.showAsDropDown(actionbar);

    }

    private void tokj() {
        CurrUserData currUserData = CurrUserData.getInstance();
        int roleId = currUserData.getRoleId();
        // Admins, students and parents open the watch-and-pay room list, and teachers and
        // researchers open the teacher list; any other role does nothing.
        switch (roleId) {
            case CurrUserData.ROLE_ADMIN:
            case CurrUserData.ROLE_STUDENT:
            case CurrUserData.ROLE_PARENT: {
                MicroLessonRoomListWatchAndPayActivity.startAty(mContext, true, 0);
            }
            break;
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER: {
                MicroLessonRoomListTeacherActivity.startAty(mContext);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    public String getSelectedGra() {
        if (selectedGra == null) {
            return null;
        }
        // Returns the grade id as text, or null before any grade is chosen, in which case the
        // child page sends no grade.
        return selectedGra.getGraId() + "";
    }

    public String getSearchPoint() {
        return mSearchPoint;
    }

}
