/*
 * Feeds a RecyclerView with two sections: a micro-lesson header followed by rows holding two
 * micro-lessons each, then an activity header followed by one row per activity. A single
 * empty-view row stands in for either list when it has no items. getItemCount and getItemViewType
 * derive the layout only from the two list sizes, and onBindViewHolderForData reverses the same
 * arithmetic to find the data index for a position, so the three must change together. Taps on
 * headers and items are passed to the Callback supplied by the host.
 */
package com.bratanor.xst.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.Space;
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

import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.HotMicroLessonRespVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The row types below map each adapter position to a layout. getItemViewType can also return 0
 * past the end, and 10001 for an empty slot while the inherited mType equals 10001.
 */
public class HomepageTchAdapter extends YGRecyclerViewAdapter<RecyclerView.ViewHolder,Void> {
    private static final int TYPE_ML_SECTION = 1;
    private static final int TYPE_ML = 2;
    private static final int TYPE_ML_EMPTY_VIEW = 3;
    private static final int TYPE_ACTIVITY_SECTION = 4;
    private static final int TYPE_ACTIVITY = 5;
    private static final int TYPE_ACTIVITY_EMPTY_VIEW = 6;
    private Fragment mFragment;
    private Callback mCallback;

    private List<HotMicroLessonRespVo.HotMicroLessonVo> mHotMicroLessonList = new ArrayList<>();
    private List<ActivityInfoVo> mLatestActivityList = new ArrayList<>();
    /**
     * Five dp in pixels, computed once from the application's display density and used as the
     * padding of micro-lesson rows.
     */
    private int px5dp = DensityUtil.dp2px(EduSunApp.getInstance(),5);

    /**
     * The two lists are stored by reference, not copied, so the caller can change them and then
     * notify the adapter. The callback must be non-null before any header or item is tapped.
     */
    public HomepageTchAdapter(Fragment fragment, @NonNull List<HotMicroLessonRespVo.HotMicroLessonVo> mlRankList,
                              @NonNull List<ActivityInfoVo> activityInfoList, Callback callback) {
        super(null);
        mFragment = fragment;
        mHotMicroLessonList = mlRankList;
        mLatestActivityList = activityInfoList;
        mCallback = callback;
    }

