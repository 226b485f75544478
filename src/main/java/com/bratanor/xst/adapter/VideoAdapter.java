/*
 * Lists video folders in a ListView, one row per map in the list, using its "path" value for a
 * thumbnail and its "name" value as the label. Thumbnails are decoded once per path and kept in a
 * map for later binds. Tapping a row starts SelectGalleryShowActivity for a result, with request
 * code 6. The row's name is the key into the folder map, and that map supplies the folder's
 * VideoInfo list as the "path" extra. The context must be an Activity, since the click handler
 * casts it.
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

import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.SelectGalleryActivity;
import com.bratanor.xst.activity.publics.SelectGalleryShowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<Map<String, String>> mVideoList = null;
	/**
	 * Keyed by the same "name" value each row shows, so names must match the keys in this map.
	 */
	private Map<String, List<SelectGalleryActivity.VideoInfo>> mFolderMap = null;
	private LayoutInflater mInflater = null;
	/**
	 * Holds one bitmap per distinct path; this class only adds entries, so it grows with every
	 * folder shown.
	 */
	private Map<String, Bitmap> mVideoCache = null;
	
	public VideoAdapter(Context context, List<Map<String, String>> list, Map<String, List<SelectGalleryActivity.VideoInfo>> map) {
		mContext = context;
		mVideoList = list;
		mFolderMap = map;
		mVideoCache = new HashMap<String, Bitmap>();
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated with no parent, and its root must be a RelativeLayout because of
		// the cast below.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.select_gallery_lst_item, null);
			holder.itemLay = (RelativeLayout) convertView;
			holder.photoImg = (ImageView) convertView.findViewById(R.id.gly_lst_item_photo);
			holder.nameTv = (TextView) convertView.findViewById(R.id.gly_lst_item_folder);
			holder.countTv = (TextView) convertView.findViewById(R.id.gly_lst_item_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the background and image left over from the recycled row before rebinding.
			holder.photoImg.setBackgroundDrawable(null);
			holder.photoImg.setImageDrawable(null);
		}
		
		if (mVideoList == null) {
            return null;
        }
		if (mVideoList != null && mVideoList.get(position) != null) {
			String path = mVideoList.get(position).get("path");
			if (!StringUtil.isEmpty(path)) {
				// On a cache hit, the stored bitmap is reused without decoding again.
				if (mVideoCache.get(path) != null) {
					holder.photoImg.setImageBitmap(mVideoCache.get(path));
				} else {
					// The thumbnail is decoded at 120 by 120; if this returns null, nothing is
					// cached, so the next bind of this row tries again.
					Bitmap bmp = PhotoProcess.getVideoThumbnail(path,
							120, 120, 1);
					// Only non-null bitmaps go into the cache, so a failed decode leaves the image
					// cleared.
					if (bmp != null) {
						holder.photoImg.setImageBitmap(bmp);
						mVideoCache.put(path, bmp);
					}
				}
			}
		}
		
		holder.nameTv.setText(mVideoList.get(position).get("name"));
		// Captured as final so the click listener looks up this row's folder when the tap happens.
		final String key = mVideoList.get(position).get("name");
		holder.itemLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, SelectGalleryShowActivity.class);
				intent.setFlags(2);
				// With no entry for the name, the activity still starts, just without the "path"
				// extra. The cast requires the stored list to be an ArrayList.
				if (mFolderMap != null && mFolderMap.get(key) != null) {
					intent.putParcelableArrayListExtra("path",
							(ArrayList<SelectGalleryActivity.VideoInfo>) mFolderMap.get(key));
				}
				((Activity) mContext).startActivityForResult(intent, 6);
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the row's views, found once at inflation and reached through the view tag on reuse.
	 */
	private class ViewHolder {
		
		public RelativeLayout itemLay = null;
		public ImageView photoImg = null;
		public TextView nameTv = null;
		public TextView countTv = null;	
	}
}
