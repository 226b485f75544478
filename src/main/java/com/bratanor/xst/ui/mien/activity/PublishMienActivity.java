/*
 * Runs the flow for composing a post of pictures and videos. The launch flag decides whether the
 * camera or the gallery picker opens first. onActivityResult turns each captured or picked file
 * into a PublishMienVo, then either creates PublishMienFragment with the list or passes the list
 * to the existing fragment through update. The fragment calls back through add, addPic,
 * toPermission and done, and the audience choice made in SelWhoViewFragment comes back through
 * AllSchool or partCls. On API 21 and above, the names returned in onActivityReenter steer the
 * shared-element return transition onto the matching preview image.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.SharedElementCallback;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratanor.util.ImageUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.PublishMienVo;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.bratanor.xst.ui.mien.fragment.PublishMienFragment;
import com.bratanor.xst.ui.mien.fragment.SelWhoViewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布风采
 */
public class PublishMienActivity extends BaseContainerActivity implements PublishMienFragment.OnFragmentInteractionListener, SelWhoViewFragment.OnFragmentInteractionListener {
    /**
     * Request codes that route results in onActivityResult; the two add dialogs reuse them, so
     * their results go through the same branches as the first launch.
     */
    private final int REQ_CODE_CAMERA = 1;
    private final int REQ_CODE_LOCAL = 2;
    /**
     * 相机
     */
    public static final int FLAG_CAMERA = 1;
    /**
     * 本地
     */
    public static final int FLAG_LOCAL = 2;
    private PublishMienFragment mFmtPublishMien;
    /**
     * Filled by onActivityReenter and cleared after one mapping; element 1 is used as the tag of
     * the grid cell to look up.
     */
    private String[] mSharedElementNames;//当前共享元素名数组
    public final static int MAX_PIC_COUNT = 9;//最大图片数
    public final static int MAX_VID_COUNT = 1;//最大视频数

