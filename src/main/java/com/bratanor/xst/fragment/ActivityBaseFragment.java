/*
 * Runs a detail screen for one activity record taken from the fragment arguments: a bottom bar
 * with comment, like, shared-class and menu controls, and a bottom sheet that lists one of
 * comments, likers or shared classes. onClick sends bar taps to toggleSheet, openSheet and
 * closeSheet, which keep mSheetState and the selected bar icons in step, and loadSheetData fetches
 * the list for a state. Each list callback first checks that the sheet still shows the state it
 * asked for. Comment, like, collect, share and delete requests go through ActivityHelper, and each
 * returned Subscription is passed to addToSubscriptionList. Local edits to counts or flags set
 * mUpdtInfo so that onDestroy posts the changed record on EventBus.
 */
package com.bratanor.xst.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ActivityDetailClassAdapter;
import com.bratanor.xst.adapter.ActivityDetailCommentAdapter;
import com.bratanor.xst.adapter.ActivityDetailLikerAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.eventbus.ActivityInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ActivityCommentRespVo;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.ActivityLikerRespVo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Subclasses provide onBack, which the close button calls after the sheet is closed. The layout is
 * fixed by tellMeLayout, so every subclass gets the same bottom bar and sheet.
 */
public abstract class ActivityBaseFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Callers must store the ActivityInfoVo parcelable under this key; onCreate reads nothing else
     * from the arguments.
     */
    protected static final String ARG_ACTIVITY_INFO = "aai";

    /**
     * Null when the arguments are missing or lack the record; initViews then shows a failure
     * dialog and sets up nothing else. Otherwise callbacks mutate this object in place (counts,
     * like and collect flags), and it is posted as is on EventBus.
     */
    protected ActivityInfoVo mActivityInfo;
    /**
     * The injected fields stay package-private because the injector assigns them directly. They
     * are null before injection and after a reset.
     */
    @InjectView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.iv_close)
    ImageView mIvClose;

    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @InjectView(R.id.iv_menu)
    ImageView mIvMenu;
    @InjectView(R.id.tv_like)
    TextView mTvLike;
    @InjectView(R.id.iv_like)
    ImageView mIvLike;
    @InjectView(R.id.tv_comment)
    TextView mTvComment;
    @InjectView(R.id.iv_cls)
    ImageView mIvCls;
    /**
     * True when the current user published this record. It is set in initViews before
     * initBottomBar reads it, and it decides whether the shared-class button is shown and whether
     * any comment may be deleted.
     */
    protected boolean mMyActivity;
    @InjectView(R.id.et_comment)
    EditText mEtComment;

    @InjectView(R.id.ll_sheet)
    LinearLayout mLlSheetRoot;
    @InjectView(R.id.tv_sheet)
    TextView mTvSheet;
    /**
     * An overlay over the sheet list holding a spinner and a message; only switchSheetBody changes
     * what it shows.
     */
    @InjectView(R.id.fl_sheet_process)
    FrameLayout mFlSheetProcess;
    @InjectView(R.id.pb_sheet_process)
    ProgressBar mPwSheetProcess;
    @InjectView(R.id.tv_sheet_process)
    TextView mTvSheetProcess;
    @InjectView(R.id.rlv_sheet)
    PullToRefreshListView mRlvSheet;
    /**
     * One list view serves all three sheet states; each successful load sets a new adapter on it.
     */
    private ListView mListView;
    /**
     * STATE_CLOSE means the sheet is hidden; the other three name the list it shows. Callbacks
     * compare their requested state with mSheetState to drop late responses.
     */
    private static final int STATE_CLOSE = 0;
    private static final int STATE_CLS = 1;
    private static final int STATE_COMMENT = 2;
    private static final int STATE_LIKE = 3;
    protected int mSheetState = STATE_CLOSE;
    /**
     * A 1-based page number, sent only with comment requests. It is reset to 1 when a sheet opens,
     * on pull-down and after a posted or deleted comment.
     */
    private int mPageIndex = 1;

    /**
     * The comment being replied to. When null, comment() posts a top-level comment; when set, its
     * id is sent as the parent.
     */
    private ActivityCommentRespVo.CommentVo mComment;
    /**
     * Comment pages gathered so far: replaced by a non-empty first page and extended by each
     * non-empty later page.
     */
    private List<ActivityCommentRespVo.CommentVo> mCommentList = new ArrayList<>();
    /**
     * Set whenever a count or flag on mActivityInfo changes locally; onDestroy posts an update
     * event only when it is true.
     */
    private boolean mUpdtInfo;

    private ShareBottomUpDialog mShareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mActivityInfo stays null, and initViews takes its failure branch.
        if (getArguments() != null) {
            mActivityInfo = getArguments().getParcelable(ARG_ACTIVITY_INFO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden when the screen comes back, even if the comment box had
        // focus.
        KeyboardHelper.hideImm(mEtComment);
    }

    @Override
    public void onDestroy() {
        // Dismisses the menu popup and the share dialog before the fragment goes, so they are not
        // left attached to a window that is closing.
        if (mPwMenu != null) {
            mPwMenu.dismiss();
            mPwMenu = null;
        }
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        // The update event is posted only when something changed locally, for example a like count
        // moved or a comment was posted.
        if (mUpdtInfo) {
            ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.update, mActivityInfo);
            EventBus.getDefault().post(event);
        }
        super.onDestroy();
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_activity_base;
    }

    @Override
    protected void initViews() {
        // With no record, the only action is a failure dialog whose dismissal finishes the host
        // activity; no listener is set up, so no later code runs against a null record.
        if (mActivityInfo == null) {
            getYGDialog()
                .setFail("获取信息失败")
                .addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                })
                .show();
        } else {
            // Resource id 0 removes the background from the progress layout, which comes from the
            // base fragment.
            mProgressLayout.setBackgroundResource(0);
            // Must run before initBottomBar, which reads mMyActivity to show or hide the
            // shared-class button.
            mMyActivity = CurrUserData.getInstance().getUserID().equals(mActivityInfo.getPublisherId());

            // Every touch on the root clears the draft and the reply target and hides the
            // keyboard. The touch is consumed only when the keyboard was shown or a sheet was
            // open, so the first tap outside just dismisses them.
            mRlRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    resetEditText();
                    KeyboardHelper.hideImm(mEtComment);
                    if (mKeyboardShown || mSheetState != STATE_CLOSE) {
                        closeSheet();
                        return true;
                    }
                    return false;
                }
            });

            mDecorView = getActivity().getWindow().getDecorView();
            // Keyboard detection: the gap between the decor view height and the bottom of the
            // visible frame is taken as the keyboard height. For example, a height of 1920 with a
            // visible bottom of 1100 gives 820, so the keyboard counts as shown; a bottom of 1920
            // gives 0, so it counts as hidden. Any gap of 200 or more counts as shown. The check
            // runs on every layout pass, and the root touch listener reads the result.
            mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mDecorView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mDecorView.getHeight();
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference < 200) {
                        mKeyboardShown = false;
                    } else {
                        mKeyboardShown = true;
                    }
                }
            });

            // Only the close button is wired here; initBottomBar and initBottomSheet wire the
            // rest.
            mIvClose.setOnClickListener(this);
            initBottomBar();
            initBottomSheet();

            showContent();
        }
    }

    protected void initBottomBar() {
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the IME send action or on Enter, and only when the text is not empty. A
                // hardware Enter delivers both a down and an up event; only the down (or a null
                // event from an IME action) calls comment(). Returning true for both stops a
                // second send. Empty text returns false and leaves the event to the default
                // handling.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && !StringUtil.isEmpty(mEtComment.getText().toString())) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        comment();
                    }
                    return true;
                }
                return false;
            }
        });

        // Only the publisher gets the shared-class button; for anyone else it is hidden, so
        // STATE_CLS can never be opened.
        if (mMyActivity) {
            mIvCls.setOnClickListener(this);
        } else {
            mIvCls.setVisibility(View.GONE);
        }
        // The bar starts from the counts and the like flag in the record; callbacks later rewrite
        // these texts as the counts change.
        mTvComment.setText(String.valueOf(mActivityInfo.getCommentNum()));
        mTvComment.setOnClickListener(this);
        mIvLike.setSelected(mActivityInfo.isLike());
        mIvLike.setOnClickListener(this);
        mTvLike.setText(String.valueOf(mActivityInfo.getLikeNum()));
        mTvLike.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);
    }

    protected void initBottomSheet() {
        // The sheet starts hidden. Pull-down resets the page to 1 and reloads the current state;
        // pull-up advances the page first. Only comments use the page, and openSheet turns off
        // scroll loading for the other two lists.
        mLlSheetRoot.setVisibility(View.GONE);
        mTvSheet.setOnClickListener(this);
        mRlvSheet.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                loadSheetData(mSheetState);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex++;
                loadSheetData(mSheetState);
            }
        });
        mListView = mRlvSheet.getRefreshableView();
        // Removes the list's default styling and its dividers so that the sheet adapters control
        // the look of each row.
        UIHelper.makeListViewPure(mListView);
        mListView.setDividerHeight(0);
    }

    @Override
    public void onClick(View v) {
        // Close shuts the sheet before handing off to onBack. The menu also shuts the sheet first,
        // so the popup never shows over an open sheet, and a tap on the sheet header closes it.
        if (v == mIvClose) {
            closeSheet();
            onBack();
        } else if (v == mIvCls) {
            toggleSheet(STATE_CLS);
        } else if (v == mTvComment) {
            toggleSheet(STATE_COMMENT);
        } else if (v == mIvLike) {
            like();
        } else if (v == mTvLike) {
            toggleSheet(STATE_LIKE);
        } else if (v == mIvMenu) {
            closeSheet();
            showMenu();
        } else if (v == mTvSheet) {
            closeSheet();
        }
    }

    /**
     * Tapping the bar item of the state already shown closes the sheet; tapping another item
     * switches straight to it without closing first.
     */
    private void toggleSheet(int which) {
        if (mSheetState == which) {
            closeSheet();
        } else {
            openSheet(which);
        }
    }

    /**
     * Highlights only the bar item for the new state, shows the sheet with its spinner, sets the
     * header text and whether scrolling loads more (only comments paginate), and ends any refresh
     * indicator left by the previous list.
     */
    private void openSheet(int which) {
        mIvCls.setSelected(which == STATE_CLS);
        mTvComment.setSelected(which == STATE_COMMENT);
        mTvLike.setSelected(which == STATE_LIKE);

        mLlSheetRoot.setVisibility(View.VISIBLE);
        switchSheetBody(1, null);
        switch (which) {
            case STATE_CLS:
                mTvSheet.setText(R.string.share_cls);
                mRlvSheet.setScrollLoadEnabled(false);
                break;
            case STATE_COMMENT:
                mTvSheet.setText(getString(R.string.comment));
                mRlvSheet.setScrollLoadEnabled(true);
                break;
            case STATE_LIKE:
                mTvSheet.setText(R.string.liker);
                mRlvSheet.setScrollLoadEnabled(false);
                break;
        }
        mRlvSheet.onPullDownRefreshComplete();
        mRlvSheet.onPullUpRefreshComplete();

        // A pending reply is dropped when the list changes, but plain draft text is kept.
        if (mComment != null) {
            resetEditText();
            KeyboardHelper.hideImm(mEtComment);
        }

        // Every open starts from page 1, even when switching back to comments.
        mPageIndex = 1;
        loadSheetData(which);

        // The slide-in plays only when coming from the closed state, so switching between lists
        // does not replay it. This check needs the old value, which is why mSheetState is assigned
        // last.
        if (mSheetState == STATE_CLOSE) {
            mLlSheetRoot.startAnimation(
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_bottom_in));
        }
        mSheetState = which;
    }

    /**
     * Sends one request for the given state. In every callback, list and sheet changes are made
     * only if state still equals mSheetState, so a response for a sheet that was closed or
     * switched away from leaves the current one alone.
     */
    private void loadSheetData(final int state) {
        switch (state) {
            case STATE_CLS:
                Subscription subscription =
                        ActivityHelper.getSharedClassList(mActivityInfo.getId(),
                                new BaseHttpHelper.DataListCallback<Class1Vo>() {
                                    @Override
                                    public void onSuccessMain(List<Class1Vo> list) {
                                        // The shared-class list is not paged: a non-empty result
                                        // replaces the adapter, and an empty one shows the no-data
                                        // message.
                                        if (state == mSheetState) {
                                            mRlvSheet.onPullDownRefreshComplete();
                                            if (ListUtils.isEmpty(list)) {
                                                switchSheetBody(2, getString(R.string.no_data));
                                            } else {
                                                switchSheetBody(0, null);

                                                ActivityDetailClassAdapter adapter =
                                                        new ActivityDetailClassAdapter(getApplicationContext(), list);
                                                mListView.setAdapter(adapter);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(CommonException e) {
                                        if (state == mSheetState) {
                                            switchSheetBody(2, getString(R.string.err_code_is, "获取数据出错了～", e.getType().getCode()));
                                        }
                                    }
                                });
                addToSubscriptionList(subscription);
                break;
            case STATE_COMMENT:
                subscription =
                        ActivityHelper.getCommentList(mActivityInfo.getId(), mPageIndex, new
                                BaseHttpHelper.DataCallback<ActivityCommentRespVo>() {
                                    @Override
                                    public void onSuccessMain(ActivityCommentRespVo respVo) {
                                        // The comment count is refreshed from the response total
                                        // and marked changed even when the sheet has moved on,
                                        // because the bar always shows it.
                                        mActivityInfo.setCommentNum(respVo.getNum());
                                        mTvComment.setText(String.valueOf(mActivityInfo.getCommentNum()));
                                        mUpdtInfo = true;

                                        if (state == mSheetState) {
                                            // First page: setHasMoreData(true) re-enables loading
                                            // after an earlier end of list. An empty page shows
                                            // no-data and leaves mCommentList as it was; otherwise
                                            // the list is replaced.
                                            if (mPageIndex == 1) { //刷新
                                                mRlvSheet.onPullDownRefreshComplete();
                                                mRlvSheet.setHasMoreData(true);

                                                if (ListUtils.isEmpty(respVo.getList())) {
                                                    switchSheetBody(2, getString(R.string.no_data));
                                                    return;
                                                }
                                                mCommentList.clear();
                                                mCommentList.addAll(respVo.getList());
                                            } else { //加载更多
                                                // Later page: an empty result marks the end and
                                                // keeps the current rows on screen; otherwise the
                                                // rows are appended. For example, pages of 20 and 20
                                                // followed by an empty third page leave 40 rows and
                                                // stop further pulls.
                                                mRlvSheet.onPullUpRefreshComplete();

                                                if (ListUtils.isEmpty(respVo.getList())) {
                                                    mRlvSheet.setHasMoreData(false);
                                                    return;
                                                }
                                                mCommentList.addAll(respVo.getList());
                                            }

                                            // A new adapter is built over the whole accumulated
                                            // list after each non-empty page.
                                            switchSheetBody(0, null);
                                            ActivityDetailCommentAdapter commentAdapter =
                                                    new ActivityDetailCommentAdapter(getApplicationContext(),
                                                            mCommentList,
                                                            new ActivityDetailCommentAdapter.Callback() {
                                                                @Override
                                                                public void reply(ActivityCommentRespVo.CommentVo vo) {
                                                                    // Replying to one's own comment is refused.
                                                                    // Otherwise the comment becomes the reply target,
                                                                    // the box is cleared, and its hint names the
                                                                    // reviewer, so the next send goes out as a reply.
                                                                    if (CurrUserData.getInstance().getUserID().equals(vo.getReviewerId())) {
                                                                        T.show("不能回复自己喔～");
                                                                    } else {
                                                                        mComment = vo;
                                                                        mEtComment.setText("");
                                                                        mEtComment.setHint("回复" + vo.getReviewerName());
                                                                        mEtComment.requestFocus();
                                                                        KeyboardHelper.showImm(mEtComment);
                                                                    }
                                                                }

                                                                @Override
                                                                public void del(ActivityCommentRespVo.CommentVo vo) {
                                                                    // The publisher may delete any comment; anyone else
                                                                    // only their own.
                                                                    if (mMyActivity ||
                                                                            CurrUserData.getInstance().getUserID().equals(vo.getReviewerId())) {
                                                                        deleteComment(vo);
                                                                    } else {
                                                                        T.show("您不是视频的主人，不能删除别人的评论哦～");
                                                                    }
                                                                }
                                                            });
                                            mListView.setAdapter(commentAdapter);
                                        }
                                    }

                                    @Override
                                    public void onFail(CommonException e) {
                                        if (state == mSheetState) {
                                            // A failed later page rolls the page number back, so
                                            // the next pull-up asks for the same page again. For
                                            // example, if page 3 fails, the index returns to 2 and
                                            // the next pull requests 3. A failed first page shows
                                            // the error inside the sheet instead of a toast.
                                            if (mPageIndex > 1) {
                                                mPageIndex--;
                                                mRlvSheet.onPullUpRefreshComplete();
                                                T.show(getString(R.string.err_code_is, "获取数据出错了～", e.getType().getCode()));
                                            } else {
                                                mRlvSheet.onPullDownRefreshComplete();
                                                switchSheetBody(2, getString(R.string.err_code_is, "获取数据出错了～", e.getType().getCode()));
                                            }
                                        }
                                    }
                                });
                addToSubscriptionList(subscription);
                break;
            case STATE_LIKE:
                subscription =
                        ActivityHelper.getLikerList(mActivityInfo.getId(),
                                new BaseHttpHelper.DataCallback<ActivityLikerRespVo>() {
                                    @Override
                                    public void onSuccessMain(ActivityLikerRespVo respVo) {
                                        // The like count is taken from the size of the returned
                                        // list, and an empty list gives 0. It is stored and shown
                                        // whichever sheet is open.
                                        mActivityInfo.setLikeNum(ListUtils.isEmpty(respVo.getList()) ? 0 : respVo
                                                .getList().size());
                                        mTvLike.setText(String.valueOf(mActivityInfo.getLikeNum()));
                                        mUpdtInfo = true;

                                        if (state == mSheetState) {
                                            mRlvSheet.onPullDownRefreshComplete();

                                            // The count just set decides between the no-data
                                            // message and the liker list.
                                            if (mActivityInfo.getLikeNum() == 0) {
                                                switchSheetBody(2, getString(R.string.no_data));
                                            } else {
                                                switchSheetBody(0, null);
                                                ActivityDetailLikerAdapter adapter =
                                                        new ActivityDetailLikerAdapter(getApplicationContext(), respVo.getList());
                                                mListView.setAdapter(adapter);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(CommonException e) {
                                        if (state == mSheetState) {
                                            switchSheetBody(2, getString(R.string.err_code_is, "获取数据出错了～", e.getType().getCode()));
                                        }
                                    }
                                });
                addToSubscriptionList(subscription);
                break;
        }
    }

    /**
     * @param state 0加载成功，1加载中，2没数据或加载失败
     * @param err   错误说明
     */
    private void switchSheetBody(int state, String err) {
        // Values other than 0, 1 and 2 change nothing. Case 0 hides only the frame and leaves its
        // children as they were, which is why cases 1 and 2 set both children explicitly each
        // time.
        switch (state) {
            case 0:
                mFlSheetProcess.setVisibility(View.GONE);
                break;
            case 1:
                mFlSheetProcess.setVisibility(View.VISIBLE);
                mPwSheetProcess.setVisibility(View.VISIBLE);
                mTvSheetProcess.setVisibility(View.GONE);
                break;
            case 2:
                mFlSheetProcess.setVisibility(View.VISIBLE);
                mPwSheetProcess.setVisibility(View.GONE);
                mTvSheetProcess.setVisibility(View.VISIBLE);
                mTvSheetProcess.setText(err);
                break;
        }
    }

    /**
     * Hides the sheet at once with no animation and clears every bar highlight. The draft is reset
     * only when it was a reply, so plain typed text survives closing the sheet.
     */
    private void closeSheet() {
        mIvCls.setSelected(false);
        mTvComment.setSelected(false);
        mTvLike.setSelected(false);
        mSheetState = STATE_CLOSE;
        mLlSheetRoot.setVisibility(View.GONE);
        if (mComment != null) {
            resetEditText();
            KeyboardHelper.hideImm(mEtComment);
        }
    }

    /**
     * Restores the box to its default top-level state: no reply target, empty text, default hint,
     * no focus.
     */
    private void resetEditText() {
        mComment = null;
        mEtComment.setText("");
        mEtComment.setHint("说点什么");
        mEtComment.clearFocus();
    }

    /**
     * Sends the current text, with the reply target's id as parent or null for a top-level
     * comment. On failure the text and the target are kept, so the user can send again.
     */
    private void comment() {
        Subscription subscription =
                ActivityHelper.comment(mActivityInfo.getId(), mEtComment.getText().toString(),
                        mComment == null ? null : mComment.getId(), new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        T.show("发送成功～");

                        resetEditText();
                        KeyboardHelper.hideImm(mEtComment);

                        // With the comment sheet open, reloading page 1 also brings the server
                        // count. Otherwise the count is raised locally by one, for example from 12
                        // to 13.
                        if (mSheetState == STATE_COMMENT) {
                            mPageIndex = 1;
                            loadSheetData(STATE_COMMENT);
                        } else {
                            int commentNum = mActivityInfo.getCommentNum() + 1;
                            mActivityInfo.setCommentNum(commentNum);
                            mTvComment.setText(String.valueOf(mActivityInfo.getCommentNum()));
                            mUpdtInfo = true;
                        }
                    }

                    @Override
                    public void onFail(CommonException e) {
                        T.show(getString(R.string.err_code_is, "评论提交失败～", e.getType().getCode()));
                    }
                });
        addToSubscriptionList(subscription);
    }

    private void deleteComment(ActivityCommentRespVo.CommentVo vo) {
        Subscription subscription = ActivityHelper.deleteComment(vo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                // Reloading page 1 refreshes the count from the response. If the sheet has
                // switched away meanwhile, the callback updates only the count.
                mPageIndex = 1;
                loadSheetData(STATE_COMMENT);
            }

            @Override
            public void onFail(CommonException e) {
                T.show(getString(R.string.err_code_is, "评论删除失败～", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Optimistic toggle: the icon flips before the request and stays disabled until a reply
     * arrives, so a second tap cannot send an overlapping request. On failure it flips back. The
     * record's like flag changes only on success.
     */
    private void like() {
        boolean changeTo = !mIvLike.isSelected();
        mIvLike.setSelected(changeTo);
        mIvLike.setEnabled(false);
        final boolean finalChangeTo = changeTo;
        Subscription subscription =
                ActivityHelper.like(mActivityInfo.getId(), changeTo, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                mIvLike.setEnabled(true);
                mActivityInfo.setLike(finalChangeTo);

                // With the liker sheet open, the reload recounts from the list. Otherwise the
                // count moves by one: 7 becomes 8 on like and 6 on unlike.
                if (mSheetState == STATE_LIKE) {
                    mPageIndex = 1;
                    loadSheetData(STATE_LIKE);
                } else {
                    int like = finalChangeTo ? mActivityInfo.getLikeNum() + 1 : mActivityInfo.getLikeNum() - 1;
                    mActivityInfo.setLikeNum(like);
                    mTvLike.setText(String.valueOf(like));
                    mUpdtInfo = true;
                }
            }

            @Override
            public void onFail(CommonException e) {
                mIvLike.setEnabled(true);
                mIvLike.setSelected(!finalChangeTo);
                T.show(getString(R.string.err_code_is,
                        finalChangeTo ? "点赞失败～" : "取消赞失败～", e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Called by the close button after closeSheet.
     */
    protected abstract void onBack();

    /**
     * A popup is built anew on every showMenu call; onDestroy dismisses the latest one and clears
     * it.
     */
    private PopupWindow mPwMenu;

    /**
     * Each menu action dismisses the popup before it runs. Delete first asks for confirmation and
     * calls deleteActivity only on confirm.
     */
    private void showMenu() {
        mPwMenu = ActivityHelper.genMenuPopup(mActivityInfo, getActivity(),
                R.layout.menu_activity_detail, new ActivityHelper.MenuCallback() {
            @Override
            public void onCollect(ActivityInfoVo vo) {
                mPwMenu.dismiss();
                collect();
            }

            @Override
            public void onShare(ActivityInfoVo vo) {
                mPwMenu.dismiss();
                share();
            }

            @Override
            public void onDelete(ActivityInfoVo vo) {
                mPwMenu.dismiss();
                getYGDialog()
                        .setConfirm("确认删除吗？", getString(R.string.cancel), null, getString(R.string.confirm),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteActivity();
                                    }
                                })
                        .show();
            }
        });
        // The menu icon stays selected while the popup is up; this listener clears it however the
        // popup closes.
        mPwMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvMenu.setSelected(false);
            }
        });
        ActivityHelper.popup(mPwMenu, mIvMenu, 0, 0);
        mIvMenu.setSelected(true);
        KeyboardHelper.hideImm(mEtComment);
    }

    /**
     * The target state is the opposite of the record's flag, not of anything on screen. The flag
     * is written only after the server confirms, and no icon changes here.
     */
    private void collect() {
        final boolean changeTo = !mActivityInfo.isCollect();
        Subscription subscription =
                ActivityHelper.collect(mActivityInfo.getId(), changeTo, new
                        BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        T.show(changeTo ? "收藏成功～" : "取消收藏成功～");
                        mActivityInfo.setCollect(changeTo);
                        mUpdtInfo = true;
                    }

                    @Override
                    public void onFail(CommonException e) {
                        T.show(getString(R.string.err_code_is,
                                changeTo ? "收藏失败～" : "取消收藏失败～", e.getType().getCode()));
                    }
                });
        addToSubscriptionList(subscription);
    }

    /**
     * Only failures from sharing or opening are logged; success and cancel are ignored.
     */
    private ShareInterface mShareInterface = new ShareInterface() {

        @Override
        public void shareSuccess(int type, String msg) {
        }

        @Override
        public void shareError(int type, String msg) {
            L.e(TAG, msg);
        }

        @Override
        public void shareCancel(int type, String msg) {

        }

        @Override
        public void openSuccess(int type, String msg) {

        }

        @Override
        public void openError(int type, String msg) {
            L.e(TAG, msg);
        }
    };

    /**
     * Cancelling the wait dialog calls clearSubscriptionList, which covers the share request too.
     * When the share data arrives, the wait dialog is closed and the share sheet offers four
     * channels, each passing the same data to WXUtil.
     */
    private void share() {
        getYGDialog()
                .setWait(null, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        clearSubscriptionList();
                    }
                })
                .show();
        Subscription subscription = ActivityHelper.share(mActivityInfo.getId(), new BaseHttpHelper.DataCallback<ShareVo>() {
            @Override
            public void onSuccessMain(final ShareVo vo) {
                getYGDialog().dismiss();
                getShareDialog()
                        .setCallback(new ShareBottomUpDialog.Callback() {
                            @Override
                            public void wx() {
                                // mShareDialog is non-null here, because getShareDialog set it
                                // before show.
                                WXUtil.getInstance().shareWX(0, vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(),
                                        mShareInterface);
                                mShareDialog.dismiss();
                            }

                            @Override
                            public void wxpyq() {
                                WXUtil.getInstance().shareWX(1, vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(),
                                        mShareInterface);
                                mShareDialog.dismiss();
                            }

                            @Override
                            public void qqkj() {
                                WXUtil.getInstance().shareToQzone(getActivity(), vo.getUrl(), vo.getTitle(), vo.getContent(), vo.getPicUrl(), 4,
                                        mShareInterface);
                                mShareDialog.dismiss();
                            }

                            @Override
                            public void qq() {
                                WXUtil.getInstance().shareQQ(3, vo.getTitle(), vo.getContent(), vo.getUrl(), getActivity(),
                                        mShareInterface);
                                mShareDialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onFail(CommonException e) {
                getYGDialog().dismiss();
                T.show(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Same wait-dialog pattern as share. On success the delete event is posted before the host
     * activity finishes; on failure the dialog is turned into a failure message.
     */
    private void deleteActivity() {
        getYGDialog()
                .setWait(null, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        clearSubscriptionList();
                    }
                })
                .show();
        Subscription subscription =
                ActivityHelper.delActivity(mActivityInfo.getId(), new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        ActivityInfoEvent event = new ActivityInfoEvent(ActivityInfoEvent.Type.delete, mActivityInfo);
                        EventBus.getDefault().post(event);
                        getActivity().finish();
                    }

                    @Override
                    public void onFail(CommonException e) {
                        getYGDialog().setFail(getString(R.string.err_code_is, "删除失败～", e.getType().getCode()))
                                .show();
                    }
                });
        addToSubscriptionList(subscription);
    }

    /**
     * Creates the share dialog once and reuses it on later shares; onDestroy dismisses it and
     * clears the field.
     */
    private ShareBottomUpDialog getShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareBottomUpDialog(getActivity());
        }
        return mShareDialog;
    }

    /**
     * Injects its three menu text views from the given view as soon as it is constructed.
     */
    static class MenuViewHolder {
        @InjectView(R.id.tv_collect)
        TextView mTvMenuCollect;
        @InjectView(R.id.tv_share)
        TextView mTvMenuShare;
        @InjectView(R.id.tv_delete)
        TextView mTvMenuDelete;

        MenuViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /*始终填充整个屏幕*/
    private View mDecorView;
    /*true-键盘弹出；false-键盘隐藏*/
    protected boolean mKeyboardShown;

    /**
     * Back closes an open sheet and consumes the event; with the sheet closed it returns false and
     * leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (mSheetState != STATE_CLOSE) {
            closeSheet();
            return true;
        }
        return false;
    }
}
