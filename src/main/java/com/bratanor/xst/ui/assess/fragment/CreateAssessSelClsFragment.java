/*
 * Step 2 of creating a lesson assessment: the user picks one class from grouped lists, and the
 * fragment hands that class to the host activity. Loading runs as two chained requests. loadData
 * fetches the school's classes into createAssessClassVos, then loadThirdDevice fetches devices and
 * adds them as an extra group. Only after that does updateAdapterData fill the expandable list.
 * The child click listener keeps mClassSelected as the single chosen item, and the bottom button
 * passes it on through OnFragmentInteractionListener, which onAttach requires the activity to
 * implement.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.ThirdDeviceVo;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSelClsAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建评课的时候-步骤2的fragment(选择授课班级)
 */
public class CreateAssessSelClsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onClick calls it without a null
     * check.
     */
    private OnFragmentInteractionListener mListener;

    Button mBtn;
    RecyclerView mRv;

    private CreateAssessSelClsAdapter mAdapter;
    /**
     * Group name mapped to its classes, as returned by the class request; loadThirdDevice may add
     * a device group to this same map.
     */
    Map<String, List<CreateAssessClassVo>> createAssessClassVos;
    /**
     * Chosen class; it is null until a child is tapped and reset to null on every reload, and
     * while it is null the button will not advance.
     */
    protected CreateAssessClassVo mClassSelected;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        mFirstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSelClsFragment newInstance() {
        return new CreateAssessSelClsFragment();
    }

    @Override
    public void initViews() {
        SpannableString titleStr = new SpannableString("选择授课地点(2/5)");
        // Colours only the step counter: the title has 11 characters, so the span runs from index
        // 6 to 11 and covers the 5 characters (2/5).
        titleStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), titleStr.length() - 5,
                titleStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mToolbar.getTitleView().setText(titleStr);
        mToolbar.getTitleView().setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(2, Color.parseColor("#00000000")));
        mBtn.setOnClickListener(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_sel_cls;
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getTitleView()) {
            mListener.showStepFragment(2);
        } else if (v == mBtn) {
            // Advances only once a class is chosen; otherwise a failure dialog asks for a teaching
            // location.
            if (mClassSelected == null) {
                getYGDialog().setFail("您还没选择授课地点").show();
            } else {
                mListener.next(mClassSelected);
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    protected void loadData() {
        showLoading();
        String schId = CurrUserData.getInstance().getSchId();
        addToSubscriptionList(CreateAssessHelper.getClassList(schId, new BaseHttpHelper.DataCallback<Map<String, List<CreateAssessClassVo>>>() {
            @Override
            public void onSuccessMain(Map<String, List<CreateAssessClassVo>> groupClassesMap) {
                createAssessClassVos = groupClassesMap;
                // Drops any earlier choice on reload; the list is filled only after the device
                // request, so the loading state stays up until both requests finish.
                mClassSelected = null;
                loadThirdDevice();
            }

            @Override
            public void onFail(CommonException e) {
                // A class failure stops the chain before the device request; this fragment is
                // passed in, and its onClick handles the retry button.
                showError(e, CreateAssessSelClsFragment.this);
            }
        }));
    }

    protected void updateAdapterData(Map<String, List<CreateAssessClassVo>> groupClassesMap) {
        // A null or empty map shows the empty state and leaves any existing adapter as it was.
        if (groupClassesMap == null || groupClassesMap.size() == 0) {
            showEmpty(null);
            return;
        }
        if (mAdapter == null) {
            mAdapter = new CreateAssessSelClsAdapter(groupClassesMap);
            mRv.setAdapter(mAdapter);
            mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                @Override
                public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
                    // Keeps a single choice: if a class was already chosen, all checks are
                    // cleared, the tapped child is re-checked and the old item's mSelected goes
                    // back to 0. Tapping the chosen class again leaves it chosen, because it is
                    // reset and then set to 1.
                    if (mClassSelected != null) {
                        mAdapter.clearChoices();
                        group.checkChild(childIndex);
                        mClassSelected.mSelected = 0;
                    }
                    mClassSelected = (CreateAssessClassVo) group.getItems().get(childIndex);
                    mClassSelected.mSelected = 1;
                }
            });
        } else {
            // The RecyclerView may have no adapter, for example after the view is rebuilt, so the
            // kept adapter is attached again before refreshing.
            if (mRv.getAdapter() == null)
                mRv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged(groupClassesMap);
        }
    }


    public void loadThirdDevice() {
        addToSubscriptionList(MienHelper.getThirdDevice(0, new BaseHttpHelper.DataCallback<List<ThirdDeviceVo>>() {
            @Override
            public void onSuccessMain(List<ThirdDeviceVo> data) {
                showContent();
                // Devices are merged only when there is at least one device and a non-empty class
                // map; each device becomes a CreateAssessClassVo whose id is the device id as
                // text.
                if (!ListUtils.isEmpty(data) && createAssessClassVos != null && createAssessClassVos.size() > 0) {
                    // This local list shadows the field, which is why the field is reached through
                    // CreateAssessSelClsFragment.this below.
                    List<CreateAssessClassVo> createAssessClassVos = null;
                    for (ThirdDeviceVo vo : data) {
                        CreateAssessClassVo clsSubVo = new CreateAssessClassVo(String.valueOf(vo.mId), vo.mName, 1, vo.mType, vo.mLiveState, vo.mStatus);
                        if (createAssessClassVos == null) createAssessClassVos = new ArrayList<>();
                        createAssessClassVos.add(clsSubVo);
                    }
                    if (!ListUtils.isEmpty(createAssessClassVos)) {
                        // Adds the devices as a group of their own under a literal group title,
                        // replacing any list already stored under that key.
                        CreateAssessSelClsFragment.this.createAssessClassVos.put("第三方设备", createAssessClassVos);
                    }
                }
                updateAdapterData(CreateAssessSelClsFragment.this.createAssessClassVos);
            }

            @Override
            public void onFail(CommonException e) {
                showContent();
                // A device failure is not reported; the classes already loaded are shown on their
                // own.
                updateAdapterData(createAssessClassVos);
            }
        }));
    }


    /**
     * next receives the chosen class; showStepFragment is called with 2 when the title is tapped.
     */
    public interface OnFragmentInteractionListener {
        void next(CreateAssessClassVo classVo);

        void showStepFragment(int i);
    }

}
