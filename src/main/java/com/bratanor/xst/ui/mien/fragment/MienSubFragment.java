/*
 * Shows one category's feed as a paged list under a collapsing app bar with an optional background
 * image, building on MienListBaseFragment. newInstance puts the category into the arguments, and
 * onCreate reads it back; initViews, loadData and the title all dereference it. A skeleton
 * placeholder covers the list until the first response arrives, whether that response succeeds or
 * fails. The app bar's offset listener is made in initContentList and attached only between
 * onResume and onPause. The toolbar's right button opens a role-dependent bottom menu, and add or
 * delete events that carry no item reload the list from page one.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.widget.ImageView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.DateUtil;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.MienListRespVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.mien.activity.CreateLiveActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;

public class MienSubFragment extends MienListBaseFragment implements View.OnClickListener {
    /**
     * Key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String ARG_CATEGORY_TAG = "name_key";

    /**
     * 传递给此类参数
     */
    private MienCategoryTagVo mCategoryTag;
    /**
     * These three fields are set by the generated injector and nulled in its reset, so they are
     * only usable while the view exists.
     */
    AppBarLayout mAppBar;
    CollapsingToolbarLayout mToolbarLayout;
    ImageView mIvBg;
    private SkeletonScreen mSkeletonScreen;
    /**
     * Built from the refresh list in initContentList. It must exist before the first onResume,
     * which passes it to the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    public MienSubFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCategoryTag stays null, and initViews throws when it reads
        // mCategoryTag.mName, so the fragment must be created through newInstance.
        if (getArguments() != null) {
            mCategoryTag = getArguments().getParcelable(ARG_CATEGORY_TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on each resume and detached in onPause, so the listener is registered only
        // while the fragment is in the foreground and is never added twice.
        mAppBar.addOnOffsetChangedListener(mOffsetChangedListener);
    }

    @Override
    public void onPause() {
        mAppBar.removeOnOffsetChangedListener(mOffsetChangedListener);
        super.onPause();
    }

    public static MienSubFragment newInstance(MienCategoryTagVo tag) {
        MienSubFragment fragment = new MienSubFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_mien_sub;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(mCategoryTag.mName);
        // Replacing the system window insets with zeros and consuming them stops the status-bar
        // inset from reaching the app bar and its children, so no extra top padding is applied.
        ViewCompat.setOnApplyWindowInsetsListener(mAppBar,
                new android.support.v4.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v,
                                                                  WindowInsetsCompat insets) {
                        // Consume all system window insets
                        return insets.replaceSystemWindowInsets(0, 0, 0, 0)
                                .consumeSystemWindowInsets();
                    }
                });
        // When there is no background URL nothing is loaded, and the image view keeps whatever its
        // layout gives it.
        if (!StringUtil.isEmpty(mCategoryTag.mBgUrl)) {
            ImageLoaderUtils.displayPic(MienSubFragment.this, mCategoryTag.mBgUrl, mIvBg);
        }
        // The header is set up before the base list setup runs.
        super.initViews();
    }

    @Override
    protected void initContentList() {
        // The offset listener is taken from the refresh list before the base list setup continues.
        mOffsetChangedListener = UIHelper.fixConflict(mRefreshRv);
        super.initContentList();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Needs mAdapter, so it runs only after super.initAdapter has created the adapter.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRecyclerView, mAdapter,
                R.layout.item_skeleton_mien_list);
    }

    @Override
    protected void loadData() {
        // The current child id is sent with every page request, together with the category id and
        // the current page number.
        String childId = CurrUserData.getInstance().getCurrChildId();
        BaseHttpHelper.DataCallback<MienListRespVo> callback =
                new BaseHttpHelper.DataCallback<MienListRespVo>() {
                    @Override
                    public void onSuccessMain(MienListRespVo mienListRespVo) {
                        // The skeleton is hidden once and the field is nulled, so later page loads
                        // skip this block.
                        if (mSkeletonScreen != null) {
                            SkeletonUtils.getInstance().hide(mSkeletonScreen);
                            mSkeletonScreen = null;
                        }
                        // When the server gives no service time, the device's current date
                        // formatted with DateUtil.SDF is used instead. The monotonic
                        // elapsedRealtime at arrival is passed alongside it.
                        onLoadDataSuccess(mienListRespVo.getList(), mienListRespVo
                                .getServiceTime() == null ? DateUtil.getSystemDate(DateUtil.SDF)
                                : mienListRespVo.getServiceTime(), SystemClock.elapsedRealtime());
                    }

                    @Override
                    public void onFail(CommonException e) {
                        if (mSkeletonScreen != null) {
                            SkeletonUtils.getInstance().hide(mSkeletonScreen);
                            mSkeletonScreen = null;
                        }
                        onLoadDataFail(e);
                    }
                };
        // Registering the request in the subscription list lets the base class manage it together
        // with the fragment's other requests.
        addToSubscriptionList(MienHelper.getMienList(mCategoryTag.mId, childId, mPage, callback));
    }
    @Override
    public void onClick(View v) {
        // Only the toolbar's right button is handled here; any other click is ignored.
        if (v == mToolbar.getRightBtn()) {
            getAddDialog().show();
        }
    }

    private BottomMenuDialog mAddDialog;

    /**
     * Built lazily on the first click and then reused, so the role is read only once; a later role
     * change does not rebuild the menu.
     */
    private BottomMenuDialog getAddDialog(){
        if (mAddDialog == null) {
            int roleId=CurrUserData.getInstance().getRoleId();
            // Roles 3 and 4 cannot start a live broadcast
            if (roleId == CurrUserData.ROLE_STUDENT || roleId == CurrUserData.ROLE_PARENT) {
                // Students and parents get two items, where position 0 opens the camera and
                // position 1 opens the album.
                mAddDialog = new BottomMenuDialog(getActivity(), new String[]{"拍摄",
                        getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_CAMERA);
                        } else if (position == 1) {
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_LOCAL);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Other roles get the live item first, which shifts the rest by one: position 1 is
                // the camera and position 2 is the album.
                mAddDialog = new BottomMenuDialog(getActivity(), new String[]{getString(R
                        .string.activity_live), "拍摄", getString(R.string.sel_from_album)}, new
                        BottomMenuDialog.Listener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            CreateLiveActivity.startAty(MienSubFragment.this, null, null, 0L);
                        } else if (position == 1) {
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_CAMERA);
                        } else if (position == 2) {
                            PublishMienActivity.startAty(getActivity(), PublishMienActivity.FLAG_LOCAL);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
        return mAddDialog;
    }


    @Override
    public void onEventMainThread(MienInfoEvent event) {
        // Only add and delete are examined here; every other type goes straight to the base
        // handler.
        switch (event.getType()) {
            case add:
            case delete:
                // Events carrying an item go to the base handling; otherwise reload from page 1
                if (event.getVo() != null && mDataList != null) {
                    // The event carries an item and the list exists, so breaking out of the switch
                    // hands it to the base handler.
                    break;
                }
                // Otherwise the list restarts at page 1 and reloads. The return skips the base
                // handler, so the event is not processed twice.
                mPage = 1;
                loadData();
                return;
            
        }
        super.onEventMainThread(event);
    }
}
