/*
 * Feeds a RecyclerView with a teacher homepage made of two blocks sharing one position space:
 * lessons (a header, then rows of two lessons each, or one placeholder) and activities (a header,
 * then one row per item, or one placeholder). getItemCount and getItemViewType derive the block
 * boundaries from the two list sizes, and onBindViewHolderForData repeats the same offsets to turn
 * a position into a list index, so those three must change together. Header and item clicks are
 * passed to the Callback.
 */
package com.bratanor.xst.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.HotMicroLessonRespVo.HotMicroLessonVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师的主页
 *
 */
public class HomepageTchAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, Void>
{
	/**
	 * View type codes used by getItemViewType, create and bind; they must differ from each other
	 * and from 10000, which getItemViewType can also return.
	 */
	private static final int TYPE_ML_SECTION = 1;
	private static final int TYPE_ML = 2;
	private static final int TYPE_ML_EMPTY_VIEW = 3;
	private static final int TYPE_MIEN_SECTION = 4;
	private static final int TYPE_MIEN = 5;
	private static final int TYPE_MIEN_EMPTY_VIEW = 6;

	private Fragment mFmt;
	/**
	 * Five dp in pixels, computed once and used for the lesson row padding.
	 */
	private int px5dp = UIUtils.dp2px(5);

	private List<HotMicroLessonVo> mHotMicroLessonList = new ArrayList<>();
	private List<MienInfoVo> mLatestMienList = new ArrayList<>();

	private Callback mCallback;

	/**
	 * Keeps the caller's lists themselves rather than copies, so the caller updates them and then
	 * notifies the adapter; both must be non-null since every count and type check calls size().
	 * The base class gets null because this adapter tracks its own two lists.
	 */
	public HomepageTchAdapter(Fragment fmt, List<HotMicroLessonVo> hotMicroLessonList, List<MienInfoVo> latestMienList, Callback callback)
	{
		super(null);
		mFmt = fmt;
		mHotMicroLessonList = hotMicroLessonList;
		mLatestMienList = latestMienList;
		mCallback = callback;
	}

