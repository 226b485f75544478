/*
 * Feeds a RecyclerView list of live, video, replay and picture posts, choosing a layout and holder
 * from each item's type and binding its text, images, counters and category chips. The adapter
 * itself listens for clicks, long clicks and touches on every interactive view. Each such view
 * carries its item position as a tag, and the handlers turn the view id and tags back into an item
 * before forwarding to Callback. A time string and a local millisecond value, set in the
 * constructor or updateTime, decide the live label. While mScrolling is set, image loads receive
 * null instead of a URL.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ResUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class MienAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, MienInfoVo> implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    /**
     * Chip height and chip margin in pixels, converted once from 20dp and 5dp.
     */
    private int dp20, dp5;

    /**
     * Receives every user action on a row. The only action the adapter handles itself is copying
     * the content text on a long press.
     */
    public interface Callback {
        void onClick(MienInfoVo vo, int position);

        void onLongClick(MienInfoVo vo);

        void onClickVid(MienInfoVo vo, int position, ImageView ivIcon);

        void onClickLive(MienInfoVo vo, int position, ImageView ivIcon);

        /**
         * which is a picture index within the item's grid. This adapter never calls onClickPic; it
         * hands the callback to each MienPicAdapter it creates.
         */
        void onClickPic(MienInfoVo vo, int position, int which, ImageView ivIcon);

        /**
         * The TextView is the row's collect view, which reaches the more button through a tag.
         */
        void onMore(MienInfoVo vo, TextView mTvCollect);

        void onClickHead(String publisherId);

        void onCollect(MienInfoVo vo, TextView mTvCollect);

        void onLike(MienInfoVo vo, TextView mTvLike);

        void onClickCategory(MienCategoryTagVo vo);
    }

    protected LayoutInflater mInflater;
    protected Callback mCallback;

    /**
     * Passed together to LiveHelper.checkCanEnter for every live item that is bound.
     */
    private long mMsLocal;
    private String mServiceTime;

    public MienAdapter(Context context, List<MienInfoVo> dataList, String mServiceTime, long msLocal, String strEmpty, Callback callback) {
        super(dataList);
        this.mInflater = LayoutInflater.from(context);
        this.mServiceTime = mServiceTime;
        this.mMsLocal = msLocal;
        this.mCallback = callback;
        mStrEmpty = strEmpty;
        dp5 = UIUtils.dp2px(5);
        dp20 = UIUtils.dp2px(20);

    }

    /**
     * Replaces the time pair. Rows already on screen keep their old live label until they are
     * bound again, because nothing here requests a refresh.
     */
    public void updateTime(String serviceTime, long msLocal) {
        mServiceTime = serviceTime;
        mMsLocal = msLocal;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        // The item type doubles as the view type, so creation and binding agree on the holder
        // class. Video and replay share one layout but are still pooled separately.
        return mDataList.get(position).getType();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MienInfoVo.TYPE_LIVE: {
                View view = mInflater.inflate(R.layout.item_mien_live, parent, false);
                return new LiveViewHolder(view);
            }
            case MienInfoVo.TYPE_VIDEO:
            case MienInfoVo.TYPE_REPLAY: {
                View view = mInflater.inflate(R.layout.item_mien_video, parent, false);
                return new VideoViewHolder(view);
            }
            case MienInfoVo.TYPE_PIC: {
                View view = mInflater.inflate(R.layout.item_mien_pic, parent, false);
                return new PicViewHolder(view);
            }
            // Any type without a case gets an empty-state holder with a fixed message. The bind
            // switch has no case for such types either, so these rows are never bound.
            default: {
                View view = mInflater.inflate(R.layout.item_empty_view, parent, false);
                EmptyViewHolder holder = new EmptyViewHolder(view);
                holder.mPv.showEmpty("不支持此内容");
                return holder;
            }

        }
    }

    @Override
    protected void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        MienInfoVo vo = mDataList.get(position);
        switch (vo.getType()) {
            case MienInfoVo.TYPE_LIVE: {
                LiveViewHolder holder1 = (LiveViewHolder) holder;
                if (vo.getSource() > 0) {
                    holder1.mTvContent.setText(vo.getTitle());
                } else {
                    holder1.mTvContent.setText(vo.getContent());
                }
                // With no preview URL, the default image becomes the background and
                // setImageResource(0) clears any image left over from a recycled row. Otherwise
                // the background is cleared, so only the loaded image shows.
                if (StringUtil.isEmpty(vo.getPreviewUrl())) {
                    holder1.mIvPreview.setBackgroundResource(R.drawable.default_living);
                    holder1.mIvPreview.setImageResource(0);
                } else {
                    holder1.mIvPreview.setBackgroundResource(0);
                    // While mScrolling is set, the loader gets null in place of the preview URL.
                    ImageLoaderUtils.displayVidR(EduSunApp.getInstance(), mScrolling ? null : vo.getPreviewUrl(), holder1.mIvPreview);
                }

                // A result of exactly 1 selects the live label; any other result selects the
                // upcoming label.
                if (1 == LiveHelper.checkCanEnter(vo.getStartTime(), mServiceTime, mMsLocal)) {
                    holder1.mTvMark.setText("直播");
                } else {
                    holder1.mTvMark.setText("即将开始");
                }

                publicUI(position, vo, holder1);
                // The position tag lets onClick find this item and send the tap to onClickLive.
                holder1.mIvPreview.setTag(R.id.tag_position, position);
                holder1.mIvPreview.setOnClickListener(this);
                break;
            }
            case MienInfoVo.TYPE_VIDEO:
            case MienInfoVo.TYPE_REPLAY: {
                VideoViewHolder holder1 = (VideoViewHolder) holder;
                if (StringUtil.isEmpty(vo.getContent())) {
                    holder1.mTvContent.setText(vo.getTitle());
                } else {
                    holder1.mTvContent.setText(vo.getContent());
                }
                if (StringUtil.isEmpty(vo.getUrl())) {//生成中
                    // INVISIBLE rather than GONE keeps the preview's space in the layout.
                    holder1.mIvPreview.setVisibility(View.INVISIBLE);
                    holder1.mRootGenerating.setVisibility(View.VISIBLE);
                } else {
                    holder1.mIvPreview.setVisibility(View.VISIBLE);
                    holder1.mRootGenerating.setVisibility(View.INVISIBLE);
                    ImageLoaderUtils.displayVidR(EduSunApp.getInstance(), mScrolling ? null : vo.getPreviewUrl(), holder1.mIvPreview);
                }

                holder1.mIvPlay.setVisibility(StringUtil.isEmpty(vo.getUrl()) ? View.GONE : View.VISIBLE);

                publicUI(position, vo, holder1);
                holder1.mIvPreview.setTag(R.id.tag_position, position);
                holder1.mIvPreview.setOnClickListener(this);
                break;
            }
            case MienInfoVo.TYPE_PIC: {
                PicViewHolder holder1 = (PicViewHolder) holder;
                holder1.mTvContent.setText(vo.getContent());
                if (!ListUtils.isEmpty(vo.getPicList())) {
                    // Two or fewer pictures use two columns and more use three. For example, 2
                    // pictures give 2 columns and 4 pictures give 3.
                    holder1.mGvPic.setNumColumns(vo.getPicList().size() > 2 ? 3 : 2);
                    holder1.mGvPic.setAdapter(new MienPicAdapter(EduSunApp.getInstance(), position, vo, mCallback, mScrolling));
                    holder1.mGvPic.setTag(R.id.tag_position, position);
                    // onTouch reads this tag to turn a release on empty grid space into a click on
                    // the whole item.
                    holder1.mGvPic.setOnTouchListener(this);
                } else {
                    // Clearing the tag makes onTouch return at once for this recycled grid, even
                    // though its touch listener stays set.
                    holder1.mGvPic.setAdapter(null);
                    holder1.mGvPic.setTag(R.id.tag_position, null);
                }

                publicUI(position, vo, holder1);
                break;
            }

        }
    }

    /**
     * Binds the views every holder kind shares. Position tags go on the root, head, more, collect
     * and like views. Category chips get only tag_mien_category, which is how onClick tells them
     * apart.
     */
    protected void publicUI(int position, MienInfoVo vo, BaseViewHolder holder) {
        holder.mRoot.setTag(R.id.tag_position, position);
        holder.mRoot.setOnClickListener(this);
        holder.mRoot.setOnLongClickListener(this);

        // The publisher's role id is passed along with the head URL. As with previews, the URL is
        // withheld while scrolling.
        ImageLoaderUtils.displayHead(EduSunApp.getInstance(), mScrolling ? null : vo.getPublisherHead(), holder.mIvHead, vo.getPublisherRoleId());
        holder.mIvHead.setTag(R.id.tag_position, position);
        holder.mIvHead.setOnClickListener(this);
        holder.mTvTime.setText(DateUtil.getTimeDisplay2(DateUtil.parse(vo.getCreateTime(), DateUtil.SDF)));
        holder.mIvMore.setTag(R.id.tag_position, position);
        // The more button also carries this row's collect TextView, which onClick passes to
        // onMore.
        holder.mIvMore.setTag(R.id.tag_mien_collect, holder.mTvCollect);
        holder.mIvMore.setOnClickListener(this);
        holder.mTvTitle.setText(vo.getPublisherName());
        holder.mTvClass.setText(vo.getClsName());

        // This view has no position tag; onLongClick matches it by id and copies its text.
        holder.mTvContent.setOnLongClickListener(this);

        if (!ListUtils.isEmpty(vo.mTagList)) {
            // The container is emptied before chips are added, so a recycled row does not keep
            // another item's chips. When the list is empty it is only hidden.
            holder.mFlCategoryTag.removeAllViews();
            for (MienCategoryTagVo vo1 : vo.mTagList) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_mien_list_category_tag, holder.mFlCategoryTag, false);
                // Both the background level and the text colour follow the tag type. For example,
                // type id 3 sets level 3 and looks up the colour resource named
                // mien_category_tag_3.
                tv.getBackground().setLevel(vo1.mTypeId);
                tv.setText(vo1.mName);
                tv.setTextColor(EduSunApp.getInstance().getResources().getColor(ResUtils.getColorIDByName(EduSunApp.getInstance(), "mien_category_tag_" + vo1.mTypeId)));
                tv.setTag(R.id.tag_mien_category, vo1);
                tv.setOnClickListener(this);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, dp20);
                lp.rightMargin = dp5;
                lp.topMargin = dp5;
                holder.mFlCategoryTag.addView(tv, lp);
            }
            holder.mFlCategoryTag.setVisibility(View.VISIBLE);
        } else {
            holder.mFlCategoryTag.setVisibility(View.GONE);
        }

        // setSelected carries the collected and liked flags onto the views' selected state.
        holder.mTvCollect.setSelected(vo.isCollect());
        holder.mTvCollect.setTag(R.id.tag_position, position);
        holder.mTvCollect.setOnClickListener(this);
        holder.mTvComment.setText(String.valueOf(vo.getCommentNum()));

        holder.mTvLike.setText(String.valueOf(vo.getLikeNum()));
        holder.mTvLike.setSelected(vo.isLike());
        holder.mTvLike.setTag(R.id.tag_position, position);
        holder.mTvLike.setOnClickListener(this);
    }

    /**
     * The position tag is checked first, and among tagged views the id picks the callback. A
     * preview tap goes by item type, root goes to onClick and more goes to onMore with the collect
     * view. Head goes to onClickHead with the publisher id, and collect and like pass the clicked
     * view. A view with neither tag is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.tag_position) != null) {
            Integer position = (Integer) v.getTag(R.id.tag_position);
            MienInfoVo vo = mDataList.get(position);
            if (v.getId() == R.id.iv_preview) {
                switch (vo.getType()) {
                    case MienInfoVo.TYPE_LIVE: {
                        mCallback.onClickLive(vo, position, (ImageView) v);
                        break;
                    }
                    case MienInfoVo.TYPE_VIDEO:
                    case MienInfoVo.TYPE_REPLAY: {
                        mCallback.onClickVid(vo, position, (ImageView) v);
                        break;
                    }

                }
            } else if (v.getId() == R.id.root_mien_home) {
                mCallback.onClick(vo, position);
            } else if (v.getId() == R.id.iv_more) {
                TextView tvCollect = (TextView) v.getTag(R.id.tag_mien_collect);
                mCallback.onMore(vo, tvCollect);
            } else if (v.getId() == R.id.iv_head) {
                mCallback.onClickHead(vo.getPublisherId());
            } else if (v.getId() == R.id.tv_collect) {
                mCallback.onCollect(vo, (TextView) v);
            } else if (v.getId() == R.id.tv_like) {
                mCallback.onLike(vo, (TextView) v);
            }

        } else if (v.getTag(R.id.tag_mien_category) != null) {
            MienCategoryTagVo vo = (MienCategoryTagVo) v.getTag(R.id.tag_mien_category);
            mCallback.onClickCategory(vo);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.root_mien_home) {
            Integer position = (Integer) v.getTag(R.id.tag_position);
            if (position == null) {
                return false;
            }
            MienInfoVo vo = mDataList.get(position);
            mCallback.onLongClick(vo);

        } else if (v.getId() == R.id.tv_content) {
            // Copies the content view's current text to the system clipboard.
            ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(((TextView) v).getText());
            T.show("已复制");
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Integer position = (Integer) v.getTag(R.id.tag_position);
        if (position == null) {
            return false;
        }
        MienInfoVo vo = mDataList.get(position);

        if (v.getId() == R.id.gv_pic) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_UP: {
                    GridView gv = (GridView) v;
                    // a release outside any picture counts as a click on the whole item
                    int which = gv.pointToPosition((int) event.getX(), (int) event.getY());
                    // -1 is AdapterView.INVALID_POSITION, which pointToPosition returns when no
                    // child lies under the point.
                    if (which == -1) {
                        mCallback.onClick(vo, position);
                    }
                    break;
                }

            }
        }
        return false;
    }


    /**
     * ButterKnife chooses the injector by the runtime class. The picture-holder injector therefore
     * fills the grid and, through its base injector, the shared fields.
     */
    class PicViewHolder extends BaseViewHolder {

        GridView mGvPic;

        PicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    class VideoViewHolder extends BaseViewHolder {

        ImageView mIvPreview;

        ViewGroup mRootGenerating;

        ImageView mIvPlay;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    class LiveViewHolder extends BaseViewHolder {

        ImageView mIvPreview;

        TextView mTvMark;

        ImageView mIvPlay;

        LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the fields shared by all three item holders. This constructor injects nothing, so the
     * subclasses' ButterKnife.inject calls fill these fields.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        ViewGroup mRoot;

        ImageView mIvHead;

        TextView mTvTime;

        ImageView mIvMore;

        TextView mTvContent;

        TextView mTvTitle;

        TextView mTvClass;

        FlowLayout mFlCategoryTag;

        View mVLine;

        TextView mTvCollect;

        TextView mTvLike;

        TextView mTvComment;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
