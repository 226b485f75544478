/*
 * Step 2 of the assess-creation flow: the user picks one class location from grouped lists, and
 * the choice goes to the host activity. onCreate starts loading the class map for the current
 * user's school. The map feeds a checkable expandable adapter whose child clicks keep a single
 * selection in mClassSelected. The button passes that selection to next(), the toolbar title asks
 * the host to show step 2 of the progress strip, and the left toolbar button calls back(). The
 * host must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSelClsAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class CreateAssessSelectClassFragment extends YGFrameBaseFragment implements
        View.OnClickListener {

    @InjectView(R.id.btn)
    Button mBtn;
    @InjectView(R.id.rv)
    RecyclerView mRv;
    /**
     * Null until the user taps a class. The chosen item has mSelected set to 1, and it is reset to
     * 0 when another item replaces it.
     */
    protected CreateAssessClassVo mClassSelected;
    private OnFragmentInteractionListener mListener;
    private CreateAssessSelClsAdapter mAdapter;

    public CreateAssessSelectClassFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void back();
        void showStepFragment(int step);
        void next(CreateAssessClassVo classVo);
    }

    public static CreateAssessSelectClassFragment newInstance() {
        CreateAssessSelectClassFragment fragment = new CreateAssessSelectClassFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_select_class;
    }

    @Override
    public void initViews() {
        showContent();
        getToolBar().getLeftBtn().setOnClickListener(this);
        // The span covers the last five characters, "(2/5)", and colors only that suffix in the
        // main blue.
        SpannableString ss = new SpannableString("选择授课地点(2/5)");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.common_main_blue)), ss.length() - 5, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getToolBar().getTitleView().setText(ss);
        getToolBar().getTitleView().setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(2, Color.parseColor("#00000000")));
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == getToolBar().getTitleView()) {
            // A title tap does not advance. It asks the host to show the progress strip at step 2.
            mListener.showStepFragment(2);

        } else if (v == mBtn) {
            // With no class chosen, a failure dialog appears and next() is not called.
            if (mClassSelected == null) {
                getYGDialog().setFail("您还没选择授课地点").show();
                return;
            }
            mListener.next(mClassSelected);
        }
    }

    /**
     * The call runs from onCreate, so the request is on its way before the views are set up.
     * Success builds the adapter, and failure shows the exception message in the error state. The
     * subscription goes to the base fragment's list.
     */
    protected void loadData() {
        Subscription subscription =CreateAssessHelper.getClassList(CurrUserData.getInstance().getSchId(),
                new BaseHttpHelper.DataCallback<Map<String, List<CreateAssessClassVo>>>() {
                    @Override
                    public void onSuccessMain(Map<String, List<CreateAssessClassVo>> map) {
                        updateAdapterData(map);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e.getMessage());
                    }
                });
        addToSubscriptionList(subscription);
    }

    protected void updateAdapterData(Map<String, List<CreateAssessClassVo>> map) {
        // A null or empty map shows the no-data state and does not replace any adapter already
        // set.
        if (map == null || map.size() == 0) {
            showError(getString(R.string.no_data));
        } else {
            mAdapter = new CreateAssessSelClsAdapter(map);
            mRv.setAdapter(mAdapter);
            // The checked flag is never read, so every tap makes the tapped child the selection.
            mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                @Override
                public void onCheckChildCLick(View v, boolean checked,
                                              CheckedExpandableGroup group, int childIndex) {
                    // When an earlier item exists, clearChoices drops the old checks and the
                    // tapped child is checked again, so one child stays checked. For example: A is
                    // chosen and B is tapped, so choices are cleared, B is checked and A.mSelected
                    // becomes 0. B then becomes mClassSelected with mSelected set to 1.
                    if (mClassSelected != null) {
                        mAdapter.clearChoices();
                        group.checkChild(childIndex);
                        mClassSelected.mSelected = 0;
                    }
                    // The cast assumes every group item is a CreateAssessClassVo, as the map from
                    // getClassList provides.
                    mClassSelected = (CreateAssessClassVo) group.getItems().get(childIndex);
                    mClassSelected.mSelected = 1;
                }
            });
        }
    }
}
