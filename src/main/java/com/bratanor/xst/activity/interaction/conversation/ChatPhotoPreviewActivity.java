/*
 * Shows one image, passed in by path, in a zoomable view and returns the user's decision to the
 * caller. Back returns result code 1 with no data; confirm returns result code 2 with the "type"
 * and "path" values read from the launching intent. The image is drawn by a GifView built on the
 * PhotoView, and its task is stopped in onDestroy.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.bratanor.xst.R;
import com.bratanor.xst.backup.gifview.GifView;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class ChatPhotoPreviewActivity extends YGFrameBaseActivity {

    private PhotoView img;

    private String path = "";

    private Bitmap bitmap = null;
    private GifView gifView = null;
    private int type;

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat_photo_preview;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
        initData();
    }

    private void initActionBar() {
        getToolBar().setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Result code 1 with no intent means the preview was dismissed; only code 2 below
                // carries data.
                setResult(1);
                finish();

            }
        });
        getToolBar().setTitle("预览");
        getToolBar().setRightBtn(-1, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // Echoes the values read in initData; if the intent had no extras, type stays 0
                // and path stays "".
                intent.putExtra("type", type);
                intent.putExtra("path", path);
                setResult(2, intent);
                finish();
            }
        });
    }

    private void initContent() {
        img = (PhotoView) findViewById(R.id.chat_ph_pre_img);
    }

    public void initData() {
        if (getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
            type = getIntent().getExtras().getInt("type");
            // A null or empty path skips rendering, so the screen opens with a blank view.
            if (path != null && !path.equals("")) {
                previewProcess();
            }
        }
    }

    /**
     * 预览图片处理
     */
    public void previewProcess() {
        try {
            showPhoto(img, path);
        } catch (Exception e) {
            bitmap = null;
        }
    }

    public void showPhoto(PhotoView img, String path) {
        gifView = new GifView(this, img, path);
        gifView.showGif();
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        if (gifView != null) {
            // Stops the GIF task before the activity goes away.
            gifView.destroyGifTask();
            gifView = null;
        }
        super.onDestroy();
    }
}
