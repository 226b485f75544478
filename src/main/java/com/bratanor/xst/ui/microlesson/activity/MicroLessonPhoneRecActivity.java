/*
 * Runs the phone recording flow for a micro lesson, which is reached only after the recording
 * permission check succeeds. The container first shows the recording fragment. The mode tabs can
 * switch it to a list of existing videos, and a chosen or recorded path arrives through
 * getVideoPath, which swaps in a preview. Child fragments drive the bottom bars through
 * switchButtomState. The confirm and delete buttons post UploadEvents on the default EventBus,
 * while next step hands videoPath and total to the publish screen and closes this one.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.PermissionUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.microlesson.fragment.MicroLessonPhoneRecFragment;
import com.bratanor.xst.ui.microlesson.fragment.PreviewVideoFragment;
import com.bratanor.xst.ui.microlesson.fragment.SelectVideoListFragment;
import com.ypy.eventbus.EventBus;

/**
 * 首页 手机录屏
 */
public class MicroLessonPhoneRecActivity extends BaseContainerActivity implements LoaderManager.LoaderCallbacks<String>, MicroLessonPhoneRecFragment.OnFragmentInteractionListener, SelectVideoListFragment.OnFragmentInteractionListener, View.OnClickListener {
    FrameLayout flSelectPhoto; //显示屏幕 还是 视频
    FrameLayout flSelectVideo;
    FrameLayout flConfirm;

    LinearLayout llSelectLayout;
    LinearLayout llOperatingLayout;

    TextView tvSelectVideo;
    TextView tvSelectPhoto;
    FrameLayout flContainer;
    TextView tvDel;
    FrameLayout flDel;
    TextView tvConfirm;
    TextView tvNextstep;
    FrameLayout flNextstep;

