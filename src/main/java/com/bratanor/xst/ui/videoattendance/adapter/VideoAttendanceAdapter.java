/*
 * RecyclerView adapter that shows each VideoAttendanceVo in mDataList as a row with a cover image,
 * title and start time, and passes a tap on the row to a Callback. Rows are inflated from
 * item_video_attendance, and the ViewHolder constructor binds their views through ButterKnife.
 */
package com.bratanor.xst.ui.videoattendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.VideoAttendanceVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class VideoAttendanceAdapter extends BaseRvAdapter<VideoAttendanceAdapter.ViewHolder, VideoAttendanceVo> {

	/**
	 * Used only to load cover images during binding.
	 */
	private Context mContext;

	private Callback mCallback;

	public VideoAttendanceAdapter(Context context, List<VideoAttendanceVo> list, Callback callback) {
		super(list);
		mContext = context;
		mCallback = callback;
	}

	@Override
	protected ViewHolder onCreateViewHolderForData(ViewGroup viewGroup, int itemType) {
		// Passing the parent with attachToRoot false applies the parent's layout params but leaves
		// attaching the row to the RecyclerView.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_attendance, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolderForData(ViewHolder viewHolder, final int position) {
		// The item is captured as a final variable, so the listener reports the item bound here
		// rather than looking up a position later.
		final VideoAttendanceVo vo = mDataList.get(position);
		ImageLoaderUtils.displayVidR(mContext, vo.mCoverUrl, viewHolder.mIv);
		viewHolder.mTvName.setText(vo.mTitle);
		viewHolder.mTvTime.setText(vo.mStartTime);
		// A new listener is set on every bind, so a recycled holder never reports the item it
		// showed before.
		viewHolder.rlRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onClick(vo);
			}
		});
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.iv)
		ImageView mIv;
		@InjectView(R.id.tv_name)
		TextView mTvName;
		@InjectView(R.id.tv_time)
		TextView mTvTime;
		@InjectView(R.id.rl_rootView)
		RelativeLayout rlRootView;


		ViewHolder(View itemView) {
			super(itemView);
			// Fills the four @InjectView fields from itemView; they are usable only after this
			// call.
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * Receives the tapped row's item; the fragment uses it to open the player.
	 */
	public interface Callback {
		void onClick(VideoAttendanceVo vo);
	}
}
