/*
 * Shows the detail of one lesson assessment task and lets the user cancel or share it. startAty
 * packs a show-button flag, a lesson id and a type into the extras. initViews reads them to set
 * button visibility and the title, then lazyLoad starts two requests keyed by mLessonId: one fills
 * the header texts and the teacher list, the other caches the share payload in mShareBean. Clicks
 * from the injected buttons and the toolbar all reach onClick, which opens the cancel confirm
 * dialog or the share sheet; the sheet stays closed until the share payload has arrived.
 */
package com.bratanor.xst.ui.assess.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.FullyLinearLayoutManager;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.AsessTeacherVo;
import com.bratanor.xst.model.AssessDetailWaitVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.ui.assess.adapter.NoCommentAssessDetailAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.wxapi.ShareInterface;

import java.util.ArrayList;

/**
 * 待评课程，
 */

public class NoCommentAssessDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are set by the view injector from the layout and are null again after its reset.
     */
    AppCompatButton mBtnCancelAssess;
    AppCompatButton mBtnShareAssess;
    TextView tvItemClasscommentTchNameDesc;
    TextView tvItemClasscommentTchName;
    TextView tvItemClasscommentClassname;
    TextView tvItemClasscommentTime;
    TextView tvItemClasscommentEndTime;
    TextView tvItemClasscommentGroupteacher;
    RecyclerView rv_list;
    private ArrayList<AsessTeacherVo> mDataList;
    private static final String EXTRA_IS_SHOW_BUTTON = "name_key";
    private static final String EXTRA_LESSON_ID = "name_key_2";
    private static final String EXTRA_TYPE = "name_key_3";
    /**
     * Set from the EXTRA_IS_SHOW_BUTTON extra in initTitle; false when the extra is absent.
     */
    public boolean mShowButton = false;
    /**
     * Lesson id from the intent, or -1 when it is missing; it is the key for the detail, share and
     * cancel requests.
     */
    private int mLessonId;
    private NoCommentAssessDetailAdapter mAdapter;
    private ShareDetialVo.ShareMicroLessonVo mShareBean;        //小课评分享实体
    /**
     * Only the two error callbacks do anything, logging the description; success, cancel and open
     * results are ignored.
     */
    private ShareInterface mShareInterface = new ShareInterface() {
        @Override
        public void shareSuccess(int code, String des) {

        }

        @Override
        public void shareCancel(int code, String des) {

        }

        @Override
        public void shareError(int code, String des) {
            L.e(TAG, des);
        }

        @Override
        public void openSuccess(int code, String des) {

        }

        @Override
        public void openError(int code, String des) {
            L.e(TAG, des);
        }
    };

    private ShareBottomUpDialog mShareDialog;       //分享弹出框

    /**
     * The keys written here are the same constants read back in initTitle and getDetailData. A
     * type of 0, 1 or 2 picks the title shown to non-admin users.
     */
    public static <T> void startAty(T clz, boolean isShowButton, int lessonId, int type) {
        Bundle extra = new Bundle();
        extra.putBoolean(EXTRA_IS_SHOW_BUTTON, isShowButton);
        extra.putInt(EXTRA_LESSON_ID, lessonId);
        extra.putInt(EXTRA_TYPE, type);
        startAtyByCls(clz, NoCommentAssessDetailActivity.class, extra, -1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_no_comment_assess_detail;
    }

    /**
     * Every request uses mLessonId, which initTitle sets, so the requests carry the right id only
     * after this method has run.
     */
    @Override
    protected void initViews() {
        initTitle();
        initListView();
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        getDetailData();
    }

    private void initTitle() {
        mShowButton = getIntent().getBooleanExtra(EXTRA_IS_SHOW_BUTTON, false);
        mLessonId = getIntent().getIntExtra(EXTRA_LESSON_ID, -1);
        // Both buttons follow one flag, so they are always shown together or hidden together.
        if (mShowButton) {
            mBtnCancelAssess.setVisibility(View.VISIBLE);
            mBtnShareAssess.setVisibility(View.VISIBLE);
        } else {
            mBtnCancelAssess.setVisibility(View.GONE);
            mBtnShareAssess.setVisibility(View.GONE);
        }
        // Admins get a fixed title and no toolbar share button, whatever the type. For other
        // users, type 1 sets the commented title and adds the right-hand share button, while a
        // type outside 0 to 2 leaves the toolbar title unchanged.
        if (!CurrUserData.getInstance().isAdmin()) {
            int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
            switch (type) {
                case 0:
                    mToolbar.setTitle(getString(R.string.go_comment_title));
                    break;
                case 1:
                    mToolbar.setTitle(getString(R.string.class_commented_title));
                    break;
                case 2:
                    mToolbar.setTitle(getString(R.string.my_create_title));
                    break;
            }
            if (type == 1) {//只有被评,可以分享
                // The listener passed is this activity, so the button's click lands in onClick.
                mToolbar.setRightBtn(-1, "分享", this);
            }
        } else {
            mToolbar.setTitle("查看点评");
        }
    }

    private void initListView() {
        //设置管理器
        rv_list.setLayoutManager(new FullyLinearLayoutManager(getApplicationContext()));
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        // Every row gets the same decoration, a 0.5dp bottom divider in line_common_color,
        // whatever its position.
        rv_list.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = UIUtils.dp2px(0.5f);
                decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                return decoration;
            }
        });
        //设置Adapter
        mAdapter = new NoCommentAssessDetailAdapter(this, mDataList);
        // Rows reach the adapter later, through setData, once the detail request succeeds.
        rv_list.setAdapter(mAdapter);

    }

    private void getDetailData() {
        // Share data is fetched alongside the detail, so each retry from onClick also refetches
        // it; the two requests finish independently of each other.
        getShareData();//分享数据
        addToSubscriptionList(GetAssessDetailHelper.getToAssessDetailWait(mLessonId, new BaseHttpHelper.DataCallback<AssessDetailWaitVo>() {
            @Override
            public void onSuccessMain(AssessDetailWaitVo data) {
                int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
                // For type 1 the teacher name and its label are hidden. Otherwise the text is
                // built as name, then grade and subject in parentheses; for example, teacher "T",
                // grade "G1" and subject "S" give "T(G1 S)".
                if (type == 1) {
                    tvItemClasscommentTchNameDesc.setVisibility(View.GONE);
                    tvItemClasscommentTchName.setVisibility(View.GONE);
                } else {
                    String teacher = data.getTeacherName() + "(" + data.getGraName() + " " + data.getSubName() + ")";
                    tvItemClasscommentTchName.setText(teacher);
                }
                tvItemClasscommentClassname.setText(data.getClazzName());
                tvItemClasscommentTime.setText(data.getAssessTime());
                tvItemClasscommentEndTime.setText(data.getDeadLine());
                tvItemClasscommentGroupteacher.setText(data.getAssessGroup());
                mAdapter.setData(data.getAsessTeacher());
                // Content is shown only after every field and the list have been set.
                showContent();
            }

            @Override
            public void onFail(CommonException exception) {
                // Passes this activity, whose onClick reruns getDetailData when the progress
                // view's retry button is clicked.
                showError(exception, NoCommentAssessDetailActivity.this);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_assess://取消评分的弹窗
                showDelDialog();
                break;

            // The share button and the toolbar's right view open the same share sheet.
            case R.id.btn_share_assess:
            case R.id.tvToolBarRight:
                showShareDialog();
                break;

            default:
                break;
        }
        // This check compares by reference rather than by id and runs after the switch; a click on
        // the progress view's retry button reruns both requests.
        if (v == mRootView.mProgressView.mBtnRetry) {
            getDetailData();
        }
    }

    private void getShareData() {
        addToSubscriptionList(AssessRankHelper.shareLesson(mLessonId, new BaseHttpHelper.DataCallback<ShareDetialVo.ShareMicroLessonVo>() {
            @Override
            public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo data) {
                mShareBean = data;
            }

            // A failed request leaves mShareBean as it was (null if it never loaded), so
            // showShareDialog returns without opening.
            @Override
            public void onFail(CommonException exception) {
            }
        }));
    }


    /**
     * The dialog is created once and reused; showShareDialog replaces its callback each time it
     * runs.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(this, false);
        }
        return mShareDialog;
    }

    private void showShareDialog() {
        // Returns without any feedback while the share payload is still loading or after its
        // request has failed.
        if (mShareBean == null) {
            return;
        }
        getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {

            @Override
            public void wx() {
                // The first argument differs between wx (0) and wxpyq (1). All four callbacks pass
                // the same url, title, text and picture, then dismiss the sheet.
                WXUtil.getInstance().shareWX(0, mShareBean.getUrl(), mShareBean.getTitle(),
                        mShareBean.getShareChar(), mShareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void wxpyq() {
                WXUtil.getInstance().shareWX(1, mShareBean.getUrl(), mShareBean.getTitle(),
                        mShareBean.getShareChar(), mShareBean.getPicUrl(), mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qqkj() {
                WXUtil.getInstance().shareToQzone(NoCommentAssessDetailActivity.this, mShareBean.getUrl(), mShareBean.getTitle(),
                        mShareBean.getShareChar(), mShareBean.getPicUrl(), 4, mShareInterface);
                mShareDialog.dismiss();
            }

            @Override
            public void qq() {
                // The argument order differs here: the title and text come before the url.
                WXUtil.getInstance().shareQQ(3, mShareBean.getTitle(),
                        mShareBean.getShareChar(), mShareBean.getUrl(), mShareBean.getPicUrl(), NoCommentAssessDetailActivity.this, mShareInterface);
                mShareDialog.dismiss();
            }
        }).show();
    }

    /**
     * 展示删除对话框
     */
    private void showDelDialog() {
        // The dialog only asks for confirmation; the cancel request is sent only when the user
        // confirms.
        getCommonDialog().setConfirm("是否取消该评课任务", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelClassCommentTask();
            }
        }).show();
    }

    private void cancelClassCommentTask() {
        addToSubscriptionList(GetAssessDetailHelper.cancelClassCommentTask(mLessonId, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                // Posts event 30001 and closes the screen. On failure the screen stays open and
                // shows a toast with the error type's code.
                EventTools.sendEventMessage(30001);
                finish();
            }

            @Override
            public void onFail(CommonException exception) {
                showBarToast(getString(R.string.err_code_is, "取消失败", exception.getType().getCode()), false);
            }
        }));
    }
}
