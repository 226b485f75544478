/*
 * Feeds a RecyclerView list of a teacher's micro-lesson drafts and published lessons, plus
 * placeholder rows. Each entry's own data type picks one of four row kinds. onCreateViewHolder
 * inflates the matching layout and wires the clickable views to this adapter, and onBindViewHolder
 * fills draft or published rows from the entry. Clickable views carry the row position and row
 * type as view tags, and onClick reads these to route each tap to the matching listener callback.
 * setList and setProgress change the shared data list and then redraw every row.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.widget.HorizontalProgressBar;
import com.bratanor.xst.R;
import com.bratanor.xst.model.DraftOrPublishData;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;

public class MicroLessonRoomListTeacherAdapter extends
		RecyclerView.Adapter<MicroLessonRoomListTeacherAdapter.BaseHolder>
		implements View.OnClickListener {

	/**
	 * Row kinds that getItemViewType returns straight from each entry's data type. The two null
	 * kinds get placeholder layouts and no bound data.
	 */
	private static final int TYPE_DRAFTBOX = 0;
	private static final int TYPE_PUBLISHED = 1;
	private static final int TYPE_DRAFTBOX_NULL = 2;
	private static final int TYPE_PUBLISHED_NULL = 3;

	/**
	 * Used only to load cover images in setPublished.
	 */
	private Context mContext;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	/**
	 * Held by reference, not copied. Each entry supplies its row type and the draft or publish
	 * data that its row reads.
	 */
	private ArrayList<DraftOrPublishData> datas;

	public MicroLessonRoomListTeacherAdapter(Context context,
			ArrayList<DraftOrPublishData> list,
			OnRecyclerViewItemClickListener listener) {
		mContext = context;
		datas = list;
		setOnItemClickListener(listener);
	}

	/**
	 * 创建ViewHolder
	 */
	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseHolder holder = null;
		switch (viewType) {
		case TYPE_DRAFTBOX:
			// Draft rows make both the publish button and the whole row clickable. Their tags are
			// set later, in setDraftbox.
			holder = new MicroLessonRoomDraftboxHolder(LayoutInflater.from(
					parent.getContext()).inflate(
							R.layout.item_microlessonroomlistteacher_draftbox,
							parent, false));
			((MicroLessonRoomDraftboxHolder) holder).tvPublish
					.setOnClickListener(this);
			((MicroLessonRoomDraftboxHolder) holder).rl_rootView
					.setOnClickListener(this);
			break;
		case TYPE_PUBLISHED:
			holder = new MicroLessonRoomPublishedHolder(LayoutInflater.from(
					parent.getContext()).inflate(
							R.layout.item_microlessonroomlistteacher_published,
							parent, false));
			((MicroLessonRoomPublishedHolder) holder).ivMore
					.setOnClickListener(this);
			((MicroLessonRoomPublishedHolder) holder).rl_rootView
					.setOnClickListener(this);
			break;
		case TYPE_DRAFTBOX_NULL:
			// Placeholder rows reuse MicroLessonRoomPublishedHolder, whose bindings are all
			// optional, so these layouts need not contain its views. No listeners are attached
			// here, and nothing is bound to these rows later.
			holder = new MicroLessonRoomPublishedHolder(LayoutInflater.from(
					parent.getContext()).inflate(
							R.layout.item_microlessonroomlistteacher_draftbox_null,
							parent, false));
			break;
		default:
			// TYPE_PUBLISHED_NULL and any other type
			holder = new MicroLessonRoomPublishedHolder(LayoutInflater.from(
					parent.getContext()).inflate(
							R.layout.item_microlessonroomlistteacher_publish_null,
							parent, false));
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position) {
		// Read for every row, placeholders included. Rows of the null kinds match neither switch
		// arm and keep their layout as inflated.
		DraftOrPublishData data = datas.get(position);
		switch (getItemViewType(position)) {
		case TYPE_DRAFTBOX:
			setDraftbox((MicroLessonRoomDraftboxHolder) holder, data, position);
			break;
		case TYPE_PUBLISHED:
			setPublished((MicroLessonRoomPublishedHolder) holder, data, position);
			
			break;
		}
	}

	private void setDraftbox(MicroLessonRoomDraftboxHolder holder,
			DraftOrPublishData data, int position) {
		// Only entries marked top show the divider and the section header block; all others hide
		// both. Both branches are needed because recycled views keep their earlier visibility.
		if (data.isTop()) {
			holder.viewLine.setVisibility(View.VISIBLE);
			holder.ll_content.setVisibility(View.VISIBLE);
		} else {
			holder.ll_content.setVisibility(View.GONE);
			holder.viewLine.setVisibility(View.GONE);
		}
		
		// The upload button starts hidden and is shown only by the status switch below. Its tags
		// let onClick pass the row type and position to onItemCheckData.
		holder.tvUpload.setVisibility(View.GONE);
		holder.tvUpload.setTag(R.id.tag_item, position);
		holder.tvUpload.setTag(R.id.tag_item1, getItemViewType(position));
		holder.tvUpload.setOnClickListener(this);
		holder.tv_seedraftbox_all.setOnClickListener(this);
		// 草稿状态
		holder.tvStatus.setVisibility(View.VISIBLE);
		String status = "";
		// Statuses 1 and 3 share one rule. A non-empty source URL shows the publish button.
		// Without a URL, record type 2 shows the upload button and any other type shows the status
		// text. For example, status 3 with an empty URL and type 2 leaves only the upload button
		// visible. Status 2 shows only the publish button.
		switch (data.getDraftList().getRecordStatus()) {
			case 1: {
				if (!TextUtils.isEmpty(data.getDraftList().getSourceUrl())) {
					status = "已生成";
					holder.tvStatus.setVisibility(View.GONE);
					holder.tvPublish.setVisibility(View.VISIBLE);
					holder.tvUpload.setVisibility(View.GONE);
				} else {
					status = "未生成";
					if (data.getDraftList().getRecordType() == 2) {
						holder.tvPublish.setVisibility(View.GONE);
						holder.tvStatus.setVisibility(View.GONE);
						holder.tvUpload.setVisibility(View.VISIBLE);
					}else{
						holder.tvStatus.setVisibility(View.VISIBLE);
						holder.tvPublish.setVisibility(View.GONE);
						holder.tvUpload.setVisibility(View.GONE);
					}
				}
				break;
			}
			case 2:{
				holder.tvPublish.setVisibility(View.VISIBLE);
				holder.tvUpload.setVisibility(View.GONE);
				holder.tvStatus.setVisibility(View.GONE);
				break;
			}
			case 3:{
				if (!TextUtils.isEmpty(data.getDraftList().getSourceUrl())) {
					status = "已生成";
					holder.tvStatus.setVisibility(View.GONE);
					holder.tvPublish.setVisibility(View.VISIBLE);
					holder.tvUpload.setVisibility(View.GONE);
				} else {
					status = "未生成";
					if (data.getDraftList().getRecordType() == 2) {
						holder.tvUpload.setVisibility(View.VISIBLE);
						holder.tvStatus.setVisibility(View.GONE);
						holder.tvPublish.setVisibility(View.GONE);
					} else {
						holder.tvStatus.setVisibility(View.VISIBLE);
						holder.tvPublish.setVisibility(View.GONE);
						holder.tvUpload.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
		// The text is set even when the status view was hidden above. It is non-empty only for
		// statuses 1 and 3.
		holder.tvStatus.setText(status);
		// 录制类型
		switch (data.getDraftList().getRecordType()) {
			case 1:{
				holder.tvRecType.setText("课堂剪辑");
				break;
			}
			case 2:{
				holder.tvRecType.setText("手机录制");
				break;
			}
			case 3:{
				holder.tvRecType.setText("随堂录制");
				break;
			}
			case 4:
			case 5:{
				holder.tvRecType.setText("微课上传");
				break;
			}
		}
		// Builds the subtitle as class name, three dashes, date, a space and weekday; for example,
		// name N, date D and week W give "N---D W". When there is no class name, a fixed draft
		// label takes its place.
		if (!TextUtils.isEmpty(data.getDraftList().getClsName())) {
			holder.tvTime.setText(data.getDraftList().getClsName() + "---"
					+ data.getDraftList().getDate() + " "
					+ data.getDraftList().getWeek());
		}else {
			holder.tvTime.setText("微课草稿---"
					+ data.getDraftList().getDate() + " "
					+ data.getDraftList().getWeek());
		}
		
		holder.ht_progress.setProgress(data.getDraftList().getProgress());
		holder.tvLength.setText(data.getDraftList().getLength());
		// Both clickable views of a draft row carry the position and row type, and onClick reads
		// them for onItemClick.
		holder.tvPublish.setTag(R.id.tag_item, position);
		holder.tvPublish.setTag(R.id.tag_item1, getItemViewType(position));
		
		holder.rl_rootView.setTag(R.id.tag_item, position);
		holder.rl_rootView.setTag(R.id.tag_item1, getItemViewType(position));
	}

	private void setPublished(MicroLessonRoomPublishedHolder holder,
			DraftOrPublishData data, int position) {
		
		if (data.isTop()) {
			holder.viewLine.setVisibility(View.VISIBLE);
			holder.ll_content.setVisibility(View.VISIBLE);
		} else {
			holder.ll_content.setVisibility(View.GONE);
			holder.viewLine.setVisibility(View.GONE);
		}
		
		// Cover, length, name, date and watch count come straight from the entry's publish data.
		ImageLoaderUtils.displayVid(mContext, data.getPublishList().getCoverUrl(), holder.ivVideoBg);
		holder.tvMicrolessonTimelengthDesc.setText(data.getPublishList().getLength());
		holder.tvPublishedCourseName.setText(data.getPublishList().getLessonName());
		holder.tvPublishedTime.setText(data.getPublishList().getDate());
		holder.tvPublishedSeePersonnum.setText("观看:" + (data.getPublishList().getWatchNum()));
	
		String status = "";
		// Statuses 10 and 4 both show the pending-review text, and status 8 shows the taken-down
		// text; each of these hides the more icon. Any other status clears the text and shows the
		// icon.
		switch (data.getPublishList().getRecordStatus()) {
		case 10 : {
			status = "待审核";
			holder.ivMore.setVisibility(View.GONE);
			break;
		}

		case 8: {
			status = "已下架";
			holder.ivMore.setVisibility(View.GONE);
			break;
		}
		case 4:{
			status = "待审核";
			holder.ivMore.setVisibility(View.GONE);
			break;
		}
		default:{
			status = "";
			holder.ivMore.setVisibility(View.VISIBLE);
		}
		}
		holder.tvStatus.setText(status);
		// The more icon needs only the position, because onItemMore takes nothing else.
		holder.ivMore.setTag(R.id.tag_item, position);
		holder.rl_rootView.setTag(R.id.tag_item, position);
		holder.rl_rootView.setTag(R.id.tag_item1, getItemViewType(position));
		holder.tv_seepublished_all.setOnClickListener(this);
	}

	@Override
	public int getItemViewType(int position) {
		// A value outside 0 to 3 still gets the published placeholder layout, through the default
		// case of onCreateViewHolder.
		return datas.get(position).getDataType();
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return datas != null ? datas.size() : 0;
	}

	/**
	 * Writes the new progress into the draft data of entry p and then redraws the whole list, so
	 * entry p must hold draft data.
	 */
	public void setProgress(int p, int type, int progress) {
		datas.get(p).getDraftList().setProgress(progress);
		
		notifyDataSetChanged();
	}

	
	/**
	 * Swaps in the caller's list object and redraws every row.
	 */
	public void setList(ArrayList<DraftOrPublishData> list){
		datas = list;
		notifyDataSetChanged();
	}
	
	/**
	 * ButterKnife.inject binds the fields of the concrete subclass, so each holder's views are
	 * ready once its constructor returns.
	 */
	class BaseHolder extends RecyclerView.ViewHolder {

		public BaseHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * Nothing happens when no listener is set. The publish button falls through to the row case,
	 * so both report a position, a row type and a cover image. The image is searched for inside
	 * the clicked view and may be null when that view has none.
	 */
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			switch (v.getId()) {
			case R.id.tv_publish:
				// 发布
			case R.id.rl_rootView:{
				//item点击
				mOnItemClickListener.onItemClick((Integer)v.getTag(R.id.tag_item) , (Integer)v.getTag(R.id.tag_item1) , (ImageView) v.findViewById(R.id.iv_video_bg));
				break;
			}
			case R.id.iv_more:
				// 更多
				mOnItemClickListener.onItemMore((Integer)v.getTag(R.id.tag_item));
				break;
			// Unlike onItemClick, this callback takes the row type first and the position second.
			case R.id.tv_upload:
				// 上传
				mOnItemClickListener.onItemCheckData((Integer)v.getTag(R.id.tag_item1), (Integer)v.getTag(R.id.tag_item));
				break;
			case R.id.tv_seedraftbox_all:
				// 查看全部
				mOnItemClickListener.seeAllDraftbox();
				break;
			case R.id.tv_seepublished_all:
				// 查看全部
				mOnItemClickListener.seeAllPublished();
				break;
			}
		}
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(int position , int type , ImageView iv);
		void onItemMore(int position);
		void onItemCheckData(int type, int position);
		void seeAllDraftbox();
		void seeAllPublished();
	}

	/*
	 * 自定义的ViewHolder，减少findViewById调用次数
	 */
	public class MicroLessonRoomDraftboxHolder extends BaseHolder {

		/**
		 * None of the draft bindings is marked optional, so the layout behind this holder must
		 * contain each of these views.
		 */
		@InjectView(R.id.tv_type_desc)
		TextView tvTypeDesc;
		@InjectView(R.id.tv_rec_type)
		TextView tvRecType;
		@InjectView(R.id.tv_time)
		TextView tvTime;
		@InjectView(R.id.tv_status)
		TextView tvStatus;
		@InjectView(R.id.tv_upload)
		TextView tvUpload;
		@InjectView(R.id.tv_publish)
		TextView tvPublish;
		@InjectView(R.id.ll_data)
		LinearLayout llData;
		@InjectView(R.id.iv_data_null)
		ImageView ivDataNull;
		@InjectView(R.id.tv_data_null)
		TextView tvDataNull;
		@InjectView(R.id.ll_data_null)
		RelativeLayout llDataNull;
		@InjectView(R.id.rl_rootView)
		RelativeLayout rl_rootView;
		@InjectView(R.id.view_line)
		View viewLine;
		@InjectView(R.id.tv_length)
		TextView tvLength;
		@InjectView(R.id.tv_seedraftbox_all)
		TextView tv_seedraftbox_all;
		@InjectView(R.id.ll_content)
		LinearLayout ll_content;
		@InjectView(R.id.ht_progress)
		HorizontalProgressBar ht_progress;

		public MicroLessonRoomDraftboxHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Every binding is optional, which lets this holder serve published rows and both placeholder
	 * layouts.
	 */
	public class MicroLessonRoomPublishedHolder extends BaseHolder {

		@Optional
		@InjectView(R.id.tv_type_desc)
		TextView tvTypeDesc;
		@Optional
		@InjectView(R.id.tv_status)
		TextView tvStatus;
		@Optional
		@InjectView(R.id.iv_video_bg)
		ImageView ivVideoBg;
		@Optional
		@InjectView(R.id.iv_microlesson_generateing)
		ImageView ivMicrolessonGenerateing;
		@Optional
		@InjectView(R.id.tv_microlesson_timelength_desc)
		TextView tvMicrolessonTimelengthDesc;
		@Optional
		@InjectView(R.id.fl_published_imgs)
		FrameLayout flPublishedImgs;
		@Optional
		@InjectView(R.id.tv_published_course_name)
		TextView tvPublishedCourseName;
		@Optional
		@InjectView(R.id.tv_published_time)
		TextView tvPublishedTime;
		@Optional
		@InjectView(R.id.tv_published_see_personnum)
		TextView tvPublishedSeePersonnum;
		@Optional
		@InjectView(R.id.iv_more)
		ImageView ivMore;
		@Optional
		@InjectView(R.id.iv_data_null)
		ImageView ivDataNull;
		@Optional
		@InjectView(R.id.tv_data_null)
		TextView tvDataNull;
		@Optional
		@InjectView(R.id.ll_data_null)
		RelativeLayout llDataNull;
		@Optional
		@InjectView(R.id.rl_rootView)
		RelativeLayout rl_rootView;
		@Optional
		@InjectView(R.id.view_line)
		View viewLine;
		@Optional
		@InjectView(R.id.tv_seepublished_all)
		TextView tv_seepublished_all;
		@Optional
		@InjectView(R.id.ll_content)
		LinearLayout ll_content;

		public MicroLessonRoomPublishedHolder(View itemView) {
			super(itemView);
		}
	}
}
