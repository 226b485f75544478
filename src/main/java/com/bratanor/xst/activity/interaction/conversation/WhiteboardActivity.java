/*
 * Lets the user draw on a DrawZoomImageView over a blank board or over a photo from the camera or
 * the gallery, then saves the drawing as a JPEG and returns its path to the caller. The base class
 * runs setup through tellMeLayout and initViews, and the views must be bound before the board and
 * the popup are prepared. Toolbar buttons and one shared popup switch the view between TY and XP
 * modes, and flagPopup records which form of the popup is open. A camera result goes from
 * onActivityResult through mSafeHandler to handleMessage, which loads the temporary capture and
 * then deletes it.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.T;
import com.bratanor.widget.DrawZoomImageView;
import com.bratanor.widget.DrawZoomImageView.ModeEnum;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.PhotoInputModule;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 作用:白板
 */
public class WhiteboardActivity extends YGFrameBaseActivity implements OnClickListener, Handler.Callback {

    //拍照请求消息
    private static final int REQUEST_TAKEPHOTO = 0;
    //相册请求消息
    private static final int REQUEST_GALLERY = 1;
    /**
     * Built with this activity as its Handler.Callback. A worker thread in onActivityResult posts
     * message 0 through it, and handleMessage treats that message as a captured photo.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);
    /**
     * Set to null once the user confirms leaving. showEditTip checks for null so it can finish
     * without showing the dialog again.
     */
    private DrawZoomImageView mPaintView;//白板画布
    private ImageView btn_recycle;
    private ImageView btn_text;
    private ImageView btn_color;
    private ImageView btn_pic;
    private ImageView btn_undo;
    private LinearLayout mLlColor;
    private SeekBar seekBar;
    private ImageView ivRed;
    private ImageView ivGreen;
    private ImageView ivBule;
    private ImageView ivYellow;
    private ImageView ivOrg;
    private ImageView ivBlack;
    private int screenWidth;
    private int screenHeigh;
    private PopupWindow popupWindow;
    private int h = 0;
    private int flag = 2;
    private int mColor = Color.RED;
    private String color = "red";
    private View popuView;
    /**
     * initData fills this with the fixed cache path of tempPic.jpg. Every camera capture writes to
     * this one file, and handleMessage deletes it after each import.
     */
    private String mCanmerBitmapPath = "";
    private String mName = "tempPic";
    /**
     * Set only when the activity was recreated from saved state. The camera-result thread clears
     * it.
     */
    private boolean isKill = false;
    /**
     * Popup state: 0 when closed, 1 when opened by the text buttons in TY mode, 2 when opened by
     * the color buttons in XP mode.
     */
    private int flagPopup = 0;
    private int flagWhit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity receives a non-null bundle.
        if (savedInstanceState != null)
            isKill = true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_whiteboard;
    }

    @Override
    protected void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;//屏幕宽度
        screenHeigh = dm.heightPixels;//屏幕高度
        // Order matters. initView binds mPaintView, which setWhiteBoard and initPopuWindow use.
        // initData creates the cache directory before any capture or send writes into it.
        initActionbar();
        initView();
        initData();
        setWhiteBoard();
        initPopuWindow();
    }

    //actionbar
    private void initActionbar() {
        getToolBar().setLeftBtn(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditTip();
            }
        });
        getToolBar().setTitle(getString(R.string.chat_tool_paint));
        // Writes the current canvas to the cache directory and returns its path. On any write
        // failure it shows a toast and leaves the screen open.
        getToolBar().setRightBtn(-1, getString(R.string.send), new OnClickListener() {
            @Override
            public void onClick(View v) {
                String filepath = "";
                Bitmap bitmap = mPaintView.getImageBitmap();
                FileOutputStream fos = null;

                //生成图片后缀
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String timeStamp = sdf.format(new Date());
                //图片文件名
                String filename = "IMG-" + CurrUserData.getInstance().getUserID() + "-" + timeStamp + ".jpg";
                filepath = ConstData.CACHE_IMAGE_PATH + filename;
                boolean saved = false;
                try {
                    fos = new FileOutputStream(filepath);
                    // compress returns false when encoding fails, which leaves saved false. 90 is
                    // the quality on the JPEG 0 to 100 scale.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } catch (IOException e) {
                    L.e(TAG, "导入图片出错", e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // A failed close may leave the file incomplete, so the send is treated
                            // as not saved.
                            saved = false;
                            L.e(TAG, "导入图片出错", e);
                        }
                    }
                }
                if (!saved) {
                    T.show("导入图片失败");
                    return;
                }
                //传回存储图片路径
                Intent intent = new Intent(WhiteboardActivity.this, ChatActivity.class);
                intent.putExtra("path", filepath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    //初始化参数
    private void initData() {
        // Decodes the toolbar background only to read its height into h, then recycles the bitmap
        // at once to free its pixels.
        Bitmap bitmap_toolbar = BitmapFactory.decodeResource(this.getResources(), R.drawable.graffiti_bar_bg);
        if (bitmap_toolbar != null && !bitmap_toolbar.isRecycled()) {
            h = bitmap_toolbar.getHeight();
            bitmap_toolbar.recycle();
        }
        // The directory must exist before the camera writes mCanmerBitmapPath or the send button
        // writes its JPEG.
        FileUtils.createPath(ConstData.CACHE_IMAGE_PATH);
        mCanmerBitmapPath = ConstData.CACHE_IMAGE_PATH + mName + ".jpg";
    }

    private void initView() {
        mPaintView = (DrawZoomImageView) findViewById(R.id.whiteboard_paintview);
        btn_recycle = (ImageView) findViewById(R.id.whiteboard_recycle);
        btn_text = (ImageView) findViewById(R.id.whiteboard_text);
        btn_color = (ImageView) findViewById(R.id.whiteboard_color);
        btn_pic = (ImageView) findViewById(R.id.whiteboard_pic);
        btn_undo = (ImageView) findViewById(R.id.whiteboard_undo);
        btn_recycle.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        btn_color.setOnClickListener(this);
        btn_pic.setOnClickListener(this);
        btn_undo.setOnClickListener(this);
        // The container, the icon and the label of each tool all go to this activity, so onClick
        // handles their three IDs as one case.
        findViewById(R.id.whiteboard_rl_text).setOnClickListener(this);
        findViewById(R.id.whiteboard_rl_color).setOnClickListener(this);
        findViewById(R.id.whiteboard_rl_pic).setOnClickListener(this);
        findViewById(R.id.whiteboard_rl_undo).setOnClickListener(this);
        findViewById(R.id.whiteboard_rl_recycle).setOnClickListener(this);
        findViewById(R.id.whiteboard_tx_text).setOnClickListener(this);
        findViewById(R.id.whiteboard_tx_color).setOnClickListener(this);
        findViewById(R.id.whiteboard_tx_pic).setOnClickListener(this);
        findViewById(R.id.whiteboard_tx_undo).setOnClickListener(this);
        findViewById(R.id.whiteboard_tx_recycle).setOnClickListener(this);
    }

    //设置画布白板
    private void setWhiteBoard() {
        // The recycle button also calls this. It replaces any drawing or imported photo with the
        // blank board drawable.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.image_wtite);
        mPaintView.setImageBitmap(bmp);
    }

    //颜色选择弹框
    private void initPopuWindow() {
        popuView = getLayoutInflater().inflate(R.layout.popu_whit_board, null);
        popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable. With outside touch enabled and a background drawable set, a
        // touch outside the popup closes it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        mLlColor = (LinearLayout) popuView.findViewById(R.id.pop_layout);
        ivRed = (ImageView) popuView.findViewById(R.id.btn_color_red);
        ivGreen = (ImageView) popuView.findViewById(R.id.btn_color_green);
        ivBule = (ImageView) popuView.findViewById(R.id.btn_color_blue);
        ivYellow = (ImageView) popuView.findViewById(R.id.btn_color_yello);
        ivOrg = (ImageView) popuView.findViewById(R.id.btn_color_gray);
        ivBlack = (ImageView) popuView.findViewById(R.id.btn_color_black);
        seekBar = (SeekBar) popuView.findViewById(R.id.seekBar);
        ivRed.setOnClickListener(this);
        ivGreen.setOnClickListener(this);
        ivBule.setOnClickListener(this);
        ivYellow.setOnClickListener(this);
        ivOrg.setOnClickListener(this);
        ivBlack.setOnClickListener(this);
        // Starts in TY mode with the color row shown and the bar scaled to TY widths, the same
        // state a text-button press sets up.
        drawPicture();
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made when drawPicture or the color
                // case rescale the bar, so only a drag changes a width. The current mode decides
                // which width is changed.
                if (fromUser && mPaintView.getMode() == ModeEnum.TY) {
                    mPaintView.setTyStrokeWidth(seekBar.getProgress());
                } else if (fromUser && mPaintView.getMode() == ModeEnum.XP) {
                    mPaintView.setXpStrokeWidth(seekBar.getProgress());
                }
            }
        });
    }

    private void showPopupWindow() {
        //弹出窗口位置
        popupWindow.showAsDropDown(findViewById(R.id.whiteboard_rl_text),
                dip2px(this, 30), -dip2px(this, 160));
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 3.0, 30dp gives 30*3+0.5 =
     * 90.5, which truncates to 90, and 160dp gives 480.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawPicture() {
        mLlColor.setVisibility(View.VISIBLE);
        mPaintView.setMode(ModeEnum.TY);
        // The max is set before the progress because SeekBar clamps progress to the current max.
        // Setting progress first could cut it to the previous mode's limit.
        seekBar.setMax(mPaintView.lineStrokeWidthMax);// 用于设置SeakBar的最大值，同时影响SeekBar的每格的大小
        seekBar.setProgress(mPaintView.getTyStrokeWidth());//用于设置SeakBar的当前进度值，设置这个值时SeekBar会改变位置
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.whiteboard_rl_text:
            case R.id.whiteboard_text:
            case R.id.whiteboard_tx_text:
                // A second press only resets the flag and does not call dismiss. The popup closes
                // by itself on that touch, since the touch falls outside it.
                if (flagPopup == 1) {
                    flagPopup = 0;
                } else {
                    drawPicture();
                    showPopupWindow();
                    flagPopup = 1;
                }
                break;
            case R.id.whiteboard_rl_color:
            case R.id.whiteboard_color:
            case R.id.whiteboard_tx_color:
                if (flagPopup == 2) {
                    popupWindow.dismiss();
                    flagPopup = 0;
                } else {
                    // XP mode hides the color row with INVISIBLE instead of GONE, so the row keeps
                    // its space and the popup keeps its height.
                    mLlColor.setVisibility(View.INVISIBLE);
                    mPaintView.setMode(ModeEnum.XP);
                    seekBar.setMax(mPaintView.xpStrokeWidthMax);// 用于设置SeakBar的最大值，同时影响SeakBar的每格的大小
                    seekBar.setProgress(mPaintView.getXpStrokeWidth());//用于设置SeakBar的当前进度值，设置这个值时SeakBar会改变位置
                    showPopupWindow();
                    flagPopup = 2;
                }
                break;
            case R.id.whiteboard_rl_pic:
            case R.id.whiteboard_pic:
            case R.id.whiteboard_tx_pic:
                // Item 0 starts the camera and item 1 opens the gallery picker. Cancelling does
                // nothing.
                new BottomMenuDialog(this, new String[]{"拍照","从相册选择"}, new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int id) {
                        switch (id){
                            case 0://拍照
                                // A camera capture is attempted only while external storage is
                                // mounted. Otherwise a toast asks the user to insert a card.
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // EXTRA_OUTPUT makes the camera save the full image to the
                                    // temporary file. The result intent's data is therefore never
                                    // read for this request; only the file is.
                                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCanmerBitmapPath)));
                                    startActivityForResult(getImageByCamera, REQUEST_TAKEPHOTO);
                                } else {
                                    T.show("请确认已经插入SD卡");
                                }
                                break;
                            case 1://相册
                                PhotoInputModule photoInputModule = new PhotoInputModule(WhiteboardActivity.this);
                                // The picked paths come back to onActivityResult under
                                // REQUEST_GALLERY.
                                photoInputModule.selectPhotoFromGallery(REQUEST_GALLERY, 1);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.whiteboard_rl_undo:
            case R.id.whiteboard_undo:
            case R.id.whiteboard_tx_undo:
                // Undo is handed to the view's revoke.
                mPaintView.revoke();
                break;
            case R.id.whiteboard_rl_recycle:
            case R.id.whiteboard_recycle:
            case R.id.whiteboard_tx_recycle:
                setWhiteBoard();
                break;
            // Each color choice closes the popup, resets flagPopup and sets only the TY color. In
            // XP mode the color row is hidden, so no color can be picked there.
            case R.id.btn_color_red:
                popupWindow.dismiss();
                flagPopup = 0;
                mPaintView.setTyColor(Color.RED);
                break;
            case R.id.btn_color_green:
                popupWindow.dismiss();
                flagPopup = 0;
                mPaintView.setTyColor(Color.GREEN);
                break;
            case R.id.btn_color_blue:
                popupWindow.dismiss();
                flagPopup = 0;
                mPaintView.setTyColor(Color.BLUE);
                break;
            case R.id.btn_color_yello:
                popupWindow.dismiss();
                flagPopup = 0;
                mPaintView.setTyColor(Color.YELLOW);
                break;
            case R.id.btn_color_gray:
                popupWindow.dismiss();
                flagPopup = 0;
                mPaintView.setTyColor(0xfffaa125);
                break;
            case R.id.btn_color_black:
                popupWindow.dismiss();
                flagPopup = 0;
                mPaintView.setTyColor(Color.BLACK);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_color_red:
                    mColor = Color.RED;
                    color = "red";
                    break;
                case R.id.btn_color_green:
                    mColor = Color.GREEN;
                    color = "green";
                    break;
                case R.id.btn_color_blue:
                    mColor = Color.BLUE;
                    color = "blue";
                    break;
                case R.id.btn_color_yello:
                    mColor = Color.YELLOW;
                    color = "yello";
                    break;
                case R.id.btn_color_gray:
                    mColor = 0xfffaa125;
                    color = "gray";
                    break;
                case R.id.btn_color_black:
                    mColor = Color.BLACK;
                    color = "black";
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_TAKEPHOTO:
                    // The thread only posts message 0. Decoding and display happen later, in
                    // handleMessage.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //判断手机是否被回收
                            if (isKill)
                                isKill = false;
                            mSafeHandler.obtainMessage(0).sendToTarget();
                        }
                    }).start();
                    break;
                case REQUEST_GALLERY:
                    if (data != null) {
                        String path = "";
                        try {
                            // The loop leaves path holding the last entry, so only one picture is
                            // used even when several come back.
                            ArrayList<String> keys = data
                                    .getStringArrayListExtra("path");
                            if (keys != null && keys.size() > 0) {
                                for (int i = 0; i < keys.size(); i++)
                                    path = keys.get(i);
                            }
                            // The picture is decoded at about half the display width before it
                            // replaces the board.
                            mPaintView.setImageBitmap(getBitmapFromFile(
                                    path, getWindowManager()
                                            .getDefaultDisplay().getWidth()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0://添加图片
                try {
                    //将拍下的照片显示出来
                    Bitmap b = PhotoProcess.qualityCompressImage(getBitmapFromFile(mCanmerBitmapPath, getWindowManager().getDefaultDisplay().getWidth()));
                    if (b != null) {
                        mPaintView.setImageBitmap(b);
                    } else {
                        T.show("导入图片失败");
                    }
                } catch (OutOfMemoryError | Exception e) {
                    //内存溢出
                    L.e(TAG, "导入图片出错", e);
                } finally {
                    //删除缓存中的拍照文件
                    File f = new File(mCanmerBitmapPath);
                    if (f.exists())
                        f.delete();
                }
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown ones.
        return true;
    }

    /**
     * Decodes the file at a reduced size, aiming for width/2 pixels wide. Returns null when the
     * file does not exist or the decode throws.
     */
    private static Bitmap getBitmapFromFile(String frompath, int width) throws IOException {
        Bitmap bm = null;
        File dst = new File(frompath);
        InputStream inputStream = null;
        if (dst.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // First pass: with inJustDecodeBounds set, only outWidth and outHeight are filled in
            // and no pixels are allocated.
            BitmapFactory.decodeFile(dst.getPath(), opts); // 只读取图片尺寸
            // Uses integer division. For a 4000x3000 file and width 1080, the target is 540 and
            // the sample size is 4000/540 = 7. An image narrower than 540 gives 0, which the
            // decoder treats as 1, so it loads at full size.
            opts.inSampleSize = ((opts.outWidth / (width / 2)));
            // Keeps the aspect ratio for the target width. For the same file, 3000*540/4000 = 405.
            int height = opts.outHeight * ((width / 2)) / opts.outWidth;
            opts.outWidth = (width / 2);
            opts.outHeight = height;
            // Second pass: decodes the actual pixels using the sample size computed above.
            opts.inJustDecodeBounds = false;
            opts.inInputShareable = true;
            opts.inPurgeable = true;
            try {
                inputStream = new FileInputStream(new File(frompath));
                bm = BitmapFactory.decodeStream(inputStream, null, opts);
                return bm;
            } catch (Exception e) {
                bm = null;
                return bm;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bm = null;
                return bm;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return bm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks before leaving. On confirm it releases the view's picture through recyPicture and
     * finishes with no result set, so the caller sees a cancel.
     */
    private void showEditTip() {
        if (mPaintView != null) {
            getYGDialog().setConfirm(
                    "正在编辑，是否返回？",
                    getString(R.string.cancel), null,
                    getString(R.string.confirm),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //如果退出销毁图片资源
                            mPaintView.recyPicture();
                            mPaintView = null;
                            finish();

                        }
                    }).show();
        } else {
            // Reached when mPaintView was already cleared, so the screen finishes without asking.
            mPaintView = null;
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The back key goes through the same confirmation as the toolbar's left button.
        showEditTip();
    }

}
