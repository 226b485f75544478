/*
 * Shows the questions and answers of a parent meeting in a RecyclerView, one
 * ParentMeetingResponsePackageVo per row, with rows grouped into answer packages whose last row is
 * flagged isEnd. onBindViewHolderForData chooses a row's buttons, labels, icon and text colour
 * from the item's flags and from isHeadTeacher. It hands taps on the hide and answer buttons to
 * the OnItemClickListener. removeData drops one row and refreshes through the base adapter.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ParentMeetingResponsePackageVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;

public class ParentMeetingResponseAdapter extends BaseRvAdapter<ParentMeetingResponseAdapter.ViewHolder,ParentMeetingResponsePackageVo> {

    OnItemClickListener mOnItemClickListener;
    boolean isHeadTeacher;//是否是班主任或者管理员

    /**
     * The listener is stored through addItemClickListener, which can also replace it later; the
     * click handlers read the field at click time.
     */
    public ParentMeetingResponseAdapter(boolean isHeadTeacher,ArrayList<ParentMeetingResponsePackageVo> responses,OnItemClickListener mOnItemClickListener) {
        super(responses);
        this.isHeadTeacher = isHeadTeacher;
        addItemClickListener(mOnItemClickListener);

    }

    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parentmeetingresponse, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolderForData(ViewHolder holder, final int position) {
        // Declared final because the click listeners below capture it.
        final ParentMeetingResponsePackageVo answersList = mDataList.get(position);
        //设置回答按钮和隐藏按钮


        if (answersList.isEnd() && answersList.isTeacher()) {
            //只有老师回答的情况
            if(isHeadTeacher){//班主任和管理员显示隐藏按钮
                // Buttons appear only on the last row of a package when that row is a teacher's,
                // and the hide button also needs isHeadTeacher.
                holder.bt_hide.setVisibility(View.VISIBLE);
            }else{
                holder.bt_hide.setVisibility(View.GONE);
            }
            holder.bt_response.setVisibility(View.VISIBLE);

            // 判断当前回答者是否是自己，显示不同的文字
            if (answersList.getIsMySelfAnswer()) {
                holder.bt_response.setText("已回答");
                // Passing 0 removes the background, so an answer already given shows as plain text
                // rather than as a bordered button.
                holder.bt_response.setBackgroundResource(0);
            } else {
                holder.bt_response.setText("回答");
                holder.bt_response.setBackgroundResource(R.drawable.btn_round_rect_white_border_blue_selector);
            }

        } else {
            // Every other row hides both buttons, although their text and listeners are still set
            // below.
            holder.bt_response.setVisibility(View.GONE);
            holder.bt_hide.setVisibility(View.GONE);
        }


        // 判断是否是一个回答包中最后一条数据 是显示分割线
        if (answersList.isEnd()) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }

        // 判断是否已经隐藏 对按钮进行相应调整
        if (answersList.isHide()) {
            holder.bt_hide.setText("已隐藏");
            // The selected flag follows isHide so that state-dependent drawables or colours of the
            // button can match its text.
            holder.bt_hide.setSelected(true);
        } else {
            holder.bt_hide.setText("隐藏");
            holder.bt_hide.setSelected(false);
        }


        // These resets run before the branches because holders are reused. A row that earlier hid
        // the label or the content must show them again unless a branch below hides them.
        holder.ll_left_content.setVisibility(View.VISIBLE);
        holder.tvResponse.setVisibility(View.VISIBLE);
        holder.tvResponseContent.setVisibility(View.VISIBLE);
        holder.iv_status.setVisibility(View.GONE);
        if (answersList.isQuestion()) {
            //显示提问内容
            if (answersList.isMyQuestion()) {
                // 判断是自己的提问还是别人的提问
                holder.tvResponse.setText("我的提问：");
            } else {
                holder.tvResponse.setText(answersList.getName());
            }
            // 最左边为一个消息提示的角标显示 可以不显示 是INVISIBLE 占位
            if (answersList.isShowIcon()) {
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setBackgroundResource(R.drawable.img_ask);
            } else {
                holder.iv_status.setVisibility(View.INVISIBLE);
            }

            holder.tvResponseContentNull.setVisibility(View.GONE);
            holder.tvResponseContent.setTextColor(UIUtils.getColor(R.color.color_666666));
            // A null or empty question shows as an empty string.
            holder.tvResponseContent.setText(TextUtils.isEmpty(answersList.getQuestion()) ? "" : answersList.getQuestion());

        } else {
            // 最左边为一个消息提示的角标显示 可以不显示 是INVISIBLE 占位
            if (answersList.isShowIcon()) {
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setBackgroundResource(R.drawable.img_anw);
            } else {
                holder.iv_status.setVisibility(View.INVISIBLE);
            }

            // An answer row with no name drops the label entirely.
            if (TextUtils.isEmpty(answersList.getName())) {
                holder.tvResponse.setVisibility(View.GONE);
            } else {
                holder.tvResponse.setVisibility(View.VISIBLE);
                holder.tvResponse.setText(answersList.getName());
            }

            // Orange is used only when isMyAnswer is true and getReaded is false; every other
            // answer row uses the same grey as question text.
            if (answersList.isMyAnswer() && !answersList.getReaded()) {
                //设置数据 回答和名字 根据是否已阅读显示不同颜色
                holder.tvResponseContent.setTextColor(UIUtils.getColor(R.color.color_ff8400));
            } else {
                holder.tvResponseContent.setTextColor(UIUtils.getColor(R.color.color_666666));
            }
            //根据内容是否为空显示不同控件
            if (!TextUtils.isEmpty(answersList.getContent())) {
                holder.tvResponseContent.setVisibility(View.VISIBLE);
                holder.tvResponseContentNull.setVisibility(View.GONE);
                holder.tvResponseContent.setText(answersList.getContent());
            } else {
                // With empty content the placeholder view replaces the content view, while
                // question rows always hide the placeholder.
                holder.tvResponseContentNull.setVisibility(View.VISIBLE);
                holder.tvResponseContent.setVisibility(View.GONE);
            }
        }

        //添加按钮点击事件
        holder.bt_hide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The row's current isHide value is passed with its question id, so the callback
                // knows the row's present state.
                mOnItemClickListener.onHide(answersList.isHide(),answersList.getQuestionId());
            }
        });
        holder.bt_response.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // position is the value captured when the row was bound, so it may be stale if
                // items were inserted or removed without rebinding.
                mOnItemClickListener.onAnswer(answersList.getIsMySelfAnswer(),position);
            }
        });
    }

    /**
     * Removes the item from the shared mDataList and then tells the base adapter to refresh;
     * position must be a valid index in that list.
     */
    public  void removeData(int position){
        mDataList.remove(position);
        notifyDataListChanged();
    }

    public void addItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener =  listener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_rootView)
        LinearLayout rlRootView;
        @InjectView(R.id.ll_left_content)
        LinearLayout ll_left_content;
        @InjectView(R.id.iv_status)
        ImageView iv_status;
        @InjectView(R.id.tv_response)
        TextView tvResponse;
        @InjectView(R.id.tv_response_content_null)
        TextView tvResponseContentNull;
        @InjectView(R.id.tv_response_content)
        TextView tvResponseContent;
        @InjectView(R.id.bt_hide)
        TextView bt_hide;
        @InjectView(R.id.bt_response)
        TextView bt_response;
        @InjectView(R.id.view_line)
        View viewLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


    public interface OnItemClickListener{//隐藏和回答按钮点击事件
        void onHide(boolean isHide,int questionId);
        void onAnswer(boolean isAnswer,int position);
    }
}