    MicroLessonPhoneRecFragment mFmtPhoneRec;//显示屏幕，录制视频
    SelectVideoListFragment selectVideoListFragment; //视频选择列表
    PreviewVideoFragment previewVideoFragment;//录制后的视频界面
    /**
     * Icon pairs for the two mode tabs, swapped in onClick to mark which mode is active.
     */
    private Drawable drawablePhoto;
    private Drawable drawablePhotoSelected;
    private Drawable drawableVideo;
    private Drawable drawableVideoSelected;
    String videoPath; //录制之后的视频路径
    public int total = 0;//视频总时间，用于接收广播的参数

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_phone_rec;
    }

    /**
     * 不允许手机息屏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    public static void startAty(final Activity activity) {
        // The activity is started only from the success callback. When the check fails, nothing is
        // opened and the caller stays where it is.
        PermissionUtils.getInstance().checkRECPermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object obj) {
                startAtyByCls(activity, MicroLessonPhoneRecActivity.class, null, -1);
            }

            @Override
            public void onFailed(String failMsg) {

            }
        });
    }

    @Override
    protected void initViews() {
        PackageManager pckManager = getPackageManager();

        // Any one of three checks is enough: the back camera feature, the front camera feature, or
        // a non-zero camera count.
        boolean hasCamera = pckManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pckManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) || Camera.getNumberOfCameras() > 0;

        // With no camera, only a toast is shown and no fragment is placed in the container.
        if (!hasCamera) {
            showBarToast("没有摄像头", false);
            return;
        }

        initDrawable();

        // Starts in video mode, which the fl_select_video guard in onClick relies on to ignore a
        // tap on the mode that is already active.
        tvSelectPhoto.setSelected(false);
        tvSelectVideo.setSelected(true);

        mFmtPhoneRec = MicroLessonPhoneRecFragment.newInstance();
        replaceFragment(mFmtPhoneRec);
    }

    private void initDrawable() {
        drawablePhoto = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_photo_select);
        // setCompoundDrawables draws each drawable inside its own bounds, so every icon gets
        // bounds from its minimum size here.
        drawablePhoto.setBounds(0, 0, drawablePhoto.getMinimumWidth(), drawablePhoto.getMinimumHeight());
        drawablePhotoSelected = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_photo_selected);
        drawablePhotoSelected.setBounds(0, 0, drawablePhotoSelected.getMinimumWidth(), drawablePhotoSelected.getMinimumHeight());

        drawableVideo = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_video_select);
        drawableVideo.setBounds(0, 0, drawableVideo.getMinimumWidth(), drawableVideo.getMinimumHeight());
        drawableVideoSelected = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_video_selected);
        drawableVideoSelected.setBounds(0, 0, drawableVideoSelected.getMinimumWidth(), drawableVideoSelected.getMinimumHeight());
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle bundle) {
        // Only loader id 15 is handled, backed by MicroLessonLessonPublishLoader with the given
        // bundle. Any other id gets null.
        if (id == 15) {
            return new MicroLessonLessonPublishLoader(this, id, bundle);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The loader is destroyed before its result is checked, so id 15 can be started fresh
        // later. If responseFilter returns true, the activity stays open; otherwise it finishes.
        getSupportLoaderManager().destroyLoader(loader.getId());
        if (loader.getId() == 15) {
            if (responseFilter(data)) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Every bound click listener ends here, and the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Switches to the video list through selectVideoOrPhoto(1). Unlike the video tab, this
            // tab has no already-selected check, so each tap pops the back stack and replaces the
            // fragment again.
            case R.id.fl_select_photo:
                //视频选择
                tvSelectPhoto.setCompoundDrawables(drawablePhotoSelected, null, null, null);
                tvSelectVideo.setCompoundDrawables(drawableVideo, null, null, null);
                tvSelectPhoto.setSelected(true);
                tvSelectVideo.setSelected(false);
                selectVideoOrPhoto(1);
                break;
            case R.id.fl_select_video:
                //录制视频
                // 添加点击事件小优化，如果已经选中了当前布局，不处理响应事件
                if (tvSelectVideo.isSelected()) {
                    return;
                }

                tvSelectPhoto.setCompoundDrawables(drawablePhoto, null, null, null);
                tvSelectVideo.setCompoundDrawables(drawableVideoSelected, null, null, null);
                tvSelectPhoto.setSelected(false);
                tvSelectVideo.setSelected(true);
                selectVideoOrPhoto(0);

                break;
            case R.id.fl_confirm:
                // Confirm and delete do no work here. They only post events of type
                // EXTRA_PUBLISH_DATA and EXTRA_DEL_VIDEO for subscribers on the default bus.
                EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_PUBLISH_DATA));

                break;
            case R.id.fl_del:
                EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_DEL_VIDEO));

                break;
            case R.id.fl_nextstep:
                toMicroLessonPublish();
                break;
        }
    }

    private void toMicroLessonPublish() {
        PushRecDataRequest request = new PushRecDataRequest(4, 2, 3);
        request.setSelectedFilePath(videoPath);
        // total is divided by 1000 before formatting. For example, 65000 gives 65, and because
        // integer division drops the remainder, 65999 also gives 65.
        request.setLength(DateUtil.synthesisCountTimeByLong(total / 1000));
        MicroLessonPublishActivity.startAty(this, request);
        // The recording screen finishes right after launching the publish screen, so backing out
        // of publish does not return here.
        finish();
    }

    /**
     * @param type 0 录视频，1：视频选择，2：预览界面
     */
    @Override
    public void switchButtomState(int type) {
        // Shows or hides the two bottom bars. Types 0 and 4 show only llSelectLayout, while 1 and
        // 3 hide both bars. Type 2 shows the operating bar with confirm and delete but no next
        // step. Type 5 shows it with only next step. Any other value changes nothing.
        switch (type) {
            case 0:
                llSelectLayout.setVisibility(View.VISIBLE);
                llOperatingLayout.setVisibility(View.GONE);
                break;
            case 1:
                //跳转视频选择页 初始化时
                llSelectLayout.setVisibility(View.GONE);
                llOperatingLayout.setVisibility(View.GONE);
                break;
            case 2:
                llSelectLayout.setVisibility(View.GONE);
                llOperatingLayout.setVisibility(View.VISIBLE);
                flConfirm.setVisibility(View.VISIBLE);
                flDel.setVisibility(View.VISIBLE);
                flNextstep.setVisibility(View.GONE);
                break;
            case 3:
                llSelectLayout.setVisibility(View.GONE);
                llOperatingLayout.setVisibility(View.GONE);
                break;
            case 4:
                llSelectLayout.setVisibility(View.VISIBLE);
                llOperatingLayout.setVisibility(View.GONE);
                break;
            case 5:
                //跳转预览页面
                llSelectLayout.setVisibility(View.GONE);
                llOperatingLayout.setVisibility(View.VISIBLE);
                flConfirm.setVisibility(View.GONE);
                flDel.setVisibility(View.GONE);
                flNextstep.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void getVideoPath(String path) {
        // The path is stored first because the preview fragment is built from videoPath. The value
        // 3 matches neither 0 nor 1, so it takes the preview branch, and state 5 then leaves only
        // next step visible.
        videoPath = path;
        //跳转预览界面
        selectVideoOrPhoto(3);
        switchButtomState(5);
    }

    /**
     * @param type 0:录制视频，1：视频选择，其他：预览界面
     */
    public void selectVideoOrPhoto(int type) {
        // Type 0 reuses or creates the recording fragment and shows the tabs through state 4
        // without popping the back stack. The other two branches pop the back stack before
        // replacing.
        if (type == 0) {
            if (mFmtPhoneRec == null) {
                mFmtPhoneRec = MicroLessonPhoneRecFragment.newInstance();
            }
            switchButtomState(4);
            replaceFragment(mFmtPhoneRec);

        } else if (type == 1) {
            if (selectVideoListFragment == null) {
                selectVideoListFragment = SelectVideoListFragment.newInstance();
            }
            getSupportFragmentManager().popBackStack();
            replaceFragment(selectVideoListFragment);
        } else {
            if (previewVideoFragment == null) {
                // The preview fragment is created once, with the videoPath current at that moment.
                // Later calls reuse the same instance, so a newer path is not passed to it here.
                previewVideoFragment = PreviewVideoFragment.newInstance(videoPath);
            }
            getSupportFragmentManager().popBackStack();
            replaceFragment(previewVideoFragment);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back does not finish the activity. With false, moveTaskToBack moves the task behind
        // others only when this activity is the root of its task.
        moveTaskToBack(false);
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }
}
