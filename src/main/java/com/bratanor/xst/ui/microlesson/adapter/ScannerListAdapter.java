/*
 * Shows scanner items as square cards in a RecyclerView. Each card has a picture loaded from the
 * item's path, a duration label and a mark for the one selected card. The card side is computed
 * once at construction from the screen width and applied to every new row. Selection is a single
 * position in mSelectedPos, changed by clicking a row; the click redraws the old and new rows and
 * reports the new position to the listener. getSelectedPos returns the path of the selected item,
 * so it needs a selection inside the current list.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.DateUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ScannerDataVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

public class ScannerListAdapter extends RecyclerView.Adapter<ScannerListAdapter.ViewHolder> {

    private Context mContext;
    private List<ScannerDataVo> mScannerDataVoList;
    /**
     * Side length in pixels of every square card, set once by setCardSize.
     */
    private int cardWidth;
    /**
     * -1 means no card is selected; only a row click changes it.
     */
    private int mSelectedPos = -1;
    public interface OnSelectedListener {
        void onSelectedPos(int selectedPos);
    }

    OnSelectedListener mOnItemClickListener;

    public ScannerListAdapter(Context context, OnSelectedListener onSelectedListener) {
        mContext = context;
        setCardSize();
        addSelectedListener(onSelectedListener);
    }

    public ScannerListAdapter(Context context, List<ScannerDataVo> scannerDataVoList, OnSelectedListener onSelectedListener) {
        mContext = context;
        mScannerDataVoList = scannerDataVoList;
        setCardSize();
        addSelectedListener(onSelectedListener);
    }

    private void setCardSize() {
        int LIFT_AND_RIGTH_MARGIN = UIUtils.dp2px(35);
        int screenWidth = WindowUtil.getScreenWidth(mContext);
        // Four cards share the screen width less 35dp. On a 1080 px screen where 35dp is 105 px,
        // each card is (1080 - 105) / 4 = 243 px, and integer division drops any remainder.
        cardWidth = (screenWidth - LIFT_AND_RIGTH_MARGIN) / 4;
    }

    /**
     * Replaces the list reference and redraws every row; mSelectedPos is kept as it was.
     */
    public void setList(List<ScannerDataVo> scannerDataVoList) {
        mScannerDataVoList = scannerDataVoList;
        notifyDataSetChanged();
    }

    public List<ScannerDataVo> getList(){
        return mScannerDataVoList;
    }

    /**
     * Returns the path of the selected item, not its index.
     */
    public String getSelectedPos() {
        return mScannerDataVoList.get(mSelectedPos).getPath();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scanner_ls, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        ViewGroup.LayoutParams layoutParams = viewHolder.rlRoot.getLayoutParams();
        // Setting width and height to the same value makes each card square, whatever size the
        // layout file gives.
        layoutParams.width = layoutParams.height = cardWidth;
        viewHolder.rlRoot.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ScannerDataVo scannerDataVo = mScannerDataVoList.get(position);

        ImageLoaderUtils.displayPicR(mContext, scannerDataVo.getPath(), holder.ivImage);
        // The listener captures the position given at bind time. Clicking the card that is already
        // selected does nothing, so the listener fires only when the selection changes.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedPos != position) {
                    // The previously selected row is redrawn first so its mark clears; it is
                    // skipped while nothing is selected (-1).
                    if (mSelectedPos >= 0) {
                        notifyItemChanged(mSelectedPos);
                    }
                    mSelectedPos = position;
                    notifyItemChanged(mSelectedPos);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onSelectedPos(mSelectedPos);
                    }
                }
            }
        });

        // The length is divided by 1000 before formatting, so 65000 is passed as 65.
        holder.tvTextRight.setText(DateUtil.getCountTimeByLong(scannerDataVo.getVideoLength()/1000));

        // Both branches set the mark and the shade, because a recycled row would otherwise keep
        // the state of the item it last showed.
        if (mSelectedPos != position) {
            holder.ivPhotoCheaked.setImageResource(R.drawable.img_uncheck);
            holder.v_shadown.setVisibility(View.GONE);
        } else {
            holder.ivPhotoCheaked.setImageResource(R.drawable.oval_blue);
            holder.v_shadown.setVisibility(View.VISIBLE);
        }
    }

    public void addSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnItemClickListener = onSelectedListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the constructor without a list draws nothing until
        // setList is called.
        return mScannerDataVoList == null ? 0 : mScannerDataVoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivPhotoCheaked;
        FrameLayout rlRoot;
        TextView tvTextRight;
        View v_shadown;

        /**
         * ButterKnife.inject fills the five view fields from v before the adapter touches them.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }
}
