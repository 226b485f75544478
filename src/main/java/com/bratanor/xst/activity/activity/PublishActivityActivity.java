/*
 * Runs the publish flow for an activity post. The launcher passes a mode as the intent's flags,
 * initViews opens the camera or the gallery picker for it, and onActivityResult turns each
 * returned photo or video into a PublishActivityVo. The first non-empty result creates a
 * PublishActivityFragment, and later results go to its update; an empty or cancelled first result
 * closes the screen. The fragment calls back here to show the add dialogs, to open
 * SelWhoViewFragment for choosing viewers, and to finish. That fragment's choice is written into
 * the publish fragment's permission before the back stack is popped.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.fragment.PublishActivityFragment;
import com.bratanor.xst.fragment.SelWhoViewFragment;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.PublishActivityVo;
import com.bratanor.ygbase.YGBaseContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishActivityActivity extends YGBaseContainerActivity
        implements PublishActivityFragment.OnFragmentInteractionListener, SelWhoViewFragment.OnFragmentInteractionListener {

    /**
     * Modes that start passes as the intent's flags value and initViews reads back; any other
     * value opens nothing.
     */
    public static final int FLAG_CAMERA = 1;
    public static final int FLAG_LOCAL = 2;

    public static final int MAX_PIC_COUNT = 9;
    public static final int MAX_VID_COUNT = 1;


    /**
     * Created on the first non-empty camera or gallery result and reused afterwards; null means
     * nothing has been picked yet, which the result handling uses to decide whether to finish.
     */
    private PublishActivityFragment mPublishActivityFragment;

    private final int REQ_CODE_CAMERA = 1;
    private final int REQ_CODE_LOCAL = 2;


    @Override
    protected void initViews() {
        // Without mounted external storage only a toast is shown and no picker starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            T.show("sd卡不可用");
        } else {
            int flags = getIntent().getFlags();
            switch (flags) {
                case FLAG_CAMERA:
                    CameraActivity.start(this, 0, REQ_CODE_CAMERA);
                    break;
                case FLAG_LOCAL:
                    SelectGalleryActivity.startSelectPicAndVid(this, REQ_CODE_LOCAL);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_CAMERA:
                //拍照执行否
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        ArrayList<PublishActivityVo> modelList = new ArrayList<>();
                        //获取视频地址
                        String videoPath = data.getExtras().getString("name_key_2");
                        if (!StringUtil.isEmpty(videoPath)) {
                            PublishActivityVo model = new PublishActivityVo();
                            // The base name between the last "/" and the last "." names the
                            // thumbnail file, e.g. "/x/clip01.mp4" gives "clip01.jpg"; the path
                            // needs a "." after its last "/".
                            String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."));

                            model.mPath = videoPath;
                            // Kind 1 is the MediaStore mini thumbnail kind.
                            Bitmap bit = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                            model.mPreviewPath = PhotoProcess.saveBitmapToFile(bit, videoName + ".jpg");
                            model.mVideoDuration = data.getExtras().getLong("name_key_3");//获取视频时长

                            modelList.add(model);
                        }
                        // A camera result may carry a video, a photo or both; a duration of -1
                        // marks a photo entry.
                        String picPath = data.getExtras().getString("name_key");
                        if (!StringUtil.isEmpty(picPath)) {
                            PublishActivityVo model = new PublishActivityVo();
                            model.mPath = picPath;
                            model.mVideoDuration = -1;

                            modelList.add(model);
                        }
                        if (modelList.size() > 0) {
                            if (mPublishActivityFragment == null) {
                                mPublishActivityFragment = PublishActivityFragment.newInstance(modelList);
                                replaceFragment(mPublishActivityFragment);
                            } else {
                                mPublishActivityFragment.update(modelList);
                            }
                            // This break leaves the switch, so a usable result skips the finish
                            // check below; an exception or an empty result falls through to it.
                            break;
                        }
                    } catch (Exception e) {
                        L.e(TAG, "拍摄返回", e);
                    }
                }
                // Finishing only when no fragment exists closes the screen if the very first
                // capture is cancelled, but keeps a post already in progress when a later capture
                // is cancelled.
                if (mPublishActivityFragment == null) {
                    finish();
                }
                break;
            case REQ_CODE_LOCAL:
                ArrayList<String> path = null;
                if (resultCode == RESULT_OK && data != null) {
                    path = data.getStringArrayListExtra("path");
                }
                // path stays null for a cancelled or failed pick, so both cases take this branch,
                // with the same finish rule as the camera case.
                if (ListUtils.isEmpty(path)) {
                    if (mPublishActivityFragment == null) {
                        finish();
                    }
                    break;
                }

                ArrayList<PublishActivityVo> modelList = new ArrayList<>();
                // The flag covers the whole list: when set, every path is handled as a video with
                // a saved thumbnail; otherwise every path is a photo with duration -1.
                boolean isContainVideo = data.getBooleanExtra("isContainVideo", false);//是否含有视频
                if (isContainVideo) {
                    for (String s : path) {
                        PublishActivityVo model = new PublishActivityVo();

                        String videoName = s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf("."));

                        model.mPath = s;
                        Bitmap bit = ThumbnailUtils.createVideoThumbnail(s, 1);
                        model.mPreviewPath = PhotoProcess.saveBitmapToFile(bit, videoName + ".jpg");
                        // Every video in the list gets the same single "name_key_3" duration from the
                        // result.
                        model.mVideoDuration = data.getExtras().getLong("name_key_3");//获取视频时长

                        modelList.add(model);
                    }
                } else {
                    for (String s : path) {
                        PublishActivityVo model = new PublishActivityVo();
                        model.mPath = s;
                        model.mVideoDuration = -1;

                        modelList.add(model);
                    }
                }

                // Same create-once, update-later rule as for camera results.
                if (mPublishActivityFragment == null) {
                    mPublishActivityFragment = PublishActivityFragment.newInstance(modelList);
                    replaceFragment(mPublishActivityFragment);
                } else {
                    mPublishActivityFragment.update(modelList);
                }
                break;
        }
    }

    @Override
    public void back() {
        onBackPressed();
    }

    /**
     * Called by the publish fragment's add button; unlike addPic, its gallery option also offers
     * videos.
     */
    @Override
    public void add() {//添加按钮
        getAddPicVidDialog().show();
    }

    @Override
    public void addPic(final int num) {
        getAddPicDialog(num).show();
    }

    @Override
    public void toPermission(String schIdSelected, List<Class1Vo> clsSelectedList) {
        // The cast needs the caller's list to be an ArrayList, otherwise it throws
        // ClassCastException.
        replaceFragment(SelWhoViewFragment.newInstance(schIdSelected, (ArrayList<Class1Vo>) clsSelectedList));
    }

    @Override
    public void done() {
        finish();
    }

    @Override
    public void AllSchool() {
        // Parents post for their current child's school and other roles for their own school;
        // mPublishActivityFragment must already exist when this is called.
        String schId;
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {//家长
            schId = CurrUserData.getInstance().getCurrChildSchId();
        } else {
            schId = CurrUserData.getInstance().getSchId();
        }
        mPublishActivityFragment.updatePermission(schId);
        // Leaves the selection fragment so the publish fragment shows again.
        popBackStack();
    }

    @Override
    public void partCls(List<Class1Vo> selectedList) {
        mPublishActivityFragment.updatePermission(selectedList);
        popBackStack();
    }

    /**
     * Dialog for adding more pictures: item 0 opens the camera in mode 1, item 1 opens the
     * picture-only gallery with num, and cancel does nothing.
     */
    private BottomMenuDialog getAddPicDialog(final int num) {
        return new BottomMenuDialog(this, new String[]{"拍摄", getString(R.string.sel_from_album)},
                new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            CameraActivity.start(PublishActivityActivity.this, 1, REQ_CODE_CAMERA);
                        } else if (position == 1) {
                            SelectGalleryActivity.startSelectPic(PublishActivityActivity.this, num, REQ_CODE_LOCAL);
                        }
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * Dialog for adding pictures or videos: item 0 opens the camera in mode 0, the same mode
     * initViews uses for FLAG_CAMERA, and item 1 opens the mixed gallery, as for FLAG_LOCAL.
     */
    private BottomMenuDialog getAddPicVidDialog() {
        return new BottomMenuDialog(this,
                new String[]{"拍摄", getString(R.string.sel_from_album)},
                new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {//拍摄
                            CameraActivity.start(PublishActivityActivity.this, 0, REQ_CODE_CAMERA);
                        } else if (position == 1) {//相册
                            SelectGalleryActivity.startSelectPicAndVid(PublishActivityActivity.this, REQ_CODE_LOCAL);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * flags should be FLAG_CAMERA or FLAG_LOCAL; setFlags replaces the intent's flags with it, and
     * the intent is built on the application context.
     */
    public static void start(Activity activity, int flags) {
        activity.startActivity(new Intent(activity.getApplicationContext(), PublishActivityActivity.class).setFlags(flags));
    }
}
