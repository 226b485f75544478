/*
 * Backs a photo and video picker grid whose items depend on `type`: image file paths when it is 1,
 * `VideoInfo` entries when it is 2, and in mixed mode (`FLAG_PIC_VID`) all images followed by all
 * videos. `setType` must be called before the grid draws, because `getCount`, `getItem`, `getView`
 * and the click logic all branch on it. Selection is tracked twice and kept in step by
 * `onItemClick`: `selectedState` by grid position, and `selectedList` by file path in the order
 * items were picked. Each accepted select or deselect sends a `GALLERTSHOW_ACTION` broadcast with
 * tag 0.
 */
package com.bratanor.xst.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.SelectGalleryActivity;
import com.bratanor.xst.activity.publics.SelectGalleryShowActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GridAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private String TAG = "GridAdapter";
	private Context mContext;
	private List<String> mDateList = new ArrayList<>();
	/**
	 * Video entries. It is null after the image-only constructor; `getCount` and `getItem` treat
	 * null as empty for type 2 and mixed mode.
	 */
	private List<SelectGalleryActivity.VideoInfo> mVideoInfoList;
	private LayoutInflater mInflater;
	/**
	 * Sizes each thumbnail as a square one third of the screen width, for example 1080 px wide
	 * gives 360 x 360.
	 */
	private int ScreenWidth;
	private GridView mGridView;
	/**
	 * Limit used only for types 1 and 2; mixed mode uses fixed limits of 9 images or 1 video.
	 */
	private int maxSelectedCount = 3;
	/**
	 * While true, reaching the limit shows a toast once; it is then false until
	 * `chageIstoast(true)` is called.
	 */
	private boolean isToast = true;
	/**
	 * Maps grid position to true. Deselecting removes the key, so holding a key means the item is
	 * selected. Keys are positions, so they refer to whatever item sits at that index.
	 */
	private Map<Integer, Boolean> selectedState = new HashMap<>();
	/**
	 * Paths in selection order. `get()` hands out this same list object.
	 */
	private ArrayList<String> selectedList = new ArrayList<>();
	private Handler handler;
	/**
	 * Set by `put(VideoInfo)` and cleared by `remove(VideoInfo)`.
	 */
	public boolean mContainVideo;
	private Map<String, Bitmap> mVideoCache;

	private int type;// videoType->2,otherType->1,mixed->233

	/**
	 * Zero means no duration limit in `onItemClick`.
	 */
	private long maxDuration;

	/**
	 * Image-only grid. The context must be an `Activity` because it is cast to read the screen
	 * width.
	 */
	public GridAdapter(Context context, List<String> data, GridView grid, Handler handler) {
		mContext = context;
		mDateList = data;
		mGridView = grid;
		mInflater = LayoutInflater.from(context);
		ScreenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		this.handler = handler;
		mVideoCache = new HashMap<>();
	}

	/**
	 * Video-only grid.
	 */
	public GridAdapter(Context context, List<SelectGalleryActivity.VideoInfo> data, Handler handler) {
		mContext = context;
		mVideoInfoList = data;
		mInflater = LayoutInflater.from(context);
		ScreenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		this.handler = handler;
		mVideoCache = new HashMap<>();
	}

	/**
	 * Mixed grid over both lists.
	 */
	public GridAdapter(Context context, List<String> dateList,
                       List<SelectGalleryActivity.VideoInfo> videoList, Handler handler) {
		mContext = context;
		mDateList = dateList;
		mVideoInfoList = videoList;
		mInflater = LayoutInflater.from(context);
		ScreenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		this.handler = handler;
		mVideoCache = new HashMap<>();
	}

	public boolean remove(String string) {
		return selectedList.remove(string);
	}

	/**
	 * Stores only the video's path. `add` does not check for duplicates; `onItemClick` calls this
	 * only for unselected positions.
	 */
	public boolean put(SelectGalleryActivity.VideoInfo videoInfo) {
		mContainVideo = true;
		return selectedList.add(videoInfo.path);
	}

	public boolean remove(SelectGalleryActivity.VideoInfo videoInfo) {
		mContainVideo = false;
		return selectedList.remove(videoInfo.path);
	}

	public boolean put(String string) {
		return selectedList.add(string);
	}

	/**
	 * Returns the live list, so callers see later changes.
	 */
	public ArrayList<String> get() {
		return selectedList;
	}

	public int getMaxSelectedCount() {
		return maxSelectedCount;
	}

	public void setMaxSelectedCount(int maxSelectedCount) {
		this.maxSelectedCount = maxSelectedCount;
	}

	/**
	 * Adds 250 ms of slack, for example 15000 becomes 15250.
	 */
	public void setMaxDuration(long duration) {
		this.maxDuration = duration + 250;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public class ViewHolder {
		ImageView img;
		ImageView checkBoxs;
		ImageView ivVidFlag;//视频标识
	}

	@Override
	public int getCount() {
		// Mixed mode counts both lists, for example 4 images and 2 videos give 6 cells.
		int size = 0;
		if (type == 2) {
			size = mVideoInfoList == null ? 0 : mVideoInfoList.size();
		} else if (type == SelectGalleryActivity.FLAG_PIC_VID) {
			size = (mDateList == null ? 0 : mDateList.size()) + (mVideoInfoList == null ? 0 : mVideoInfoList.size());
		} else {
			size = mDateList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for type 2 when the video list is null.
		Object object = null;
		if (type == 2) {
            if (null != mVideoInfoList)
			object = mVideoInfoList.get(position);
        } else if (type == SelectGalleryActivity.FLAG_PIC_VID) {
			// Positions below the image count map to images, and the rest are shifted: with 4
			// images, position 5 gives video index 1. Once the image list is empty, every position
			// goes to the video list.
			int imgSize = mDateList == null ? 0 : mDateList.size();
			if (imgSize > 0 && position < imgSize) {
                object = mDateList.get(position);
            } else {
                if (null != mVideoInfoList)
				object = mVideoInfoList.get(position - imgSize);
            }
		} else {
			object = mDateList.get(position);
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and caches the child views only for new rows; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.notice_media_input_layout, null);
			holder.checkBoxs = (ImageView) convertView.findViewById(R.id.gallery_selected_img);
			holder.img = (ImageView) convertView.findViewById(R.id.notice_media_img);
			holder.ivVidFlag = (ImageView) convertView.findViewById(R.id.iv_vid_flag);
			convertView.setTag(holder);
		} else {
			holder = (GridAdapter.ViewHolder) convertView.getTag();
		}
		// Layout params are reset on every bind so recycled views keep the square size.
		holder.img.setLayoutParams(new FrameLayout.LayoutParams(ScreenWidth / 3, ScreenWidth / 3));
		// Listeners are rebound on each bind so they capture this row's current position, not the
		// one the recycled view last showed.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(position, holder);
			}
		});
		holder.checkBoxs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(position, holder);
			}
		});
		// Recycled views keep their previous check image, so it is set from `selectedState` every
		// time.
		if (selectedState.containsKey(position)) {
			holder.checkBoxs.setImageResource(R.drawable.img_checked);
		} else {
			holder.checkBoxs.setImageResource(R.drawable.img_uncheck);
		}
		switch (type) {
			case 1:
				String path = (String) getItem(position);
				ImageLoaderUtils.displayPic(mContext, "file://" + path, holder.img);
				holder.ivVidFlag.setVisibility(View.GONE);
				break;
			case 2:
                final SelectGalleryActivity.VideoInfo videoInfo = (SelectGalleryActivity.VideoInfo) getItem(position);
				ImageLoaderUtils.displayPic(mContext, "file://" + videoInfo.path, holder.img);
                holder.ivVidFlag.setVisibility(View.VISIBLE);
				break;
			case SelectGalleryActivity.FLAG_PIC_VID:
				Object object = getItem(position);
				// In mixed mode the item's runtime class decides whether it is drawn as a picture
				// or a video.
				if (object instanceof String) {
                    String pic = (String) getItem(position);
                    ImageLoaderUtils.displayPic(mContext, "file://" + pic, holder.img);
                    holder.ivVidFlag.setVisibility(View.GONE);
				} else {
					//视频文件
					final SelectGalleryActivity.VideoInfo vi = (SelectGalleryActivity.VideoInfo) getItem(position);
                    ImageLoaderUtils.displayPic(mContext, "file://" + vi.path, holder.img);
					holder.ivVidFlag.setVisibility(View.VISIBLE);
				}
				break;
		}
		return convertView;
	}

	/**
	 * 获取所有key值为true的key
	 */
	public List<Integer> getSelectItems() {
		// Values are only ever stored as true, so every key is returned. The order follows
		// `HashMap` iteration, not selection order.
		Set<Entry<Integer, Boolean>> entrySet = selectedState.entrySet();
		List<Integer> list = new ArrayList<>();
		for (Entry<Integer, Boolean> t : entrySet) {
			if (t.getValue()) {
				list.add(t.getKey());
			}
		}
		return list;
	}

	/**
	 * 判断当前item是否选中
	 */
	public boolean isCheck(int postion) {
		// Matches on the key alone, whatever its value.
		Set<Entry<Integer, Boolean>> entrySet = selectedState.entrySet();
		for (Entry<Integer, Boolean> t : entrySet) {
			if (postion == t.getKey()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mixed mode has its own rules and returns early; types 1 and 2 share the logic after it.
	 */
	private void onItemClick(int pos, ViewHolder holder) {
		if (type == SelectGalleryActivity.FLAG_PIC_VID) {
			if (isCheck(pos)) { //取消选中
				holder.checkBoxs.setImageResource(R.drawable.img_uncheck);
				selectedState.remove(pos);
				if (getItem(pos) instanceof String) {
					remove((String) getItem(pos));
				} else if (getItem(pos) instanceof SelectGalleryActivity.VideoInfo) {
					remove((SelectGalleryActivity.VideoInfo) getItem(pos));
				}

				mContext.sendBroadcast(new Intent(SelectGalleryShowActivity.GALLERTSHOW_ACTION).putExtra("tag", 0));
			} else { //选中
				// Refuses a pick whose class differs from any selected item, for example tapping a
				// video while a photo is selected shows the toast and changes nothing.
				if (selectedState.size() > 0) {
					Set<Entry<Integer, Boolean>> entrySet = selectedState.entrySet();
					for (Entry<Integer, Boolean> t : entrySet) {
						if (t.getValue() && getItem(t.getKey()).getClass() != getItem(pos).getClass()) {
							T.show("图片和视频不能同时选择喔～");
							return;
						}
					}
				}

				// Because kinds cannot mix, `selectedList` holds only one kind here, so its size
				// counts either photos (at most 9) or videos (at most 1).
				if (getItem(pos) instanceof String && selectedList.size() == 9) {
					T.show("你最多只能选择9张照片");
					return;
				} else if (getItem(pos) instanceof SelectGalleryActivity.VideoInfo && selectedList.size() == 1) {
					T.show("你最多只能选择1个视频");
					return;
				}
				holder.checkBoxs.setImageResource(R.drawable.img_checked);
				selectedState.put(pos, true);
				if (getItem(pos) instanceof String) {
					put((String) getItem(pos));
				} else if (getItem(pos) instanceof SelectGalleryActivity.VideoInfo) {
					put((SelectGalleryActivity.VideoInfo) getItem(pos));
				}
				mContext.sendBroadcast(new Intent(SelectGalleryShowActivity.GALLERTSHOW_ACTION).putExtra("tag", 0));
			}
			return;
		}

		// When the limit is reached and an unselected item is tapped, the toast shows only while
		// `isToast` is true; otherwise the tap does nothing.
		if (selectedList.size() == getMaxSelectedCount() && !(isCheck(pos))) {
			String typeStr = "";
			if (type == 1)
				typeStr = "张照片";
			else if (type == 2)
				typeStr = "个视频";
			if (isToast) {
				T.show("你最多只能选择" + getMaxSelectedCount() + typeStr);
				isToast = false;
				// Sends message 1 to the handler passed to the constructor, 2000 ms later.
				handler.sendEmptyMessageDelayed(1, 2000);
				return;
			}
		} else if (type == 2 && maxDuration > 0 && ((SelectGalleryActivity.VideoInfo) getItem(pos)).duration > maxDuration) {
			// Integer division gives whole seconds, for example 15250 shows as 15.
			T.show("你只能选择最长" + maxDuration / 1000 + "秒的视频");
		} else {
			// Otherwise the tap toggles the item, updating the check image, `selectedState` and
			// `selectedList` together.
			if (!isCheck(pos)) {

				holder.checkBoxs.setImageResource(R.drawable.img_checked);
				selectedState.put(pos, true);
				if (type == 1) {
					put((String) getItem(pos));
				} else if (type == 2) {
					put((SelectGalleryActivity.VideoInfo) getItem(pos));
				}

				mContext.sendBroadcast(new Intent(SelectGalleryShowActivity.GALLERTSHOW_ACTION).putExtra("tag", 0));
			} else {
				holder.checkBoxs.setImageResource(R.drawable.img_uncheck);
				selectedState.remove(pos);
				if (type == 1) {
					remove((String) getItem(pos));
				} else if (type == 2) {
					remove((SelectGalleryActivity.VideoInfo) getItem(pos));
				}

				mContext.sendBroadcast(new Intent(SelectGalleryShowActivity.GALLERTSHOW_ACTION).putExtra("tag", 0));
			}
		}
	}

	/**
	 * Scales the view on both axes through 14 keyframes, from 0.5 up to 1.3 and back to 1.0, in
	 * 150 ms.
	 */
	private void addAnimation(View view) {
		float[] vaules = new float[]{0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.25F, 1.2F, 1.15F, 1.1F, 1.0F};
		AnimatorSet set = new AnimatorSet();
		set.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", vaules), ObjectAnimator.ofFloat(view, "scaleY", vaules)});
		set.setDuration(150L);
		set.start();
	}

	public void chageIstoast(boolean isToasts) {
		isToast = isToasts;
	}

}
