/*
 * Loads a list of camera classes from the server, lets the user pick one camera inside a class,
 * and reports that pick to the host activity. initViews connects the toolbar back button and the
 * next button to this fragment's onClick, gives the list a linear layout, and starts loadData.
 * When the data arrives, the callback builds the adapter and a child-click listener. That listener
 * records the picked class and camera index in two fields, which onClick reads later. The host
 * must implement OnFragmentInteractionListener, because onAttach rejects any other activity and
 * both buttons call into it.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelectCameraClassAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.CameraClassVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;

import rx.Subscription;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SelectCameraClassFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SelectCameraClassFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectCameraClassFragment extends YGFrameBaseFragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.btn_next)
    Button mBtnNext;

    private SelectCameraClassAdapter mAdapter;

    /**
     * These two fields hold the current pick: null and -1 mean nothing is picked yet. onClick
     * needs both to be set before it moves on.
     */
    private CameraClassVo mSelectedClass;
    private int mSelectedCameraIndex = -1;

    public static SelectCameraClassFragment newInstance() {
        SelectCameraClassFragment fragment = new SelectCameraClassFragment();
        return fragment;
    }

    public SelectCameraClassFragment() {
        // Required empty public constructor
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_camera_cls;
    }

    @Override
    public void initViews() {
        showContent();
        getToolBar().setLeftBtn(this);
        mBtnNext.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(llm);
        loadData();
    }

    private void loadData() {
        // The subscription is registered with the base fragment's list. An empty result only
        // passes the no-data text to T.show and sets no adapter, so no child can be clicked.
        Subscription subscription = ActivityHelper.getCameraClassList(new BaseHttpHelper.DataListCallback<CameraClassVo>() {

            @Override
            public void onSuccessMain(List<CameraClassVo> list) {
                if (ListUtils.isEmpty(list)) {
                    T.show(getString(R.string.no_data));
                } else {
                    mAdapter = new SelectCameraClassAdapter(list);
                    mRv.setAdapter(mAdapter);
                    mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                        @Override
                        public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
                            // The earlier pick is cleared only once one exists, and then the
                            // tapped child is checked, so each new tap replaces the old choice.
                            if (mSelectedClass != null) {
                                mAdapter.clearChoices();
                            }
                            group.checkChild(childIndex);
                            mSelectedCameraIndex = childIndex;
                            // The group is cast to the adapter's own group type to reach its class
                            // value object. childIndex is the camera's position in that group; for
                            // example, tapping the third camera of a class stores 2.
                            mSelectedClass = ((SelectCameraClassAdapter.CameraClassGroup) group).mVo;
                            mBtnNext.setEnabled(true);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            // Failing here means mListener always has the right type once attached. onDetach
            // clears it again.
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
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Back goes straight to the host. Next is refused with a prompt until a child click has
        // set both selection fields.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnNext) {
            if (mSelectedClass == null || mSelectedCameraIndex == -1) {
                T.show("请选择一个摄像头");
                return;
            }
            mListener.next(mSelectedClass, mSelectedCameraIndex);
        }
    }

    public interface OnFragmentInteractionListener {
        void back();

        void next(CameraClassVo vo, int cameraIndex);
    }
}
