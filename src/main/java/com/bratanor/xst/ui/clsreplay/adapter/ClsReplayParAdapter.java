/*
 * Reuses the class-replay row adapter for parent users, passing row taps on to replay and hiding
 * the more icon. Its own Callback has only onReplay; the constructor wraps it in a
 * ClsReplayAdapter.Callback whose onMore does nothing.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.content.Context;
import android.view.View;

import com.bratanor.xst.model.ClsReplayVo;

import java.util.List;

/**
 * 课程回放-家长端-列表 适配器
 */
public class ClsReplayParAdapter extends ClsReplayAdapter {

    public ClsReplayParAdapter(Context context, List<ClsReplayVo> datas, final Callback callback) {
        // The nested Callback shadows the base one inside this class, so the base type is named in
        // full.
        super(context, datas, new ClsReplayAdapter.Callback() {
            @Override
            public void onReplay(ClsReplayVo clsReplayVo) {
                callback.onReplay(clsReplayVo);
            }

            @Override
            public void onMore(ClsReplayVo clsReplayVo) {
                //do nothing
            }
        });
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        super.onBindViewHolderForData(holder, position);
        // INVISIBLE hides the icon but keeps its space, so the row layout matches the base
        // adapter's.
        holder.mIvMore.setVisibility(View.INVISIBLE);
    }

    public interface Callback {

        /**
         * 回放
         */
        void onReplay(ClsReplayVo vo);
    }
}