    /**
     * Opens the activity only after checkRECPermission reports success, and a failure does
     * nothing. The flag travels in the Intent flags and is read back by getFlags in initViews.
     */
    public static void startAty(final Activity context, final int flag) {
        PermissionUtils.getInstance().checkRECPermission(context, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object object) {
                Intent intent = new Intent(getContext(context), PublishMienActivity.class);
                intent.setFlags(flag);
                startAty(context, intent, null, null, -1);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected void initViews() {
        // Without mounted external storage the method returns after the toast, so no picker opens
        // and the shared-element callback is never installed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showBarToast("sd卡不可用", false);
            return;
        }
        int flag = getIntent().getFlags();
        // A flag other than FLAG_CAMERA or FLAG_LOCAL opens nothing and leaves the activity
        // without a fragment.
        switch (flag) {
            case FLAG_CAMERA:
                CameraActivity.startAty(this, 0, REQ_CODE_CAMERA);
                break;
            case FLAG_LOCAL:
                //选图
                SelectGalleryListActivity.startSelectPicAndVid(this, REQ_CODE_LOCAL);
                break;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            setExitSharedElementCallback(new android.support.v4.app.SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Acts only when a viewer has just returned names. Clearing
                    // mSharedElementNames afterwards makes the remapping one-shot, so later exits
                    // keep the default mapping.
                    if (mSharedElementNames != null && mFmtPublishMien != null && mFmtPublishMien.getMgv() != null) {
                        String sharedelement = mSharedElementNames[1];
                        ViewGroup tmpRootLayout = (ViewGroup) mFmtPublishMien.getMgv().findViewWithTag(sharedelement);
                        if (tmpRootLayout != null) {
                            ImageView view = (ImageView) tmpRootLayout.findViewById(R.id.iv_preview);
                            if (view != null) {
                                // Replaces the default names and views with the preview ImageView,
                                // so the return transition lands on that image.
                                names.clear();
                                names.add(view.getTransitionName());
                                sharedElements.clear();
                                sharedElements.put(view.getTransitionName(), view);
                            }
                        }
                        mSharedElementNames = null;
                    }
                }

                @Override
                public Parcelable onCaptureSharedElementSnapshot(final View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                    // The view is set opaque now and again 750 ms later through mSafeHandler, so
                    // it ends up visible even if its alpha changes during that window.
                    sharedElement.setAlpha(1);
                    mSafeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedElement.setAlpha(1);
                        }
                    }, 750);
                    return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // When the result is cancelled or the "name_key" list is empty, the activity finishes
            // only if no fragment exists yet; an open draft is kept.
            case REQ_CODE_LOCAL: {
                ArrayList<FileInfo> selRes = null;
                if (resultCode == RESULT_OK && data != null) {
                    selRes = data.getParcelableArrayListExtra("name_key");
                }
                if (ListUtils.isEmpty(selRes)) {
                    if (mFmtPublishMien == null) {
                        finish();
                    }
                    return;
                }
                ArrayList<PublishMienVo> mienList = new ArrayList<>();
                for (FileInfo fileInfo : selRes) {
                    PublishMienVo vo = new PublishMienVo();
                    vo.mPath = fileInfo.getPath();
                    // Type "1" gets duration -1, marking a picture, and type "6" gets a cached
                    // thumbnail and a duration. Any other type keeps only its path.
                    if (String.valueOf(1).equals(fileInfo.getType())) {
                        vo.mVideoDuration = -1;
                    } else if (String.valueOf(6).equals(fileInfo.getType())) {
                        String path = fileInfo.getPath();
                        Bitmap bitmap = ImageUtil.getVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                        // The thumbnail is named after the video's file name without its
                        // extension, e.g. "/x/a.mp4" gives CACHE_IMAGE_PATH + "a.jpg"; a name without
                        // one is kept whole. Videos with the same base name share one cache file.
                        String name = path.substring(path.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
                        name += ".jpg";
                        name = ConstData.CACHE_IMAGE_PATH + name;
                        ImageUtil.saveBitmapToSD(null, name, bitmap, 100);
                        vo.mPreviewPath = name;
                        // getLen() is multiplied by 1000 to fill the millisecond field, e.g. 12
                        // becomes 12000.
                        vo.mVideoDuration = fileInfo.getLen() * 1000;//ms毫秒
                    }
                    mienList.add(vo);
                }
                // The first successful result creates the fragment with the list, and later
                // results are handed to update.
                if (mFmtPublishMien == null) {
                    mFmtPublishMien = PublishMienFragment.newInstance(mienList);
                    addFragment(mFmtPublishMien);
                } else {
                    mFmtPublishMien.update(mienList);
                }
                break;
            }
            case REQ_CODE_CAMERA:
                try {
                    // Both a video path ("name_key_2") and a picture path ("name_key") are read.
                    // The video, when present, is added to the list first.
                    if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                        ArrayList<PublishMienVo> mienList = new ArrayList<>();
                        //视频
                        String path = data.getExtras().getString("name_key_2");
                        if (!StringUtil.isEmpty(path)) {
                            PublishMienVo vo = new PublishMienVo();
                            // The base name runs from after the last "/" up to the last ".", e.g.
                            // "/d/v.mp4" gives "v", cached as CACHE_IMAGE_PATH + "v.jpg".
                            String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                            vo.mPath = path;
                            Bitmap bitmap = ImageUtil.getVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            name += ".jpg";
                            name = ConstData.CACHE_IMAGE_PATH + name;
                            ImageUtil.saveBitmapToSD(null, name, bitmap, 100);
                            vo.mPreviewPath = name;
                            // The duration from "name_key_3" is stored as given, with no
                            // conversion as in the gallery branch.
                            vo.mVideoDuration = data.getExtras().getLong("name_key_3");
                            mienList.add(vo);
                        }
                        //图片
                        path = data.getExtras().getString("name_key");
                        if (!StringUtil.isEmpty(path)) {
                            PublishMienVo vo = new PublishMienVo();
                            vo.mPath = path;
                            vo.mVideoDuration = -1;
                            mienList.add(vo);
                        }
                        if (mienList.size() > 0) {
                            if (mFmtPublishMien == null) {
                                mFmtPublishMien = PublishMienFragment.newInstance(mienList);
                                addFragment(mFmtPublishMien);
                                // These returns skip the finish check below.
                                return;
                            }
                            mFmtPublishMien.update(mienList);
                            return;
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "拍摄返回", e);
                }
                // Reached on cancel, on an empty result or after an exception; the activity closes
                // only when nothing has been added yet.
                if (mFmtPublishMien == null) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void add() {
        // Offers camera or album for both pictures and videos, while addPic offers the
        // picture-only album capped at maxCount.
        getAddPicVidDialog().show();
    }

    @Override
    public void addPic(final int maxCount) {
        getAddPicDialog(maxCount).show();
    }

    @Override
    public void toPermission(String schId, List<Class1Vo> selectClaList) {
        // The raw cast requires selectClaList to be an ArrayList at runtime.
        addFragment(SelWhoViewFragment.newInstance(schId, (ArrayList) selectClaList));
    }

    @Override
    public void done() {
        finish();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Stores the names that onMapSharedElements reads on the next exit transition.
            mSharedElementNames = data.getStringArrayExtra("curr_shared_element_name_array");
        }
    }

    @Override
    public void AllSchool() {
        // mFmtPublishMien must be set here because it is null until a first pick or capture
        // succeeds. popBackStack then removes the audience page.
        mFmtPublishMien.updatePermission();
        popBackStack();
    }

    @Override
    public void partCls(List<Class1Vo> selectClassList) {
        mFmtPublishMien.updatePermission(selectClassList);
        popBackStack();
    }

    /**
     * Item 0 opens the camera with mode 1 and item 1 opens the album limited to maxCount.
     * Cancelling does nothing.
     */
    private BottomMenuDialog getAddPicDialog(final int maxCount) {
        return new BottomMenuDialog(this, new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    CameraActivity.startAty(PublishMienActivity.this, 1, REQ_CODE_CAMERA);
                } else if (position == 1) {
                    SelectGalleryListActivity.startSelectPic(PublishMienActivity.this, maxCount, REQ_CODE_LOCAL);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same menu as getAddPicDialog, but it opens the camera with mode 0 and the picture-and-video
     * album.
     */
    private BottomMenuDialog getAddPicVidDialog() {
        return new BottomMenuDialog(this, new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    CameraActivity.startAty(PublishMienActivity.this, 0, REQ_CODE_CAMERA);
                } else if (position == 1) {
                    SelectGalleryListActivity.startSelectPicAndVid(PublishMienActivity.this, REQ_CODE_LOCAL);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
