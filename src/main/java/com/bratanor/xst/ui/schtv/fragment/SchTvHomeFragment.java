/*
 * Builds a home screen with a search bar, a grade selector, a live indicator and subject tabs over
 * a ViewPager of list pages. lazyLoad starts two independent loads. loadGdeAndSubj zips the grade
 * and subject requests and, once both finish, sets the grade label and builds the pager.
 * loadLiveList fetches the current live item and shows or hides the live badge. Grade choices from
 * the popup go to the pager adapter, the host activity handles search through
 * OnFragmentInteractionListener, and child list pages attach app bar offset listeners through the
 * add and remove methods.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.SchTvLiveVo;
import com.bratanor.xst.model.SubjectVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.login.activity.LoginActivity;
import com.bratanor.xst.ui.schtv.activity.SchTvDetailActivity;
import com.bratanor.xst.ui.schtv.adapter.SchTvPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 缤纷校园-首页
 */
public class SchTvHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Title of the extra first subject tab that loadGdeAndSubj always inserts; it is also shown as
     * the grade label while no grade is chosen.
     */
    public static final String TAB_ALL = "全部";

    @InjectView(R.id.abl_coordinator)
    AppBarLayout mAbl;
    @InjectView(R.id.tv_search_bar)
    TextView mTvSearchBar;
    @InjectView(R.id.tv_selected_gde)
    TextView mTvSelectedGde;
    @InjectView(R.id.iv_sch_tv_live)
    ImageView mIvLive;
    @InjectView(R.id.iv_sch_tv_living)
    ImageView mIvLiving;
    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.vp_content)
    ViewPager mVp;

    private Subscription mSubsGdeAndSubj;
    /**
     * Rebuilt whenever a previous subscription exists, because an RxJava Subscriber that has been
     * unsubscribed stays unsubscribed and would receive nothing if reused.
     */
    private Subscriber<Void> mCbkGdeAndSubj;
    private Subscription mSubsLiving;
    private BaseHttpHelper.DataCallback<SchTvLiveVo> mCbkLiving;

    /**
     * Latest live item from loadLiveList; it is null until that load succeeds or when the load
     * returns none, and it is passed unchanged to the detail screen when the live image is tapped.
     */
    private SchTvLiveVo mLiving;

    private SchTvPagerAdapter mPagerAdapter;
    private String[] mPagerTitles;
    private List<SubjectVo> mSubjList = new ArrayList<>();
    private List<GradeVo> mGdeList = new ArrayList<>();
    /**
     * A null value means no grade filter; the value is passed to the pager adapter when the pager
     * is built and again on each popup choice.
     */
    private GradeVo mSelectedGde; // 选择的年级

    private PopupWindow mPwGde;

    public SchTvHomeFragment() {
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the listener; failing here at once avoids a null mListener when
        // the search bar is tapped later.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * @return A new instance of fragment SchTvHomeFragment.
     *
     */
    public static SchTvHomeFragment newInstance() {
        return new SchTvHomeFragment();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.sch_tv));
        // Only when CurrUserData reports isOnlySchTv does the toolbar get a left button, which
        // opens login and finishes the current activity.
        if (CurrUserData.getInstance().isOnlySchTv()) {
            mToolbar.setLeftBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去登录
                    LoginActivity.startAty(SchTvHomeFragment.this, true, -1);
                    getActivity().finish();
                }
            });
        }

        mTvSearchBar.setOnClickListener(this);
        mTvSelectedGde.setOnClickListener(this);

        // The tab listener and the page listener below keep tabs and pages in step both ways:
        // tapping a tab moves the pager, and swiping the pager moves the selected tab.
        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fmt_sch_tv_home;
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadGdeAndSubj();
        // Only the grade and subject load leaves the loading state, through showContent or
        // showError; loadLiveList just updates the live image and shows an error only for
        // RET_OUT_DATE.
        loadLiveList(); // 与加载年级科目列表并行
    }

    // 加载年级科目
    private void loadGdeAndSubj() {
        if (mCbkGdeAndSubj == null || mSubsGdeAndSubj != null) {
            mCbkGdeAndSubj = new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    showContent();
                    fillGde();
                    initViewPager();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof CommonException) {
                        CommonException ce = (CommonException) e;
                        // RET_OUT_DATE errors pass null instead of this fragment as the listener;
                        // other errors pass this fragment, whose onClick runs lazyLoad again for
                        // the retry button.
                        showError(ce, ce.getType() == CommonException.Type.RET_OUT_DATE ? null : SchTvHomeFragment.this);
                    } else {
                        showError(new CommonException(CommonException.Type.RET_OTHER, e.getMessage()), SchTvHomeFragment.this);
                    }
                }

                @Override
                public void onNext(Void aVoid) {

                }
            };
        }

        // Cancels a grade and subject load that is still in progress before starting the new one.
        if (mSubsGdeAndSubj != null) {
            mSubsGdeAndSubj.unsubscribe();
        }

        // 多个网络请求并行执行完成后操作
        mSubsGdeAndSubj = Observable
                .zip(SchTvHelper.createGdeListObservable().subscribeOn(Schedulers.io()),
                        SchTvHelper.createSubjListObservable().subscribeOn(Schedulers.io()),
                        new Func2<List<GradeVo>, List<SubjectVo>, Void>() {
                            // Runs once both requests have delivered their list; it fills the
                            // shared lists before observeOn moves the result to the main thread,
                            // so onCompleted can read them.
                            @Override
                            public Void call(List<GradeVo> gvos, List<SubjectVo> svos) {
                                mGdeList.clear();
                                if (gvos != null) {
                                    mGdeList.addAll(gvos);
                                }

                                mSubjList.clear();
                                // The subject list always starts with the TAB_ALL entry. For
                                // example, the subjects Math and English give three tabs, TAB_ALL,
                                // Math and English, while a null list gives only TAB_ALL.
                                mSubjList.add(new SubjectVo(TAB_ALL));
                                if (svos != null) {
                                    mSubjList.addAll(svos);
                                }

                                return null;
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCbkGdeAndSubj);

        addToSubscriptionList(mSubsGdeAndSubj);
    }

    private void fillGde() {
        mTvSelectedGde.setText(mSelectedGde == null ? TAB_ALL : mSelectedGde.mName);
    }
    private void initViewPager() {
        mPagerTitles = new String[mSubjList.size()];
        for (int i = 0; i < mSubjList.size(); i++) {
            mPagerTitles[i] = mSubjList.get(i).mName;
        }

        mPagerAdapter = new SchTvPagerAdapter(getChildFragmentManager(), mSelectedGde, mSubjList, mPagerTitles);
        mVp.setAdapter(mPagerAdapter);

        // 与ViewPager关联,必须在设置适配器之后！
        mTabs.setViewPager(mVp, mPagerTitles);
    }

    // 加载直播
    private void loadLiveList() {
        if (mCbkLiving == null) {
            mCbkLiving = new BaseHttpHelper.DataCallback<SchTvLiveVo>() {
                @Override
                public void onSuccessMain(SchTvLiveVo data) {
                    mLiving = data;

                    // The live image becomes clickable only after this load succeeds, so onClick
                    // never sees mIvLive before mLiving has been assigned, though mLiving may
                    // still be null.
                    mIvLive.setOnClickListener(SchTvHomeFragment.this);
                    if (data == null) {
                        UIUtils.invisibleFade(mIvLiving);
                    } else {
                        UIUtils.visibleFade(mIvLiving);
                    }
                }

                @Override
                public void onFail(CommonException e) {
                    // Other failures are ignored and leave the live image unclickable; only
                    // RET_OUT_DATE is shown, with a null listener.
                    if (e.getType() == CommonException.Type.RET_OUT_DATE) {
                        showError(e, null);
                    }
                }
            };
        }

        if (mSubsLiving != null) {
            mSubsLiving.unsubscribe();
        }

        mSubsLiving = SchTvHelper.getLiving(mCbkLiving);
        addToSubscriptionList(mSubsLiving);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvSearchBar) {
            mListener.toSearch();
        } else if (v == mTvSelectedGde) {
            showGdePopup();
        } else if (v == mIvLive) {
            SchTvDetailActivity.startAty(this, mLiving, -1);
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }
    private void showGdePopup() {
        if (ListUtils.isEmpty(mGdeList)) {
            showBarToast("没有年级信息", false);
            return;
        }

        if (mPwGde == null) {
            mPwGde = SchTvHelper.getGdePopup(getActivity(), mGdeList, new SchTvHelper.OnChgGdeListener() {
                @Override
                public void onChg(GradeVo selectedGde) {
                    mPwGde.dismiss();
                    mSelectedGde = selectedGde;
                    fillGde();
                    mPagerAdapter.chgGde(mSelectedGde);
                }
            });
        }

        mPwGde.showAsDropDown(mTvSelectedGde);
    }

    /**
     * Each SchTvListFragment calls this when it becomes visible to attach its offset listener to
     * this screen's app bar, and calls the remove method when it becomes invisible.
     */
    public void addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener offsetChangedListener) {
        mAbl.addOnOffsetChangedListener(offsetChangedListener);
    }
    public void removeOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener offsetChangedListener) {
        mAbl.removeOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * The hosting activity must implement this interface; toSearch runs when the search bar is
     * tapped.
     */
    public interface OnFragmentInteractionListener {
        void toSearch();
    }
}
