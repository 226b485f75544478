/*
 * Lets the user pick a chat background from the gallery, the camera or a built-in set, for the
 * user ID received in the "id" extra. A RESULT_OK under request code 3 opens a preview of the
 * stored photo path, passing 4 as its last argument. The request-code-4 branch scales the chosen
 * image to the screen size, saves it under the cache image path and records that path in the
 * database against the user ID. The built-in set is opened under request code 3 with the same ID.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratanor.util.FileUtils;
import com.bratanor.util.ImageUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.PublicModuleUtil;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;

import java.util.List;

/**
 * 背景设置
 */
public class ChatMoreBackgroundActivity extends BaseActivity implements View.OnClickListener {

    // 用户ID
    private String id = "";


    @Override
    protected void initViews() {
        mToolbar.setTitle("设置背景");

        RelativeLayout gallery = (RelativeLayout) findViewById(R.id.morebg_gallery);
        RelativeLayout camera = (RelativeLayout) findViewById(R.id.morebg_camera);

        gallery.setOnClickListener(this);
        camera.setOnClickListener(this);
        findViewById(R.id.sys_bg).setOnClickListener(this);
        // May be null if the extra is absent, replacing the "" default; it is later used unchanged
        // as the database key.
        id = getIntent().getStringExtra("id");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //相册
            case R.id.morebg_gallery:
                // The arguments 1 and 4 are passed as they stand; 4 matches the request code
                // handled in onActivityResult.
                SelectGalleryListActivity.startSelectPic(this, 1, 4);
                break;
            //相机
            case R.id.morebg_camera:
                UIHelper.showCamera(ChatMoreBackgroundActivity.this);
                break;
            //默认图库
            case R.id.sys_bg:
                // Forwards the current id, possibly null, under the same extra name it was
                // received with.
                startActivityForResult(new Intent(this, ChooseBgActivity.class).putExtra("id", id), 3);
                break;
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat_more_background;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filled by whichever result branch runs; it stays "" if none does.
        String path = "";

        switch (requestCode) {
            //相机返回
            case 3: {
                // A result other than RESULT_OK leaves the stored photo path untouched and does
                // nothing.
                if (resultCode != RESULT_OK) {
                    return;
                }

                // The stored photo path is read here before being reset to "" on the next line, so
                // the preview receives the path while the stored value is cleared afterwards.
                UIHelper.showGalleryPreview(ChatMoreBackgroundActivity.this, 2, PublicModuleUtil.getPhotoPath(ChatMoreBackgroundActivity.this), 4);
                //清除
                PublicModuleUtil.setPhotoPath(this, "");
            }
            break;

            //相册返回
            case 4: {
                Bitmap bmp = null;
                String savePath = "";
                try {
                    // Result code 2 carries a single path and a "type" int in the extras bundle.
                    // Any other code carries a FileInfo list under "name_key", and only its first
                    // entry is used.
                    if (resultCode == 2) {
                        if (data == null) {
                            return;
                        } else {
                            if (data.getExtras() != null) {
                                int type = data.getExtras().getInt("type");
                                path = data.getExtras().getString("path");

                                // Bundle.getInt returns 0 when "type" is missing, so a bundle
                                // without it is ignored in the same way as a null or empty path.
                                if (type == 0 || path == null || "".equals(path)) {
                                    return;
                                }

                                int scWidth = WindowUtil.getScreenWidth(this.getApplicationContext());
                                int scHeight = WindowUtil.getScreenHeight(this.getApplicationContext());
                                bmp = ImageUtil.getBitmapFromLocal(path, scWidth, scHeight);
                                // The cached copy keeps the source file's name but sits under the
                                // image cache directory.
                                savePath = ConstData.CACHE_IMAGE_PATH + FileUtils.getFileName(path);
                            }
                        }
                    } else {
                        if (data == null) {
                            return;
                        }
                        List<FileInfo> datas = data.getParcelableArrayListExtra("name_key");

                        if (ListUtils.isEmpty(datas)) {
                            return;
                        }

                        path = datas.get(0).getPath();

                        int w = WindowUtil.getScreenWidth(this.getApplicationContext());
                        int h = WindowUtil.getScreenHeight(this.getApplicationContext());
                        bmp = ImageUtil.getBitmapFromLocal(path, w, h);
                        savePath = ConstData.CACHE_IMAGE_PATH + FileUtils.getFileName(path);
                    }
                    // Both branches meet here. The scaled bitmap is written first and only then
                    // recycled, since it is not displayed by this screen.
                    ImageUtil.saveBitmapToSD(this, savePath, bmp, 70);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    // An id of "-1" is stored under key "0", and any other id is stored as it is.
                    // For example, id "-1" gives addBg("0", savePath) and id "42" gives
                    // addBg("42", savePath).
                    if ("-1".equals(id)) {
                        DbUtil.getInstance().addBg("0", savePath);
                    } else {
                        DbUtil.getInstance().addBg(id, savePath);
                    }

                    T.show("设置成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    T.show("设置失败");
                }
            }
        }
    }
}
