/*
 * Lets the user shoot or pick pictures and a video and hands them to a publishing fragment.
 * initViews reads the flag that start stored in the intent and at once opens the camera or the
 * gallery picker. onActivityResult turns the returned paths into PublishActivityVo items; the
 * first non-empty result creates the publish fragment, and later ones call update on it. The
 * fragment's callbacks reopen pickers through bottom-menu dialogs, swap in the permission
 * fragment, or post an add event on the EventBus and finish. If a pick returns nothing while no
 * fragment exists yet, the activity finishes.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryActivity;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.fragment.PublishActivityFragment;
import com.bratanor.xst.fragment.VideoPermissionFragment;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.PublishActivityVo;
import com.bratanor.ygbase.YGBaseContainerActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布视频
 */
public class PublishVideoActivity extends YGBaseContainerActivity implements PublishActivityFragment.OnFragmentInteractionListener, VideoPermissionFragment.OnFragmentInteractionListener {
    /**
     * Launch modes passed to start and read back from the intent flags in initViews. Any other
     * value opens no picker.
     */
    public static final int FLAG_CAMERA = 1;
    public static final int FLAG_LOCAL = 2;

    /**
     * Stays null until the first non-empty pick result. While it is null, a cancelled pick closes
     * the activity.
     */
    private PublishActivityFragment mPublishActivityFragment;

    public static final int MAX_PIC_COUNT = 9;
    public static final int MAX_VID_COUNT = 1;
    /**
     * Request codes matched in onActivityResult. They have the same values as FLAG_CAMERA and
     * FLAG_LOCAL but are a separate set.
     */
    private final int REQ_CODE_CAMERA = 1;
    private final int REQ_CODE_LOCAL = 2;


