/*
 * Lets the user pick one class from a grouped, checkable list loaded from the server and passes
 * the choice to the hosting activity. initViews sets up a four-column grid and starts the request.
 * When data arrives the adapter is built, and its child-click listener keeps a single checked
 * class, stored in mSelectedCls. The next button hands that class to the host through
 * OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelClsCameraAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.response.ClsCameraRespVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;

import rx.Subscription;

public class SelClsCameraFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.btn_next)
    Button mBtnNext;

    private OnFragmentInteractionListener mListener;
    private SelClsCameraAdapter mAdapter;
    /**
     * Null until a class is tapped; the next button is enabled at the same moment.
     */
    private ClsCameraRespVo.ClsVo mSelectedCls;

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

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
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static SelClsCameraFragment newInstance() {
        SelClsCameraFragment fragment = new SelClsCameraFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_cls_camera;
    }

    @Override
    public void initViews() {
        showContent();
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle("选择教室");
        mBtnNext.setOnClickListener(this);

        // Four columns wide; the adapter decides how many columns each position spans, so rows of
        // different kinds can have different widths.
        GridLayoutManager lm = new GridLayoutManager(getApplicationContext(), 4);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is only set once data arrives; before that the recycler view has no
                // adapter and so no positions to size.
                return mAdapter.getSpanSize(position);
            }
        });
        mRv.setLayoutManager(lm);

        loadData();
    }

    private void loadData() {
        Subscription subscription = ActivityHelper.getCameraClassList(new BaseHttpHelper.DataListCallback<ClsCameraRespVo.GradeVo>() {
            @Override
            public void onSuccessMain(List<ClsCameraRespVo.GradeVo> list) {
                // A null or empty result shows the no-data error, and no adapter is created.
                if (ListUtils.isEmpty(list)) {
                    showError(getString(R.string.no_data));
                } else {
                    mAdapter = new SelClsCameraAdapter(list);
                    mRv.setAdapter(mAdapter);

                    mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                        @Override
                        public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
                            // Clears every previous check before marking the new one, keeping a
                            // single selection across all groups.
                            if (mSelectedCls != null) {
                                mAdapter.clearChoices();
                            }
                            group.checkChild(childIndex);
                            // The selected class is read from the tapped group's own class list at
                            // childIndex.
                            mSelectedCls = ((SelClsCameraAdapter.CameraClassGroup) group).mVo.mClsList.get(childIndex);
                            mBtnNext.setEnabled(true);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(YGException exception) {
                // Failures only show a toast; the list is left as it was.
                T.show(exception.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnNext) {
            // Still checked here, because the button's enabled state is set only by a child click.
            if (mSelectedCls == null) {
                T.show("请选择一个班级");
            } else {
                mListener.next(mSelectedCls);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void back();

        void next(ClsCameraRespVo.ClsVo cls);
    }
}
