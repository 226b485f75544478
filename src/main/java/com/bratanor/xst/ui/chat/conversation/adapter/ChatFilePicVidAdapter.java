/*
 * Shows chat pictures and videos as a grid of thumbnails, and items with no file info become date
 * rows. The constructor attaches the activity as the base Context of the Callback, which until
 * then wraps a null base. Binding shows the preview image for a video and the file url for a
 * picture, and falls back to a failure image when the url is empty. Taps go to onClickPic or
 * onClickVid.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 聊天中的图片和视频：每个一格，视频格上有播放标志；只带日期的项是占满一行的日期(view type 1)
 */
public class ChatFilePicVidAdapter extends BaseRvAdapter<ChatFilePicVidAdapter.ViewHolder, ChatInfo> {
    private Activity mContext;
    private Callback mCallback;

    public ChatFilePicVidAdapter(Activity context, ArrayList<ChatInfo> dataList, Callback callback) {
        super(dataList);
        mContext = context;
        mCallback = callback;
        // attach is private to Callback but can be called here because both are members of the
        // same outer class.
        callback.attach(context);
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        return getItem(position).getFInfo() == null ? 1 : 0;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(viewType == 1 ? R.layout.item_chat_file_date
                : R.layout.item_chat_file_pic_vid, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {
        final ChatInfo info = getItem(position);
        // Only the date layout has tv_date, so a non-null date marks a date row: it shows the day
        // in SDF_3 form and stops there.
        if (holder.date != null) {
            holder.date.setText(info.getDate() == null ? "" : DateUtil.format(info.getDate(), DateUtil.SDF_3));
            return;
        }
        // Any media type other than MEDIA_VIDEO is treated as a picture, both for the image shown
        // and for the tap.
        final boolean isVideo = info.getMediaType() == ChatInfo.MEDIA_VIDEO;
        String url = null;
        if (info.getFInfo() != null) {
            url = isVideo ? info.getFInfo().getPreviewUrl() : info.getFInfo().getUrl();
        }
        // A missing or empty url shows chat_image_fail_round instead of loading, which also
        // replaces the old image in a recycled cell.
        if (!StringUtil.isEmpty(url)) {
            ImageLoaderUtils.displayPic(mContext, url, holder.pic);
        } else {
            holder.pic.setImageResource(R.drawable.chat_image_fail_round);
        }
        // Set on every bind so that a recycled video cell does not leave the play mark on a
        // picture.
        holder.play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo) {
                    mCallback.onClickVid(info);
                } else {
                    mCallback.onClickPic(info);
                }
            }
        });
    }

    /**
     * The taps on a picture and on a video. It is the adapter's activity as a Context too, so that
     * a callback can start a screen from itself.
     */
    public abstract static class Callback extends ContextWrapper {
        /**
         * Starts with a null base Context, and attach supplies the real one when the adapter is
         * built.
         */
        public Callback() {
            super(null);
        }

        private void attach(Context context) {
            attachBaseContext(context);
        }

        public abstract void onClickPic(ChatInfo info);

        public abstract void onClickVid(ChatInfo info);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        ImageView play;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            play = (ImageView) itemView.findViewById(R.id.iv_play);
            date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
