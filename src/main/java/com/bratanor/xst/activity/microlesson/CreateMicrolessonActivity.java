/*
 * Lets the user pick how a new microlesson is recorded and opens the matching recording screen.
 * The four options (phone, camera, camera cutting, other device) act like a radio group: each
 * click selects one view and clears the other three, and the views' selected states are the only
 * record of the choice. initViews makes phone the default, and btn_next reads the selected states
 * to start the next activity and finish this one. One onClick serves both the injected option
 * listeners and the toolbar's cancel button.
 */
package com.bratanor.xst.activity.microlesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.xst.R;
import com.bratanor.xst.activity.main.ClsReplayActivity;
import com.bratanor.ygbase.YGFrameBaseActivity;

/**
 * 新建微课 - 选择录制方式
 */

public class CreateMicrolessonActivity extends YGFrameBaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_camera)
    TextView tvCamera;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_other_device)
    TextView tvOtherDevice;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.tv_camera_cutting)
    TextView tvCameraCutting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CreateMicrolessonActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_create_microlesson;
    }

    @Override
    protected void initViews() {

        // Passing this as listener sends the toolbar's right button to onClick, where the
        // tvToolBarRight case closes the screen.
        getToolBar().setRightBtn(-1, "取消", this);
        showContent();
        // Phone recording starts preselected, so btn_next leads somewhere even if the user picks
        // nothing.
        tvPhone.setSelected(true);
        tvCamera.setSelected(false);
        tvCameraCutting.setSelected(false);
    }

    @Override
    @OnClick({R.id.tv_camera, R.id.tv_phone, R.id.tv_other_device, R.id.btn_next, R.id.tv_camera_cutting})
    @Optional
    public void 			onClick(View v){
        // After any option click exactly one of the four views is selected, which is what the
        // btn_next branch relies on.
        switch (v.getId()){
            case R.id.tvToolBarRight:                   //返回
                finish();
                break;
            case R.id.tv_phone:
                tvPhone.setSelected(true);
                tvCamera.setSelected(false);
                tvCameraCutting.setSelected(false);
                tvOtherDevice.setSelected(false);
                break;
            case R.id.tv_camera:                         //手机摄像
                tvCamera.setSelected(true);
                tvPhone.setSelected(false);
                tvOtherDevice.setSelected(false);
                tvCameraCutting.setSelected(false);
                break;
            case R.id.tv_camera_cutting:
                tvCameraCutting.setSelected(true);
                tvCamera.setSelected(false);
                tvOtherDevice.setSelected(false);
                tvPhone.setSelected(false);

                break;
            case R.id.tv_other_device:               //其他设备录制
                tvOtherDevice.setSelected(true);
                tvCameraCutting.setSelected(false);
                tvCamera.setSelected(false);
                tvPhone.setSelected(false);
                break;
            case R.id.btn_next:                      // 下一步
                // Checks run in the order camera, phone, other device; the final else covers
                // tv_camera_cutting or no selection. Example: after tapping tv_camera_cutting the
                // first three views are unselected, so ClsReplayActivity opens.
                if (tvCamera.isSelected()) {
                    MicroLessonRECActivity.start(CreateMicrolessonActivity.this);
                    // Finishing after each launch takes this chooser off the back stack, so going
                    // back from the recording screen skips it.
                    finish();
                } else if(tvPhone.isSelected()) {
                    MicrolessonPhoneRecActivity.start(CreateMicrolessonActivity.this);
                    finish();
                }else if(tvOtherDevice.isSelected()) {//其他设备录制
                    MicroLessonOtherDeviceRECActivity.start(CreateMicrolessonActivity.this);
                    finish();
                }else {
                    startActivity(new Intent(CreateMicrolessonActivity.this, ClsReplayActivity.class));
                    finish();
                }

                break;
        }


    }
}
