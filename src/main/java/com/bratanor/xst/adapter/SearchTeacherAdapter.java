/*
 * Shows one row per SearchTeacherVo with the teacher name and the subject names, and passes taps
 * on the name to the Callback given at construction. Rows are inflated from item_search_tch, and
 * each bind rewires the click listener to the item now at that position.
 */
package com.bratanor.xst.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.SearchTeacherVo;

import java.util.List;

public class SearchTeacherAdapter extends YGRecyclerViewAdapter<SearchTeacherAdapter.ViewHolder, SearchTeacherVo> {

    private Callback mCallback;

    public SearchTeacherAdapter(List<SearchTeacherVo> dataList, Callback callback) {
        super(dataList);
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        // A new listener that captures this item is set on every bind, so a recycled holder
        // reports the item it currently shows and not an earlier one.
        final SearchTeacherVo vo = mDataList.get(position);
        holder.mTvTchName.setText(vo.getTchName());
        holder.mTvTchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(vo);
            }
        });

        StringBuilder sb = new StringBuilder();
        // Names are appended with no separator, so subjects "Math" and "Art" display as "MathArt";
        // an empty list gives empty text.
        for (SearchTeacherVo.SubjectVo subject : vo.getSubjectList()) {
            sb.append(subject.getName());
        }
        holder.mTvSubjectName.setText(sb.toString());
    }

    public interface Callback {
        void onClick(SearchTeacherVo vo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_tch_name)
        TextView mTvTchName;
        @InjectView(R.id.tv_subject_name)
        TextView mTvSubjectName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
