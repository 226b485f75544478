/*
 * Builds the form for creating a live stream: a cover image, a title, the audience scope held by
 * PublishMienBaseFragment, and one of three capture sources (phone, classroom camera, third-party
 * device). Each choice is stored in one CreateMienLiveVo. The host activity must implement
 * OnFragmentInteractionListener; it picks classrooms, permissions and appointment slots, then
 * feeds the results back through the public update methods. checkCanStart gates the start button
 * after every change. On start, a locally picked cover is uploaded through OSSHelper first, then
 * toCreateLive passes the value object to the listener method that matches its source code.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.model.ThirdDeviceVo;
import com.bratanor.xst.model.response.ClsCameraRespVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.SelectCoverListActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Views are bound through the InjectView annotations, so they are usable only after the base
 * fragment has inflated tellMeLayout and run initViews.
 */
public class CreateLiveFragment extends PublishMienBaseFragment {
    @InjectView(R.id.iv_cover)
    ImageView mIvCover;
    @InjectView(R.id.tv_chg_cover)
    TextView mTvChgCover;
    @InjectView(R.id.et_title)
    EditText mEtTitle;
    @InjectView(R.id.tv_live_device_phone)
    TextView mTvLiveDevicePhone;
    @InjectView(R.id.tv_live_device_cls)
    TextView mTvLiveDeviceCls;
    @InjectView(R.id.tv_live_device_other)
    TextView mTvLiveDeviceOther;
    @InjectView(R.id.btn_start)
    Button mBtnStart;

    /**
     * Created in onCreate and then changed in place by clicks and callbacks; the source codes used
     * here are 1 for phone, 2 for classroom camera and 3 for third-party device.
     */
    private CreateMienLiveVo mCreateLive;
    private TextWatcher mTextWatcher;
    /**
     * Filled only by loadOtherDevice, which runs just for the roles listed in initViews; for other
     * roles it stays empty and its view is hidden.
     */
    private List<ThirdDeviceVo> mOtherDeviceList = new ArrayList<>();
    /**
     * Non-null only while the chosen cover is a local file; its presence makes the start button
     * upload before creating the live.
     */
    private String mCoverLocalPath;//在相册选择器中选择了要作封面的图片

