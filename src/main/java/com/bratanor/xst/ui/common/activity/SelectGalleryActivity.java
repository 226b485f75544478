/*
 * Lets the user pick photos, videos or both from the media store, grouped by each file's parent
 * folder name. A static start method checks file permission, then launches the screen with a type
 * and, for photos, a max count. initDate then runs getPhotoData and/or getVideoDate on a worker
 * thread. Both scans fill the shared mFolderMap and then post a message whose code equals the
 * type. On that message handleMessage builds folder rows with showFolder and binds the adapter,
 * and a selection coming back from SelectGalleryShowActivity is relayed to the caller in
 * onActivityResult.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.bratanor.util.L;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.adapter.SelectGalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 从本地相册/视频选取文件，按文件夹分组展示<br>
 * 视频的FileInfo存放时长，单位：秒<br>
 * type=1时读照片文件；type=6时读视频文件；type=FLAG_PIC_VID时读照片+视频文件
 */
@Deprecated public class SelectGalleryActivity extends BaseActivity {
  /**
   * Equals 233; initDate uses it as both the photo+video type and the message code of that scan.
   */
  public final static int FLAG_PIC_VID = 0xe9;// 选择图片/视频
  public final static String EXTRA_SELECTED_FILE_INFO_LIST = "name_key_3";
  /**
   * Intent keys read by initDate. Every start method sets the type, but only the startSelectPic
   * variants set the max count, which otherwise defaults to 9.
   */
  private final static String EXTRA_TYPE = "name_key";
  private final static String EXTRA_MAX_COUNT = "name_key_2";
  private ListView mListView;
  /**
   * One name-only row per non-empty folder, added by showFolder in the HashMap's key order, so
   * folders are not sorted by date.
   */
  private List<FileInfo> mFolderList = new ArrayList<>();
  /**
   * Maps each folder name to its files. The worker scans write it, and it is read once the scan's
   * message arrives; in photo+video mode each list holds its photos before its videos.
   */
  private Map<String, List<FileInfo>> mFolderMap = new HashMap<>();
  private SelectGalleryAdapter mAdapter;
  private int mType;
  private int mMaxCount;
  private String folderName = "";
  private String path = "";
  private List<FileInfo> fileInfoList = null;
  /**
   * Set by initDate and cleared by handleMessage, so a non-null value in onDestroy means the scan
   * has not yet reported back.
   */
  private Thread mBackgroundThread = null;

  @Override protected void onDestroy() {
    if (mBackgroundThread != null) {
      mBackgroundThread.interrupt();
      mBackgroundThread = null;
    }
    super.onDestroy();
  }

