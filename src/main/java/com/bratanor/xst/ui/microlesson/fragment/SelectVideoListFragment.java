/*
 * Lets the user pick one local video from a four-column grid and hand its path to the host
 * activity. initViews sets up the toolbar, the grid and the adapter, then loads videos from the
 * media scanner. The adapter reports taps through onSelectedPos, which records the chosen item.
 * The right toolbar button writes that item's length into the host and passes its path on, while
 * the left button asks for confirmation before finishing the activity.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.util.MediaScannerUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ScannerDataVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonPhoneRecActivity;
import com.bratanor.xst.ui.microlesson.adapter.ScannerListAdapter;

import java.util.List;

public class SelectVideoListFragment extends BaseFragment implements View.OnClickListener, ScannerListAdapter.OnSelectedListener {
    RecyclerView rlList;
    ScannerListAdapter mAdapter;
    ScannerDataVo selectedData;
    List<ScannerDataVo> list;
    private OnFragmentInteractionListener mListener;

    public SelectVideoListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public static SelectVideoListFragment newInstance() {
        SelectVideoListFragment fragment = new SelectVideoListFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("相册视频");
        mToolbar.setRightBtn(0, "确定", this);
        mToolbar.setLeftBtn(this);
        rlList.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Each item gets a 5dp white offset on its top and left only.
        rlList.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(5.0F);
                decoration.left = UIUtils.dp2px(5.0F);
                decoration.decorationColor = UIUtils.getColor(R.color.white);
                return decoration;
            }
        });
        mAdapter = new ScannerListAdapter(mContext, this);
        rlList.setAdapter(mAdapter);
        mToolbar.getLeftBtn().setOnClickListener(this);
        initData();
    }

    private void initData() {
        showLoading();
        // Videos are fetched on the calling thread while the loading state shows. If ListUtils
        // reports no videos, the empty message replaces the grid.
        list = MediaScannerUtils.getInstance(mContext).getVideo();
        if (!ListUtils.isEmpty(list)) {
            showContent();
            mAdapter.setList(list);
        } else {
            showEmpty(getString(R.string.content_empty_location_video));
        }
    }

    /**
     * 用于与Activity交互
     */
    public interface OnFragmentInteractionListener {
        void getVideoPath(String path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarLeft:
                exit();
                break;
            case R.id.tvToolBarRight:
                // Confirming with nothing selected only shows a toast, and the fragment stays
                // open.
                if (selectedData == null) {
                    T.show("请选择视频..");
                    break;
                }
                ((MicroLessonPhoneRecActivity) getActivity()).total = selectedData.getVideoLength();
                // The activity's total is set to the video length before getVideoPath runs, and
                // that cast requires MicroLessonPhoneRecActivity as the host.
                mListener.getVideoPath(selectedData.getPath());
                break;
        }
    }

    private void exit() {
        new CommonDialog(mContext).setConfirm("您要直接退出吗?", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).show();
    }

    @Override
    public void onSelectedPos(int pos) {
        // pos indexes the same list given to the adapter in initData, and each tap replaces the
        // earlier choice.
        selectedData = list.get(pos);
    }
}
