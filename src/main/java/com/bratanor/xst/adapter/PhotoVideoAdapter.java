/*
 * Lists media folders in a gallery picker by merging photo folders and video folders into one list
 * of string maps. The constructor calls mix, which adds each photo folder with type "1" and each
 * new video folder with type "6". getView loads a photo row from its file path through
 * ImageLoaderUtils, and a video-only row from a thumbnail kept in a per-adapter cache. Tapping a
 * row opens SelectGalleryShowActivity for a result, passing that folder's photos and videos,
 * looked up by folder name.
 */
package com.bratanor.xst.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.L;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.SelectGalleryActivity;
import com.bratanor.xst.activity.publics.SelectGalleryShowActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoVideoAdapter extends BaseAdapter
{
	/**
	 * Merged rows built by mix; each map holds path, name, count and type.
	 */
	private List<Map<String, String>> mFolderList;
	private Context mContext;
	private LayoutInflater mInflater;
	private Map<String, List<String>> mPhotoMap;
	private Map<String, List<SelectGalleryActivity.VideoInfo>>mVideoMap;
	/**
	 * Video thumbnails keyed by file path, so scrolling back to a video row reuses the bitmap
	 * instead of extracting it again; entries stay for the adapter's lifetime.
	 */
	private Map<String, Bitmap>mVideoCache;
	
	public PhotoVideoAdapter(Context context, List<Map<String, String>>photoFolderList, Map<String, List<String>> photoMap, List<Map<String, String>>videoFolderList, Map<String, List<SelectGalleryActivity.VideoInfo>>videoMap)
	{
		mContext = context;
		mPhotoMap = photoMap;
		mVideoMap = videoMap;
		mVideoCache = new HashMap<String, Bitmap>();
		mInflater = LayoutInflater.from(mContext);
		mix(photoFolderList,videoFolderList);
	}

	/**
	 * Photo folders come first, in their given order. A video folder whose name matches a row
	 * already added is dropped, and that row keeps the photo folder's path and count. For example,
	 * photos [Camera 5] and videos [Camera 2, Movies 3] give [Camera type 1 count 5, Movies type 6
	 * count 3]. Every stored row needs a non-null name, since equals is called on it.
	 */
	private void mix(List<Map<String, String>>photoFolderList, List<Map<String, String>>videoFolderList) {
		mFolderList = new ArrayList<Map<String,String>>();
		if (photoFolderList!=null) {
			for (Map<String, String> map : photoFolderList) {
				Map<String, String> tmp = new HashMap<String, String>();
				tmp.put("path", map.get("path"));
				tmp.put("name", map.get("name"));
				tmp.put("count", map.get("count"));
				tmp.put("type", "1");
				mFolderList.add(tmp);
			}
		}
		if (videoFolderList!=null) {
			for (Map<String, String> map : videoFolderList) {
				Map<String, String> tmp = null;
				for (Map<String, String> map2 : mFolderList) {
					if (map2.get("name").equals(map.get("name"))) {
						tmp = map2;
						break;
					}
				}
				if (tmp==null) {
					tmp = new HashMap<String, String>();
					tmp.put("path", map.get("path"));
					tmp.put("name", map.get("name"));
					tmp.put("count", map.get("count"));
					tmp.put("type", "6");
					mFolderList.add(tmp);
				}
			}
		}
	}


	@Override
	public int getCount() {
		return mFolderList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return mFolderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.select_gallery_lst_item, parent, false);
			viewHolder.itemLay = (RelativeLayout)convertView;
			viewHolder.photoImg = (ImageView)convertView.findViewById(R.id.gly_lst_item_photo);
			viewHolder.nameTv = (TextView)convertView.findViewById(R.id.gly_lst_item_folder);
			viewHolder.countTv = (TextView)convertView.findViewById(R.id.gly_lst_item_number);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Map<String, String> img = mFolderList.get(position);
		if(img != null)
		{
			String path = img.get("path");
			if(!StringUtil.isEmpty(path))
			{
				// A photo row whose file is gone, or a video whose thumbnail fails, shows no image.
				viewHolder.photoImg.setImageDrawable(null);
				if (img.get("type").equals("1")&&new File(path).exists()) {
					ImageLoaderUtils.displayPic(mContext, "file://"+path, viewHolder.photoImg);
					L.d("PhotoVideoAdapter", "图片path="+path);
				}else if(img.get("type").equals("6")){
					if(mVideoCache.get(path)!=null)viewHolder.photoImg.setImageBitmap(mVideoCache.get(path));
					else {
						// Extracts a 120 by 120 thumbnail; a null result is not cached, so
						// extraction is tried again the next time the row is drawn.
						Bitmap bmp = PhotoProcess.getVideoThumbnail(path, 120, 120, 1);
						if (bmp!=null) {
							viewHolder.photoImg.setImageBitmap(bmp);
							mVideoCache.put(path, bmp);
						}
					}
				}
			}
			
			// The folder name is both the row label and the key into mPhotoMap and mVideoMap, so a
			// merged row sends both its photo list and its video list.
			final String key = mFolderList.get(position).get("name");
			viewHolder.nameTv.setText(key);
			
			viewHolder.itemLay.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{	
					Intent intent = new Intent(mContext, SelectGalleryShowActivity.class);
					intent.setFlags(SelectGalleryActivity.FLAG_PIC_VID);
					if (mPhotoMap!=null&&mPhotoMap.get(key)!=null) {
						// The stored lists must be ArrayList instances for this cast and the one
						// below, and the context must be an Activity for startActivityForResult.
						intent.putStringArrayListExtra("picPath", (ArrayList<String>)mPhotoMap.get(key));
					}
					if (mVideoMap!=null&&mVideoMap.get(key)!=null) {
						intent.putParcelableArrayListExtra("videoPath", (ArrayList<SelectGalleryActivity.VideoInfo>)mVideoMap.get(key));
					}
					((Activity) mContext).startActivityForResult(intent, SelectGalleryActivity.FLAG_PIC_VID);
				}
			});
		}
		
		return convertView;
	}

	
	private class ViewHolder
	{
		public RelativeLayout itemLay = null;
		public ImageView photoImg = null;
		public TextView nameTv = null;
		public TextView countTv = null;
	}

}