  /**
   * Launches only after the read/write permission check succeeds; on failure nothing happens. Type
   * 1 selects the photo scan, and maxCount caps the selection.
   */
  public static void startSelectPic(final Activity activity, final int maxCount, final int reqCode) {
    PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
      @Override public void onSuccess(Object object) {
        Intent intent = new Intent(activity, SelectGalleryActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_TYPE, 1);
        activity.startActivityForResult(intent, reqCode);
      }

      @Override public void onFailed(String msg) {

      }
    });
  }

  public static void startSelectPic(final Fragment fragment, final int maxCount, final int reqCode) {
    PermissionUtils.getInstance().checkFileReadAndWritePermission(fragment.getActivity(), new PermissionUtils.ReadPermissionListener() {
      @Override public void onSuccess(Object object) {
        Intent intent = new Intent(fragment.getActivity(), SelectGalleryActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_TYPE, 1);
        fragment.startActivityForResult(intent, reqCode);
      }

      @Override public void onFailed(String msg) {

      }
    });
  }

  public static void startSelectVid(final Activity activity, final int reqCode) {
    PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
      @Override public void onSuccess(Object object) {
        Intent intent = new Intent(activity, SelectGalleryActivity.class);
        intent.putExtra(EXTRA_TYPE, 6);
        activity.startActivityForResult(intent, reqCode);
      }

      @Override public void onFailed(String msg) {

      }
    });
  }

  public static void startSelectPicAndVid(final Activity activity, final int reqCode) {
    PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
      @Override public void onSuccess(Object object) {
        Intent intent = new Intent(activity, SelectGalleryActivity.class);
        intent.putExtra(EXTRA_TYPE, FLAG_PIC_VID);
        activity.startActivityForResult(intent, reqCode);
      }

      @Override public void onFailed(String msg) {

      }
    });
  }

  @Override protected void initViews() {
    mToolbar.setTitle("选择");
    mListView = (ListView) findViewById(R.id.gallery_lsv);
    initDate();
  }

  private void initDate() {
    showLoading();
    // A missing type extra gives 0, which matches no case. No scan starts, and since only
    // handleMessage calls showContent, the loading view stays.
    mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
    mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
    switch (mType) {
      case 1://img
        // The message is posted only after the scan returns, so the handler reads a fully built
        // map.
        mBackgroundThread = new Thread(new Runnable() {
          @Override public void run() {
            getPhotoData();
            mSafeHandler.obtainMessage(1).sendToTarget();
          }
        });
        mBackgroundThread.start();
        break;
      case 6://vid
        mBackgroundThread = new Thread(new Runnable() {
          @Override public void run() {
            getVideoDate();
            mSafeHandler.obtainMessage(6).sendToTarget();
          }
        });
        mBackgroundThread.start();
        break;
      case FLAG_PIC_VID://pic & vid
        mBackgroundThread = new Thread(new Runnable() {
          @Override public void run() {
            getPhotoData();
            getVideoDate();
            mSafeHandler.obtainMessage(FLAG_PIC_VID).sendToTarget();
          }
        });
        mBackgroundThread.start();
        break;
    }
  }

  /**
   * Receives the selection from the folder's file screen; non-OK results are ignored and this
   * screen stays open. On OK the list is re-put under this class's own key and the screen
   * finishes, so the selection reaches this picker's caller in one hop.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, data.getParcelableArrayListExtra(SelectGalleryShowActivity.EXTRA_SELECTED_FILE_INFO_LIST));
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Files every external video under its parent folder name, newest taken first. The media store
   * duration is in milliseconds and is stored as whole seconds by integer division, so 12,500 ms
   * becomes 12. Type "6" is what SelectGalleryShowActivity checks to spot videos.
   */
  public void getVideoDate() {
    // 扫描视频
    Cursor vCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DURATION}, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
    if (vCursor != null) {
      while (vCursor.moveToNext()) {
        path = vCursor.getString(0);
        folderName = "";
        if (!StringUtil.isEmpty(path)) {
          try {
            // Example: for /storage/emulated/0/DCIM/Camera/a.mp4, index1 is the slash before a.mp4
            // and index2 the slash before Camera, so the folder is Camera. With no slash, index1
            // is -1, substring throws, the catch logs it and the fallback name below applies.
            int index1 = path.lastIndexOf("/");
            int index2 = path.substring(0, index1).lastIndexOf("/");
            folderName = path.substring(index2 + 1, index1);
          } catch (Exception e) {
            L.e(TAG, "getVideoDate()", e);
          }
          if (StringUtil.isEmpty(folderName)) {
            folderName = "未知文件夹名";
          }
        }
        // A folder's first row creates its list and later rows append to it, keeping the query's
        // newest-first order.
        if (!mFolderMap.containsKey(folderName)) {
          fileInfoList = new ArrayList<>();
          mFolderMap.put(folderName, fileInfoList);
        } else {
          fileInfoList = mFolderMap.get(folderName);
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.setPath(path);
        fileInfo.setLen((int) (vCursor.getLong(1) / 1000));
        fileInfo.setType(String.valueOf(6));
        fileInfoList.add(fileInfo);
      }
      vCursor.close();
    }
  }

  /**
   * Same folder grouping as getVideoDate, but for images, with no duration and type "1".
   */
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
            int index2 = path.substring(0, index1).lastIndexOf("/");
            folderName = path.substring(index2 + 1, index1);// 获得文件夹的名字
          } catch (Exception e) {
            L.e(TAG, "getPhotoData()", e);
          }
          if (folderName.equals("")) {
            folderName = "未知文件夹名";
          }
        }
        if (!mFolderMap.containsKey(folderName)) {
          fileInfoList = new ArrayList<>();
          mFolderMap.put(folderName, fileInfoList);
        } else {
          fileInfoList = mFolderMap.get(folderName);
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.setPath(path);
        fileInfo.setType(String.valueOf(1));
        fileInfoList.add(fileInfo);
      }
      photoCursor.close();
    }
  }

  /**
   * With an empty map, shows a toast chosen by type and adds no rows. Otherwise it adds a
   * name-only FileInfo for each folder with a non-empty list; type is the message code
   * handleMessage passes in.
   */
  public void showFolder(int type) {
    Set<String> set = mFolderMap.keySet();
    if (set.isEmpty()) {
      switch (type) {
        case 1:
          showBarToast("系统不存在图片文件哦！", false);
          break;
        case 6:
          showBarToast("系统不存在视频文件哦！", false);
          break;
        case FLAG_PIC_VID:
          showBarToast("系统不存在图片、视频文件哦！", false);
          break;
      }
      return;
    }
    Iterator<String> iterator = set.iterator();
    while (iterator.hasNext()) {
      String string = iterator.next();
      if (mFolderMap.get(string) == null || mFolderMap.get(string).size() <= 0) {
        continue;
      }
      FileInfo fileInfo = new FileInfo();
      fileInfo.setName(string);
      mFolderList.add(fileInfo);
    }
  }

  @Override public boolean handleMessage(Message message) {
    // Clearing the reference first tells onDestroy the scan has already reported back.
    mBackgroundThread = null;
    switch (message.what) {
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
        return super.handleMessage(message);
    }

    // Created even when showFolder found nothing, which gives an empty list. The adapter also gets
    // the full map, the type and the max count.
    mAdapter = new SelectGalleryAdapter(this, mType, mFolderList, mFolderMap, mMaxCount);
    mListView.setAdapter(mAdapter);
    showContent();
    return true;
  }

  @Override protected int tellMeLayout() {
    return R.layout.activity_select_gallery;
  }

}