    @Override
    protected void initViews() {

        // Without mounted external storage, only a toast is shown, no picker opens and the screen
        // stays empty.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            T.show("sd卡不可用");
            return ;
        } else {
            // The switch matches only when the flag set by start is exactly 1 or 2.
            int flag = getIntent().getFlags();
            switch (flag) {
                case FLAG_CAMERA:
                    // CameraActivity gets mode 0 here, 1 from getAddPicDialog and 2 from
                    // getAddPicVidDialog.
                    CameraActivity.start(this, 0, REQ_CODE_CAMERA);
                    break;
                case FLAG_LOCAL:
                    SelectGalleryActivity.startSelectPicAndVid(this, REQ_CODE_LOCAL);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Each branch ends in one of three ways: a new fragment, an update of the existing one, or
        // finish when nothing came back and no fragment exists.
        switch (requestCode) {
            case REQ_CODE_CAMERA:

                // Any exception here, for example from missing extras, is logged by the catch
                // below and then falls through to the finish check.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        List<PublishActivityVo> list = new ArrayList<PublishActivityVo>();
                        // The camera may return a video ("name_key_2", with duration "name_key_3"), a picture
                        // ("name_key"), or both, and each one becomes a list item.
                        String mVideoPath = data.getExtras().getString("name_key_2");
                        if (!StringUtil.isEmpty(mVideoPath)) {
                            PublishActivityVo vo = new PublishActivityVo();
                            // The base name lies between the last '/' and the last '.', so
                            // "/sdcard/DCIM/clip.mp4" gives "clip" and the thumbnail is saved as
                            // "clip.jpg".
                            String fileName = mVideoPath.substring(mVideoPath.lastIndexOf("/") + 1, mVideoPath.lastIndexOf("."));
                            vo.mPath = mVideoPath;
                            Bitmap bmp = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                            fileName += ".jpg";
                            vo.mPreviewPath = PhotoProcess.saveBitmapToFile(bmp, fileName);
                            vo.mVideoDuration = data.getExtras().getLong("name_key_3");
                            list.add(vo);
                        }

                        String path = data.getExtras().getString("name_key");
                        if (!StringUtil.isEmpty(path)) {
                            PublishActivityVo vo = new PublishActivityVo();
                            vo.mPath = path;
                            // A duration of -1 marks the item as a picture rather than a video.
                            vo.mVideoDuration = -1;
                            list.add(vo);
                        }

                        // When both are present, the video comes first in the list and the picture
                        // second.
                        if (list.size() > 0) {
                            if (mPublishActivityFragment == null) {
                                // The cast holds because list was created as an ArrayList.
                                mPublishActivityFragment = PublishActivityFragment.newInstance((ArrayList<PublishActivityVo>) list);
                                replaceFragment(mPublishActivityFragment);
                            } else {
                                mPublishActivityFragment.update((ArrayList<PublishActivityVo>) list);
                            }
                            // Returning skips the finish check below, so that check runs only
                            // after a cancel, an empty result or an exception.
                            return;
                        }

                    } catch (Exception ex) {
                        L.e(TAG, "拍摄返回", ex);
                    }
                }

                // A cancelled camera keeps an existing fragment and its items. Only when no
                // fragment exists yet does the activity close.
                if (mPublishActivityFragment == null) {
                    finish();
                }
                break;
            case REQ_CODE_LOCAL:
                List<String> listPath = null;
                if(resultCode == Activity.RESULT_OK && data != null) {
                    // On cancel, or when data is null, listPath stays null.
                    listPath = data.getStringArrayListExtra("path");
                }
                if(ListUtils.isEmpty(listPath)) {
                    if (mPublishActivityFragment == null) {
                        finish();
                    }
                    break;
                }
                List<PublishActivityVo> list = new ArrayList<PublishActivityVo>();
                // One flag covers the whole selection: when it is true, every path is treated as a
                // video.
                boolean isVideo  = data.getBooleanExtra("isContainVideo", false);
                if(isVideo) {
                    for (String path : listPath) {
                        PublishActivityVo vo = new PublishActivityVo();

                        // Unlike the camera branch, this handles a name without a dot:
                        // "a/b/movie.mp4" and "a/b/movie" both become "movie.jpg".
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        int dotIndex = fileName.lastIndexOf(".");
                        if (dotIndex >= 0) {
                            fileName = fileName.substring(0, dotIndex);
                        }
                        vo.mPath = path;
                        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                        fileName += ".jpg";
                        vo.mPreviewPath = PhotoProcess.saveBitmapToFile(bmp, fileName);
                        // Every video in the selection gets the same "name_key_3" duration.
                        vo.mVideoDuration = data.getExtras().getLong("name_key_3");
                        list.add(vo);
                    }
                } else {
                    for(String path : listPath) {
                        PublishActivityVo vo = new PublishActivityVo();
                        vo.mPath = path;
                        vo.mVideoDuration = -1;
                        list.add(vo);
                    }

                }
                // The same create-or-update step as the camera branch, fed with the items picked
                // this time.
                if (mPublishActivityFragment == null) {
                    mPublishActivityFragment = PublishActivityFragment.newInstance((ArrayList<PublishActivityVo>) list);
                    replaceFragment(mPublishActivityFragment);
                } else {
                    mPublishActivityFragment.update((ArrayList<PublishActivityVo>) list);
                }
                break;

        }
    }

    @Override
    public void back() {
        // Delegates to the system back handling, so it behaves the same as the hardware back key.
        onBackPressed();
    }

    @Override
    public void add() {
        // Offers camera mode 2 or the mixed picture-and-video gallery.
        getAddPicVidDialog().show();
    }

    @Override
    public void addPic(int count) {
        // count is passed on as the maximum number of pictures the gallery may return.
        getAddPicDialog(count).show();
    }

    @Override
    public void toPermission(String schId, List<Class1Vo> list) {
        // Replaces the publish screen with the permission screen; done(List) later pops it back
        // off.
        replaceFragment(VideoPermissionFragment.newInstance((ArrayList<Class1Vo>) list));
    }


    @Override
    public void done() {
        // Notifies EventBus subscribers that an item was added, then closes.
        ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.add);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void done(List<Class1Vo> list) {
        // Pops the permission screen, then passes the chosen classes to the publish fragment if it
        // exists.
        getSupportFragmentManager().popBackStack();
        if(mPublishActivityFragment != null) {
            mPublishActivityFragment.updatePermission(list);
        }
    }

    /**
     * 获取添加图片的对话框
     * @return 对话框
     */
    private BottomMenuDialog getAddPicDialog(final int maxCount) {
        // Position 0 is the camera label and position 1 is the album label, matching the branches
        // below.
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this, new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    CameraActivity.start(PublishVideoActivity.this, 1, REQ_CODE_CAMERA);
                } else if (position == 1) {
                    // Pictures only, limited to maxCount.
                    SelectGalleryActivity.startSelectPic(PublishVideoActivity.this, maxCount, REQ_CODE_LOCAL);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        return bottomMenuDialog;
    }

    /**
     * 获取添加图片或视频的对话框
     * @return 对话框
     */
    private BottomMenuDialog getAddPicVidDialog() {
        // Same labels as getAddPicDialog, but this one uses camera mode 2 and the gallery that
        // allows both pictures and videos.
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this, new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    CameraActivity.start(PublishVideoActivity.this, 2, REQ_CODE_CAMERA);
                } else if (position == 1) {
                    SelectGalleryActivity.startSelectPicAndVid(PublishVideoActivity.this, REQ_CODE_LOCAL);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        return bottomMenuDialog;
    }



    /**
     * flag should be FLAG_CAMERA or FLAG_LOCAL. The intent is built with the application context
     * but started from the given activity.
     */
    public static void start(Activity activity, int flag) {
        Intent it = new Intent(activity.getApplicationContext(), PublishVideoActivity.class);
        it.setFlags(flag);
        activity.startActivity(it);
    }
}
