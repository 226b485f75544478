/*
 * Recording choice screen. The five view fields are filled by
 * CreateMicroLessonActivity$$ViewInjector, whose click listeners call onClick here. For each
 * handled option, onClick opens the matching recording screen and then finishes this one.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.PermissionUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;

/**
 * @Fuction: 录制页
 */
public class CreateMicroLessonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so the injector class in the same package can assign these fields.
     */
    TextView tvCamera;
    TextView tvPhone;
    TextView tvOtherDevice;
    TextView tvCameraCutting;
    Button mBtnCancel;

    public static void startAty(Activity activity) {
        startAtyByCls(activity, CreateMicroLessonActivity.class, null, -1);
    }

    @Override
    protected void initViews() {
        showContent();

        mToolbar.setTitle("录制");
    }

    /**
     * 监听方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Branches on view id; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_camera:
                MicroLessonRECActivity.startAty(this);
                // finish() after starting the next screen, so Back from there does not return
                // here.
                finish();
                break;
            case R.id.tv_camera_cutting:
                //剪辑录制
                ClsReplayActivity.startAty(this, -1);
                finish();
                break;
            // Phone recording opens only after checkRECPermission reports success; finish runs in
            // that callback, so the screen stays open when permission is denied.
            case R.id.tv_phone:
                //手机录制
                PermissionUtils.getInstance().checkRECPermission(this, new PermissionUtils.ReadPermissionListener() {

                    @Override
                    public void onFailed(String deniedPermission) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        MicroLessonPhoneRecActivity.startAty(CreateMicroLessonActivity.this);
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_create_micro_lesson;
    }
}