    /**
     * Both header types share one section layout and are told apart only when bound. The two empty
     * types share the empty layout from genEmptyViewHolder and get their own message here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ML_SECTION:
            case TYPE_ACTIVITY_SECTION:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_section, parent, false);
                holder = new SectionViewHolder(view);
                break;
            case TYPE_ML:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_hot_micro_lesson, parent, false);
                holder = new HotMicroLessonViewHolder(view);
                break;
            case TYPE_ACTIVITY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_latest_activity, parent, false);
                holder = new LatestActivityViewHolder(view);
                break;
            case TYPE_ML_EMPTY_VIEW:
                holder = genEmptyViewHolder(parent, viewType);
                ((EmptyViewHolder) holder).mTv.setText("暂无微课发布，快去制作吧");
                break;
            case TYPE_ACTIVITY_EMPTY_VIEW:
                holder = genEmptyViewHolder(parent, viewType);
                ((EmptyViewHolder) holder).mTv.setText("暂无活动，快去发布吧");
                break;
        }
        return holder;
    }

    @Override
    protected void onBindViewHolderForData(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position instead of read from the holder, so it reflects
        // the current list sizes.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ML_SECTION:
                SectionViewHolder sectionVh = (SectionViewHolder) holder;
                sectionVh.mRootSection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.toMicroLesson();
                    }
                });
                sectionVh.mTvName.setText("最新微课");
                // The spacer is set for both header types because holders are recycled between
                // them.
                sectionVh.spacer.setVisibility(View.VISIBLE);
                sectionVh.mTvName.getPaint().setFakeBoldText(true);
                break;
            case TYPE_ACTIVITY_SECTION:
                sectionVh = (SectionViewHolder) holder;
                sectionVh.mRootSection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.toActivity();
                    }
                });
                sectionVh.mTvName.setText("风采动态");
                sectionVh.spacer.setVisibility(View.GONE);
                sectionVh.mTvName.getPaint().setFakeBoldText(true);
                break;
            case TYPE_ML:
                final HotMicroLessonViewHolder mlVh = (HotMicroLessonViewHolder) holder;
                // Position 0 is the header, so the row at position r covers items 2(r-1) and
                // 2(r-1)+1; position 3 gives items 4 and 5.
                int dataIndex = (position - 1) * 2;
                // A row is the last when at most two items remain from dataIndex. With 5 items,
                // rows start at 0, 2 and 4, and only 4 >= 3 is bottom; with 4 items, 2 >= 2 makes
                // the second row bottom.
                boolean isBottom = dataIndex >= (mHotMicroLessonList.size() - 2);
                mlVh.mFlRoot.setBackgroundResource(isBottom ? R.drawable.shape_rect_white_bottom : R.drawable.shape_rect_white_mid);
                // Only the first row gets top padding and only the last gets bottom padding, so
                // the rows join into one padded block. A single row (dataIndex 0 and bottom) is
                // padded on all four sides.
                if (0 == dataIndex) {
                    mlVh.mFlRoot.getChildAt(0).setPadding(px5dp, px5dp, px5dp, isBottom ? px5dp : 0);
                } else if (isBottom) {
                    mlVh.mFlRoot.getChildAt(0).setPadding(px5dp, 0, px5dp, px5dp);
                } else {
                    mlVh.mFlRoot.getChildAt(0).setPadding(px5dp, 0, px5dp, 0);
                }

                final HotMicroLessonRespVo.HotMicroLessonVo ml = mHotMicroLessonList.get(dataIndex);
                ImageLoaderUtils.displayerBg(mFragment, ml.getPreviewUrl(), mlVh.mIvPreview1, 2);
                ((ViewGroup) mlVh.mIvPreview1.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onClickMicroLesson(ml, mlVh.mIvPreview1);
                    }
                });
                mlVh.mTvName1.setText(ml.getName());

                // An odd count leaves the last row's second slot empty, for example dataIndex 4
                // with 5 items. INVISIBLE keeps its space in the layout, and the click listener is
                // removed so a recycled row cannot open a stale lesson.
                if (dataIndex + 1 == mHotMicroLessonList.size()) {
                    mlVh.mIvPreview2.setVisibility(View.INVISIBLE);
                    ((ViewGroup) mlVh.mIvPreview2.getParent()).setOnClickListener(null);
                    mlVh.mTvName2.setVisibility(View.INVISIBLE);
                } else {
                    final HotMicroLessonRespVo.HotMicroLessonVo ml2 = mHotMicroLessonList.get(dataIndex + 1);
                    // Visibility is set back explicitly because this holder may last have shown a
                    // half-empty row.
                    mlVh.mIvPreview2.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayerBg(mFragment, ml2.getPreviewUrl(), mlVh.mIvPreview2, 2);
                    ((ViewGroup) mlVh.mIvPreview2.getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onClickMicroLesson(ml2, mlVh.mIvPreview2);
                        }
                    });
                    mlVh.mTvName2.setVisibility(View.VISIBLE);
                    mlVh.mTvName2.setText(ml2.getName());
                }
                break;
            case TYPE_ACTIVITY:
                final LatestActivityViewHolder laVh = (LatestActivityViewHolder) holder;
                // Activity positions start after both headers and the micro-lesson block, which is
                // (size+1)/2 rows or one empty row. With 5 lessons, position 5 gives 5 - 2 - 3 =
                // 0.
                dataIndex = position - 2 - (mHotMicroLessonList.size() > 0 ? (mHotMicroLessonList.size() + 1) / 2 : 1);
                // Only the last activity, at index size-1, uses the bottom background; all others
                // use the middle one.
                isBottom = dataIndex >= (mLatestActivityList.size() - 1);
                laVh.mFlRoot.setBackgroundResource(isBottom ? R.drawable.bg_rect_white_bottom_selector : R.drawable.bg_rect_white_mid_selector);
                final ActivityInfoVo la = mLatestActivityList.get(dataIndex);
                laVh.mFlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onClickActivity(la);
                    }
                });
                // Types 2 and 3 share the video label, and live rows show a fixed live label in
                // place of a creation time.
                switch (la.getType()) {
                    case 1: //直播
                        laVh.mTvType.setText("直播");
                        laVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_live);
                        laVh.mTvName.setText(la.getTitle());
                        laVh.mTvTime.setText("正在直播");
                        laVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.activity_type_live));
                        break;
                    case 2: //视频
                    case 3:
                        laVh.mTvType.setText("视频");
                        laVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_vid);
                        laVh.mTvName.setText(la.getTitle());
                        laVh.mTvTime.setText(la.getCreateTime());
                        laVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_tip));
                        break;
                    case 4: //图片
                        laVh.mTvType.setText("图片");
                        laVh.mTvType.setBackgroundResource(R.drawable.bg_homepage_tch_pic);
                        laVh.mTvName.setText(la.getTitle());
                        laVh.mTvTime.setText(la.getCreateTime());
                        laVh.mTvTime.setTextColor(EduSunApp.getInstance().getResources().getColor(R.color.txt_tip));
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 lessons and 3 activities give 2 headers + 3 rows + 3 rows = 8 items. With
        // both lists empty, the count is 2 + 1 + 1 = 4.
        int lineCount = 2; //最新微课节头 + 风采动态节头
        if (mHotMicroLessonList.size() > 0) {
            lineCount += (mHotMicroLessonList.size() + 1) / 2; //行数 = (数量+1)/2
        } else {
            lineCount++; //空视图占1行
        }
        if (mLatestActivityList.size() > 0) {
            lineCount += mLatestActivityList.size();
        } else {
            lineCount++; //空视图占1行
        }

        return lineCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_ML_SECTION;
        } else {
            // The position is shifted past each header and block in turn, so every comparison
            // below is relative to the start of the current block.
            position--;
            if (position == 0 && 0 == mHotMicroLessonList.size()) {//没有热门微课
                // While the inherited mType equals 10001, the empty slot takes type 10001, which
                // genEmptyViewHolder shows with the ic_dlg_wait drawable and the please_wait text
                // instead of the empty message.
                type =  (mType==10001 ? 10001 : TYPE_ML_EMPTY_VIEW);
            } else if (position < (mHotMicroLessonList.size() + 1) / 2) {
                type = TYPE_ML;
            } else {
                // Subtracts the micro-lesson block, which is one row when the list is empty. With
                // 5 lessons, position 4 becomes 3 after the header and then 0 here, which is the
                // activity header.
                position -= (mHotMicroLessonList.size() > 0 ? (mHotMicroLessonList.size() + 1) / 2 : 1);
                if (position == 0) {
                    type = TYPE_ACTIVITY_SECTION;
                } else {
                    position--;
                    if (position == 0 && 0 == mLatestActivityList.size()) //没有风采动态
                    {
                        type =  (mType==10001 ? 10001 : TYPE_ACTIVITY_EMPTY_VIEW);
                    } else if (position < mLatestActivityList.size()) {
                        type = TYPE_ACTIVITY;
                    } else {
                        // Positions beyond getItemCount fall through to type 0, which
                        // onBindViewHolderForData ignores.
                        type = 0;
                    }
                }

            }
        }

        return type;
    }

    @Override
    protected EmptyViewHolder genEmptyViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_homepage_item, parent, false);
        EmptyViewHolder viewHolder = new EmptyViewHolder(view);
        if (type == 10001) {
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dlg_wait, 0, 0);
            viewHolder.mTv.setText(R.string.please_wait);

        } else if (type == 10002) {
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_notice_empty, 0, 0);
            viewHolder.mTv.setText(mStrErr);
        }
        return viewHolder;
    }

    /**
     * Header row; the adapter sets its title, spacer visibility and root click target per section.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root_section)
        RelativeLayout mRootSection;

        @InjectView(R.id.tv_name)
        TextView mTvName;

        @InjectView(R.id.spacer)
        Space spacer;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds two lesson slots per row; each slot's click target is the parent of its preview image,
     * not the image itself.
     */
    class HotMicroLessonViewHolder extends RecyclerView.ViewHolder {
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

        HotMicroLessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * One activity row, whose whole root frame is the click target.
     */
    class LatestActivityViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_type)
        TextView mTvType;

        @InjectView(R.id.tv_name)
        TextView mTvName;

        @InjectView(R.id.tv_time)
        TextView mTvTime;

        @InjectView(R.id.fl_root)
        FrameLayout mFlRoot;

        public LatestActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the user's taps: toMicroLesson and toActivity for header taps, onClickMicroLesson
     * with the tapped preview ImageView, and onClickActivity with the tapped item.
     */
    public interface Callback {
        void toMicroLesson();

        void onClickMicroLesson(HotMicroLessonRespVo.HotMicroLessonVo microLesson, ImageView iv);

        void toActivity();

        void onClickActivity(ActivityInfoVo activityInfoVo);
    }


}
