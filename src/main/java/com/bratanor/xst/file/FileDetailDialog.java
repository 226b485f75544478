/*
 * Shows a centered, modal dialog with one file's details: an icon, name, path, size, time and
 * yes/no labels for readable, writable and hidden. getDialog builds a new dialog, stores it in the
 * static dlg, fills the inflated view through setData and returns it without showing it, so the
 * caller must call show. The OK button dismisses whatever dlg holds at that moment and clears it.
 * onDetachedFromWindow also clears dlg when it still points at the detached dialog.
 */
package com.bratanor.xst.file;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;

import java.io.File;

/**
 * 文件详情对话框
 */
public class FileDetailDialog extends Dialog {
	/**
	 * Holds the last dialog built, until its window is removed. Every getDialog call replaces it,
	 * and the OK button dismisses whichever dialog it holds at that moment.
	 */
	private static FileDetailDialog dlg = null;

	public static FileDetailDialog getDialog(Context context, FileInfo f) {
			dlg = new FileDetailDialog(context, R.style.BufProgressDlg);
		View view = LayoutInflater.from(context).inflate(R.layout.file_detail_dlg,
				null);
		
		setData(f, view);
		dlg.setContentView(view);
		
		LayoutParams layoutParams = dlg.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// Touches outside the window are ignored, so the OK button is the in-layout way to close
		// it.
		dlg.setCanceledOnTouchOutside(false);
		return dlg;
	}

	protected FileDetailDialog(Context context, int theme) {
		super(context, theme);
	}

	protected FileDetailDialog(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The identity check stops an older dialog's detach from clearing a newer dialog already
		// stored in dlg.
		if (dlg == this) {
			dlg = null;
		}
	}

	private static void setData(FileInfo f, View view) {
		ImageView mImage = (ImageView) view
				.findViewById(R.id.file_detail_icon);
		TextView mName = (TextView) view.findViewById(R.id.file_detail_title);

		TextView mPath = (TextView) view.findViewById(R.id.file_detail_path);
		

		TextView mSize = (TextView) view.findViewById(R.id.file_detail_size);

		TextView mTime = (TextView) view.findViewById(R.id.file_detail_time);

		TextView mRead = (TextView) view.findViewById(R.id.file_detail_read);
		

		TextView mWrite = (TextView) view.findViewById(R.id.file_detail_write);


		TextView mHide = (TextView) view.findViewById(R.id.file_detail_hide);


		Button mOk = (Button) view.findViewById(R.id.file_detail_know);

		if (f.getIsDir()) {
			mImage.setImageResource(R.drawable.folder);
		} else {
			mImage.setImageResource(R.drawable.file_icon_default);
		}
		

		mName.setText(f.getName());

		// Size and the three flags are read from this File and not from FileInfo, so they reflect
		// the disk when the dialog is built; java.io.File leaves length unspecified for a
		// directory, so a folder's size is not a sum of its contents.
		File file = new File(f.getPath());

		mPath.setText(f.getPath());

		mSize.setText(FileUtil.getFileSize(file.length()));

		mTime.setText(f.getTime());

		mRead.setText(file.canRead() ? R.string.yes_lable : R.string.no_lable);
		

		mWrite.setText(file.canWrite() ? R.string.yes_lable : R.string.no_lable);


		mHide.setText(file.isHidden() ? R.string.yes_lable : R.string.no_lable);

		// This acts on any touch event rather than a click, so the first event, normally the
		// press, dismisses the dialog; returning false passes the event on to the button's own
		// handling.
		mOk.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (dlg != null) {
					
						dlg.dismiss();
							dlg = null;
					
				}
				return false;
			}
		});
	}
}
