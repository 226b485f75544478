/*
 * Supplies reply rows to a list view; each row shows the replier's name followed by a full-width
 * colon, then the reply text. getViewForData inflates a row only when no recycled view is passed
 * in. It keeps the row's ViewHolder in the view's tag and rebinds both texts from the base
 * adapter's list on every call.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ParentMeetingResponseVo;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.ArrayList;

public class ParentMeetingReplyAdapter extends YGBaseAdapter<ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean> implements View
        .OnClickListener {
    OnItemClickListener mOnItemClickListener;
    int pos;

    public ParentMeetingReplyAdapter(Context context, ArrayList<ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean> asessNodeVos) {
        super(context, asessNodeVos);
    }

    public ParentMeetingReplyAdapter(Context context, int pos, ArrayList<ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean>
            datas) {
        super(context, datas);
        this.pos = pos;
    }

    public ParentMeetingReplyAdapter(Context context, ArrayList<ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean> asessNodeVos,
                                     OnItemClickListener asessNodeBeanClickListener) {
        super(context, asessNodeVos);
        addItemClickListener(asessNodeBeanClickListener);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so only a fresh row pays for
        // inflation and view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parentmeetingreply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean item = mDataList.get(position);
        // An empty or null name gives an empty label rather than a bare colon; a name X becomes
        // "X：".
        holder.tvResponse.setText(TextUtils.isEmpty(item.getReplyName()) ? ""
                : (item.getReplyName() + "："));
        // Null or empty content is shown as an empty string.
        holder.tvResponseContent.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        return convertView;
    }

    /**
     * Drops the entry at pos from the base adapter's list, then calls the base adapter's
     * notifyDataSet.
     */
    public void removeData(int pos) {
        mDataList.remove(pos);
        notifyDataSet();
    }

    /**
     * Holds a row's two text views; it is created once per inflated row and reused through the
     * row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_response)
        TextView tvResponse;
        @InjectView(R.id.tv_response_content)
        TextView tvResponseContent;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_rootView:

                break;
            default:
                break;
        }
    }


    /**
     * item点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(boolean isJump, int type, String content);

    }

    public void addItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
