/*
 * Shows every image in the device media store in a three-column grid; the toolbar's next button
 * sends the selected image to a crop screen, and the cropped file's path is returned to the
 * caller. initViews creates pathList, sets up the grid and starts a background thread whose
 * getPhotoData fills pathList and posts IMG_MSG. handleMessage then hands the list to the adapter.
 * tempFile links next, which chooses the crop output file, to onActivityResult, which reports it,
 * and the file is kept in saved instance state between those two steps.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelectGalleryGridListAdapter;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ImageInfo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectGalleryGridListActivity extends YGFrameBaseActivity implements Handler.Callback, View.OnClickListener {
    private static final String TAG = SelectGalleryGridListActivity.class.getSimpleName();
    private SelectGalleryGridListAdapter mPhotoAdapter;
    /**
     * Filled by the generated view injector, which writes the field directly, so it is not
     * private.
     */
    @InjectView(R.id.rv_list)
    RecyclerView mListView;

    /**
     * Per-row scratch used only by getPhotoData.
     */
    private String folderName = "";
    private String path = "";
    private List<ImageInfo> pathList;
    private Thread mBackgroundThread = null;
    private static final int IMG_MSG = 2;
    private static final int REQUEST_CUT_PHOTO = 1;
    /**
     * Crop output file, set in next and read when the crop result arrives.
     */
    File tempFile;

    private SafeHandler mHandler = new SafeHandler(this);
    private final int REQ_CODE_INTERNET = 0;
    /**
     * Sent back to the caller as the "type" extra together with the cropped image path.
     */
    private final int REQ_CODE_LOCAL = 1;


    @Override
    protected void onDestroy() {
        if (mBackgroundThread != null) {
            mBackgroundThread.interrupt();
            mBackgroundThread = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity can be recreated while the crop screen is in front, and
        // onActivityResult needs the same file.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedTempFile = savedInstanceState.getString("tempFile");
        if (savedTempFile != null) {
            tempFile = new File(savedTempFile);
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_select_images;
    }

    @Override
    protected void initViews() {
        // The list must exist before initDate starts the thread that appends to it.
        pathList = new ArrayList<>();
        initView();
        initList();
        initDate();
    }

    private void initList() {
        mListView.setLayoutManager(new GridLayoutManager(this, 3));
        mListView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Each cell gets a 10dp gap above it and to its left, drawn in this color.
                decoration.top = UIUtils.dp2px(10);
                decoration.left = UIUtils.dp2px(10);
                decoration.decorationColor = UIUtils.getColor(R.color.color_F1F1F1);
                return decoration;
            }
        });

        mPhotoAdapter = new SelectGalleryGridListAdapter(this, true);
        mListView.setAdapter(mPhotoAdapter);
    }

    public void initView() {
        getToolBar().setTitle("相机相册");
        getToolBar().setRightBtn(0, "下一步", this);
    }

    private void initDate() {
        showProgress();
        mBackgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getPhotoData();
            }
        });
        mBackgroundThread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                // Nothing happens while the grid is empty; otherwise the value from the adapter's
                // getSelectedPos is passed to next as the image path.
                if (!ListUtils.isEmpty(mPhotoAdapter.getList()))
                    next(mPhotoAdapter.getSelectedPos());
                break;
        }


    }

    //裁剪
    public void next(String path) {
        // A null or empty path starts no crop.
        if (!TextUtils.isEmpty(path)) {

            FileUtils.createPath(ConstData.CACHE_OTHER_PATH);

            // The file name combines the current user ID with a yyyyMMddHHmmss timestamp.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String photoName = "IMG-" + CurrUserData.getInstance().getUserID() + "-" + timeStamp + ".jpg";
            tempFile = new File(ConstData.CACHE_OTHER_PATH, photoName); //将要保存图片的路径
            // tempUri joins CACHE_OTHER_PATH and the file name without adding a separator, so it
            // points at tempFile only when that constant ends with one.
            Uri tempUri = Uri.parse("file://" + ConstData.CACHE_OTHER_PATH + tempFile.getName());
            Uri uri = Uri.parse("file://" + path);
            UCropActivity.startCropCover(this, uri, tempUri, REQUEST_CUT_PHOTO);
        }
    }

    //裁剪返回后调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 96 from the crop screen shows the image error text and leaves the
        // activity open.
        if (resultCode == 96) {
            T.show(UIUtils.getString(R.string.text_select_img_err));
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUT_PHOTO:
                    Intent intent = new Intent();
                    // tempFile here is the file set by next or restored from saved state.
                    intent.putExtra("path", tempFile.getAbsolutePath());
                    intent.putExtra("type", REQ_CODE_LOCAL);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Every image row with a non-empty path becomes one unselected ImageInfo; the folder name only
     * filters out null or empty paths, because a failed parse falls back to the placeholder name.
     */
    public void getPhotoData() {
        ContentResolver contentResolver = getContentResolver();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String dataStr = MediaStore.Images.Media.DATA;
        String[] projection = {dataStr};
        Cursor cursor = contentResolver.query(mImageUri, // 内容提供者的uri
                projection, // 需要查询的列
                null, // 需要查询的条件
                null, // 查询条件的参数
                MediaStore.Images.Media.DATE_TAKEN + " DESC");// 按什么顺序进行排序,倒序,
        if (cursor != null) {
            while (cursor.moveToNext()) {
                path = cursor.getString(0);
                folderName = "";
                L.i(TAG, "path::" + path);
                if ((path != null) && !path.equals("")) {
                    try {
                        int index1 = path.lastIndexOf("/");
                        L.i(TAG, "index1::" + index1);
                        int index2 = path.substring(0, index1).lastIndexOf("/");
                        L.i(TAG, "index2::" + index2);
                        folderName = path.substring(index2 + 1, index1);
                    } catch (Exception e) {
                        L.e(TAG, "查询本地所有图片", e);
                    }
                    if (folderName.equals("")) {
                        folderName = "未知文件夹名";
                    }
                }

                if ((folderName != null) && !folderName.equals("")) {
                    pathList.add(new ImageInfo(path,false));
                }
                folderName = "";
                path = "";
            }
            cursor.close();
            // Posted only when the query returns a cursor; when it returns null, no message is
            // sent and the progress view stays up.
            mHandler.obtainMessage(IMG_MSG).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Clearing the reference here means onDestroy no longer interrupts a scan that has already
        // finished.
        mBackgroundThread = null;
        switch (msg.what) {
            case IMG_MSG:
                mPhotoAdapter.setList(pathList);
                showContent();
                break;
        }
        return true;
    }

    /**
     * start gives no result to the caller; startForResult is the way to receive the cropped image
     * path.
     */
    public static void start(Activity activity) {
        Intent selectIntent = new Intent(activity, SelectGalleryGridListActivity.class);
        activity.startActivity(selectIntent);
    }

    public static void startForResult(Activity activity, int reqCode) {
        Intent selectIntent = new Intent(activity, SelectGalleryGridListActivity.class);
        activity.startActivityForResult(selectIntent, reqCode);
    }
}
