/*
 * Shows an array of image URLs as grid cells, reading an optional size and a GIF flag from the
 * text after each URL's last "?". getView reuses cells through a ViewHolder kept in the view tag
 * and sizes the image view from the screen and that parsed size. When there are several images it
 * adds a square-thumbnail suffix to the URL, then loads it and sets a click that opens the preview
 * with the whole array. The Context must be an Activity, since getView casts it to read the screen
 * size.
 */
package com.bratanor.xst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

public class ImageGridViewAdapter extends BaseAdapter {
	private static final String TAG = ImageGridViewAdapter.class.getSimpleName();
	private Context mContext = null;
	private String[] imagePath = null;
	private int reMark;

	public ImageGridViewAdapter(Context context, String[] Path,int mark) {
		mContext = context;
		imagePath = Path;
		reMark = mark;
	}

	@Override
	public int getCount() {
		return null == imagePath ? 0 : imagePath.length;
	}

	@Override
	public Object getItem(int position) {
		return imagePath[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup par) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trend_main_gridview_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.trend_main_gridview_img);
			holder.gifTag = (ImageView)convertView.findViewById(R.id.trend_main_gridview_gif);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String imageUrlongly = imagePath[position];
		String Width = "";
		String Height = "";
		boolean isGif = false;
		String Name = "";
		com.bratanor.util.L.w(TAG, "imageUrlongly::"+imageUrlongly);
		if (null != imageUrlongly && !imageUrlongly.equals("")) {
			// With no "?", lastIndexOf returns -1, so the substring is the whole URL, which the
			// next check clears to empty. Example: "a.jpg?640X480_0" gives "640X480_0".
			Name = imageUrlongly.substring(imageUrlongly.lastIndexOf("?") + 1, imageUrlongly.length());
		}

		if (Name.equals(imageUrlongly)) {
			Name = "";
		}

		// A trailing "_0" marks a GIF and is stripped before the split, leaving "640X480".
		if (Name.endsWith("_0")) {
			isGif = true;
			Name = Name.substring(0, Name.length() - 2);
		}
		if (Name.contains("X")) {
			String[] WH = Name.split("X");
			Width = WH[0];
			Height = WH[1];
		}
		int width = 0, height = 0;
		if (!"".equals(Width) && !"".equals(Height)) {
			// Both parts must be decimal integers, or Integer.parseInt throws
			// NumberFormatException; without a size, both stay 0.
			width = Integer.parseInt(Width);
			height = Integer.parseInt(Height);
		}

		if (isGif) {
			holder.gifTag.setVisibility(View.VISIBLE);
		} else {
			holder.gifTag.setVisibility(View.GONE);
		}

		int ScreenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		int ScreenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();

		// A lone image keeps its aspect ratio inside a box of screen width minus 50 by half the
		// screen height. On a 1080x1920 screen the box is 1030x960. A 2000x1000 image exceeds both
		// sides, and 2000*960 > 1000*1030, so it becomes 1030x515.
		if (imagePath.length == 1) {
			if (width != 0 && height != 0) {
				int WIDTH = ScreenWidth - 50;
				int HEIGHT = ScreenHeight / 2;
				if (width > WIDTH && height > HEIGHT) {
					// Compares aspect ratios by cross-multiplying; the long casts keep the
					// products from overflowing int.
					if ((long) width * HEIGHT > (long) height * WIDTH) {
						HEIGHT = (WIDTH * height) / width;
					} else {
						WIDTH = (HEIGHT * width) / height;
					}
				} else if (width > WIDTH && height < HEIGHT) {
					HEIGHT = (WIDTH * height) / width;
				} else if (width < WIDTH && height > HEIGHT) {
					WIDTH = (HEIGHT * width) / height;
				} else if (width < WIDTH && height < HEIGHT) {
					WIDTH = width;
					HEIGHT = height;
				}
				holder.img.setLayoutParams(new RelativeLayout.LayoutParams(WIDTH, HEIGHT));
			} else {
				holder.img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenWidth / 2 - 30, ScreenWidth / 2 + 20));
			}
		} else {
			// With several images, each cell is a square a third of screen width minus 50, e.g.
			// (1080-50)/3 = 343.
			int size = (ScreenWidth - 50) / 3;

			// Both "a.jpg" and "a.jpg?640X480_0" become "a.jpg_343X343", because any query part is
			// cut off before the suffix is added.
			if ("".equals(Name)) {
				L.d(TAG, "no size add mark");
				imageUrlongly += "_" + size + "X" + size;
			} else {
				L.d(TAG, "size add mark");
				imageUrlongly = imageUrlongly.substring(0, imageUrlongly.lastIndexOf("?")) + "_" + size + "X" + size;
			}
			holder.img.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
		}

		if (imageUrlongly != null && !imageUrlongly.equals("")) {

			L.w(TAG, imageUrlongly);
			ImageLoaderUtils.displayPic(mContext,imageUrlongly, holder.img);
		} else {
			holder.img.setImageResource(R.drawable.trend);
		}
		// A new listener is set on every bind, so a recycled cell opens the preview at its current
		// position. imagePath is read at click time, so after notifical a click sends the new
		// array.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The whole path array is sent, and the index picks the image shown first.
				ImagePreviewActivity.startAty(mContext, imagePath, position, reMark, null, -1);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img = null;
		ImageView gifTag = null;
	}

	public void notifical(String[] path,int mark) {
		imagePath = path;
		reMark = mark;
		notifyDataSetChanged();
	}

}
