/*
 * Shows the teacher name, school name and introduction of the replay passed in through
 * newInstance's arguments. A long press on the introduction copies its text to the clipboard.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

public class SchTvDetailFragment extends BaseFragment implements View.OnLongClickListener {
    @InjectView(R.id.tv_tch_name)
    TextView mTvTchName;
    @InjectView(R.id.tv_sch_name)
    TextView mTvSchName;
    @InjectView(R.id.tv_content)
    TextView mTvContent;

    private static final String KEY_SCH_TV_REPLAY = "name_key";

    private SchTvReplayVo mReplay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the replay stored by newInstance; initViews depends on mReplay being set here
        // first.
        mReplay = getArguments().getParcelable(KEY_SCH_TV_REPLAY);
    }

    public static SchTvDetailFragment newInstance(SchTvReplayVo data) {
        SchTvDetailFragment fragment = new SchTvDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SCH_TV_REPLAY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fmt_sch_tv_detail;
    }

    @Override
    public void initViews() {
        mTvTchName.setText(mReplay.mUserName);
        mTvSchName.setText(mReplay.mSchName);
        mTvContent.setText(mReplay.mIntroduction);
        // Only the content view is registered, which is why onLongClick checks for the tv_content
        // id.
        mTvContent.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the view's current text rather than mReplay.mIntroduction, so the clipboard gets
        // whatever the view shows.
        if (v.getId() == R.id.tv_content) {
            ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(((TextView) v).getText());
            T.show("已复制");
        }
        // Returns true for every view, so the long press is consumed and no further long-press
        // handling runs.
        return true;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
