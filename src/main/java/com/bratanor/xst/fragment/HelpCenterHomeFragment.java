/*
 * Shows the help center's home list of modules, loaded in one request and displayed in a vertical
 * RecyclerView. initViews sets up the toolbar, list and adapter, then shows progress and calls
 * loadData. The result refills mDataList and switches the view to content or to an error message.
 * Taps on a question, on a module's more entry or on the toolbar's left button go to the host
 * activity through OnFragmentInteractionListener, which onAttach requires.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.HelpCenterHomeAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.HelpCenterHelper;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HelpCenterHomeFragment extends YGFrameBaseFragment implements View.OnClickListener {

    @InjectView(R.id.rv)
    RecyclerView mRv;
    private HelpCenterHomeAdapter mAdapter;

    private List<HelpCenterModuleVo> mDataList = new ArrayList<>();

    private OnFragmentInteractionListener mListener;

    public HelpCenterHomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener, or attaching fails at once with a
        // RuntimeException, so the callbacks below use mListener without a null check while
        // attached.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached activity.
        mListener = null;
    }

    public static HelpCenterHomeFragment newInstance() {
        HelpCenterHomeFragment fragment = new HelpCenterHomeFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle(getString(R.string.help_center));

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(llm);
        // Adds five dp of padding at the top and bottom and turns clipping off, so the first and
        // last items are inset while scrolled content can still draw into the padding.
        int dp5 = DensityUtil.dp2px(getApplicationContext(), 5);
        mRv.setPadding(0, dp5, 0, dp5);
        mRv.setClipToPadding(false);

        // mDataList is passed here and later refilled in place by loadData, which then calls
        // notifyDataSet.
        mAdapter = new HelpCenterHomeAdapter(mDataList, new HelpCenterHomeAdapter.Callback() {
            @Override
            public void onClickQues(HelpCenterQuesVo vo) {
                mListener.showDetail(vo);
            }

            @Override
            public void onClickMore(HelpCenterModuleVo model) {
                mListener.toMore(model);
            }
        });
        mRv.setAdapter(mAdapter);

        showProgress();
        loadData();
    }

    protected void loadData() {
        Subscription s = HelpCenterHelper.getHomeList(new BaseHttpHelper.DataListCallback<HelpCenterModuleVo>() {

            @Override
            public void onSuccessMain(List<HelpCenterModuleVo> list) {
                // A result that ListUtils reports as empty shows the no-data message and keeps the
                // earlier items. Any other result replaces the list outright instead of appending
                // to it.
                if (ListUtils.isEmpty(list)) {
                    showError(getString(R.string.no_data));
                    return;
                } else {
                    mDataList.clear();
                    mDataList.addAll(list);
                }

                showContent();
                mAdapter.notifyDataSet();
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });

        addToSubscriptionList(s);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left button, registered in initViews, leads back.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void showDetail(HelpCenterQuesVo moduleVo);

        void toMore(HelpCenterModuleVo module);
    }

}
