/*
 * Shows one announcement in full: publisher avatar, name, role, a time line, the text and each
 * picture stacked vertically. Tapping a picture opens ImagePreviewActivity at that picture. The
 * AnnouncementInfoVo travels as a Parcelable in the arguments bundle, set by newInstance or
 * updtInfo and read into mInfo in onCreate. Views are filled in loadData, which lazyLoad triggers.
 * The hosting activity must implement OnFragmentInteractionListener, or attaching throws.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

public class AnnouncementDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_ANNOUNCEMENT_INFO = "name_key";

    private OnFragmentInteractionListener mListener;

    @InjectView(R.id.iv_head)
    ImageView mIvHead;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_role)
    TextView mTvRole;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.root_pic_container)
    LinearLayout mRootPicContainer;

    private AnnouncementInfoVo mInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mInfo stays null and loadData shows nothing.
        if (getArguments() != null) {
            mInfo = getArguments().getParcelable(ARG_ANNOUNCEMENT_INFO);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static AnnouncementDetailFragment newInstance(AnnouncementInfoVo info) {
        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ANNOUNCEMENT_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.announcement_detail));
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        if (mInfo == null) {
            return;
        }

        ImageLoaderUtils.displayHead(getContext(), mInfo.getPublisherHead(), mIvHead, 2);
        mTvName.setText(mInfo.getPublisherName());
        mTvRole.setText(mInfo.getPublisherSub());
        StringBuilder sb = new StringBuilder();
        // The time line reads "班主任 <time>发送" for an adviser and "<time>发送" otherwise.
        if (mInfo.isAdviser()) {
            sb.append("班主任 ");
        }
        sb.append(mInfo.getCreateTime()).append("发送");
        mTvTime.setText(sb.toString());
        mTvContent.setText(mInfo.getContent());

        // The container is cleared first so repeated loads don't stack duplicate pictures.
        mRootPicContainer.removeAllViews();
        if (!ListUtils.isEmpty(mInfo.getPicList())) {
            int margin = UIUtils.dp2px(10);
            for (int i = 0; i < mInfo.getPicList().size(); i++) {
                ImageView iv = new ImageView(getContext());
                // Each picture view keeps its index as a tag for onClick; it spans the full width
                // with a 10 dp top margin.
                iv.setTag(R.id.tag_position, i);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lps.setMargins(0, margin, 0, 0);
                mRootPicContainer.addView(iv, lps);

                ImageLoaderUtils.displayPic(getContext(), mInfo.getPicList().get(i), iv);
                iv.setOnClickListener(this);
            }
        }
    }

    /**
     * Only replaces the arguments. mInfo is read from them in onCreate, and nothing here refreshes
     * the views.
     */
    public void updtInfo(AnnouncementInfoVo info) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ANNOUNCEMENT_INFO, info);
        setArguments(args);
    }

    @Override
    public void onClick(View v) {
        // The tag index selects which of the announcement's pictures the preview opens at; all
        // pictures are passed as an array.
        Integer position = (Integer) v.getTag(R.id.tag_position);
        if (position != null) {
            ImagePreviewActivity.startAty(getContext(), mInfo.getPicList().toArray(new String[0]), position, 0, null, -1);
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_announcement_detail;
    }

    /**
     * An empty marker interface; onAttach requires the host activity to implement it.
     */
    public interface OnFragmentInteractionListener {}
}
