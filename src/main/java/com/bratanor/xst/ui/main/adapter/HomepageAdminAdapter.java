/*
 * Feeds a RecyclerView with two ranking blocks: a micro-lesson block, then an assessment block,
 * each made of a header row followed by one row per list entry. getItemViewType maps a flat
 * position to a block and a row kind, and onCreateViewHolder inflates the section, rank or
 * placeholder layout for that kind. onBindViewHolderForData then fills in text, icons and click
 * handlers from the two lists. The shared mType field switches both blocks between waiting
 * placeholders and real or empty rows, so getItemCount, getItemViewType and the index arithmetic
 * used in binding must all follow the same row layout.
 */
package com.bratanor.xst.ui.main.adapter;

import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bratanor.xst.R;
import com.bratanor.xst.adapter.YGRecyclerViewAdapter;
import com.bratanor.xst.model.AssessRankingTop3RespVo;
import com.bratanor.xst.model.MicroLessonRankingListVo;

import java.util.List;

public class HomepageAdminAdapter extends YGRecyclerViewAdapter<RecyclerView.ViewHolder, Void> {
    /**
     * These are adapter-local view types. They must stay distinct from the placeholder codes 10001
     * and 10002 that onCreateViewHolder and genEmptyViewHolder handle.
     */
    private static final int TYPE_ML_SECTION = 1;
    private static final int TYPE_ML = 2;
    private static final int TYPE_ML_EMPTY_VIEW = 3;
    private static final int TYPE_A_SECTION = 4;
    private static final int TYPE_A = 5;
    private static final int TYPE_A_EMPTY_VIEW = 6;

    /**
     * Both lists are kept as the references passed in, so the caller changes their contents and
     * then calls notifyDataListChanged. Neither may be null, since getItemCount reads their sizes.
     */
    private List<MicroLessonRankingListVo.ListBean> mMLRankingList;
    private List<AssessRankingTop3RespVo.Top3Vo> mAssessRankingList;

    public HomepageAdminAdapter(List<MicroLessonRankingListVo.ListBean> mMLRankingList, List<AssessRankingTop3RespVo.Top3Vo> mAssessRankingList, Callback callback) {
        super(null);
        this.mMLRankingList = mMLRankingList;
        this.mAssessRankingList = mAssessRankingList;
        this.mCallback = callback;
        // 10001: waiting state
        mType = 10001;
    }

    /** Shows the waiting row in both blocks until the data is in. */
    public void notifyLoading() {
        notifyWaiting();
    }

