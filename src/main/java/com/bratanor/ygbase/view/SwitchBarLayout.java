/*
 * Shows a top bar that steps through a list of items with left and right arrow buttons, each item
 * drawn as a head image, a title and a body line. The bar starts hidden, and after the first
 * layout pass it builds the list by role. Teachers and researchers get one item per class and per
 * group from an asynchronous request. Parents get one item per child, read locally. Once filled,
 * the current item is drawn, the arrows are set by position, the bar is shown and onInitDone is
 * called. Arrow clicks move the shared index, replay a short slide-in and report onItemSwitch, and
 * detaching clears pending requests.
 */
package com.bratanor.ygbase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.MyChildDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.TeacherHelper;
import com.bratanor.xst.model.ClassVo;
import com.bratanor.xst.model.GradeAndTeachers;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.SwitchBarItemVo;
import com.bratanor.xst.model.TeacherGrageInfo;
import com.bratanor.xst.model.TeaherGroug;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 顶部用户切换条
 */

public class SwitchBarLayout extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = SwitchBarLayout.class.getSimpleName();

    private RelativeLayout mRlSwitch;
    private ImageButton mIbL, mIbR;
    private ImageView mIvHead;
    private TextView mTvTitle;
    private TextView mTvBody;

    /**
     * Items in display order. Each load replaces the whole list, and getItemList hands out this
     * same list object.
     */
    private ArrayList<SwitchBarItemVo> mItemList = new ArrayList<>();
    /**
     * Index into mItemList of the shown item. Each reload clamps it, so a shorter list keeps it in
     * range: index 4 with 3 new items becomes 2.
     */
    private int mCurrentItemIndex;
    private OnItemListener mOnItemListener;
    /**
     * Created on the first teacher load. It holds the request subscriptions so that
     * onDetachedFromWindow can clear them.
     */
    private CompositeSubscription mCompositeSubscription = null;

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public SwitchBarLayout(Context context) {
        super(context);
        init(context);
    }

    public SwitchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initSwitchBar(context);
        // Stays hidden until a role-specific load finishes and calls setVisibility(VISIBLE).
        setVisibility(GONE);

        // Posted so that the list load runs from the view's message queue after construction, not
        // during inflation.
        post(new Runnable() {
            @Override
            public void run() {
                initItemList();
            }
        });
    }

    private void initSwitchBar(Context context) {
        // Passing this as the root attaches the layout to the bar, so the lookups below search its
        // inflated children.
        View vRoot = inflate(context, R.layout.layout_switch_bar, this);

        mRlSwitch = vRoot.findViewById(R.id.rl_switch);
        mIbL = vRoot.findViewById(R.id.ib_l);
        mIbL.setOnClickListener(this);
        mIbR = vRoot.findViewById(R.id.ib_r);
        mIbR.setOnClickListener(this);
        mIvHead = vRoot.findViewById(R.id.iv_head);
        mTvTitle = vRoot.findViewById(R.id.tv_title);
        mTvBody = vRoot.findViewById(R.id.tv_body);
    }

    /**
     * 初始化数据
     */
    public void initItemList() {
        // For any role not listed, nothing is loaded and the bar keeps the hidden state set in
        // init.
        int roleId = CurrUserData.getInstance().getRoleId();
        switch (roleId) {
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                initItemListForTeacher();
                break;
            case CurrUserData.ROLE_PARENT:
                initItemListForParent();
                break;
            default:
                //学生？游客？或者接口返回roleId不在以上
                break;
        }
    }

    /**
     * T:班级群组切换
     */
    private void initItemListForTeacher() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Classes come first, flattened grade by grade, then groups follow. Groups store their id
        // as classId, so getAllClaId covers both. A null response keeps the previous list, but the
        // bar is still shown and onInitDone still fires.
        Subscription subscription = TeacherHelper.getClassList(new BaseHttpHelper.DataCallback<GradeAndTeachers>() {
            @Override
            public void onSuccessMain(GradeAndTeachers rsp) {
                if (rsp != null) {
                    mItemList = new ArrayList<>();

                    if (rsp.getGCLIST() != null) {
                        for (TeacherGrageInfo teacherGrage : rsp.getGCLIST()) {
                            for (ClassVo myClass : teacherGrage.getClassVos()) {
                                SwitchBarItemVo vo = new SwitchBarItemVo();
                                // Every teacher item shows the logged-in user's head and real
                                // name; only the title and classId differ between items.
                                vo.setHeadUrl(CurrUserData.getInstance().getHeadUrl());
                                vo.setTitle(myClass.getCLSNAME());
                                vo.setBody(CurrUserData.getInstance().getRealName());
                                vo.setClassId(myClass.getCLSID());
                                mItemList.add(vo);
                            }
                        }
                    }

                    if (rsp.getTeaherGrougs() != null) {
                        for (TeaherGroug myGroup : rsp.getTeaherGrougs()) {
                            SwitchBarItemVo vo = new SwitchBarItemVo();
                            vo.setHeadUrl(CurrUserData.getInstance().getHeadUrl());
                            vo.setTitle(myGroup.getName());
                            vo.setBody(CurrUserData.getInstance().getRealName());
                            vo.setClassId(myGroup.getId());
                            mItemList.add(vo);
                        }
                    }
                    // Clamped after the reload. An empty list gives index 0, and getCurrentItem
                    // then returns null instead of reading the list.
                    if (mCurrentItemIndex >= mItemList.size()) {
                        mCurrentItemIndex = Math.max(mItemList.size() - 1, 0);
                    }
                }
                fillSwitchItem();
                checkSwitchButton(false);
                setVisibility(VISIBLE);
                if (mOnItemListener != null) {
                    mOnItemListener.onInitDone(getCurrentItem());
                }
            }
        });
        // Registered so that a response still pending when the bar leaves the window is cleared on
        // detach.
        mCompositeSubscription.add(subscription);

    }

    /**
     * P:家长孩子切换
     */
    private void initItemListForParent() {
        // Children come from the local DAO synchronously, so this path finishes inside the posted
        // runnable.
        List<StudentVo> myChildList = MyChildDao.getInstance().getMyChildList();
        // With no children, the previous list is kept, but the bar is still filled, shown and
        // reported to the listener.
        if (!ListUtils.isEmpty(myChildList)) {
            mItemList = new ArrayList<>(myChildList.size());
            for (StudentVo child : myChildList) {
                SwitchBarItemVo vo = new SwitchBarItemVo();
                vo.setHeadUrl(child.getHeadUrl());
                vo.setTitle(child.getRealName());
                vo.setBody(child.getClassName());
                // Parent items carry both the child's uid and class id, whereas teacher items set
                // only classId.
                vo.setUid(child.getId());
                vo.setClassId(child.getClassId());
                mItemList.add(vo);
            }
            if (mCurrentItemIndex >= mItemList.size()) {
                mCurrentItemIndex = Math.max(mItemList.size() - 1, 0);
            }
        }
        fillSwitchItem();
        checkSwitchButton(false);
        setVisibility(VISIBLE);
        if (mOnItemListener != null) {
            mOnItemListener.onInitDone(getCurrentItem());
        }
    }

    /**
     * Draws the current item's head, title and body. With no current item, the views keep whatever
     * they showed before.
     */
    private void fillSwitchItem() {
        SwitchBarItemVo vo = getCurrentItem();
        if (vo != null) {
            ImageLoaderUtils.displayHead(getContext(), vo.getHeadUrl(), mIvHead, 0);
            mTvTitle.setText(vo.getTitle());
            mTvBody.setText(vo.getBody());
        }
        //没有数据的时候隐藏
        if (ListUtils.isEmpty(mItemList) || mItemList.size() < 1) {
            // Only the inner switch row is hidden; the callers still make the bar itself visible
            // afterwards.
            mRlSwitch.setVisibility(View.GONE);
        }
    }

    public int getCurrentIndex() {
        return mCurrentItemIndex;
    }


    /**
     * Returns null only for an empty list; otherwise it reads mCurrentItemIndex directly.
     */
    public SwitchBarItemVo getCurrentItem() {
        if (ListUtils.isEmpty(mItemList)) {
            return null;
        } else {
            return mItemList.get(mCurrentItemIndex);
        }
    }

    /**
     * Clamps the index into [0, size-1], so 7 with 3 items becomes 2. It then redraws and updates
     * the arrows without animating or notifying the listener.
     */
    public void setCurrentIndex(int index) {
        if (index < 0) {
            index = 0;
        } else if (index >= mItemList.size()) {
            index = mItemList.size() - 1;
        }
        mCurrentItemIndex = index;
        fillSwitchItem();
        checkSwitchButton(false);
    }

    /**
     * isLockAll disables both arrows for the length of the animation. Otherwise the left arrow is
     * off at index 0 and the right arrow at the last index, so a single item disables both.
     */
    private void checkSwitchButton(boolean isLockAll) {
        if (isLockAll) {
            mIbL.setEnabled(false);
            mIbR.setEnabled(false);
        } else {
            mIbL.setEnabled(true);
            mIbR.setEnabled(true);
            if (mCurrentItemIndex == 0) {
                mIbL.setEnabled(false);
            }
            if (mCurrentItemIndex == mItemList.size() - 1) {
                mIbR.setEnabled(false);
            }
        }
    }

    /**
     * 切换动画
     *
     * @param type 0左/-1,1右/1
     */
    private void switchAnimat(int type) {
        checkSwitchButton(true);
        // Animates the title's parent view, so everything inside it slides and fades as one.
        final View vItem = (View) mTvTitle.getParent();
        int distance;
        // type 0 (left arrow) gives +20dp and anything else gives -20dp. If 20dp is 60px, type 0
        // makes the view jump 120px left and then slide 120px right back to where it was.
        if (type == 0) {
            distance = DensityUtil.dp2px(getContext(), 20);
        } else {
            distance = -DensityUtil.dp2px(getContext(), 20);
        }
        // Made fully transparent before the content swap, so the new text appears only as it fades
        // back in.
        vItem.setAlpha(0);
        //更改内容
        fillSwitchItem();

        //开启动画
        vItem.setTranslationX(vItem.getTranslationX() - distance * 2);
        // Over 100 ms the view returns to its earlier translation and full opacity. The end
        // listener then re-enables the arrows based on the new index.
        vItem.animate().translationXBy(distance * 2).alpha(1)
                .setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                checkSwitchButton(false);
            }
        }).start();
    }

    public void setOnItemListener(OnItemListener l) {
        mOnItemListener = l;
    }

    public interface OnItemListener {
        void onInitDone(SwitchBarItemVo item);

        void onItemSwitch(SwitchBarItemVo item);
    }

    public ArrayList<SwitchBarItemVo> getItemList() {
        return mItemList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_l:
                // The index moves before the animation because switchAnimat redraws from it. The
                // listener therefore receives the newly shown item.
                mCurrentItemIndex--;
                switchAnimat(0);
                if (mOnItemListener != null) {
                    mOnItemListener.onItemSwitch(mItemList.get(mCurrentItemIndex));
                }
                break;
            case R.id.ib_r:
                mCurrentItemIndex++;
                switchAnimat(1);
                if (mOnItemListener != null) {
                    mOnItemListener.onItemSwitch(mItemList.get(mCurrentItemIndex));
                }
                break;
        }
    }

    /**
     * clear unsubscribes the pending requests but leaves the composite usable, so a later teacher
     * load can still add to it.
     */
    @Override
    protected void onDetachedFromWindow() {
        L.d(TAG, "onDetachedFromWindow...");
        if(mCompositeSubscription != null){
            mCompositeSubscription.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 获取所有班级id 多个班级id之间用逗号(,)分隔
     */
    public String getAllClaId() {

        // Joins every item's classId with commas in list order, so ids 3, 5 and 9 give "3,5,9". An
        // empty list returns an empty string.
        String allId = "";
        for (int j = 0; j < mItemList.size(); j++) {
            if (j == 0) {
                allId = mItemList.get(0).getClassId();
            } else {
                allId = allId + "," + mItemList.get(j).getClassId();
            }
        }

        return allId;
    }
}