    private static final int REQ_CODE_SEL_COVER = 1;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Attaching to an activity that lacks the listener fails at once, so later listener calls
        // can assume a host exists until onDetach.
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
        // A fresh value object per fragment instance; nothing is restored from savedInstanceState.
        mCreateLive = new CreateMienLiveVo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so repeated resume cycles never
        // add the same watcher twice and each title edit reruns checkCanStart once.
        mEtTitle.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onPause() {
        mEtTitle.removeTextChangedListener(mTextWatcher);
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateLiveFragment newInstance() {
        return new CreateLiveFragment();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_live;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mIvCover.setOnClickListener(this);
        // The change-cover hint stays hidden until onActivityResult accepts a picked cover.
        mTvChgCover.setVisibility(View.GONE);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanStart();
            }
        };
        mTvLiveDevicePhone.setOnClickListener(this);
        switch (CurrUserData.getInstance().getRoleId()) {
            // only these roles may use classroom and third-party devices
            case CurrUserData.ROLE_ADMIN:
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                mTvLiveDeviceCls.setOnClickListener(this);
                mTvLiveDeviceOther.setOnClickListener(this);
                // The loading state lasts until the device fetch succeeds or fails; roles without
                // that fetch show content immediately.
                showLoading();
                loadOtherDevice();
                break;
            default:
                mTvLiveDeviceCls.setVisibility(View.GONE);
                mTvLiveDeviceOther.setVisibility(View.GONE);
                showContent();
                break;
        }
        mBtnStart.setOnClickListener(this);
        // The button starts disabled; only checkCanStart turns it on.
        mBtnStart.setEnabled(false);
    }

    /**
     * 获取第三方的直播设备列表
     */
    private void loadOtherDevice() {
        // On success the cached list is replaced, and null data leaves it empty. On failure the
        // error is rewrapped with a bad-network message that carries the error's code.
        Subscription subscription = MienHelper.getThirdDevice(0, new BaseHttpHelper.DataCallback<List<ThirdDeviceVo>>() {
            @Override
            public void onSuccessMain(List<ThirdDeviceVo> data) {
                showContent();
                mOtherDeviceList.clear();
                if (data != null) {
                    mOtherDeviceList.addAll(data);
                }
            }

            @Override
            public void onFail(CommonException ex) {
                showError(new CommonException(ex.getType(), getString(R.string.err_code_is,
                        getString(R.string.bad_net), ex.getType().getCode())), null);
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvCover) {
            SelectCoverListActivity.startAty(this, 2, REQ_CODE_SEL_COVER);
        } else if (v == mTvLiveDevicePhone) {
            // Choosing the phone clears the other two selections and labels, sets source 1 and
            // drops any classroom camera, so only one device view is ever selected.
            mTvLiveDevicePhone.setSelected(true);
            mTvLiveDeviceCls.setSelected(false);
            mTvLiveDeviceCls.setText(null);
            mTvLiveDeviceOther.setSelected(false);
            mTvLiveDeviceOther.setText(null);
            mCreateLive.setSource(1);
            mCreateLive.setCameraCls(null);
            checkCanStart();
        } else if (v == mTvLiveDeviceCls) {
            // The host does the classroom pick and reports back through
            // update(ClsCameraRespVo.ClsVo).
            mListener.toSelCls();
        } else if (v == mTvLiveDeviceOther) {
            // With no devices a toast is shown; with exactly one it is chosen without a dialog;
            // with two or more a picker dialog opens.
            if (ListUtils.isEmpty(mOtherDeviceList)) {
                com.bratanor.util.T.show("暂无第三方设备连接，请联系示例平台工作人员添加");
            } else if (mOtherDeviceList.size() == 1) {
                update(mOtherDeviceList.get(0));
            } else {
                showSelOtherDevice();
            }
        } else if (v == mBtnStart) {
            // Title, school id and class list are copied into the value object at press time, not
            // as they change.
            mCreateLive.setTitle(mEtTitle.getText().toString());
            mCreateLive.mSchId = mSchId;
            mCreateLive.mClsList = mClsList;
            if (mCoverLocalPath != null) {//如果选了封面，先上传
                // The button is disabled so that a second press cannot start a second upload;
                // onFailed turns it back on through checkCanStart, and onSuccess continues to
                // toCreateLive.
                mBtnStart.setEnabled(false);
                uploadPic();
            } else {
                toCreateLive();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void toPermission(String schIdSelected, List<Class1Vo> clsSelectedList) {
        mListener.toPermission(schIdSelected, clsSelectedList);
    }

    private void showSelOtherDevice() {
        // Names are built in list order, so the dialog's which index maps straight back to the
        // same device.
        String[] names = new String[mOtherDeviceList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mOtherDeviceList.get(i).mName;
        }
        new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                update(mOtherDeviceList.get(which));
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_SEL_COVER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("path");
                if (!StringUtil.isEmpty(path)) {
                    if (path.startsWith("http://")) {
                        mCoverLocalPath = null;
                        mCreateLive.mCoverUrl = path;
                        ImageLoaderUtils.displayPic(mContext, path, mIvCover);
                    } else {
                        mCoverLocalPath = path;
                        mCreateLive.mCoverUrl = null;
                        ImageLoaderUtils.displayPic(mContext, "file://" + mCoverLocalPath, mIvCover);
                    }
                    mTvChgCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void updatePermission() {
        super.updatePermission();
        // Called from PublishMienBaseFragment.initViews before this fragment's views are set up.
        if (mEtTitle != null && mBtnStart != null) {
            checkCanStart();
        }
    }

    @Override
    public void updatePermission(List<Class1Vo> clsList) {
        super.updatePermission(clsList);
        // No view null-check here, unlike the no-argument overload, so this overload needs the
        // views to be bound already.
        checkCanStart();
    }

    public void update(ClsCameraRespVo.ClsVo cls) {
        // A null classroom is ignored and the previous device choice stays.
        if (cls != null) {
            mTvLiveDevicePhone.setSelected(false);
            mTvLiveDeviceCls.setSelected(true);
            mTvLiveDeviceCls.setText(cls.mName);
            mTvLiveDeviceOther.setSelected(false);
            mTvLiveDeviceOther.setText(null);
            mCreateLive.setSource(2);
            mCreateLive.setCameraCls(cls);
            checkCanStart();
        }
    }

    public void update(ThirdDeviceVo otherDevice) {
        mTvLiveDevicePhone.setSelected(false);
        mTvLiveDeviceCls.setSelected(false);
        mTvLiveDeviceCls.setText(null);
        mTvLiveDeviceOther.setSelected(true);
        mTvLiveDeviceOther.setText(otherDevice.mName);
        // Picking a device clears any earlier appointment, so a slot booked for another device is
        // not carried over.
        mCreateLive.setSource(3);
        mCreateLive.setCameraCls(null);
        mCreateLive.setThirdDevice(otherDevice);
        mCreateLive.mAppointmentDate = null;
        mCreateLive.mAppointmentTime = null;
        checkCanStart();
        // A device live may be booked for later; the host asks for the day and slot.
        mListener.toSelAppointment(String.valueOf(otherDevice.mId));
    }

    /**
     * A booked slot for the chosen third-party device (SelAppointmentDlg).
     */
    public void updateAppointment(CreateAssessTimeVo.DateVo date, CreateAssessTimeVo time) {
        mCreateLive.mAppointmentDate = date;
        mCreateLive.mAppointmentTime = time;
        // Depends on update(ThirdDeviceVo) having set the device first. The label joins the device
        // name, the date's getTime value and the slot's start time with spaces.
        mTvLiveDeviceOther.setText(mCreateLive.getThirdDevice().mName + " " + date.getTime() + " " + time.mStartTime);
    }

    /**
     * Conditions are checked in order and the first failure disables the button. For example, with
     * title "Math", the phone selected, no school id and an empty class list, the second check
     * fails and start stays off.
     */
    private void checkCanStart() {
        boolean canStart = true;
        if (StringUtil.isEmpty(mEtTitle.getText().toString())) {
            canStart = false;
        } else if (StringUtil.isEmpty(mSchId) && ListUtils.isEmpty(mClsList)) {
            canStart = false;
        } else if (!mTvLiveDevicePhone.isSelected()
                && !mTvLiveDeviceCls.isSelected() && !mTvLiveDeviceOther.isSelected()) {
            canStart = false;
        }
        mBtnStart.setEnabled(canStart);
    }

    private void uploadPic() {
        OSSHelper.uploadLocal(mCoverLocalPath, new OSSHelper.Listener() {
            @Override
            public void onSuccess(String ossUrl) {
                mCreateLive.mCoverUrl = ossUrl;
                // mListener is null after onDetach; in that case the uploaded URL is still stored
                // but no live is created.
                if (mListener == null) {
                    return;
                }
                toCreateLive();
            }

            @Override
            public void onFailed(String reason) {
                L.e(TAG, "封面上传失败");
                com.bratanor.util.T.show("封面上传失败");
                // Re-enables start only if the form is still valid, so the user can retry the
                // upload.
                checkCanStart();
            }

            @Override
            public void onProgress(double progress) {
            }
        });
    }

    /**
     * The base fragment's tags are copied at the last moment. Each of the three source codes leads
     * to exactly one listener call, and any other value leads to none.
     */
    private void toCreateLive() {
        mCreateLive.mTagList = mTagList;
        if (mCreateLive.getSource() == 2) {
            mListener.toStartLive(mCreateLive);
        } else if (mCreateLive.getSource() == 1) {
            mListener.toStartPhoneLive(mCreateLive);
        } else if (mCreateLive.getSource() == 3) {
            mListener.toStartThirdDevice(mCreateLive);
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void toSelCls();

        void toPermission(String schIdSelected, List<Class1Vo> clsSelectedList);

        /**
         * Receives the third-party device id as a string; the chosen slot comes back through
         * updateAppointment.
         */
        void toSelAppointment(String cameraCode);

        /**
         * Used for source 2, a classroom camera; the two methods below handle phone and
         * third-party sources.
         */
        void toStartLive(CreateMienLiveVo live);

        void toStartPhoneLive(CreateMienLiveVo live);

        void toStartThirdDevice(CreateMienLiveVo live);
    }
}
