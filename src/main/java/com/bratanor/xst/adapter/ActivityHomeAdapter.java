/*
 * Feeds a RecyclerView list of ActivityInfoVo posts. Each post's type selects its row: 1 is live,
 * 2 and 3 share the video row, 4 is the picture grid, and any other value gets an "unsupported"
 * empty row. onBindViewHolderForData fills the type-specific views, then publicUI fills the
 * header, tags and counters shared by every BaseViewHolder row, and a second switch attaches the
 * row-level click and long-click listeners. Every user action is forwarded to the Callback passed
 * at construction. The view holders fill their fields through ButterKnife.inject in their
 * constructors.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.ActivityCategoryTagVo;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

public class ActivityHomeAdapter extends YGRecyclerViewAdapter<RecyclerView.ViewHolder, ActivityInfoVo> {
    /**
     * Receives every click, long click, like, collect and tag tap from all rows.
     */
    private Callback         mCallback;
    private LayoutInflater   mInflater;
    /**
     * dp5, dp7 and dp20 are pixel sizes from DensityUtil.dp2px. They are computed once here so
     * that building each tag chip in publicUI does not recompute them.
     */
    private int              dp5;
    private int              dp7;
    private int              dp20;

    public ActivityHomeAdapter(Context context, List<ActivityInfoVo> dataList, Callback callback) {
        super(dataList);
        mInflater = LayoutInflater.from(context);
        mCallback = callback;
        mStrEmpty = "暂无记录，快去发布吧";
        dp5 = DensityUtil.dp2px(context, 5);
        dp7 = DensityUtil.dp2px(context, 7);
        dp20 = DensityUtil.dp2px(context, 20);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View                    view   = null;
        switch (viewType) {
            case 1:
                view = mInflater.inflate(R.layout.item_activity_home_live, parent, false);
                holder = new LiveViewHolder(view);
                break;
            case 2:
            case 3:
                view = mInflater.inflate(R.layout.item_activity_home_video, parent, false);
                holder = new VideoViewHolder(view);
                break;
            case 4:
                view = mInflater.inflate(R.layout.item_activity_home_pic, parent, false);
                holder = new PicViewHolder(view);
                break;
            default:
                view = mInflater.inflate(R.layout.empty_view_default, parent, false);
                holder = new EmptyViewHolder(view);
                EmptyViewHolder holderSystem = (EmptyViewHolder) holder;
                // Turns the shared empty view into an "unsupported content" row: it sets that
                // text, removes any compound drawable, and gives the text's parent a white
                // background.
                holderSystem.mTv.setText("不支持此内容");
                holderSystem.mTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((View) holderSystem.mTv.getParent()).setBackgroundColor(parent.getResources().getColor(android.R.color.white));
                break;

        }
        return holder;
    }

    @Override
    protected void onBindViewHolderForData(RecyclerView.ViewHolder holder, final int position) {
        final ActivityInfoVo vo = mDataList.get(position);
        switch (vo.getType()) {
            case 1:
                final LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                if (vo.getSource() > 0) {//如果是从别的地方转过来的用标题
                    liveViewHolder.mTvContent.setText(vo.getTitle());
                } else {
                    liveViewHolder.mTvContent.setText(vo.getContent());
                }
                // With no preview URL the live row shows the default_living background. Otherwise
                // displayerBg loads the preview into the image view as its background.
                if (StringUtil.isEmpty(vo.getPreviewUrl())) {
                    liveViewHolder.mIvPreview.setBackgroundResource(R.drawable.default_living);
                } else {
                    ImageLoaderUtils.displayerBg(EduSunApp.getInstance(), vo.getPreviewUrl(), liveViewHolder.mIvPreview, 2);
                }
                publicUI(vo, liveViewHolder);
                break;
            case 2:
            case 3:
                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                if (vo.getSource() > 0) {//如果是从别的地方转过来的用标题
                    videoViewHolder.mTvContent.setText(vo.getTitle());
                } else {
                    videoViewHolder.mTvContent.setText(vo.getContent());
                }
                // An empty getUrl makes the preview INVISIBLE, which keeps its layout space, and
                // shows root_generating in its place. With a URL the two swap and the preview is
                // loaded from getPreviewUrl, which is a different field from getUrl.
                if (StringUtil.isEmpty(vo.getUrl())) {
                    videoViewHolder.mIvPreview.setVisibility(View.INVISIBLE);
                    videoViewHolder.mRootGenerating.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.mIvPreview.setVisibility(View.VISIBLE);
                    videoViewHolder.mRootGenerating.setVisibility(View.INVISIBLE);
                    ImageLoaderUtils.displayerBg(EduSunApp.getInstance(), vo.getPreviewUrl(), videoViewHolder.mIvPreview, 2);
                }
                // The play icon uses the same empty-URL test but becomes GONE rather than
                // INVISIBLE.
                videoViewHolder.mIvPlay.setVisibility(StringUtil.isEmpty(vo.getUrl()) ? View.GONE : View.VISIBLE);
                videoViewHolder.mTvTime.setText(vo.getDuration());
                publicUI(vo, videoViewHolder);
                break;
            case 4:
                final PicViewHolder picViewHolder = (PicViewHolder) holder;
                // Picture rows always show getContent; unlike live and video rows, the source
                // check is not applied.
                picViewHolder.mTvContent.setText(vo.getContent());
                if (!ListUtils.isEmpty(vo.getPicList())) {
                    // More than two pictures gives 3 columns, otherwise 2. For example, 4 pictures
                    // lay out as a row of 3 and a row of 1, and 2 pictures fill one row of 2. A
                    // new ActivityHomePicAdapter is built on every bind with this row's position,
                    // which goes into each cell's transition name.
                    picViewHolder.mGvPic.setNumColumns(vo.getPicList().size() > 2 ? 3 : 2);
                    picViewHolder.mGvPic.setAdapter(new ActivityHomePicAdapter(EduSunApp.getInstance(), position, vo.getPicList()));
                    picViewHolder.mGvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int picPosition, long id) {
                            // Passes the tapped cell's index and that cell's iv_preview image, so
                            // the callback receives the exact picture view.
                            mCallback.onClickPic(vo, position, picPosition, (ImageView) view.findViewById(R.id.iv_preview));
                        }
                    });
                    picViewHolder.mGvPic.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getActionMasked();
                            // pointToPosition returns -1 when the touch point is not over any
                            // cell, for example in the unfilled part of the last grid row.
                            int pos    = picViewHolder.mGvPic.pointToPosition((int) event.getX(), (int) event.getY());
                            // A tap on the grid's empty area counts as a click on the whole item
                            if (action == MotionEvent.ACTION_UP && pos == -1) {
                                mCallback.onClickPic(vo, position, 0, null);
                            }
                            // Returning false leaves the event to the GridView, so item clicks and
                            // scrolling still work after this check.
                            return false;
                        }
                    });
                } else {
                    // With no pictures, the adapter and both listeners are cleared so that a
                    // recycled holder keeps neither the previous post's pictures nor its handlers.
                    picViewHolder.mGvPic.setAdapter(null);
                    picViewHolder.mGvPic.setOnItemClickListener(null);
                    picViewHolder.mGvPic.setOnTouchListener(null);
                }
                picViewHolder.mTvTime.setText(vo.getDuration());
                publicUI(vo, picViewHolder);
                break;
            default:
                break;
        }

        // Row-level listeners go on the parent of mIvHead, which is used as the row's root
        // container. Live rows call onClick with a null image, video rows pass their preview
        // image, and picture rows call onClickPic with index 0 and a null image, the same call as
        // an empty-area tap on the grid. Each long click returns true, so it consumes the event.
        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder rootViewHolder = (BaseViewHolder) holder;
            ViewGroup            root           = (ViewGroup) rootViewHolder.mIvHead.getParent();
            switch (vo.getType()) {
                case 1:
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onClick(vo, position, null);
                        }
                    });
                    root.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mCallback.onLongClick(vo);
                            return true;
                        }
                    });
                    break;
                case 2:
                case 3:
                    final VideoViewHolder finalVideoViewHolder1 = (VideoViewHolder) holder;
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onClick(vo, position, finalVideoViewHolder1.mIvPreview);
                        }
                    });
                    root.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mCallback.onLongClick(vo);
                            return true;
                        }
                    });
                    break;
                case 4:
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onClickPic(vo, position, 0, null);
                        }
                    });
                    root.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mCallback.onLongClick(vo);
                            return true;
                        }
                    });
                    break;
                default:
                    // Clears any handlers left on a recycled root so that an unmatched type
                    // triggers no callbacks.
                    root.setOnClickListener(null);
                    root.setOnLongClickListener(null);
                    break;
            }
        }

    }

    /**
     * Fills the parts shared by every BaseViewHolder row. It is called at the end of each type
     * branch, after that branch's own views.
     */
    private void publicUI(final ActivityInfoVo vo, final BaseViewHolder holder) {
        // The publisher's role id is passed along with the head URL to displayHead.
        ImageLoaderUtils.displayHead(EduSunApp.getInstance(), vo.getPublisherHead(), holder.mIvHead, vo.getPublisherRoleId());
        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets both the more button and the collect text view, so it can act
                // on the collect state from the more menu.
                mCallback.onMore(vo, holder.mIvMore, holder.mTvCollect);
            }
        });
        holder.mTvTitle.setText(vo.getPublisherName());
        holder.mTvClass.setText(vo.getClsName());
        // The FlowLayout is emptied and rebuilt on every bind. Without removeAllViews, a recycled
        // row would add this post's chips after the previous post's chips.
        if (!ListUtils.isEmpty(vo.mTagList)) {
            holder.mFlCategoryTag.removeAllViews();
            for (final ActivityCategoryTagVo item : vo.mTagList) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_activity_category_tag, holder.mFlCategoryTag, false);
                tv.setPadding(dp7, 0, dp7, 0);
                // Sets the chip background drawable's level to the tag's mTypeId, so a
                // level-dependent background can vary by tag type.
                tv.getBackground().setLevel(item.mTypeId);
                tv.setText(item.mName);
                tv.setTextSize(12);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onClickCategory(item);
                    }
                });
                // Each chip is WRAP_CONTENT wide and dp20 high, with dp5 top and right margins,
                // which spaces the chips within the flow.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp20);
                params.topMargin = dp5;
                params.rightMargin = dp5;
                holder.mFlCategoryTag.addView(tv, params);
            }
            holder.mFlCategoryTag.setVisibility(View.VISIBLE);
        } else {
            holder.mFlCategoryTag.setVisibility(View.GONE);
        }


        // The selected states of collect and like mirror the post's flags. Each tap passes its own
        // TextView to the callback.
        holder.mTvCollect.setSelected(vo.isCollect());
        holder.mTvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCollect(vo, holder.mTvCollect);
            }
        });
        holder.mTvComment.setText(String.valueOf(vo.getCommentNum()));
        holder.mTvLike.setText(String.valueOf(vo.getLikeNum()));
        holder.mTvLike.setSelected(vo.isLike());
        holder.mTvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onLike(vo, holder.mTvLike);
            }
        });
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * Every row interaction goes through this interface. onClickPic carries the picture index
     * within the grid, or 0 with a null image when the tap was not on a particular picture.
     */
    public interface Callback {
        void onMore(ActivityInfoVo vo, ImageView iv, TextView tv_collect);

        void onLongClick(ActivityInfoVo vo);

        void onClick(ActivityInfoVo vo, int position, ImageView iv);

        void onClickPic(ActivityInfoVo vo, int position, int gvPostion, ImageView iv);

        void onCollect(ActivityInfoVo vo, TextView tvCollect);

        void onLike(ActivityInfoVo vo, TextView tvLike);

        void onClickCategory(ActivityCategoryTagVo vo);
    }

    /**
     * Holds the views shared by all three row types. The fields are package-visible so the
     * injector classes can assign them. This class does not call ButterKnife.inject itself; each
     * subclass does it after super.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_head)
        ImageView       mIvHead;
        @InjectView(R.id.iv_more)
        ImageView       mIvMore;
        @InjectView(R.id.tv_content)
        TextView        mTvContent;
        @InjectView(R.id.tv_title)
        TextView        mTvTitle;
        @InjectView(R.id.tv_class)
        TextView        mTvClass;
        @InjectView(R.id.fl_category_tag)
        FlowLayout      mFlCategoryTag;
        @InjectView(R.id.tv_collect)
        TextView        mTvCollect;
        @InjectView(R.id.tv_like)
        TextView        mTvLike;
        @InjectView(R.id.tv_comment)
        TextView        mTvComment;

        public BaseViewHolder(View view) {
            super(view);
        }
    }

    class LiveViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_preview)
        ImageView       mIvPreview;
        @InjectView(R.id.iv_play)
        ImageView       mIvPlay;

        LiveViewHolder(View view) {
            super(view);
            // inject runs after super so that this holder's injector fills both the shared fields
            // and the live-specific fields in one call.
            ButterKnife.inject(this, view);
        }

    }

    class VideoViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_preview)
        ImageView       mIvPreview;
        @InjectView(R.id.root_generating)
        ViewGroup       mRootGenerating;
        @InjectView(R.id.iv_play)
        ImageView       mIvPlay;
        @InjectView(R.id.tv_time)
        TextView mTvTime;

        /**
         * Like the live holder, it injects after super. Its layout must also contain
         * root_generating and tv_time.
         */
        VideoViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    class PicViewHolder extends BaseViewHolder {
        @InjectView(R.id.gv_pic)
        GridView mGvPic;
        @InjectView(R.id.tv_time)
        TextView mTvTime;

        PicViewHolder(View view) {
            // Injects the shared fields plus the picture grid and the time text. The time text is
            // bound from getDuration like the video row's.
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
