/*
 * Runs the flow for creating a live broadcast or resuming one that already exists. When a
 * MienInfoVo extra is present, it forwards at once to the phone-live helper or to
 * MienDisplayActivity, based on the item's source. Otherwise it shows CreateLiveFragment as the
 * base form. Selection fragments are pushed on top of the form, report their choice through the
 * listener methods into mFmtCreateLive, and are then popped. Every player launch uses request code
 * 202, and its result either swaps in FinishLiveFragment or closes this activity.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateLiveRespVo;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.response.ClsCameraRespVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.dialog.SelAppointmentDlg;
import com.bratanor.xst.ui.mien.fragment.CreateLiveFragment;
import com.bratanor.xst.ui.mien.fragment.FinishLiveFragment;
import com.bratanor.xst.ui.mien.fragment.SelClsCameraFragment;
import com.bratanor.xst.ui.mien.fragment.SelWhoViewFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import rx.Subscription;

public class CreateLiveActivity extends BaseContainerActivity implements CreateLiveFragment.OnFragmentInteractionListener
        , SelClsCameraFragment.OnFragmentInteractionListener
        , SelWhoViewFragment.OnFragmentInteractionListener {
    /**
     * Extra keys written by startAty and read back in onCreate; both sides must use the same keys.
     */
    private static final String EXTRA_MIEN_INFO = "name_key";
    private static final String EXTRA_SERVICE_TIME = "name_key_2";
    private static final String EXTRA_LOCAL_TIME = "name_key_3";

    /**
     * Set only in the create branch of onCreate; every listener callback below forwards its
     * selection to this fragment.
     */
    private CreateLiveFragment mFmtCreateLive;
    /**
     * Built lazily on the first toSelAppointment and reused afterwards, so its confirm callback
     * always writes into the same form fragment.
     */
    private SelAppointmentDlg mSelAppointmentDlg;

    @Override
    protected void initViews() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MienInfoVo extra means an existing live is being resumed, so the create form is
        // skipped. The matching player opens with request code 202, and onActivityResult handles
        // its return.
        if(getIntent() != null && getIntent().getParcelableExtra(EXTRA_MIEN_INFO) != null) {
            MienInfoVo mienInfo = getIntent().getParcelableExtra(EXTRA_MIEN_INFO);
            String serviceTime = getIntent().getStringExtra(EXTRA_SERVICE_TIME);
            // Defaults to 0 when the extra is absent.
            long msLocal = getIntent().getLongExtra(EXTRA_LOCAL_TIME, 0);
            if (mienInfo.getSource() == MienInfoVo.SOURCE_PHONE) {
                L.i(TAG, "继续我的手机直播");
                MienHelper.toExistPhoneLive(this, mienInfo, 202);
            }
            else if (mienInfo.getSource() == MienInfoVo.SOURCE_CLS_CAMERA) {
                L.i(TAG, "继续我的教室直播");
                // Classroom-camera and third-device sources both open MienDisplayActivity with the
                // same arguments; that activity picks its fragment from the item's type and
                // source.
                MienDisplayActivity.startAty(this, mienInfo, serviceTime, msLocal, null, 202);
            } else if (mienInfo.getSource() == MienInfoVo.SOURCE_THIRD_DEVICE) {
                L.i(TAG, "继续我的第三方设备直播");
                MienDisplayActivity.startAty(this, mienInfo, serviceTime, msLocal, null, 202);
            } else {
                // An unknown source shows a toast and leaves this activity open with no fragment
                // added.
                showBarToast("无效的直播来源", false);
            }
        } else {
            // A parent account needs the child's school id before creating. Without it, a toast is
            // shown and onCreate returns before any fragment is added.
            if (CurrUserData.getInstance().isPar() && CurrUserData.getInstance().getCurrChildSchId() == null) {
                showBarToast("孩子所属学校获取失败，请稍后再试", false);
                return;
            }
            mFmtCreateLive = CreateLiveFragment.newInstance();
            addFragment(mFmtCreateLive);
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_create_live;
    }

    /**
     * Packs the resume data under the keys onCreate reads and passes -1 as the request code.
     */
    public static <T> void startAty(T aty, MienInfoVo mienInfo, String serviceTime, long msLocal) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MIEN_INFO, mienInfo);
        bundle.putString(EXTRA_SERVICE_TIME, serviceTime);
        bundle.putLong(EXTRA_LOCAL_TIME, msLocal);
        startAtyByCls(aty, CreateLiveActivity.class, bundle, -1);
    }

    @Override
    public void next(ClsCameraRespVo.ClsVo cls) {
        mFmtCreateLive.update(cls);
        getSupportFragmentManager().popBackStack();
    }

    //------------------选择可见人
    @Override
    public void toPermission(String schIdSelected, List<Class1Vo> selectedList) {
        // SelWhoViewFragment.newInstance takes an ArrayList, so selectedList is cast and must
        // actually be an ArrayList at runtime.
        addFragment(SelWhoViewFragment.newInstance(schIdSelected, (ArrayList) selectedList));
    }

    @Override
    public void AllSchool() {
        mFmtCreateLive.updatePermission();
        popBackStack();
    }

    @Override
    public void partCls(List<Class1Vo> clsList) {
        mFmtCreateLive.updatePermission(clsList);
        popBackStack();
    }
    //------------------------选择班级
    @Override
    public void toSelCls() {
        addFragment(SelClsCameraFragment.newInstance());
    }

    @Override
    public void toSelAppointment(@Nullable String cameraCode) {
        if (mSelAppointmentDlg == null) {
            mSelAppointmentDlg = new SelAppointmentDlg(this, new SelAppointmentDlg.Callback() {
                @Override
                public void confirm(CreateAssessTimeVo.DateVo dateVo, CreateAssessTimeVo assessTimeVo) {
                    // Writes the chosen date and time slot into the form, then closes the dialog.
                    mFmtCreateLive.updateAppointment(dateVo, assessTimeVo);
                    mSelAppointmentDlg.dismiss();
                }
            });
        }
        mSelAppointmentDlg.show(cameraCode);
    }

    @Override
    public void toStartLive(CreateMienLiveVo createMienLive) {
        // Opens the player with only the create data, so MienDisplayActivity shows its pre-live
        // fragment.
        MienDisplayActivity.startAty(this, createMienLive, 202);
    }

    @Override
    public void toStartPhoneLive(CreateMienLiveVo createMienLiveVo) {
        MienHelper.toPhoneLive(this, createMienLiveVo, 202);
    }

    @Override
    public void toStartThirdDevice(CreateMienLiveVo createMienLiveVo) {
        //预约尚未开始，只调接口不跳去播放界面
        if (createMienLiveVo.mAppointmentDate != null && createMienLiveVo.mAppointmentTime != null) {
            Subscription subscription = MienHelper.createThirdDeviceLive(createMienLiveVo, new BaseHttpHelper.DataCallback<CreateLiveRespVo>() {
                @Override
                public void onSuccessMain(CreateLiveRespVo liveRespVo) {
                    // Only status 0 counts as success: a toast, an add-type MienInfoEvent posted
                    // on the default EventBus, and finish. Any other status shows a failure
                    // dialog.
                    if (liveRespVo.getStatus() == 0) {
                        com.bratanor.util.T.show("创建成功");
                        MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.add);
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        getCommonDialog().setFail("创建失败").show();
                    }
                }

                @Override
                public void onFail(CommonException e) {
                    getCommonDialog().setFail(e.getMessage()).show();
                }
            });
            // The subscription is tracked by the base activity, and cancelling the wait dialog
            // unsubscribes, so no success or failure callback runs afterwards.
            addToSubscriptionList(subscription);
            getCommonDialog().setWait(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    subscription.unsubscribe();
                }
            }).show();
        } else {
            MienDisplayActivity.startAty(this, createMienLiveVo, 202);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the player carries the finished MienInfoVo under
        // MienDisplayActivity.EXTRA_MIEN_INFO, which replaces the current fragment with
        // FinishLiveFragment.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            MienInfoVo mienInfoVo = data.getParcelableExtra(MienDisplayActivity.EXTRA_MIEN_INFO);
            replaceFragment(FinishLiveFragment.newInstance(mienInfoVo));
        } else if (requestCode == 202) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
