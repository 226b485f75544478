/*
 * Shows every image in the media store in a three-column grid, lets the user select one, crops it
 * and returns the cropped file. initViews sets up the toolbar, grid and adapter, then initDate
 * scans images on a worker thread into pathList and posts IMG_MSG, on which handleMessage hands
 * the list to the adapter. The toolbar's right button sends the first selected path to next, which
 * starts the crop screen with a destination file in the cache folder. When the crop returns OK,
 * onActivityResult reports that file's absolute path and type 1 to the caller.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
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
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.adapter.SelectGalleryGridListAdapter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择图片
 */
@Deprecated
public class SelectGalleryGridListActivity extends BaseActivity implements View.OnClickListener {
  /**
   * 裁剪图片
   */
  private final static int REQUEST_CUT_PHOTO = 1;

  private static final int IMG_MSG = 2;
  private final int REQ_CODE_INTERNET = 0;

  @InjectView(R.id.rv_list) RecyclerView mListView;

  private String folderName = "";

  private String path = "";

  /**
   * Crop destination set by next and read back in onActivityResult, so it is set before any crop
   * result arrives.
   */
  File tempFile;
  /**
   * Image entries, newest taken first. They are filled on the worker thread and handed to the
   * adapter only on IMG_MSG.
   */
  private List<FileInfo> pathList;

  private final int REQ_CODE_LOCAL = 1;

  private SelectGalleryGridListAdapter mPhotoAdapter;

  private Thread mBackgroundThread = null;

  @Override protected void onDestroy() {
    if (mBackgroundThread != null) {
      mBackgroundThread.interrupt();
      mBackgroundThread = null;
    }
    super.onDestroy();
  }

  /**
   * Opens the screen with no result expected, once the take-photo permission check succeeds.
   */
  public static void startAty(Activity activity) {
    PermissionUtils.getInstance().checkTakePhotoPermission(activity, new PermissionUtils.ReadPermissionListener() {
      @Override public void onSuccess(Object object) {
        startAtyByCls(activity, SelectGalleryGridListActivity.class, null, -1);
      }

      @Override public void onFailed(String msg) {

      }
    });
  }

  /**
   * Result-returning variant; the caller receives the "path" and "type" extras set in
   * onActivityResult.
   */
  public static void startForResult(final Activity context, final int reqCode) {
    PermissionUtils.getInstance().checkTakePhotoPermission(context, new PermissionUtils.ReadPermissionListener() {
      @Override public void onSuccess(Object object) {
        Intent intent = new Intent(context, SelectGalleryGridListActivity.class);
        context.startActivityForResult(intent, reqCode);
      }

      @Override public void onFailed(String msg) {

      }
    });
  }

  @Override protected void initViews() {
    pathList = new ArrayList<>();
    initView();
    initList();
    initDate();
  }

  private void initList() {
    mListView.setLayoutManager(new GridLayoutManager(this, 3));
    // Each cell is offset 10 dp from the top and left, with a transparent decoration.
    mListView.addItemDecoration(new UniversalItemDecoration() {
      @Override public Decoration getItemOffsets(int position) {
        ColorDecoration decoration = new ColorDecoration();
        decoration.top = UIUtils.dp2px(10);
        decoration.left = UIUtils.dp2px(10);
        decoration.decorationColor = Color.TRANSPARENT;

        return decoration;
      }
    });
    // Single choice: the one picture chosen is cropped by next().
    mPhotoAdapter = new SelectGalleryGridListAdapter(this, null, 1, null);
    mListView.setAdapter(mPhotoAdapter);
  }

  public void initView() {
    mToolbar.setTitle("相机相册");
    mToolbar.setRightBtn(0, "下一步", this);
  }

  private void initDate() {
    showLoading();
    mBackgroundThread = new Thread(new Runnable() {
      @Override public void run() {
        getPhotoData();
      }
    });

    mBackgroundThread.start();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvToolBarRight:
        if (mPhotoAdapter == null) {
          break;
        }
        // Only the first selected entry is cropped; with no selection the button does nothing.
        if (!ListUtils.isEmpty(mPhotoAdapter.getSelectedPos())) {
          next(mPhotoAdapter.getSelectedPos().get(0).getPath());
        }
        break;
      default:
        break;
    }
  }

  public void next(String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }

    FileUtils.createPath(ConstData.CACHE_OTHER_PATH);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    String date = sdf.format(new Date());
    // The name joins IMG, the current user ID and a 14-digit time stamp to the second with
    // hyphens, then adds .jpg.
    String photoName = "IMG" + "-" + CurrUserData.getInstance().getUserID() + "-" + date + ".jpg";
    tempFile = new File(ConstData.CACHE_OTHER_PATH, photoName);
    Uri destinationUri = Uri.parse("file://" + ConstData.CACHE_OTHER_PATH + tempFile.getName());
    Uri uri = Uri.parse("file://" + path);

    UCropActivity.startCropCover(this, uri, destinationUri, REQUEST_CUT_PHOTO);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A crop error shows a toast, then exits through the non-OK return below.
    if (resultCode == UCrop.RESULT_ERROR) {
      showBarToast(UIUtils.getString(R.string.sel_img_err), false);
    }
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CUT_PHOTO:
        Intent intent = new Intent();
        intent.putExtra("path", tempFile.getAbsolutePath());
        intent.putExtra("type", 1);
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }

  public void getPhotoData() {
    Cursor photoCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

    if (photoCursor != null) {
      while (photoCursor.moveToNext()) {
        path = photoCursor.getString(0);
        folderName = "";
        L.i(TAG, "path::" + path);
        if (path != null && !path.equals("")) {
          try {
            int index1 = path.lastIndexOf("/");// 之后到文件名
            L.i(TAG, "index1::" + index1);
            int index2 = path.substring(0, index1).lastIndexOf("/");
            L.i(TAG, "index2::" + index2);
            folderName = path.substring(index2 + 1, index1);// 获得文件夹的名字
          } catch (Exception e) {
            L.e(TAG, "查询本地所有图片", e);
          }
          if (folderName.equals("")) {
            folderName = "未知文件夹名";
          }
        }
        // Every non-empty path leaves folderName non-empty, either the parsed name or the
        // fallback. So this check only drops rows with a null or empty path, and the folder name
        // itself is not stored.
        if (folderName != null && !folderName.equals("")) {
          FileInfo info = new FileInfo();
          info.setPath(path);
          info.setType(String.valueOf(1));
          pathList.add(info);
        }
        // Cleared so the next row cannot inherit this row's values.
        folderName = "";
        path = "";
      }
      photoCursor.close();
      // Sent only when the query returned a cursor; otherwise handleMessage never runs for this
      // scan.
      mSafeHandler.obtainMessage(IMG_MSG).sendToTarget();
    }
  }

  @Override public boolean handleMessage(Message message) {
    // Clearing the reference tells onDestroy the scan has already reported back.
    mBackgroundThread = null;
    switch (message.what) {
      case IMG_MSG://照片
        mPhotoAdapter.setList(pathList);
        showContent();
        return true;

      default:
        return super.handleMessage(message);
    }
  }

  @Override protected int tellMeLayout() {
    return R.layout.activity_select_images;
  }

}
