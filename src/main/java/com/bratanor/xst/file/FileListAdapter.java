/*
 * Binds a list of file maps to file_browse_item rows in one of two modes chosen by belong. When
 * belong is 2, each row is a download entry whose look comes from the map keys isDown, isPaused
 * and length, with a progress bar and a pause/resume button until it is done. For any other value
 * a row is a local file or folder: the map is copied into a FileInfo, a tap passes it to a new
 * FileView built over this adapter and list, and a long press opens the FileContextMenuListener
 * menu for that position. The adapter reads the caller's list directly.
 */
package com.bratanor.xst.file;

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

import java.util.List;
import java.util.Map;

/**
 * 文件列表Adapter
 */
public class FileListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * 列表视图数据
	 */
	private List<Map<String, Object>> list = null;

	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater = null;

	/**
	 * 界面对象
	 */
	private FileView fileView = null;

	/**
	 * 是否处于选择模式
	 */
	private boolean isSend = false;

	/**
	 * 自己，方便传递
	 */
	private FileListAdapter adapter = null;

	/**
	 * 目录从属，sd卡或者我的下载
	 */
	private int belong = 0;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            列表视图数据
	 * @param isSend
	 *            是否处于选择模式
	 * @param belong
	 *            从属与本地还是我的下载
	 */
	public FileListAdapter(Context context, List<Map<String, Object>> list,
			boolean isSend, int belong) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.isSend = isSend;
		this.belong = belong;
		adapter = this;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View tmpConvertView = convertView;
		if (tmpConvertView == null) {
			tmpConvertView = this.inflater.inflate(R.layout.file_browse_item,
					parent, false);
		}

		ImageView image = (ImageView) tmpConvertView
				.findViewById(R.id.file_bro_img);
		TextView name = (TextView) tmpConvertView
				.findViewById(R.id.file_bro_name);
		TextView count = (TextView) tmpConvertView
				.findViewById(R.id.file_bro_count);
		TextView time = (TextView) tmpConvertView
				.findViewById(R.id.file_bro_time);
		ImageView btn = (ImageView) tmpConvertView
				.findViewById(R.id.file_bro_btn);
		ProgressBar prg = (ProgressBar) tmpConvertView
				.findViewById(R.id.file_bro_prg);
		RelativeLayout lay = (RelativeLayout) tmpConvertView
				.findViewById(R.id.file_bro_lay);

		// Reset first, because a recycled row may still show another item's image, progress bar or
		// button.
		image.setImageDrawable(null);
		prg.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);

		Map<String, Object> map = this.list.get(position);
		// 下载项
		if (this.belong == 2) {
			count.setVisibility(View.GONE);
			// 下载完成
			if ((Boolean) map.get("isDown")) {

				// A finished download responds to a tap on the row, and its button stays hidden.
				lay.setOnClickListener(new MyDownloadFileClickListener(
						this.context, map));
				btn.setVisibility(View.GONE);
			} else {
				// 未下载完
				lay.setOnClickListener(null);
				prg.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				// length is passed to setProgress unchanged, with no scaling.
				prg.setProgress((Integer) map.get("length"));
				// 暂停下载
				if ((Boolean) map.get("isPaused")) {
					btn.setImageResource(R.drawable.f_icon_down_style);
					btn.setOnClickListener(new MyDownloadFileClickListener(
							this.context, map, btn));
				} else {
					btn.setImageResource(R.drawable.f_icon_pause_style);
					btn.setOnClickListener(new MyDownloadFileClickListener(
							this.context, map, btn));
				}
			}
			image.setImageDrawable((Drawable) map.get("draw"));
			name.setText((String) map.get("name"));
			// The download's size text goes into the time view.
			time.setText((String) map.get("size"));
			return tmpConvertView;
		}

		// 本地的
		btn.setVisibility(View.GONE);
		// For a null entry only the resets above apply, so text, listeners and the tag from a
		// recycled row stay in place.
		if (map != null) {
			final FileInfo fInfo = new FileInfo();
			fInfo.setPath((String) map.get("path"));
			fInfo.setName((String) map.get("name"));
			
			fInfo.setTime((String)map.get("time"));
			fInfo.setIsSend(this.isSend);
			fInfo.setBelong(this.belong);

			image.setImageDrawable((Drawable) map.get("draw"));
			
			name.setText((String) map.get("name"));
			time.setText((String)map.get("time"));
			// isDir is a string flag: "0" means a file, and any other value means a folder, whose
			// count must be a numeric string or parseInt throws NumberFormatException.
			if (map.get("isDir").equals("0")) {
				fInfo.setIsDir(false);
				count.setVisibility(View.GONE);
			} else {
				fInfo.setIsDir(true);
				fInfo.setCount(Integer.parseInt((String) map.get("count")));
				count.setVisibility(View.VISIBLE);
				count.setText("(" + map.get("count") + ")");
			}

			// Each tap builds a fresh FileView over this adapter and the shared list.
			tmpConvertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					FileListAdapter.this.fileView = new FileView(
							FileListAdapter.this.context, FileListAdapter.this.adapter,
							FileListAdapter.this.list);
					FileListAdapter.this.fileView.onListItemClick(fInfo);
				}
			});
			tmpConvertView.setTag(map.get("path"));
			// position is captured when the row is bound, so the context menu acts on that index
			// of list.
			tmpConvertView
					.setOnCreateContextMenuListener(new FileContextMenuListener(
							new FileOperation(this.context, this.list,
									this.adapter, position, this.belong)));

		}

		return tmpConvertView;
	}
}
