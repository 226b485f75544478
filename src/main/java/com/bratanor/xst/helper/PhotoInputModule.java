/*
 * Starts the pickers and the camera that an Activity uses to gather photos, videos and files, each
 * through startActivityForResult so results return to that Activity's onActivityResult. Gallery
 * picks go either to the app's SelectGalleryActivity or to the system chooser, and file picks go
 * to SelLocalFileActivity. The camera methods first create a temporary file in
 * ConstData.CACHE_IMAGE_PATH and record its path through PublicModuleUtil. They then pass that
 * file as EXTRA_OUTPUT, so the caller must read the photo from the saved path. Methods without a
 * request-code parameter use fixed codes 1, 2, 3, 11 and 8.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bratanor.util.PhotoProcess;
import com.bratanor.util.SystemInfo;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.SelectGalleryActivity;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.ui.common.activity.SelLocalFileActivity;

import java.io.File;

/**
 * 獲取圖片、視頻和文件
 */

public class PhotoInputModule {

    //用于启动选择页面的Activity
    private Activity activity = null;

    /**
     * This same Activity launches each intent and receives its result.
     */
    public PhotoInputModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * 从相册中选择视频
     */
    public void selectVideoFormGallery(int requestId) {
        // 选择模式 6(视频)；the caller chooses the request code for this selection.
        SelectGalleryActivity.startSelectVid(activity, requestId);
    }

    /**
     * 从图库中获取图片
     *
     * @param maxPhoto
     * @param intId
     */
    public void selectPhotoFromGallery(int maxPhoto, int intId) {
        // 选择模式 1(图片)；maxPhoto limits how many photos SelectGalleryActivity lets the user pick.
        SelectGalleryActivity.startSelectPic(activity, maxPhoto, intId);
    }

    /**
     * 从图库，只获取图片，不需要选图录入图片
     */
    public void selectPhotoFromGallery() {
        // This explicit intent targets the app's own gallery screen with an image type set, and
        // its result returns under request code 1.
        Intent selectIntent = new Intent(activity, SelectGalleryActivity.class);
        selectIntent.addCategory(Intent.CATEGORY_OPENABLE);
        selectIntent.setType("image/*");

        activity.startActivityForResult(selectIntent, 1);
    }

    /**
     * 使用系统提供的拍照功能拍照，照片路径保存到 PublicModuleUtil
     */
    public void takePhotoForUse() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 生成缓存文件
        final String folder = ConstData.CACHE_IMAGE_PATH;
        // makeTempPhoto returns a file name within folder. A null or empty name ends the method
        // without launching the camera or telling the user.
        String photoName = PhotoProcess.makeTempPhoto(folder);

        if (photoName == null || photoName.equals("")) {
            return;
        }

        // The path is saved before launching because, with EXTRA_OUTPUT, the camera writes the
        // image to that file and its result intent need not carry the image.
        PublicModuleUtil.setPhotoPath(activity, folder + photoName);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                folder, photoName)));

        // This uses request code 2, which selectPhotoFromGallerys also uses, so the caller cannot
        // tell the two apart by code alone.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 使用系统提供的拍照功能拍照，先检查SD卡状态和剩余空间
     */
    public void takePhotoForUses() {

        // 检查SD卡状态
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // When external storage is not mounted, only a toast is shown and no camera is
            // launched.
            Toast.makeText(activity,
                    activity.getString(R.string.sdCard_not_available),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 判断存储空间是否足够
            if (SystemInfo.getInstance(activity).getAvailableStorage() < 6144L) {
                // When available storage is below 6144, in whatever unit getAvailableStorage
                // reports, the method also stops here with a toast.
                Toast.makeText(activity,
                        activity.getString(R.string.lack_of_storage),
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 生成缓存文件
                String folder = ConstData.CACHE_IMAGE_PATH;
                String photoName = PhotoProcess.makeTempPhoto(folder);

                // As in takePhotoForUse, a failed temp file ends the method silently, even though
                // both storage checks passed.
                if (photoName == null || photoName.equals("")) {
                    return;
                }
                PublicModuleUtil.setPhotoPath(activity, folder + photoName);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                        .fromFile(new File(folder, photoName)));

                // Request code 3 differs from takePhotoForUse's code 2, so the two camera entry
                // points can be handled separately.
                activity.startActivityForResult(intent,
                        3);
            }
        }
    }

    /*
     * 通过系统选择器拾取图片
     */
    public void selectPhotoFromGallerys() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The system chooser lets the user pick any app that returns an openable image, and the
        // result arrives under request code 2.
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }

    /**
     * 通过系统选择器从本地选择视频
     */
    public void selectVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4", "video/3gpp"});

        // Request code 11 marks a video picked through the system chooser.
        activity.startActivityForResult(Intent.createChooser(intent, "选择视频"), 11);
    }

    /*
     * 选择文件
     */
    public void selectFile() {
        Intent intent = new Intent(activity,
                SelLocalFileActivity.class);
        // Request code 8; the chosen files come back under SelLocalFileActivity.EXTRA_SELECTED_FILE.
        activity.startActivityForResult(intent, 8);
    }
}
