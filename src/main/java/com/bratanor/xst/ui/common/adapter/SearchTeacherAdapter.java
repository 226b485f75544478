/*
 * RecyclerView adapter that lists teacher search results, relying on BaseRvAdapter for the
 * placeholder row. Each row shows the teacher name and the joined subject names. Tapping the name
 * passes that row's SearchTeacherVo to the Callback given at construction.
 */
package com.bratanor.xst.ui.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.xst.model.SubjectVo;

import java.util.List;

public class SearchTeacherAdapter extends BaseRvAdapter<SearchTeacherAdapter.ViewHolder, SearchTeacherVo>
{
    private Callback mCallback;

    public SearchTeacherAdapter(List<SearchTeacherVo> mDataList, Callback callback)
    {
        super(mDataList);
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position)
    {
        // Positions here are always data positions, since the base class calls this method only
        // for non-placeholder rows.
        final SearchTeacherVo vo = mDataList.get(position);
        holder.mTvTchName.setText(vo.getTchName());
        holder.mTvTchName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener captures this row's vo, so a recycled view reports the item it was
                // last bound to.
                mCallback.onClick(vo);
            }
        });

        StringBuilder sb = new StringBuilder();
        // Subject names are joined without a separator. Example: Math and Physics show as
        // MathPhysics, and an empty list shows empty text.
        for (SubjectVo subjectVo : vo.getSubjectList())
        {
            sb.append(subjectVo.mName);
        }
        holder.mTvSubjectName.setText(sb.toString());
    }

    public interface Callback
    {
        void onClick(SearchTeacherVo vo);
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView mTvTchName;
        TextView mTvSubjectName;

        ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
