/*
 * Lets the user pick images, videos or both from the device's MediaStore, grouped by folder, and
 * hands the picks back to the caller as a list of FileInfo. A static start method checks storage
 * permission and launches the screen with type, count and crop extras; initDate reads them and
 * runs a background scan that fills mFolderMap, then posts a message whose handler builds the
 * folder list and the grid. Done either compresses through ImageHelper and continues in
 * compressPhotoResult, or goes straight to next, which may start a crop that returns in
 * onActivityResult. The scan thread writes mFolderMap, and the UI reads it only once that message
 * has arrived.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.popupwindow.CommonPopupWindow;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.helper.ImageHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.ui.common.adapter.SelectGalleryFolderListAdapter;
import com.bratanor.xst.ui.common.adapter.SelectGalleryGridListAdapter;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SelectGalleryListActivity extends BaseActivity implements View.OnClickListener, SelectGalleryFolderListAdapter.OnSelectedFloderListener, SelectGalleryGridListAdapter.OnItemClickListener, ImageHelper.CompressCallBack {
    /**
     * Request code for the video preview; onSelectFile passes the literal 2 with the same value,
     * so that screen's result lands in this case of onActivityResult.
     */
    private static final int REQUEST_SELECTED_VIDEO = 0x02;


    /***********************************启动意图***********************************************/


    private static final String EXTRA_TYPE = "name_key";//图片还是视频
    private static final String EXTRA_MAX_COUNT = "name_key_2";//可以选择几个文件
    private static final String EXTRA_IS_CROP = "name_key_3";//是否裁剪
    private static final String EXTRA_CROP_TYPE = "name_key_4";//裁剪用那个类库
    /**
     * Key under which the caller reads the returned FileInfo list from the result intent.
     */
    public static final String EXTRA_SELECTED_FILE_INFO_LIST = "name_key";//回调实体列表

    /**
     * next compares mCropType with this; any other value, such as the -1 the short overloads pass,
     * sends cropping to UCropActivity.
     */
    public static final int CROP_TYPE_NATIVE = 0;//原生裁剪

    /*****************************************************************************************/
    private static final int REQUEST_CUT_PHOTO = 0x01;

    /**
     * Used as the EXTRA_TYPE value, the message code and the showFolder argument for the combined
     * picture-and-video mode.
     */
    public static final int FLAG_PIC_VID = 233;


    /**
     * Package-private so the ViewInjector can assign them; null before injection and after reset.
     */
    TextView tvLeft;//取消按钮
    TextView tvBarTitle;//"图库"+向下图标
    TextView tvRight;//选择完成按钮
    /**
     * Grid of the current folder's entries, four columns, set up in initList.
     */
    RecyclerView mListView;

    /**
     * 下方布局中的组件
     */
    TextView tvLeftBelowSee;//预览
    TextView tvLeftBelowCompression;//压缩
    LinearLayout llBelow;

    /**
     * Holds the current selection read by done, preview and the crop result; created in initList,
     * so null until the scan has reported.
     */
    private SelectGalleryGridListAdapter mAdapter;
    private SelectGalleryFolderListAdapter mSelectGalleryFolderListAdapter;
    /**
     * One FileInfo per folder with only its name set, filled once in showFolder and shared with
     * the folder popup's adapter.
     */
    private List<FileInfo> mFolderList = new ArrayList<>();
    /**
     * Folder display name to its entries in scan order; the first entry of each list carries the
     * folder's total count.
     */
    private Map<String, List<FileInfo>> mFolderMap = new HashMap<>();
    private int mType;
    /**
     * Scratch values the scan loops overwrite for each cursor row, written on the background
     * thread.
     */
    private String mFolderName = "";
    private String mPath = "";
    /**
     * Taken from EXTRA_MAX_COUNT, 9 when the extra is absent, such as for video picking.
     */
    private int mMaxCount;
    /**
     * Starts true, so photos are compressed on done unless the compression button was tapped an
     * odd number of times.
     */
    boolean isCompressPhoto = true;//true:压缩  false:不压缩


    @Override
    protected void onDestroy() {
        // Only non-null while the scan is still pending, because handleMessage clears it once the
        // scan reports.
        if (null != mBackgroundThread) {
            mBackgroundThread.interrupt();
            mBackgroundThread = null;
        }
        super.onDestroy();

    }

    /**
     * 选择图片
     *
     * @param fragment 开启该Fragment 的界面
     * @param maxCount 可选数量
     * @param reqCode  回调码
     */
    public static void startSelectPic(Fragment fragment, int maxCount, int reqCode) {
        // Plain picking: cropping off and crop type -1.
        startSelectPic(fragment, maxCount, false, -1, reqCode);
    }

    /**
     * 选择图片
     *
     * @param activity 开启该Activity 的界面
     * @param maxCount 可选数量
     * @param reqCode  回调码
     */
    public static void startSelectPic(Activity activity, int maxCount, int reqCode) {
        startSelectPic(activity, maxCount, false, -1, reqCode);

    }

    /**
     * 选择图片
     *
     * @param ctx    开启该的界面
     * @param maxCount 可选数量
     * @param isCutting    一张时是否需要裁剪
     * @param reqCode  回调码
     * @param cropType  裁剪类型
     */
    public static <T> void startSelectPic(final T ctx, final int maxCount, final boolean isCutting, final int cropType, final int reqCode) {
        // ctx must be an Activity or a support Fragment, otherwise nothing happens; the resolved
        // activity is used only for the permission check, while ctx itself is passed to
        // startAtyByCls.
        Activity activity = null;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        } else if (ctx instanceof Fragment) {
            activity = ((Fragment) ctx).getActivity();
        } else {
            return;
        }
        // The screen is started only in onSuccess; onFailed is empty, so a refused permission
        // leaves the caller with no result.
        PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object obj) {
                Bundle bundle = new Bundle();
                // Type 1 makes initDate scan images only.
                bundle.putInt(EXTRA_TYPE, 1);
                bundle.putInt(EXTRA_MAX_COUNT, maxCount);
                bundle.putBoolean(EXTRA_IS_CROP, isCutting);
                bundle.putInt(EXTRA_CROP_TYPE, cropType);
                startAtyByCls(ctx, SelectGalleryListActivity.class, bundle, reqCode);
            }

            @Override
            public void onFailed(String message) {

            }
        });

    }

    /**
     * 选择视频
     *
     * @param ctx     开启该的界面
     * @param reqCode 回调码
     */
    public static <T> void startSelectVid(final T ctx, final int reqCode) {
        Activity activity = null;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        } else if (ctx instanceof Fragment) {
            activity = ((Fragment) ctx).getActivity();
        } else {
            return;
        }
        PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object obj) {
                Bundle bundle = new Bundle();
                // Only the type is set, so the picker uses the default count of 9 and no cropping.
                bundle.putInt(EXTRA_TYPE, 6);
                startAtyByCls(ctx, SelectGalleryListActivity.class, bundle, reqCode);
            }

            @Override
            public void onFailed(String message) {

            }
        });

    }

    /**
     * 选择图片和视频
     *
     * @param ctx     开启该的界面
     * @param reqCode 回调码
     */
    public static <T> void startSelectPicAndVid(final T ctx, final int reqCode) {
        Activity activity = null;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        } else if (ctx instanceof Fragment) {
            activity = ((Fragment) ctx).getActivity();
        } else {
            return;
        }
        PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object obj) {
                Bundle bundle = new Bundle();
                // The combined type makes initDate scan images and then videos into one folder
                // map.
                bundle.putInt(EXTRA_TYPE, FLAG_PIC_VID);
                startAtyByCls(ctx, SelectGalleryListActivity.class, bundle, reqCode);
            }

            @Override
            public void onFailed(String message) {

            }
        });

    }


    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_select_gallery_list;
    }

    @Override
    protected void initViews() {
        UIHelper.adjustToolbar(findViewById(R.id.fl_title));
        drawableCheck = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_blue_check);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
        // the intrinsic minimum size before the compression button uses them.
        drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
        drawableUnCheck = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_white_uncheck);
        drawableUnCheck.setBounds(0, 0, drawableUnCheck.getMinimumWidth(), drawableUnCheck.getMinimumHeight());

        // The title starts as the label of the folder that showFolder puts first.
        tvBarTitle.setText(mDcimFolderName);
        // The camera folder under external storage, whose parent path the scan maps to the 最近
        // label; the Movies folder maps to 电影.
        mDcimPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + "/Camera";
        mMoviesPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES;
        // initDate starts the background MediaStore scan, which reads the two paths above. The
        // loading view stays up until handleMessage calls showContent.
        initDate();

    }

    private void initList(List<FileInfo> list) {
        // list is null when the gallery holds nothing; the grid then starts empty.
        mListView.setLayoutManager(new GridLayoutManager(this, 4));
        // Each item gets a 2dp white gap above it.
        mListView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(2);
                decoration.decorationColor = UIUtils.getColor(R.color.white);
                return decoration;
            }
        });
        // The activity is the item listener, so selection changes arrive in onSelectFile, and
        // mMaxCount limits how many items can be selected.
        mAdapter = new SelectGalleryGridListAdapter(this, list, mMaxCount, this);
        mAdapter.setMaxDuration(12000);
        mListView.setAdapter(mAdapter);
    }

    private int mCropType;
    private boolean mIsCutting;

    private void initDate() {
        // The loading view stays until handleMessage calls showContent.
        showLoading();
        // A missing type gives 0, which matches no case below, so no scan starts and the loading
        // view is never replaced.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        mCropType = getIntent().getIntExtra(EXTRA_CROP_TYPE, 0);
        mIsCutting = getIntent().getBooleanExtra(EXTRA_IS_CROP, false);
        switch (mType) {
            case 1://图片
                // Each thread posts a message whose code equals the type, which handleMessage maps
                // back to showFolder.
                mBackgroundThread = new Thread(new Runnable() {
                    public void run() {
                        getPhotoData();
                        mSafeHandler.obtainMessage(1).sendToTarget();
                    }
                });
                mBackgroundThread.start();
                break;
            case 6://视频
                mBackgroundThread = new Thread(new Runnable() {
                    public void run() {
                        getVideoDate();
                        mSafeHandler.obtainMessage(6).sendToTarget();
                    }
                });
                mBackgroundThread.start();
                break;
            case FLAG_PIC_VID:
                mBackgroundThread = new Thread(new Runnable() {
                    public void run() {
                        // Photos are scanned first, so a folder holding both lists its photos,
                        // newest first, ahead of its videos.
                        getPhotoData();
                        getVideoDate();
                        mSafeHandler.obtainMessage(FLAG_PIC_VID).sendToTarget();
                    }
                });
                mBackgroundThread.start();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left://取消
                finish();
                break;
            case R.id.tv_right://完成
                // With nothing selected, done does nothing.
                if (ListUtils.isEmpty(mAdapter.getSelectedPos())) {
                    return;
                }
                if (mAdapter.getSelectedPos().get(0).equals(6)) {
                    next(mAdapter.getSelectedPos());
                } else if (isCompressPhoto) {
                    // Paths are collected in selection order, which compressPhotoResult relies on
                    // to map results back.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getSelectedPos().size(); i++) {
                        list.add(mAdapter.getSelectedPos().get(i).getPath());
                    }
                    // The activity is the callback, so the compressed paths come back in
                    // compressPhotoResult.
                    ImageHelper.CompressPhoto(SelectGalleryListActivity.this, list, SelectGalleryListActivity.this);
                } else {
                    next(mAdapter.getSelectedPos());
                }

                break;
            case R.id.tv_bar_title://文件夹菜单
                // The popup is built once on the first tap; later taps only refresh its adapter
                // before showing it again.
                if (mPwMenu == null) {
                    mPwMenu = showFolderPopup();
                } else {
                    mSelectGalleryFolderListAdapter.notifyDataSetChanged();
                }
                mPwMenu.showAsDropDown(tvBarTitle, 0, 0);
                break;
            case R.id.tv_left_below_see://预览
                previewFile();
                break;
            case R.id.tv_left_below_compression://压缩
                // The button shows the unchecked drawable while compression is on and the checked
                // one while it is off.
                isCompressPhoto = !isCompressPhoto;
                if (isCompressPhoto) {
                    tvLeftBelowCompression.setCompoundDrawables(drawableUnCheck, null, null, null);//拿对象替换此方法默认索引下的drawable
                } else {
                    tvLeftBelowCompression.setCompoundDrawables(drawableCheck, null, null, null);//拿对象替换此方法默认索引下的drawable
                }
                break;
        }
    }


    @Override
    public void compressPhotoResult(List<String> list) {
        // A null or empty result keeps the screen open with the selection and its original paths
        // unchanged.
        if (ListUtils.isEmpty(list)) {
            showBarToast("图片压缩失败..", false);
            return;
        } else {

            // Result i replaces the path of selected item i, so the callback list must be in
            // selection order and at least as long; with 3 items, paths 0 to 2 are replaced and
            // next runs at i = 2.
            for (int i = 0; i < mAdapter.getSelectedPos().size(); i++) {
                mAdapter.getSelectedPos().get(i).setPath(list.get(i));
                if (i == mAdapter.getSelectedPos().size() - 1) {
                    next(mAdapter.getSelectedPos());
                }
            }
        }
    }

    private void previewFile() {
        // Preview needs at least one selected item.
        if (mAdapter.getSelectedPos().size() <= 0) {
            showBarToast("请选择视频或者图片", false);
            return;
        }
        switch (mType) {
            case 1:
                // All selected image paths are shown, starting at index 0.
                String[] picArr = new String[mAdapter.getSelectedPos().size()];
                for (int i = 0; i < picArr.length; i++) {
                    picArr[i] = mAdapter.getSelectedPos().get(i).getPath();
                }
                ImagePreviewActivity.startAty(this, picArr, 0, 0, null, -1);
                break;
            case 2:
                IntentBuilder.viewFile(SelectGalleryListActivity.this, mAdapter.getSelectedPos().get(0).getPath());//预览视频
                break;
            case FLAG_PIC_VID:
                // If any selected item is a video, only the first selected item is opened with
                // IntentBuilder.viewFile; otherwise every image goes to ImagePreviewActivity.
                boolean isCheck = false;
//                判断是否选择的视频
                for (FileInfo info : mAdapter.getSelectedPos()) {
                    // Videos carry the type string "6" set by getVideoDate.
                    if (String.valueOf(6).equals(info.getType())) {
                        isCheck = true;
                        break;
                    }
                }
                if (!isCheck) {
                    //都为图片时
                    String[] pics = new String[mAdapter.getSelectedPos().size()];
                    for (int i = 0; i < pics.length; i++) {
                        pics[i] = mAdapter.getSelectedPos().get(i).getPath();
                    }
                    ImagePreviewActivity.startAty(this, pics, 0, 0, null, -1);
                } else {
                    IntentBuilder.viewFile(SelectGalleryListActivity.this, mAdapter.getSelectedPos().get(0).getPath());
                }
                break;
        }

    }

    /*
    * 下一步，*/
    public void next(List<FileInfo> list) {
        // Cropping works on exactly one image; callers only reach this with a non-empty list.
        if (mIsCutting) {
            // With more than one image the toast is shown and the screen stays open.
            if (list.size() > 1) {
                showBarToast("只能选择一张图片剪切", false);
            } else {
                if (TextUtils.isEmpty(list.get(0).getPath())) {
                    return;
                }
                // The crop output is a new file named from the user id and a second-resolution
                // timestamp, created in the cache directory.
                FileUtils.createPath(ConstData.CACHE_OTHER_PATH);//创建下缓存目录(图片)
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String date = sDateFormat.format(new Date());
                String name = "IMG-" + CurrUserData.getInstance().getUserID() + "-" + date + ".jpg";
                tempCropFile = new File(ConstData.CACHE_OTHER_PATH, name);

                // The output URI joins CACHE_OTHER_PATH and the file name directly, as
                // startPhotoZoom does.
                Uri ouri = Uri.parse("file://" + ConstData.CACHE_OTHER_PATH + tempCropFile.getName());
                Uri iuri = Uri.parse("file://" + list.get(0).getPath());

                // The native crop asks for a 120 by 120 square; UCrop writes to ouri. Both return
                // under REQUEST_CUT_PHOTO.
                if (mCropType == CROP_TYPE_NATIVE) {
                    startPhotoZoom(iuri, 120);
                } else {
                    UCropActivity.startCropCover(this, iuri, ouri, REQUEST_CUT_PHOTO);
                }
            }
        } else {
            // Without cropping, the adapter's selection is checked and returned rather than the
            // list argument.
            if (mAdapter.getSelectedPos().size() <= 0) {
                String showError = "请选择附件!";
                if (mType == 1) showError = "请选取图片!";
                if (mType == 2) showError = "请选取视频!";
                showBarToast(showError, false);
            } else {
                Intent data = new Intent();
                // The cast requires getSelectedPos to return an ArrayList, otherwise it throws
                // ClassCastException.
                data.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, (ArrayList<FileInfo>) mAdapter.getSelectedPos());
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }

    private File tempCropFile;


    /**
     * 裁剪图片方法实现
     *
     * @param uri  待裁剪图片
     * @param size 输出宽高
     */
    private void startPhotoZoom(Uri uri, int size) {
        // tempCropFile must already be set, as next does, because the output URI is built from its
        // name.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        intent.putExtra("output", Uri.parse("file://" + ConstData.CACHE_OTHER_PATH + tempCropFile.getName()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CUT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the picker open with its selection.
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent data2 = new Intent();
        switch (requestCode) {
            // Forwards the list returned by the video preview screen opened from onSelectFile.
            case REQUEST_SELECTED_VIDEO:
                data2.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, data.getParcelableArrayListExtra(EXTRA_MAX_COUNT));
                setResult(RESULT_OK, data2);
                break;
            case REQUEST_CUT_PHOTO:
                // With compression on, the files at the selected items' current paths are deleted,
                // which are the paths compressPhotoResult wrote back when compression ran.
                if (isCompressPhoto){
                    for (FileInfo info : mAdapter.getSelectedPos()) {
                        File file = new File(info.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                // Only the first item gets the crop output, since cropping allows a single
                // selection.
                mAdapter.getSelectedPos().get(0).setPath(tempCropFile.getPath());
                data2.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, (ArrayList<FileInfo>) mAdapter.getSelectedPos());
                setResult(RESULT_OK, data2);
                break;
            default:
                data2.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, (ArrayList<FileInfo>) mAdapter.getSelectedPos());
                setResult(RESULT_OK, data2);
                break;
        }
        // Every successful result, whatever its request code, closes the picker.
        finish();
    }

    private Thread mBackgroundThread = null;
    /**
     * Serves as the initial title, the label of the camera folder, the key showFolder always
     * ensures and the entry CompareUnit ranks first.
     */
    private String mDcimFolderName = "最近";
    private String mMoviesFolderName = "电影";

    private String mDcimPath;
    private String mMoviesPath;


    /**
     * 获取视频数据
     */
    public void getVideoDate() {


        // Runs on the background thread; rows come newest first by DATE_TAKEN, so each folder's
        // list keeps that order.
        ContentResolver mContentResolver = getContentResolver();
        Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DURATION,}, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            for (; cursor.moveToNext(); ) {
                mPath = cursor.getString(0);
                mFolderName = "";
//                获取当前视频所在文件夹名称
                if (!StringUtil.isEmpty(mPath)) {
                    String parentPath = "";
                    try {
                        // For "/sdcard/DCIM/Camera/a.mp4", parentPath is "/sdcard/DCIM/Camera" and
                        // mFolderName is "Camera"; a path with no "/" makes substring throw,
                        // leaving the name empty.
                        int lastIndexOf = mPath.lastIndexOf("/");//视频路径 Xx/xx/Dir/视频.mp4
                        int parentLastIndexOf = mPath.substring(0, lastIndexOf).lastIndexOf("/");
                        parentPath = mPath.substring(0, lastIndexOf);//父目录的路径
                        mFolderName = mPath.substring(parentLastIndexOf + 1, lastIndexOf);//视频父目录的名称

                    } catch (Exception e) {
                        L.e(TAG, "getVideoDate()", e);
                    }
                    // An empty name, such as from the exception above, becomes the unknown-folder
                    // label.
                    if (mFolderName.equals("")) {
                        mFolderName = "未知文件夹名";
                    }
                    // Parent paths matching the camera or Movies folder are relabelled, so those
                    // folders appear as 最近 or 电影.
                    if (parentPath.equals(mDcimPath)) {
                        mFolderName = mDcimFolderName;
                    } else if (parentPath.equals(mMoviesPath)) {
                        mFolderName = mMoviesFolderName;
                    }

                }
                //视频实体
                FileInfo unitMedia = new FileInfo();
                unitMedia.setPath(mPath);

                // MediaStore gives the duration in milliseconds; 12345 ms becomes 12 s through
                // integer division.
                int duration = (int) (cursor.getLong(1) / 1000);
                unitMedia.setLen(duration);
                unitMedia.setType(String.valueOf(6));

                // The first entry of a folder starts the count at 1, and every later entry adds
                // one to that same first entry.
                if (!mFolderMap.containsKey(mFolderName)) {
                    List<FileInfo> list = new ArrayList<FileInfo>();//将视频实体加入到对应文件夹中
                    list.add(unitMedia);
                    mFolderMap.put(mFolderName, list);
//                    在每个文件夹实体类中新建一个视频属性记录每个文件夹下的视频个数
                    unitMedia.setCount(1);
                } else {
                    List<FileInfo> list = mFolderMap.get(mFolderName);
                    list.add(unitMedia);
//                    将视频个数赋值给文件夹实体
                    list.get(0).setCount(list.get(0).getCount() + 1);
                }
            }
            // The cursor is closed only when the query returned one; a null cursor adds nothing.
            cursor.close();
        }
    }

    /**
     * 获取照片路径，分文件夹加载
     */
    public void getPhotoData() {
        ContentResolver mContentResolver = getContentResolver();
        // Same grouping as getVideoDate, but with image rows and type "1"; in combined mode both
        // scans share mFolderMap, so counts cover photos and videos.
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor != null) {
            for (; cursor.moveToNext(); ) {
//                获取当前文件路径名
                mPath = cursor.getString(0);
                mFolderName = "";

                L.i(TAG, "path::" + mPath);
//                获取当前文件所在文件夹名称
                if (null != mPath && !mPath.equals("")) {
                    String parentPath = "";
                    try {
                        int lastIndexOf = mPath.lastIndexOf("/");//图片路径 Xx/xx/Dir/图片.jpg
                        int parentLastIndexOf = mPath.substring(0, lastIndexOf).lastIndexOf("/");
                        parentPath = mPath.substring(0, lastIndexOf);//父目录的路径
                        mFolderName = mPath.substring(parentLastIndexOf + 1, lastIndexOf);//图片父目录的名称

                    } catch (Exception e) {
                        L.e(TAG, "getPhotoData()", e);
                    }
                    if (mFolderName.equals("")) {
                        mFolderName = "未知文件夹名";
                    }
                    if (parentPath.equals(mDcimPath)) {
                        mFolderName = mDcimFolderName;
                    } else if (parentPath.equals(mMoviesPath)) {
                        mFolderName = mMoviesFolderName;
                    }

                }

                FileInfo unit = new FileInfo();//新建每个item实体类
                unit.setPath(mPath);//将每个每个图片绝对路径封装到图片实体类里面
                unit.setType(String.valueOf(1));//图片类型

//                如果自定义的文件夹包含了此图片，将此图片的地址存储到对应文件夹中
                if (!mFolderMap.containsKey(mFolderName)) {
                    List<FileInfo> list = new ArrayList<FileInfo>();//将图片实体加入到对应文件夹中
                    list.add(unit);
                    mFolderMap.put(mFolderName, list);
//                    在每个文件夹实体类中新建一个图片属性记录每个文件夹下的图片个数
                    unit.setCount(1);
                } else {
                    List<FileInfo> list = mFolderMap.get(mFolderName);
                    list.add(unit);
//                    将图片个数赋值给文件夹实体
                    list.get(0).setCount(list.get(0).getCount() + 1);
                }
            }
            cursor.close();
        }
    }


    public void showFolder(int type) {
        /*确保"最近"文件夹一定存在*/
        if (ListUtils.isEmpty(mFolderMap.get(mDcimFolderName))) {
            mFolderMap.put(mDcimFolderName, null);
        }
        Set<String> keys = mFolderMap.keySet();//获取所有key集合
        // 最近 is always a key by now, so the gallery is empty when it is the only one and holds
        // nothing.
        if (keys.size() == 1 && mFolderMap.get(mDcimFolderName) == null) {
            switch (type) {
                case FLAG_PIC_VID:
                    showBarToast("系统不存在图片、视频文件哦！", false);
                    break;
                case 1:
                    showBarToast("系统不存在图片文件哦！", false);
                    break;
                case 6:
                    showBarToast("系统不存在视频文件哦！", false);
                    break;
            }
            // The grid still gets its (empty) adapter, which the done and preview buttons read.
            initList(null);
            return;
        }
        // Folder entries carry just the name; the popup adapter looks up their contents in
        // mFolderMap.
        for (String key : keys) {
            FileInfo plentyMediaUnit = new FileInfo();
            plentyMediaUnit.setName(key);
            mFolderList.add(plentyMediaUnit);
        }

//        将dcim置顶
        Collections.sort(mFolderList, new CompareUnit());


        // The grid opens on the first folder after sorting.
        initList(mFolderMap.get(mFolderList.get(0).getName()));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cleared before dispatch, for any message code, so onDestroy no longer interrupts a scan
        // that has reported.
        mBackgroundThread = null;//释放后台线程
        switch (msg.what) {
            case 1:
                showFolder(1);
                break;
            case 6:
                showFolder(6);
                break;
            case FLAG_PIC_VID:
                showFolder(FLAG_PIC_VID);
                break;
            default:
                return super.handleMessage(msg);
        }
        // showContent runs only for the three scan codes; other codes go to the superclass and
        // leave the view unchanged.
        showContent();
        return true;
    }

    private PopupWindow mPwMenu;

    /**
     * 显示文件夹popup
     */
    public PopupWindow showFolderPopup() {
        // The parent is passed only for layout parameters; the list is not attached to it but used
        // as the popup's content.
        RecyclerView lvFolderList = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.popup_gallery_list, (ViewGroup) findViewById(android.R.id.content), false);
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(lvFolderList);
        lvFolderList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares mFolderList and mFolderMap, and tapping a folder calls
        // onSelectedFloder.
        mSelectGalleryFolderListAdapter = new SelectGalleryFolderListAdapter(this, mFolderList, mFolderMap, this);
        lvFolderList.setAdapter(mSelectGalleryFolderListAdapter);


        return commonPopupWindow;

    }

    @Override
    public void onSelectFile(boolean isSelected, String item, int position) {
        // Tapping a video opens the video preview with the current selection under request code 2
        // (REQUEST_SELECTED_VIDEO), then clears the selection.
        if (String.valueOf(6).equals(item)) {
            GalleryPreviewVideoActivity.startAty(this, (ArrayList<FileInfo>) mAdapter.getSelectedPos(), 2);
            mAdapter.cleanSelectedPos();
        } else {
            // Compression, preview and done are enabled exactly when at least one item is
            // selected.
            tvLeftBelowCompression.setEnabled(!ListUtils.isEmpty(mAdapter.getSelectedPos()));//压缩
            tvLeftBelowSee.setEnabled(!ListUtils.isEmpty(mAdapter.getSelectedPos()));//预览
            tvRight.setEnabled(!ListUtils.isEmpty(mAdapter.getSelectedPos()));//完成
        }


    }

    Drawable drawableCheck;
    Drawable drawableUnCheck;

    @Override
    public void onSelectedFloder(List<FileInfo> dirlist, String item) {
        // The selection belonged to the previous folder's list, so it is cleared and the three
        // buttons disabled before the grid gets the new list.
        mPwMenu.dismiss();
        tvBarTitle.setText(item);
        mAdapter.cleanSelectedPos();
        tvRight.setEnabled(false);
        tvLeftBelowCompression.setEnabled(false);//压缩
        tvLeftBelowSee.setEnabled(false);//预览
        mAdapter.setList(dirlist);
    }

    /**
     * Ranks 最近 ahead and treats all other pairs as equal, so the remaining folders keep their
     * order from the map's key set.
     */
    class CompareUnit implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            if (lhs.getName().equals(mDcimFolderName)) {
                return -1;
            }
            return 0;
        }
    }
}
