package com.bratanor.xst.activity.parentmeeting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.bratanor.util.T;
import com.bratanor.widget.OnTabSelectListener;
import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ParentMeetingPagerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.fragment.ParentMeetingAllListFragment;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import rx.Subscription;

public class ParentMeetingActivity extends YGFrameBaseActivity implements View.OnClickListener
{
    @InjectView(R.id.sliding_tabs_classevaluation)
    SlidingTabLayout sliding_tabs_classevaluation;
    @InjectView(R.id.vp_content_classevaluation)
    ViewPager vp_content_classevaluation;
    @InjectView(R.id.ll_rootView)
    LinearLayout llRootView;
    @InjectView(R.id.fl_other_microlesson_romm_list_container)
    FrameLayout flOtherRoomListContainer;

    private String[] mPagerTitles;

    @Override
    protected int tellMeLayout()
    {
        return R.layout.activity_parent_meeting;
    }

    private boolean isHeadTeacher;

    @Override
    protected void initViews()
    {
        showProgress();
        //check is head teacher
        checkIsClazzDirector();
    }

    /**
     * 判断是否为班主任
     */
    private void checkIsClazzDirector()
    {
        Subscription subscription = GetParentMeetingListHelper.checkIsClazzDirector(new BaseHttpHelper.DataCallback<CheckDirectorVo>()
        {
            @Override
            public void onSuccessSub(CheckDirectorVo data)
            {
                super.onSuccessSub(data);
            }

            @Override
            public void onSuccessMain(CheckDirectorVo data)
            {
                super.onSuccessMain(data);
                if (data != null)
                {
                    showContent();
                    isHeadTeacher = data.getIsClazzDirector();
                    initTitle();
                    initRootView();
                }
                else
                {
                    showError("");
                }
            }

            @Override
            public void onFail(YGException e)
            {
                super.onFail(e);
                T.show(e.getMessage());
                showError("");
            }
        });
        addToSubscriptionList(subscription);
    }

    public static void start(Context context, boolean isNewTask)
    {
        Intent intent = new Intent(context, ParentMeetingActivity.class);
        if (isNewTask)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private void initPager()
    {
        ParentMeetingPagerAdapter mAdapter = new ParentMeetingPagerAdapter(getSupportFragmentManager(), mPagerTitles);
        vp_content_classevaluation.setAdapter(mAdapter);
        vp_content_classevaluation.setOffscreenPageLimit(2);
        sliding_tabs_classevaluation.setViewPager(vp_content_classevaluation, mPagerTitles);

        int goType = getIntent().getIntExtra("extra_key_go_type", -1);
        switch (goType)
        {
            case 103:
                vp_content_classevaluation.setCurrentItem(1);
                break;
        }
    }

    private void initRootView()
    {
        if (!isHeadTeacher || CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT)
        {
            llRootView.setVisibility(View.GONE);
            flOtherRoomListContainer.setVisibility(View.VISIBLE);
            replaceFragment(ParentMeetingAllListFragment.newInstance(true));
        }
        else
        {
            llRootView.setVisibility(View.VISIBLE);
            flOtherRoomListContainer.setVisibility(View.GONE);
            mPagerTitles = getResources().getStringArray(R.array.parentmeeting_title_teacher);
            initPager();
            initEvent();
        }
    }
    private void replaceFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_other_microlesson_romm_list_container, fragment).commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (isFinishing())
        {
            upReadData(1002);
        }
    }
    /**
     * 消除对应模块的未读消息
     */
    private void upReadData(int moudleId)
    {
        int unreadNum = UnreadHelper.getUnreadNum(moudleId);
        if (unreadNum > 0)
        {
            UnreadHelper.updateUnread(moudleId, 0);
        }
    }

    @Override
    public boolean isCountYM()
    {
        return false;
    }

    private void initTitle()
    {
        getToolBar().setTitle(getString(R.string.parentmeeting_title));
        if (isHeadTeacher && CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_PARENT)
        {
            getToolBar().setRightBtn(0, getString(R.string.parentmeeting_title_right), this);
        }
    }

    private void initEvent()
    {
        sliding_tabs_classevaluation.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                vp_content_classevaluation.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {
            }
        });
        vp_content_classevaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                sliding_tabs_classevaluation.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        setErrorOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                checkIsClazzDirector();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tvToolBarRight:
                if (isHeadTeacher)
                {
                    CreateParentMeetingActivity.start(this, null);
                }
                break;
        }
    }
}
