/*
 * Lets the user pick images, videos or both from the device media store, with the mode taken from
 * the launching intent's flags value (1, 6 or FLAG_PIC_VID). initViews starts a background thread
 * that scans MediaStore into folder-name maps and then posts a message whose what equals the mode.
 * handleMessage turns those maps into per-folder summary rows via showFolder and sets the matching
 * adapter on the ListView. Both scan methods use the path, folderName, pathList and videoInfoList
 * fields as per-row scratch, so they must not run at the same time. A RESULT_OK result for request
 * code 1, 4, 6 or FLAG_PIC_VID is copied into this activity's own result, and the activity
 * finishes.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.PhotoAdapter;
import com.bratanor.xst.adapter.PhotoVideoAdapter;
import com.bratanor.xst.adapter.VideoAdapter;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectGalleryActivity extends YGFrameBaseActivity implements Handler.Callback
{
	private static final String TAG = SelectGalleryActivity.class.getSimpleName();
	/**
	 * Filled by showFolder with one map per folder under the keys "path", "name" and "count";
	 * showFolder only appends, so a second call would duplicate the rows.
	 */
	private List<Map<String, String>> photoPathList = new ArrayList<Map<String, String>>(); // 每个文件夹的第一张图片的路径
	/**
	 * Written by getPhotoData on the scan thread and read in handleMessage after that thread's
	 * message arrives; each list keeps query order, newest DATE_TAKEN first.
	 */
	private Map<String, List<String>> photoFolderMap = new HashMap<String, List<String>>(); // 文件夹名称——>文件夹里面的图片路径
	/**
	 * Passed only to PhotoAdapter; nothing in this class puts entries in it.
	 */
	private Map<String, Bitmap> photoCache = new HashMap<>();

	private List<Map<String, String>> videoPathList = new ArrayList<Map<String, String>>(); // 每个文件夹的第一个视频的路径
	private Map<String, List<VideoInfo>> videoFolderMap = new HashMap<String, List<VideoInfo>>(); // 文件夹名称——>文件夹里面的视频路径
	private ListView mListView;
	private PhotoAdapter mPhotoAdapter;
	private VideoAdapter mVideoAdapter;
	private PhotoVideoAdapter mPhotoVideoAdapter;
	/**
	 * One value serves as the intent flags, the handler message code and a request code checked in
	 * onActivityResult, all for combined picture and video selection.
	 */
	public static final int FLAG_PIC_VID = 0x000000E9;
	/**
	 * Overwritten in handleMessage in photo mode by the "maxCount" extra, which defaults to 1 when
	 * absent, so the initial 3 never reaches PhotoAdapter.
	 */
	private int maxCount = 3;
	/**
	 * Scratch state for the scan loops; every row resets folderName and path to empty at its end,
	 * and getVideoDate relies on this to skip rows with an empty path.
	 */
	private String folderName = "";
	private String path = "";
	private List<String> pathList = null;
	private List<VideoInfo> videoInfoList = null;
	/**
	 * Set while a scan runs and cleared in handleMessage, so onDestroy interrupts only a scan that
	 * has not yet reported back.
	 */
	private Thread mBackgroundThread = null;
	/**
	 * Given this activity, whose handleMessage consumes the messages that the scan thread posts.
	 */
	private SafeHandler mHandler = new SafeHandler(this);

	@Override
	protected void onDestroy()
	{
		// The switch has only a default branch, so every mode stops a pending scan in the same
		// way.
		int flags = getIntent().getFlags();
		switch (flags)
		{
			default:
				if (mBackgroundThread != null)
				{
					mBackgroundThread.interrupt();
					mBackgroundThread = null;
				}
				break;
		}
		super.onDestroy();
	}

	@Override
	protected int tellMeLayout()
	{
		return R.layout.activity_select_gallery;
	}

	@Override
	protected void initViews()
	{
		initView();
		initDate();
	}

	public void initView()
	{
		getToolBar().setTitle("选择");
		mListView = (ListView) findViewById(R.id.gallery_lsv);
	}

	private void initDate()
	{
		// The progress view stays up until handleMessage calls showContent; for any flags value
		// other than 1, 6 or FLAG_PIC_VID no thread starts, so it is never replaced.
		showProgress();
		int flags = getIntent().getFlags();
		switch (flags)
		{
			case 1:

				mBackgroundThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						getPhotoData();
						mHandler.obtainMessage(1).sendToTarget();
					}
				});
				mBackgroundThread.start();

				break;

			case 6:

				mBackgroundThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						getVideoDate();
						mHandler.obtainMessage(6).sendToTarget();
					}
				});
				mBackgroundThread.start();

				break;

			case FLAG_PIC_VID:

				mBackgroundThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						// Both scans run one after the other on the same thread, which keeps their
						// shared scratch fields from colliding.
						getPhotoData();
						getVideoDate();
						mHandler.obtainMessage(FLAG_PIC_VID).sendToTarget();
					}
				});
				mBackgroundThread.start();

				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK leaves this activity open with no result set.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
				case 4:
					// If reading the "path" list throws, the empty list is forwarded; if the read
					// returns null, the extra is left unset.
					Intent intent = new Intent();
					ArrayList<String> pathList = new ArrayList<>();
					try
					{
						pathList = data.getStringArrayListExtra("path");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (pathList != null)
					{
						intent.putStringArrayListExtra("path", pathList);
					}
					setResult(RESULT_OK, intent);
					finish();
					break;
				case 6:
					intent = new Intent();
					pathList = new ArrayList<>();
					try
					{
						pathList = data.getStringArrayListExtra("path");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (pathList != null)
					{
						intent.putStringArrayListExtra("path", pathList);
					}
					setResult(RESULT_OK, intent);
					finish();
					break;
				case FLAG_PIC_VID:
					intent = new Intent();
					pathList = data.getStringArrayListExtra("path");
					if (pathList != null)
					{
						intent.putStringArrayListExtra("path", pathList);
					}
					// Combined mode also passes on whether the selection contains video, using
					// false when the extra is missing.
					intent.putExtra("isContainVideo", data.getBooleanExtra("isContainVideo", false));
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Groups every video row by its parent folder name into videoFolderMap, and each entry keeps
	 * both the path and the DURATION column.
	 */
	public void getVideoDate()
	{
		ContentResolver contentResolver = getContentResolver();
		Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String dataStr = MediaStore.Video.Media.DATA;
		String durationStr = MediaStore.Video.Media.DURATION;
		String[] projection = {dataStr, durationStr};
		Cursor cursor = contentResolver.query(videoUri, // 内容提供者的uri
				projection, // 需要查询的列
				null, // 需要查询的条件
				null, // 查询条件的参数
				MediaStore.Video.Media.DATE_TAKEN + " DESC");// 按什么顺序进行排序,倒序,
		if (cursor != null)
		{
			try
			{
				while (cursor.moveToNext())
				{
					path = cursor.getString(0);
					if (!StringUtil.isEmpty(path))
					{
						// Example: for /storage/DCIM/Camera/a.mp4, index1 is the last slash and
						// index2 the one before it, so folderName is Camera; for /a.mp4 both
						// substrings are empty and the placeholder name is used.
						int index1 = path.lastIndexOf("/");
						int index2 = path.substring(0, index1).lastIndexOf("/");
						folderName = path.substring(index2 + 1, index1);
						if (StringUtil.isEmpty(folderName))
						{
							folderName = "未知文件夹名";
						}
					}
					// An empty path leaves folderName at the empty value the previous row reset it
					// to, so the row is skipped.
					if (!StringUtil.isEmpty(folderName))
					{
						// 查看存放这个文件夹下的所有视频的名称
						if (!videoFolderMap.containsKey(folderName))
						{
							videoInfoList = new ArrayList<>();
							videoInfoList.add(new VideoInfo(path, cursor.getLong(1)));
							videoFolderMap.put(folderName, videoInfoList);
						}
						else
						{
							videoInfoList = videoFolderMap.get(folderName);
							if (videoInfoList == null)
							{
								videoInfoList = new ArrayList<>();
							}
							videoInfoList.add(new VideoInfo(path, cursor.getLong(1)));
							videoFolderMap.put(folderName, videoInfoList);
						}
					}
					folderName = "";
					path = "";
				}
			}
			catch (Exception e)
			{
				// An exception from any row ends the whole scan; folders already collected are
				// kept and the cursor is still closed.
				L.e(TAG, "查询本地所有视频", e);
			}
			finally
			{
				cursor.close();
			}
		}
	}

	/**
	 * Does the same grouping as getVideoDate but for images, storing only the paths in
	 * photoFolderMap.
	 */
	public void getPhotoData()
	{
		ContentResolver contentResolver = getContentResolver();
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String dataStr = MediaStore.Images.Media.DATA;
		String[] projection = {dataStr};
		Cursor cursor = contentResolver.query(mImageUri, // 内容提供者的uri
				projection, // 需要查询的列
				null, // 需要查询的条件
				null, // 查询条件的参数
				MediaStore.Images.Media.DATE_TAKEN + " DESC");// 按什么顺序进行排序,倒序,
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				path = cursor.getString(0);
				folderName = "";
				L.i(TAG, "path::" + path);
				if ((path != null) && !path.equals(""))
				{
					// Parse errors are caught per row, so a path with no slash falls under the
					// placeholder folder and the scan continues.
					try
					{
						int index1 = path.lastIndexOf("/");
						L.i(TAG, "index1::" + index1);
						int index2 = path.substring(0, index1).lastIndexOf("/");
						L.i(TAG, "index2::" + index2);
						folderName = path.substring(index2 + 1, index1);
					}
					catch (Exception e)
					{
						L.e(TAG, "查询本地所有图片", e);
					}
					if (folderName.equals(""))
					{
						folderName = "未知文件夹名";
					}
				}

				if ((folderName != null) && !folderName.equals(""))
				{
					// 查看存放这个文件夹下的所有图片的名称
					if (!photoFolderMap.containsKey(folderName))
					{
						pathList = new ArrayList<>();
						pathList.add(path);
						photoFolderMap.put(folderName, pathList);
					}
					else
					{
						pathList = photoFolderMap.get(folderName);
						if (pathList == null)
						{
							pathList = new ArrayList<>();
						}
						pathList.add(path);
						photoFolderMap.put(folderName, pathList);
					}

				}
				folderName = "";
				path = "";
				// The list is now held by photoFolderMap, so clearing the field only drops this
				// reference.
				pathList = null;
			}

			cursor.close();
		}
	}

	/**
	 * Turns the folder maps into adapter rows; in a single mode an empty map shows a toast and a
	 * count of 5 is stored as "(5)", while combined mode shows no toast and stores "5".
	 */
	public void showFolder(int flag)
	{
		Set<String> keySet;
		switch (flag)
		{
			case 1:
				keySet = photoFolderMap.keySet();
				if ((keySet == null) || keySet.isEmpty() || (keySet.size() <= 0))
				{
					T.show("系统不存在图片文件哦！");
				}
				else
				{
					// HashMap key order is unspecified, so rows do not follow scan order; folders
					// with a null or empty list are skipped.
					for (String key : keySet)
					{
						Map<String, String> map = new HashMap<>();
						if ((photoFolderMap.get(key) == null) || (photoFolderMap.get(key).size() <= 0))
							continue;
						map.put("path", photoFolderMap.get(key).get(0));
						map.put("name", key);
						map.put("count", "(" + photoFolderMap.get(key).size() + ")");
						photoPathList.add(map);
					}
				}
				break;
			case 6:
				keySet = videoFolderMap.keySet();
				if ((keySet == null) || keySet.isEmpty() || (keySet.size() <= 0))
				{
					T.show("系统不存在视频文件哦！");
				}
				else
				{
					for (String key : keySet)
					{
						Map<String, String> map = new HashMap<>();
						if ((videoFolderMap.get(key) == null) || (videoFolderMap.get(key).size() <= 0))
							continue;
						map.put("path", videoFolderMap.get(key).get(0).path);
						map.put("name", key);
						map.put("count", "(" + videoFolderMap.get(key).size() + ")");
						videoPathList.add(map);
					}
				}
				break;
			case FLAG_PIC_VID:
				// 图片
				keySet = photoFolderMap.keySet();
				if ((keySet == null) || keySet.isEmpty() || (keySet.size() <= 0))
				{
				}
				else
				{
					for (String key : keySet)
					{
						Map<String, String> map = new HashMap<>();
						if ((photoFolderMap.get(key) == null) || (photoFolderMap.get(key).size() <= 0))
							continue;
						map.put("path", photoFolderMap.get(key).get(0));
						map.put("name", key);
						map.put("count", photoFolderMap.get(key).size() + "");
						photoPathList.add(map);
					}
				}
				// 视频
				keySet = videoFolderMap.keySet();
				if ((keySet == null) || keySet.isEmpty() || (keySet.size() <= 0))
				{
				}
				else
				{
					for (String key : keySet)
					{
						Map<String, String> map = new HashMap<>();
						if ((videoFolderMap.get(key) == null) || (videoFolderMap.get(key).size() <= 0))
							continue;
						map.put("path", videoFolderMap.get(key).get(0).path);
						map.put("name", key);
						map.put("count", videoFolderMap.get(key).size() + "");
						videoPathList.add(map);
					}
				}
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// This runs only after the scan thread has posted, so the maps are complete when read
		// below.
		mBackgroundThread = null;
		switch (msg.what)
		{
			case 1:
				showFolder(1);
				maxCount = getIntent().getIntExtra("maxCount", 1);
				mPhotoAdapter = new PhotoAdapter(SelectGalleryActivity.this, photoPathList, photoFolderMap, photoCache, maxCount);
				mListView.setAdapter(mPhotoAdapter);
				mPhotoAdapter.notifyDataSetChanged();
				showContent();
				break;
			case 6:
				showFolder(6);
				mVideoAdapter = new VideoAdapter(SelectGalleryActivity.this, videoPathList, videoFolderMap);
				mListView.setAdapter(mVideoAdapter);
				mVideoAdapter.notifyDataSetChanged();
				showContent();
				break;
			case FLAG_PIC_VID:
				showFolder(FLAG_PIC_VID);
				mPhotoVideoAdapter = new PhotoVideoAdapter(SelectGalleryActivity.this, photoPathList, photoFolderMap, videoPathList, videoFolderMap);
				mListView.setAdapter(mPhotoVideoAdapter);
				showContent();
				break;
		}
		return true;
	}

	/**
	 * Each starter puts the mode into the intent flags, which initDate reads back; only the
	 * picture starters send "maxCount".
	 */
	public static void startSelectPic(Activity activity, int maxCount, int reqCode)
	{
		Intent selectIntent = new Intent(activity, SelectGalleryActivity.class);
		selectIntent.putExtra("maxCount", maxCount);
		selectIntent.setFlags(1);
		activity.startActivityForResult(selectIntent, reqCode);
	}

	public static void startSelectPic(Fragment fmt, int maxCount, int reqCode)
	{
		Intent selectIntent = new Intent(fmt.getActivity(), SelectGalleryActivity.class);
		selectIntent.putExtra("maxCount", maxCount);
		selectIntent.setFlags(1);
		fmt.startActivityForResult(selectIntent, reqCode);
	}

	public static void startSelectVid(Activity activity, int reqCode)
	{
		Intent selectIntent = new Intent(activity, SelectGalleryActivity.class);
		selectIntent.setFlags(6);
		activity.startActivityForResult(selectIntent, reqCode);
	}

	public static void startSelectPicAndVid(Activity activity, int reqCode)
	{
		Intent selectIntent = new Intent(activity, SelectGalleryActivity.class);
		selectIntent.setFlags(FLAG_PIC_VID);
		activity.startActivityForResult(selectIntent, reqCode);
	}

	/**
	 * Parcelable pair of a video file path and its MediaStore DURATION value.
	 */
	public static class VideoInfo implements Parcelable
	{
		public String path;
		public long duration;

		public VideoInfo(String path, long duration)
		{
			super();
			this.path = path;
			this.duration = duration;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// The write order must match the Parcel constructor, which reads path first and then
			// duration.
			dest.writeString(this.path);
			dest.writeLong(this.duration);
		}

		protected VideoInfo(Parcel in)
		{
			this.path = in.readString();
			this.duration = in.readLong();
		}

		public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>()
		{
			public VideoInfo createFromParcel(Parcel source)
			{
				return new VideoInfo(source);
			}

			public VideoInfo[] newArray(int size)
			{
				return new VideoInfo[size];
			}
		};
	}

}
