/*
 * Turns a list of row maps into file_browse_item rows, using one of two layouts chosen by belong.
 * When belong is 2, each row shows download state: finished rows open through
 * MyDownloadFileClickListener, while unfinished rows show a progress bar and a pause/resume
 * button. Any other value builds a FileInfo per row. That FileInfo is handed to a fresh FileView
 * on click, and the row gets a context menu backed by a FileOperation for its position. The same
 * list and this adapter are passed to both collaborators, so they work on the data shown here.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileContextMenuListener;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileOperation;
import com.bratanor.xst.file.FileView;
import com.bratanor.xst.file.MyDownloadFileClickListener;

import java.util.List;
import java.util.Map;

/**
 * ListView Adapter
 */
@SuppressWarnings("unused")
public class FileListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Held by reference and read by key ("name", "draw", "path", "isDir", ...) in getView. The
	 * same list object is given to FileView and FileOperation.
	 */
	private List<Map<String, Object>> list = null;
	private LayoutInflater inflater = null;
	private FileView fileView = null;
	private boolean isSend = false;
	/**
	 * Lets the anonymous click listener in getView pass the adapter itself; inside the listener,
	 * "this" would be the listener.
	 */
	private FileListAdapter adapter = null;
	/**
	 * A value of 2 selects the download layout in getView, and any other value selects the browse
	 * layout. The value is also copied into each FileInfo and FileOperation.
	 */
	private int belong;

	public FileListAdapter(Context context, List<Map<String, Object>> list,
			boolean isSend, int belong) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.isSend = isSend;
		this.belong = belong;
		adapter = this;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_browse_item, parent,
					false);
		}
		ImageView imgV = (ImageView) convertView
				.findViewById(R.id.file_bro_img);
		TextView nameTv = (TextView) convertView
				.findViewById(R.id.file_bro_name);
		TextView countTv = (TextView) convertView
				.findViewById(R.id.file_bro_count);
		TextView timeTv = (TextView) convertView
				.findViewById(R.id.file_bro_time);
		ImageView playImg = (ImageView) convertView
				.findViewById(R.id.file_bro_btn);
		final ProgressBar prg = (ProgressBar) convertView
				.findViewById(R.id.file_bro_prg);
		RelativeLayout itemLay = (RelativeLayout) convertView
				.findViewById(R.id.file_bro_lay);
		// Reset the shared parts first, because a recycled convertView may still show the icon,
		// progress bar or button of another row.
		imgV.setImageDrawable(null);
		// 隐藏
		prg.setVisibility(ProgressBar.GONE);
		playImg.setVisibility(View.GONE);
		final Map<String, Object> map = list.get(position);
		// Download rows expect a Boolean "isDown", a Boolean "isPaused", an Integer "length", a
		// Drawable "draw" and String "name" and "size".
		if (belong == 2) {
			countTv.setVisibility(View.GONE);
			if (((Boolean) map.get("isDown")).booleanValue()) {
				itemLay.setOnClickListener(new MyDownloadFileClickListener(
						context, map));
				playImg.setVisibility(View.GONE);
			} else {
				// For an unfinished download, the row click is cleared so a recycled row keeps no
				// earlier listener. The bar takes its value straight from "length".
				itemLay.setOnClickListener(null);
				prg.setVisibility(ProgressBar.VISIBLE);
				playImg.setVisibility(View.VISIBLE);
				prg.setProgress(((Integer) map.get("length")).intValue());
				// Paused and running rows use the same listener class with playImg passed in; only
				// the icon differs: download when paused, pause when running.
				if (((Boolean) map.get("isPaused")).booleanValue()) {
					playImg.setImageResource(R.drawable.f_icon_down_style);
					playImg.setOnClickListener(new MyDownloadFileClickListener(
							context, map, playImg));
				} else {
					playImg.setImageResource(R.drawable.f_icon_pause_style);
					playImg.setOnClickListener(new MyDownloadFileClickListener(
							context, map, playImg));
				}
			}
			imgV.setImageDrawable((Drawable) map.get("draw"));
			nameTv.setText((String) map.get("name"));
			timeTv.setText((String) map.get("size"));
		} else {
			playImg.setVisibility(View.GONE);
			if (map != null) {
				FileInfo fileInfo = new FileInfo();
				fileInfo.setPath((String) map.get("path"));
				fileInfo.setName((String) map.get("name"));
				fileInfo.setTime((String) map.get("time"));
				fileInfo.setIsSend(isSend);
				fileInfo.setBelong(belong);
				imgV.setImageDrawable((Drawable) map.get("draw"));
				nameTv.setText((String) map.get("name"));
				timeTv.setText((String) map.get("time"));
				// An "isDir" of "0" marks a file. Any other value marks a directory whose "count"
				// string is parsed into FileInfo and shown as, for example, "(12)".
				if (map.get("isDir").equals("0")) {
					fileInfo.setIsDir(false);
					countTv.setVisibility(View.GONE);
				} else {
					fileInfo.setIsDir(true);
					fileInfo.setCount(Integer
							.parseInt((String) map.get("count")));
					countTv.setVisibility(View.VISIBLE);
					countTv.setText("(" + map.get("count") + ")");
				}
				final FileInfo fInfo = fileInfo;
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new FileView is built on every click, over the same list and adapter.
						fileView = new FileView(context, adapter, list);
						fileView.onListItemClick(fInfo);
					}
				});
				convertView.setTag(map.get("path"));
				// The FileOperation captures the position at bind time, so the menu acts on
				// whichever row held that position when the view was last bound.
				convertView
						.setOnCreateContextMenuListener(new FileContextMenuListener(
								new FileOperation(context, list, adapter,
										position, belong)));
			}
		}

		return convertView;
	}
}
