/*
 * Lists photo folders through a BaseAdapter. Each row shows a folder's preview image and name,
 * read from one map in mPhotoList under the keys "path" and "name". Tapping a row opens
 * SelectGalleryShowActivity for result, passing the pick limit and the folder's image paths, which
 * are looked up in mFolderMap by that name. clearData recycles the bitmaps held in the cache and
 * then drops the cache reference.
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
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.SelectGalleryShowActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册
 */
public class PhotoAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private Map<String, Bitmap> mPhotoCache = null;
	private List<Map<String, String>> mPhotoList = null;
	private Map<String, List<String>> mFolderMap = null;
	private LayoutInflater mInflater = null;
	/**
	 * Largest number of photos the gallery screen may allow; it is only forwarded in the click
	 * intent.
	 */
	private int maxCount ;

	public PhotoAdapter(Context context, List<Map<String, String>> photoList, Map<String, List<String>> folderMap, Map<String, Bitmap> mCache, int maxCount){
		mContext = context;
		mPhotoList = photoList;
		mFolderMap = folderMap;
		mPhotoCache = mCache;
		this.maxCount = maxCount;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * 清除数据
	 */
	public void clearData(){
		// Cached bitmaps that are not yet recycled are recycled to free their memory. The
		// reference is then dropped, so a second call does nothing.
		if (mPhotoCache != null) {
			for (String path : mPhotoCache.keySet()) {
				if (mPhotoCache.get(path) != null) {
					Bitmap bmp = mPhotoCache.get(path);
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}
				}
			}
			
			mPhotoCache = null;
		}
	}

	@Override
	public int getCount() {
		return mPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A new row is inflated only when the list has no view to reuse. The holder saved as the
		// row's tag spares later findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.select_gallery_lst_item, null);
			holder.itemLay = (RelativeLayout) convertView;
			holder.photoImg = (ImageView) convertView.findViewById(R.id.gly_lst_item_photo);
			holder.nameTv = (TextView) convertView.findViewById(R.id.gly_lst_item_folder);
			holder.countTv = (TextView) convertView.findViewById(R.id.gly_lst_item_number);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mPhotoList == null) {
			return null;
		}
		
		// The image is cleared first so that a reused row does not keep the previous folder's
		// photo while the new one loads, or when the path is empty or the file is gone.
		holder.photoImg.setImageDrawable(null);
		if(mPhotoList != null && mPhotoList.get(position)!= null){
			String path = mPhotoList.get(position).get("path");
			if (!StringUtil.isEmpty(path)) {
				File file = new File(path);
				if(file.exists()){
					ImageLoaderUtils.displayPic(mContext, "file://"+path, holder.photoImg);
					L.w("PhotoAdapter", "path::"+path);
				}
				
			}
		}

		final String key = mPhotoList.get(position).get("name");
		holder.nameTv.setText(key);
		
		holder.itemLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SelectGalleryShowActivity.class);
				intent.setFlags(1);
				intent.putExtra("maxCount", maxCount);
				// The folder name is the key into mFolderMap, and with no entry the intent carries
				// no "path" extra. The cast requires the stored list to be an ArrayList.
				if(mFolderMap!=null && mFolderMap.get(key) != null){
					intent.putStringArrayListExtra("path", (ArrayList<String>)mFolderMap.get(key));
				}
				((Activity) mContext).startActivityForResult(intent, 1);
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		public RelativeLayout itemLay = null;
		public ImageView photoImg = null;
		public TextView nameTv = null;
		public TextView countTv = null;
	}
}
