/*
 * Lets the user pick a live-streaming device, camera or phone, and passes the choice to the host
 * activity when Next is tapped. The two options use the selected state: the camera starts
 * selected, and each tap selects one option and deselects the other, so exactly one stays
 * selected. The toolbar back button is handled here as well, by finishing the activity.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.ygbase.YGFrameBaseFragment;

//选择直播设备
public class SelectLiveDeviceFragment extends YGFrameBaseFragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;

    @InjectView(R.id.tv_camera)
    TextView mTvCamera;
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.btn_next)
    Button mBtnNext;

    public SelectLiveDeviceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    public static SelectLiveDeviceFragment newInstance() {
        return new SelectLiveDeviceFragment();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_live_device;
    }

    @Override
    public void initViews() {
        showContent();
        // This fragment is the toolbar's left-button listener, and onClick tells that button apart
        // by comparing the view.
        getToolBar().setLeftBtn(this);
        mTvCamera.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvCamera.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            // Back finishes the host activity directly instead of going through the listener.
            getActivity().finish();
        } else if (v == mTvCamera) {
            mTvCamera.setSelected(true);
            mTvPhone.setSelected(false);
        } else if (v == mTvPhone) {
            mTvCamera.setSelected(false);
            mTvPhone.setSelected(true);
        } else if (v == mBtnNext) {
            // Maps the selection to the listener's codes: camera gives 2, otherwise phone gives 1.
            mListener.next(mTvCamera.isSelected() ? 2 : 1);
        }
    }

    public interface OnFragmentInteractionListener {
        void next(int deviceType);//1=手机,2=摄像机
    }

}