	/**
	 * 加载中状态下的ViewHolder
	 */
	@Override
	protected RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, int viewType)
	{
		// Reuses the placeholder layout but draws a wait icon above the please-wait text.
		EmptyViewHolder holder = genEmptyViewHolder(parent);
		holder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dlg_wait, 0, 0);
		holder.mTv.setText(R.string.please_wait);
		return holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder;
		View view;
		// Both section types share one layout and holder, told apart only at bind time; the two
		// empty types differ only in the message set here.
		switch (viewType)
		{
			case TYPE_ML_EMPTY_VIEW:
				holder = genEmptyViewHolder(parent);
				((EmptyViewHolder)holder).mTv.setText("暂无微课发布，快去制作吧");
				break;
			case TYPE_MIEN_EMPTY_VIEW:
				holder = genEmptyViewHolder(parent);
				((EmptyViewHolder)holder).mTv.setText("暂无活动，快去发布吧");
				break;
			case TYPE_MIEN:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_latest_mien, parent, false);
				holder = new LatestMienViewHolder(view);
				break;
			case TYPE_MIEN_SECTION:
			case TYPE_ML_SECTION:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_section, parent, false);
				holder = new SectionViewHolder(view);
				break;
			case TYPE_ML:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_hot_micro_lesson, parent, false);
				holder = new HotMicroLessonViewHolder(view);
				break;
			default:
				holder = null;
		}
		return holder;
	}

	/**
	 * 真实数据时holder的值
	 */
	@Override
	protected void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position)
	{
		// Dispatches on the recomputed type, so each cast below depends on getItemViewType and
		// onCreateViewHolderForData agreeing for this position.
		switch (getItemViewType(position))
		{
			case TYPE_ML_SECTION:
				SectionViewHolder sectionVh = (SectionViewHolder) holder;
				sectionVh.mRootSection.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mCallback.toMicroLesson();
					}
				});
				sectionVh.mTvName.setText("最新微课");
				sectionVh.mTvName.getPaint().setFakeBoldText(true);
				break;
			case TYPE_ML://最热微课
				HotMicroLessonViewHolder mlVh = (HotMicroLessonViewHolder) holder;
				// Row r sits at position r + 1 and shows lessons 2r and 2r + 1; with 5 lessons,
				// positions 1, 2, 3 give indexes 0, 2, 4.
				int mlIndex = (position - 1) * 2;
				//最后一行使用split3背景，其余使用split2背景
				boolean isLastOfML = mlIndex >= mHotMicroLessonList.size() - 2;
				// A row is last when its first index falls in the final two: with 5 lessons index
				// 4 >= 3 is last and 2 is not; with 4 lessons index 2 >= 2 is last.
				mlVh.mFlRoot.setBackgroundResource(isLastOfML ? R.drawable.rect_white_r_split3 : R.drawable.rect_white_r_split2);
				// The first row pads its top and the last row pads its bottom; a single row pads
				// both.
				if (mlIndex == 0)
				{
					mlVh.mFlRoot.getChildAt(0).setPadding(px5dp, px5dp, px5dp, isLastOfML ? px5dp : 0);
				}
				else if (isLastOfML)
				{
					mlVh.mFlRoot.getChildAt(0).setPadding(px5dp, 0, px5dp, px5dp);
				}
				else
				{
					mlVh.mFlRoot.getChildAt(0).setPadding(px5dp, 0, px5dp, 0);
				}
				final HotMicroLessonVo ml;
				ml = mHotMicroLessonList.get(mlIndex);
				// Clicks are set on the preview's parent so the whole cell responds, and the
				// preview view goes to the callback with the lesson.
				ImageLoaderUtils.displayVidR(mFmt, ml.getPreviewUrl(), mlVh.mIvPreview1);
				((ViewGroup) mlVh.mIvPreview1.getParent()).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mCallback.onClickMicroLesson(ml, mlVh.mIvPreview1);
					}
				});
				mlVh.mTvName1.setText(ml.getName());
				int mlIndex2 = mlIndex + 1;
				// Equality means an odd count on its final row: the second cell is made INVISIBLE,
				// which keeps its space, and its click is cleared since a recycled holder may
				// still carry an earlier lesson's listener.
				if (mlIndex2 == mHotMicroLessonList.size())
				{
					mlVh.mIvPreview2.setVisibility(View.INVISIBLE);
					((ViewGroup) mlVh.mIvPreview2.getParent()).setOnClickListener(null);
					mlVh.mTvName2.setVisibility(View.INVISIBLE);
				}
				else
				{
					final HotMicroLessonVo ml2 = mHotMicroLessonList.get(mlIndex2);
					// Visibility is restored because this holder may have been hidden for an odd
					// final row before reuse.
					mlVh.mIvPreview2.setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayVidR(mFmt, ml2.getPreviewUrl(), mlVh.mIvPreview2);
					((ViewGroup) mlVh.mIvPreview2.getParent()).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							mCallback.onClickMicroLesson(ml2, mlVh.mIvPreview2);
						}
					});
					mlVh.mTvName2.setVisibility(View.VISIBLE);
					mlVh.mTvName2.setText(ml2.getName());
				}
				break;
			case TYPE_MIEN_SECTION:
				SectionViewHolder sectionVh2 = (SectionViewHolder) holder;
				sectionVh2.mRootSection.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mCallback.toMien();
					}
				});
				sectionVh2.mTvName.setText("风采动态");
				sectionVh2.mTvName.getPaint().setFakeBoldText(true);
				break;
			case TYPE_MIEN: //最新动态
				LatestMienViewHolder mienVh = (LatestMienViewHolder) holder;
				// Subtracts both headers and the lesson block's rows, or its one placeholder when
				// empty: with 5 lessons, position 5 gives 5 - 2 - 3 = 0; with none, position 3
				// gives 3 - 2 - 1 = 0.
				int mienIndex = position - 2 - (mHotMicroLessonList.size() > 0 ? (mHotMicroLessonList.size() + 1) / 2 : 1);
				//最后一项使用split3背景，其余使用split2背景
				boolean isLastOfMien = mienIndex >= mLatestMienList.size() - 1;
				mienVh.mFlRoot.setBackgroundResource(isLastOfMien ? R.drawable.rect_white_r_split3_selector : R.drawable.rect_white_r_split2_selector);
				final MienInfoVo mien = mLatestMienList.get(mienIndex);
				mienVh.mFlRoot.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						mCallback.onClickMien(mien);
					}
				});
				// Types 2 and 3 render alike; type 1 shows a fixed status text in the
				// mien_type_live colour instead of the creation time.
				switch (mien.getType())
				{
					case 1:
						mienVh.mTvType.setText("直播");
						mienVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_live);
						mienVh.mTvName.setText(mien.getTitle());
						mienVh.mTvTime.setText("正在直播");
						mienVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.mien_type_live));
						break;
					case 2:
						mienVh.mTvType.setText("视频");
						mienVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_vid);
						mienVh.mTvName.setText(mien.getTitle());
						mienVh.mTvTime.setText(mien.getCreateTime());
						mienVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_hint));
						break;
					case 3:
						mienVh.mTvType.setText("视频");
						mienVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_vid);
						mienVh.mTvName.setText(mien.getTitle());
						mienVh.mTvTime.setText(mien.getCreateTime());
						mienVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_hint));
						break;
					case 4:
						mienVh.mTvType.setText("图片");
						mienVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_pic);
						mienVh.mTvName.setText(mien.getTitle());
						mienVh.mTvTime.setText(mien.getCreateTime());
						mienVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_hint));
						break;
				}
				break;
		}
	}

	@Override
	public int getItemCount()
	{
		// Must match getItemViewType: the lesson block counts its header, ceil(n/2) rows and the
		// activity header, or three slots with the placeholder when empty, and activities add m
		// rows or one placeholder; 5 lessons and 3 items give 3 + 2 + 3 = 8.
		int count = 0;
		if (mHotMicroLessonList.size() > 0)
		{
			count += (mHotMicroLessonList.size() + 1) / 2 + 2;
		}
		else
		{
			count += 3;
		}

		if (mLatestMienList.size() > 0)
		{
			count += mLatestMienList.size();
		}
		else
		{
			count += 1;
		}
		return count;
	}

	/**
	 * 根据position返回holder的类型
	 */
	@Override
	public int getItemViewType(int position)
	{
		if (position == 0)
		{
			return TYPE_ML_SECTION;
		}
		position -= 1;
		if (position == 0 && mHotMicroLessonList.size() == 0)
		{
			//列表处于状态10001时显示状态项
			if (mState == 10001)
			{
				return 10000;
			}
			else
			{
				return TYPE_ML_EMPTY_VIEW;
			}
		}

		//微课块内
		if (position < (mHotMicroLessonList.size() + 1) / 2)
		{
			// (n + 1) / 2 rounds up, so 5 lessons fill rows 0 to 2; with no lessons the bound is
			// 0.
			return TYPE_ML;
		}

		//动态块
		position -= mHotMicroLessonList.size() > 0 ? (mHotMicroLessonList.size() + 1) / 2 : 1;
		// Position is now relative to the end of the lesson block, which spans ceil(n/2) rows or
		// one placeholder.
		if (position == 0)
		{
			return TYPE_MIEN_SECTION;
		}
		position -= 1;
		if (position == 0 && mLatestMienList.size() == 0)
		{
			//列表处于状态10001时显示状态项
			if (mState == 10001)
			{
				return 10000;
			}
			else
			{
				return TYPE_MIEN_EMPTY_VIEW;
			}
		}

		//动态块内
		if (position < mLatestMienList.size())
		{
			return TYPE_MIEN;
		}

		// Reached only for positions at or beyond getItemCount.
		return 0;
	}

	/**
	 * 生成一个可用的空状态holder
	 */
	private EmptyViewHolder genEmptyViewHolder(ViewGroup parent)
	{
		// Inflated without attaching, as RecyclerView adds the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_homepage_item, parent, false);
		return new EmptyViewHolder(view);
	}

	private static class EmptyViewHolder extends RecyclerView.ViewHolder
	{
		public TextView mTv;

		public EmptyViewHolder(View view)
		{
			super(view);
			mTv = (TextView) view.findViewById(R.id.tv_error);
		}
	}

	/**
	 * Serves both section headers; ButterKnife.inject fills the annotated fields from the row
	 * view.
	 */
	static class SectionViewHolder extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.root_section)
		RelativeLayout mRootSection;
		@InjectView(R.id.tv_name)
		TextView mTvName;

		SectionViewHolder(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	static class HotMicroLessonViewHolder extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.iv_preview_1)
		ImageView mIvPreview1;
		@InjectView(R.id.tv_name_1)
		TextView mTvName1;
		@InjectView(R.id.iv_preview_2)
		ImageView mIvPreview2;
		@InjectView(R.id.tv_name_2)
		TextView mTvName2;
		@InjectView(R.id.fl_root)
		FrameLayout mFlRoot;

		HotMicroLessonViewHolder(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	static class LatestMienViewHolder extends RecyclerView.ViewHolder
	{
		@InjectView(R.id.tv_type)
		TextView mTvType;
		@InjectView(R.id.tv_name)
		TextView mTvName;
		@InjectView(R.id.tv_time)
		TextView mTvTime;
		@InjectView(R.id.fl_root)
		FrameLayout mFlRoot;

		public LatestMienViewHolder(View view)
		{
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Every method is called from a click listener, so the callback must be non-null before any
	 * header or item is tapped.
	 */
	public interface Callback
	{
		void toMicroLesson();

		void toMien();

		void onClickMicroLesson(HotMicroLessonVo ml, ImageView ivPreview);

		void onClickMien(MienInfoVo ml);
	}
}