    /** Leaves the waiting state and shows both blocks from the lists. */
    public void notifyDataListChanged() {
        notifyDataSet();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Data view types are tried first. A null result means the type is a placeholder code:
        // 10001 for waiting or 10002 for the error text. Any other unknown type returns null.
        RecyclerView.ViewHolder viewHolder = onCreateViewHolderForData(parent, viewType);
        if (viewHolder == null) {
            switch (viewType) {
                case 10001:
                case 10002:
                    // 生成空布局ViewHolder
                    viewHolder = genEmptyViewHolder(parent, viewType);
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ML_SECTION:
            case TYPE_A_SECTION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_section, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            }

            case TYPE_ML:
            case TYPE_A: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_rank, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            }

            case TYPE_ML_EMPTY_VIEW: {
                // The empty-list placeholders reuse the generic placeholder layout. Their type is
                // neither 10001 nor 10002, so genEmptyViewHolder gives them no icon, only the
                // message set here.
                viewHolder = genEmptyViewHolder(parent, viewType);
                ((EmptyViewHolder) viewHolder).mTv.setText("暂无微课发布");
                break;
            } case TYPE_A_EMPTY_VIEW: {
                viewHolder = genEmptyViewHolder(parent, viewType);
                ((EmptyViewHolder) viewHolder).mTv.setText("暂无评课记录");
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Header clicks go to the callback. The micro-lesson header shows the spacer, while
            // the assessment header hides it.
            case TYPE_ML_SECTION: {
                ((ViewHolder)holder).mRootSection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.toMicroLesson();
                    }
                });
                ((ViewHolder)holder).mTvName.setText("全校微课排行榜");
                ((ViewHolder)holder).mTvName.getPaint().setFakeBoldText(true);
                ((ViewHolder)holder).spacer.setVisibility(View.VISIBLE);
                break;
            }

            case TYPE_ML: {
                // Rows start right after the header at position 0, so position 1 maps to list
                // index 0.
                int index = position - 1;
                // The last entry gets the bottom background shape and the others get the middle
                // one. With three entries, indices 0 and 1 get the middle shape and index 2 gets
                // the bottom shape.
                final MicroLessonRankingListVo.ListBean bean = mMLRankingList.get(index);
                ((ViewHolder)holder).mRootRanking.setBackgroundResource(index < mMLRankingList.size() - 1 ? R.drawable.shape_rect_white_mid : R.drawable.shape_rect_white_bottom);
                ((ViewHolder)holder).mTvName.setText(bean.getName());
                // Only indices 0 to 2 get a rank icon. Later ranks keep 0, which clears any icon
                // left over on a recycled row.
                int icon = 0;
                switch (index) {
                    case 0:
                        icon = R.drawable.ic_homepage_rank_1;
                        break;
                    case 1:
                        icon = R.drawable.ic_homepage_rank_2;
                        break;
                    case 2:
                        icon = R.drawable.ic_homepage_rank_3;
                        break;
                }
                ((ViewHolder)holder).mTvName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                ((ViewHolder)holder).mTvNum1.setText(String.valueOf(bean.getLessonQuan()));
                ((ViewHolder)holder).mTvLabel1.setText("总节数");
                ((ViewHolder)holder).mTvNum2.setText(String.valueOf(bean.getViewQuan()));
                ((ViewHolder)holder).mTvLabel2.setText("总观看人数");
                break;
            }

            case TYPE_A_SECTION: {
                ((ViewHolder)holder).mRootSection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.toAssessRank();
                    }
                });
                ((ViewHolder)holder).mTvName.setText("全校评课排行榜");
                ((ViewHolder)holder).mTvName.getPaint().setFakeBoldText(true);
                ((ViewHolder)holder).spacer.setVisibility(View.GONE);
                break;
            }

            case TYPE_A: {
                // Skips the micro-lesson header, the micro-lesson rows and the assessment header.
                // The micro-lesson rows always count as at least one, because an empty list still
                // takes a placeholder row. With three micro-lessons, position 5 gives 5 - 2 - 3 =
                // 0; with none, position 3 gives 3 - 2 - 1 = 0.
                int index = position - 2 - (mMLRankingList.size() > 0 ? mMLRankingList.size() : 1);
                final AssessRankingTop3RespVo.Top3Vo bean = mAssessRankingList.get(index);
                ((ViewHolder)holder).mRootRanking.setBackgroundResource(index >= mAssessRankingList.size() - 1 ? R.drawable.shape_rect_white_bottom : R.drawable.shape_rect_white_mid);
                ((ViewHolder)holder).mTvName.setText(bean.mTchName);
                int icon = 0;
                switch (index) {
                    case 0:
                        icon = R.drawable.ic_homepage_rank_1;
                        break;
                    case 1:
                        icon = R.drawable.ic_homepage_rank_2;
                        break;
                    case 2:
                        icon = R.drawable.ic_homepage_rank_3;
                        break;
                }
                ((ViewHolder)holder).mTvName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                ((ViewHolder)holder).mTvNum1.setText(String.format("%.2f", bean.mAverageScore));
                ((ViewHolder)holder).mTvLabel1.setText("平均分");
                ((ViewHolder)holder).mTvNum2.setText(String.valueOf(bean.mTotalClass));
                ((ViewHolder)holder).mTvLabel2.setText("总开课数");
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each block counts its entries, or one placeholder row when its list is empty, plus one
        // header row. Three micro-lessons and no assessments give 3 + 1 + 2 = 6 rows.
        int count = 0;
        if (mMLRankingList.size() > 0) {
            count += mMLRankingList.size();
        } else {
            count++;
        }
        if (mAssessRankingList.size() > 0) {
            count += mAssessRankingList.size();
        } else {
            count++;
        }

        return count + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Strips off the parts in order: micro-lesson header, micro-lesson rows, assessment
        // header, assessment rows. While mType is 10001, every row slot inside a block reports
        // 10001, so it shows the waiting placeholder.
        if (position == 0) {
            return TYPE_ML_SECTION;
        }
        position -= 1;

        if (position < (mMLRankingList.size() > 0 ? mMLRankingList.size() : 1)) {
            if (mType == 10001) {
                return 10001;
            } else {
                if (mMLRankingList.size() == 0) {
                    return TYPE_ML_EMPTY_VIEW;
                } else {
                    return TYPE_ML;
                }
            }
        }

        position -= (mMLRankingList.size() > 0 ? mMLRankingList.size() : 1);
        if (position == 0) {
            return TYPE_A_SECTION;
        }
        position -= 1;
        if (position < (mAssessRankingList.size() > 0 ? mAssessRankingList.size() : 1)) {
            if (mType == 10001) {
                return 10001;
            } else {
                if (mAssessRankingList.size() == 0) {
                    return TYPE_A_EMPTY_VIEW;
                } else {
                    return TYPE_A;
                }
            }
        }

        // For any position below getItemCount, one of the returns above applies. This line is
        // reached only for positions beyond the list.
        return 0;
    }

    @Override
    protected EmptyViewHolder genEmptyViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_homepage_item, parent, false);
        EmptyViewHolder viewHolder = new EmptyViewHolder(view);
        // 10001 shows the waiting icon and text, and 10002 shows the error icon with mStrErr. Any
        // other type leaves the text for the caller to set.
        if (type == 10001) {
            // waiting state
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_dlg_wait, 0, 0);
            viewHolder.mTv.setText(R.string.please_wait);
        } else if (type == 10002) {
            // error state
            viewHolder.mTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_notice_empty, 0, 0);
            viewHolder.mTv.setText(mStrErr);
        }
        return viewHolder;
    }

    /**
     * One holder class serves both the section and the rank layouts. The optional injections let
     * fields that a layout lacks stay unset. Section binding touches only mRootSection, mTvName
     * and spacer; rank binding touches mRootRanking, mTvName and the number and label fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.root_section) @Optional RelativeLayout mRootSection;
        @InjectView(R.id.root_ranking) @Optional LinearLayout mRootRanking;

        @InjectView(R.id.tv_name) TextView mTvName;
        @InjectView(R.id.tv_num_1) @Optional TextView mTvNum1;
        @InjectView(R.id.tv_label_1) @Optional TextView mTvLabel1;
        @InjectView(R.id.tv_num_2) @Optional TextView mTvNum2;
        @InjectView(R.id.tv_label_2) @Optional TextView mTvLabel2;
        @InjectView(R.id.spacer) @Optional Space spacer;
    }

    /**
     * Set only by the constructor. Header clicks call it directly, so it must be non-null once
     * headers can be clicked.
     */
    private Callback mCallback;

    public interface Callback {
        void toMicroLesson();
        void toAssessRank();
    }
}
