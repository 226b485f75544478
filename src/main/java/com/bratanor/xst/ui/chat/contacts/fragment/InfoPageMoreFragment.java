/*
 * Shows the like and collect counts of the user whose UserInfoVo was passed in the arguments.
 * Tapping a count row opens that user's collection list or like list. The object is read in
 * onCreate and used by initViews and onClick, so the fragment must be built through newInstance.
 */
package com.bratanor.xst.ui.chat.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.UserInfoVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.activity.MienLikeListActivity;
import com.bratanor.xst.ui.my.activity.MyCollectionActivity;

/**
 * @Description 个人信息主页-更多
 */
public class InfoPageMoreFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_USER_INFO = "name_key";
    /**
     * These four fields are package-private, not private, because the view injector assigns them
     * directly.
     */
    TextView tvCollectNum;
    LinearLayout llCollect;
    TextView tvLikeNum;
    LinearLayout llLike;
    UserInfoVo infoVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was created without newInstance, getArguments() is null and this line
        // throws.
        infoVo = getArguments().getParcelable(ARG_USER_INFO);
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_info_page_more;
    }

    public static InfoPageMoreFragment newInstance(UserInfoVo infoVo) {
        InfoPageMoreFragment fragment = new InfoPageMoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER_INFO, infoVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Each count is turned into text with String.valueOf, so a like count of 12 shows as "12".
        tvLikeNum.setText(String.valueOf(infoVo.getLikeNum()));
        tvCollectNum.setText(String.valueOf(infoVo.getCollectNum()));
        // Called only after both counts are set, so the content is shown already filled.
        showContent();
    }

    @Override
    public void onClick(View v) {
        // Only the collect and like rows are handled, and taps on any other view id do nothing.
        // Both start an activity for infoVo's user id with mContext.
        switch (v.getId()) {
            case R.id.ll_collect:
                MyCollectionActivity.startAty(mContext, infoVo.getUserId());
                break;
            case R.id.ll_like:
                MienLikeListActivity.startAty(mContext, infoVo.getUserId());
                break;
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }
}
