/*
 * Lets the user set a chat background for the conversation id passed in the "id" extra, using a
 * built-in choice, the gallery or the camera. Clicks launch ChooseBgActivity for request 3 or the
 * UIHelper gallery and camera screens. onActivityResult turns a request-3 success into a preview
 * through UIHelper. For request 4 it loads the picked image, saves it under the cache image folder
 * and records that path for the id in the database.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bratanor.util.FileUtils;
import com.bratanor.util.ImageUtil;
import com.bratanor.util.PhotoProcess;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.helper.PublicModuleUtil;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.List;

public class ChatMoreBackgroundActivity extends YGFrameBaseActivity implements View.OnClickListener {
    /**
     * Conversation id; initView overwrites this default with the intent extra, so it becomes null
     * if the extra is absent.
     */
    private String id = "";

    @Override
    protected int tellMeLayout() {
    return R.layout.activity_chat_more_background;
}

    @Override
    protected void initViews() {
        initActionBar();
        initView();
    }

    private void initActionBar() {
        getToolBar().setTitle("设置背景");
    }

    private void initView() {
        RelativeLayout lay_gallery = (RelativeLayout) findViewById(R.id.morebg_gallery);
        RelativeLayout lay_camera = (RelativeLayout) findViewById(R.id.morebg_camera);
        lay_gallery.setOnClickListener(this);
        lay_camera.setOnClickListener(this);
        findViewById(R.id.sys_bg).setOnClickListener(this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys_bg:
                startActivityForResult(new Intent(this, ChooseBgActivity.class).putExtra("id", id), 3);
                break;
            case R.id.morebg_gallery:
                UIHelper.showGallery(this, 1, 4);
                break;
            case R.id.morebg_camera:
                UIHelper.showCamera(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                // After a successful request 3, the photo path kept by PublicModuleUtil is passed
                // to the preview and then cleared to an empty string.
                if (resultCode == RESULT_OK) {
                    UIHelper.showGalleryPreview(this, 2, PublicModuleUtil
                            .getPhotoPath(this), 4);
                    PublicModuleUtil.setPhotoPath(this, "");
                }
                break;
            case 4:
                String path = "";
                Bitmap bitmap = null;
                // Result code 2 carries one image in the extras as "type" and "path"; a type of 0
                // or a null or empty path ends handling without saving anything.
                if (resultCode == 2) {
                    if (data == null) {
                        return;
                    }
                    try {
                        if (data.getExtras() != null) {
                            int type = data.getExtras()
                                    .getInt("type");
                            path = data.getExtras().getString(
                                    "path");
                            if (type == 0 || path == null || "".equals(path)) {
                                break;
                            }
                            // The bitmap is loaded from the original file, while the save path
                            // becomes the cache image folder plus the name FileUtils.getFileName
                            // returns for it.
                            bitmap = PhotoProcess.revitionImage(path);
                            path = ConstData.CACHE_IMAGE_PATH
                                    + FileUtils.getFileName(path);// 处理后的图片路径
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    if (data == null) {
                        return;
                    }
                    List<String> list = null;
                    try {
                        list = data.getStringArrayListExtra("path");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (list == null || list.size() <= 0) {
                            break;
                        }
                        // Each pass overwrites path, so with several entries only the last is
                        // used; for ["x.jpg", "y.jpg"] the background comes from "y.jpg".
                        for (int i = 0; i < list.size(); i++) {
                            path = list.get(i);
                        }
                        bitmap = PhotoProcess
                                .revitionImage(path);
                        path = ConstData.CACHE_IMAGE_PATH
                                + FileUtils.getFileName(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Both branches share this save step. The bitmap is written to the cache path and
                // recycled only afterwards, because the save still needs it. The path is then
                // stored for this id. Any exception here shows the failure toast and skips the
                // success toast.
                try {
                    ImageUtil.saveBackgroundImage(this, path, bitmap, 70);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if ("-1".equals(id)) {//公共背景设置id是0
                        DbUtil.getInstance().addBg("0", path);
                    } else {
                        DbUtil.getInstance().addBg(id, path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            default:
                break;
        }
    }

}
