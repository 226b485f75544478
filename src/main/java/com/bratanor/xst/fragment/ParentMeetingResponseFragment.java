/*
 * Shows the questions and answers of one parent meeting, lets a parent post a question, and lets
 * the viewer answer or hide questions. newInstance stores the arguments and onCreate reads them
 * back. initViews then sets up the list and calls lazyLoad, which starts a pull-down refresh whose
 * listener calls getListData. packageData flattens each page from the server into the shared datas
 * list that the adapter draws, and the adapter callbacks onHide and onAnswer index back into that
 * list. After a successful ask, answer or hide, the list is pulled down again, and the hosting
 * activity must implement OnAnswerListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.EventTools;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ParentMeetingResponseAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.InputDialog;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.MicroLessonDetialVo;
import com.bratanor.xst.model.ParentMeetingResponsePackageVo;
import com.bratanor.xst.model.ParentMeetingResponseVo;
import com.bratanor.xst.model.ReplyParentMeetingVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 家长会
 */
public class ParentMeetingResponseFragment extends YGFrameBaseFragment implements View.OnClickListener, ParentMeetingResponseAdapter.OnItemClickListener {

    /**
     * Argument keys: param1 holds isHeadTeacher, param2 holds the meeting id and param3 holds the
     * answer count.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Callback into the hosting activity, set in onAttach; answer calls it after a reply succeeds.
     */
    OnAnswerListener mListener;
    @InjectView(R.id.rv_list)
    PullToRefreshRecyclerView mRefresh_layout;
    private RecyclerView listView;
    @InjectView(R.id.et_content_input)
    EditText etContentInput;
    @InjectView(R.id.tv_commint)
    AppCompatButton tvCommint;
    ArrayList<ParentMeetingResponseVo.QuestionsAndAnswersListBean> asessNodeVos = new ArrayList<>();
    /**
     * Flattened rows shown by the adapter: one header row per question, followed by its answer
     * rows or by one empty placeholder row. Adapter positions are indexes into this list.
     */
    ArrayList<ParentMeetingResponsePackageVo> datas = new ArrayList<>();
    ParentMeetingResponseAdapter mAdapter;
    /**
     * isRefresh and isLoadMore record which pull is running, so the list callbacks know whether to
     * replace or append rows and which pull to complete.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Trimmed input text, written by checkData and read by commint, so checkData must run first.
     */
    private String content;
    /**
     * Page last asked for: 1 after a pull-down, raised by one on each pull-up, and lowered again
     * when that load fails.
     */
    private int pageIndex;
    MicroLessonDetialVo param1;
    /**
     * 是否是班主任
     */
    private boolean isHeadTeacher;
    /**
     * Meeting id sent with every list, question and reply request; it is -1 when the argument is
     * missing.
     */
    private int pmId;
    /**
     * Only compared with zero, and only on the first successful load.
     */
    private int answerCount;
    @InjectView(R.id.ll_input_rootview)
    LinearLayout llInputRootview;
    @InjectView(R.id.rl_error)
    RelativeLayout rlError;
    @InjectView(R.id.tv_error)
    TextView tvError;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_parentmeeting_response;
    }

    /**
     * Puts the three values in the argument bundle, so they are still there when the fragment is
     * re-created and onCreate reads them.
     */
    public static ParentMeetingResponseFragment newInstance(boolean isHeadTeacher, int pmId, int answerCount) {
        ParentMeetingResponseFragment fragment = new ParentMeetingResponseFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isHeadTeacher);
        args.putInt(ARG_PARAM2, pmId);
        args.putInt(ARG_PARAM3, answerCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        isHeadTeacher = bundle.getBoolean(ARG_PARAM1, true);
        pmId = bundle.getInt(ARG_PARAM2, -1);
        answerCount = bundle.getInt(ARG_PARAM3, -1);
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }


    @Override
    public void initViews() {
        // Without this registration OffsetChangedEvent never reaches onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initUI();
        initEvent();
        // Setting isPrepared before lazyLoad lets the first load start now if the fragment is
        // already visible. Otherwise nothing loads until lazyLoad runs again while isVisible is
        // true.
        isPrepared = true;
        lazyLoad();
    }

    protected boolean isPrepared;
    protected boolean isOnce = false;

    @Override
    protected void lazyLoad() {
        // Loads only when the views are ready and the fragment is visible. Clearing isPrepared
        // afterwards keeps later calls from loading again.
        if (!isPrepared || !isVisible)
            return;
        // isOnce marks this first load, so its success can send the one-time event in getListData.
        isOnce = true;
        mRefresh_layout.doPullRefreshing(true, 100);
        isPrepared = false;
    }

    private void initEvent() {
        tvCommint.setOnClickListener(this);
    }

    private void initUI() {
        ((ViewGroup) mRefresh_layout.getParent()).setFitsSystemWindows(true);
        mRefresh_layout.setPadding(0, 0, 0, 0);
        initListView();
        // Only parents get the question input row; every other role sees just the list.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
            llInputRootview.setVisibility(View.VISIBLE);
        } else {
            llInputRootview.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        // Pull-down starts off; onEventMainThread turns it on or off as OffsetChangedEvent
        // messages arrive.
        mRefresh_layout.setNestedScrollingEnabled(false);
        mRefresh_layout.setEnableRefresh(false);
        mRefresh_layout.setEnableOverScroll(false);
        listView = mRefresh_layout.getRefreshableView();
        // The adapter shares the datas list, so packageData changes it in place and then notifies
        // the adapter.
        mAdapter = new ParentMeetingResponseAdapter(isHeadTeacher, datas, this);
        listView.setAdapter(mAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRefresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // A fresh first page may have more pages after it, so the more-data flag is set
                // again before the request.
                mRefresh_layout.setHasMoreData(true);//设置是否还有更多
                pageIndex = 1;
                getListData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                // Raised before the request; onFail lowers it again so a retry asks for the same
                // page. For example, page 2 becomes 3 and goes back to 2 if the load fails.
                pageIndex++;
                getListData(pageIndex);
            }
        });
    }

    /**
     * Asks for one page of this meeting's questions, using the role flag. The subscription is
     * handed to addToSubscriptionList.
     */
    private void getListData(int pageIndex) {
        Subscription subscription = GetParentMeetingListHelper.getAnswerList(pageIndex, pmId, isHeadTeacher, new BaseHttpHelper.DataCallback<ParentMeetingResponseVo>() {
            @Override
            public void onSuccessSub(ParentMeetingResponseVo parentMeetingResponseVo) {
                super.onSuccessSub(parentMeetingResponseVo);
            }

            @Override
            public void onSuccessMain(ParentMeetingResponseVo parentMeetingResponseVo) {
                super.onSuccessMain(parentMeetingResponseVo);
                showContent();
                // Event 80006 is sent only on the first successful load, only to a parent, and
                // only when the meeting already had answers; isOnce is cleared even when no event
                // is sent.
                if (isOnce) {
                    if (answerCount > 0) {
                        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
                            EventTools.sendEventMessage(80006);
                        }
                    }
                    isOnce = false;
                }
                // More data is assumed only when the page holds over ten items: 11 items allow
                // pull-up, while exactly 10 do not.
                mRefresh_layout.setHasMoreData(parentMeetingResponseVo != null && !ListUtils.isEmpty(parentMeetingResponseVo.getQuestionsAndAnswersList()) && parentMeetingResponseVo.getQuestionsAndAnswersList().size() > 10);//设置是否还有更多

                if (parentMeetingResponseVo != null && !ListUtils.isEmpty(parentMeetingResponseVo.getQuestionsAndAnswersList())) {
                    // A refresh replaces all rows; any other load counts as a load-more and
                    // appends.
                    if (isRefresh) {
                        packageData(true, parentMeetingResponseVo.getQuestionsAndAnswersList());
                        mRefresh_layout.onPullDownRefreshComplete();
                        isRefresh = false;
                    } else {
                        packageData(false, parentMeetingResponseVo.getQuestionsAndAnswersList());
                        mRefresh_layout.onPullUpRefreshComplete();
                        isLoadMore = false;
                    }
                } else {
                    // A null or empty page adds no rows but still ends the pull that was running.
                    if (isRefresh) {
                        mRefresh_layout.onPullDownRefreshComplete();
                    } else {
                        mRefresh_layout.onPullUpRefreshComplete();
                    }
                }
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                T.show(e.getMessage());
                // Pull-down completion is called on every failure. A failed load-more also ends
                // the pull-up and winds pageIndex back.
                mRefresh_layout.onPullDownRefreshComplete();
                if (isLoadMore) {
                    mRefresh_layout.onPullUpRefreshComplete();
                    ParentMeetingResponseFragment.this.pageIndex--;
                    isLoadMore = false;
                } else if (isRefresh) {
                    isRefresh = false;
                }
            }

        });
        this.addToSubscriptionList(subscription);
    }

    /**
     * Swaps the list for the error panel; hideContentError swaps them back.
     */
    private void showContentError(String err) {
        rlError.setVisibility(View.VISIBLE);
        mRefresh_layout.setVisibility(View.GONE);
        tvError.setText(err);
    }

    private void hideContentError() {
        rlError.setVisibility(View.GONE);
        mRefresh_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Flattens one page into rows in datas. Each question gets a header row, then either one
     * placeholder row marked end when it has no answers, or one row per answer. Among answer rows,
     * only the first carries the first-row flag and only the last is marked end. For example, a
     * question with three answers gives four rows: header, answer 0, answer 1, and answer 2 marked
     * end. Each row stores the question's index within this page, not within datas.
     */
    private void packageData(boolean isClear, List<ParentMeetingResponseVo.QuestionsAndAnswersListBean> questionsAndAnswersList) {
        if (isClear) {
            datas.clear();
        }
        for (int i = 0; i < questionsAndAnswersList.size(); i++) {
            ParentMeetingResponseVo.QuestionsAndAnswersListBean data = questionsAndAnswersList.get(i);
            ParentMeetingResponsePackageVo responsePackageVo = new ParentMeetingResponsePackageVo(true, true, data.getStatus(),
                    data.getId(), data.getIsMySelfAnswer(), data.getAskQuestionsName(), data.getQuestion());
            responsePackageVo.setName(data.getAskQuestionsName());
            responsePackageVo.setAskQuestionsUserId(data.getAskQuestionsUserId());
            // The header counts as the viewer's own question when the asker's id equals the
            // current user id converted to int.
            responsePackageVo.setMyQuestion(responsePackageVo.getAskQuestionsUserId() == ObjectUtils.convertToInt(CurrUserData.getInstance().getUserID(), -1));
            responsePackageVo.setIsMyAnswer(false, false);
            responsePackageVo.setPosition(i);
            datas.add(responsePackageVo);
            if (ListUtils.isEmpty(data.getAnswersList())) {
                ParentMeetingResponsePackageVo nullReply = new ParentMeetingResponsePackageVo(false, true, data.getStatus(), data.getId(),
                        data.getIsMySelfAnswer(), data.getAskQuestionsName(), data.getQuestion());
                nullReply.setPosition(i);
                nullReply.setEnd(true);
                nullReply.setIsMyAnswer(false, false);
                datas.add(nullReply);
            } else {
                for (int j = 0; j < data.getAnswersList().size(); j++) {
                    ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean
                            answersList = data.getAnswersList().get(j);
                    ParentMeetingResponsePackageVo replyVo;
                    if (j == 0) {//回答第一条
                        replyVo = new ParentMeetingResponsePackageVo(false, true, data.getStatus(),
                                data.getId(), data.getIsMySelfAnswer(), data.getAskQuestionsName(), data.getQuestion());
                    } else {
                        replyVo = new ParentMeetingResponsePackageVo(false, false, data.getStatus(), data.getId(),
                                data.getIsMySelfAnswer(), data.getAskQuestionsName(), data.getQuestion());
                    }
                    replyVo.setIsRead(answersList.getIsRead());
                    replyVo.setReplyId(answersList.getReplyId());
                    replyVo.setName(answersList.getReplyName());
                    replyVo.setReplyName(answersList.getReplyName());
                    replyVo.setAnswerId(answersList.getId());
                    replyVo.setContent(answersList.getContent());
                    // Answer rows take the own-question flag from their question's header row.
                    replyVo.setIsMyAnswer(true, responsePackageVo.isMyQuestion());
                    replyVo.setPosition(i);
                    if (j == data.getAnswersList().size() - 1) {
                        replyVo.setEnd(true);
                        datas.add(replyVo);
                    } else {
                        datas.add(replyVo);
                    }
                }
            }
        }
        // The adapter is notified once, after the whole page has been added.
        mAdapter.notifyDataSet();
    }

    @Override
    public void onHide(boolean isHide, int questionId) {
        if (isHide) {
            T.show("该问题已被隐藏");
        } else {
            showHideDialog(questionId);
        }
    }

    /**
     * 是否确定隐藏
     */
    private void showHideDialog(int questionId) {
        // Only the confirm button has a listener; the cancel button gets null, so cancelling sends
        // nothing.
        new YGDialog(this.mContext).setConfirm("是否隐藏该问题?", "隐藏后仅对自己和提问家长可见", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContent(questionId);
            }
        }).show();
    }

    private void hideContent(int questionId) {
        Subscription subscription = GetParentMeetingListHelper.hideQuestion(questionId, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo parentMeetingResponseVo) {
                super.onSuccessMain(parentMeetingResponseVo);
                // Success needs both a non-null response and a true status; only then is the list
                // pulled down again.
                if (parentMeetingResponseVo != null && parentMeetingResponseVo.getStatus()) {
                    T.show("隐藏成功..");
                    //更新回答的建议
                    mRefresh_layout.doPullRefreshing(true, 100);
                } else {
                    T.show("隐藏失败..");
                }
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                T.show(e.getMessage());
            }

        });
        this.addToSubscriptionList(subscription);
    }

    @Override
    public void onAnswer(boolean isAnswered, int position) {
        if (isAnswered) {
            T.show("该问题已回答");
        } else {
            showAnswerDialog(position, "回答" + datas.get(position).getAskQuestionsName() + "：" + datas.get(position).getQuestion());
        }
    }

    private void showAnswerDialog(final int pos, String hintContent) {
        InputDialog dialog = new InputDialog(this.mContext, hintContent, new InputDialog.OnFinishListener() {
            @Override
            public void onFinish(String text) {
                // The typed text goes straight to answer, together with the row position captured
                // when the dialog opened.
                answer(pos, text);
            }

            @Override
            public void dismiss() {

            }
        });
        dialog.show();
    }

    private void answer(int pos, String content) {
        ReplyParentMeetingVo data = new ReplyParentMeetingVo(pmId, content);
        // The question id comes from the row at pos, and the reply is signed with the current
        // user's real name.
        data.setQuestionId(datas.get(pos).getQuestionId());
        data.setReplyName(CurrUserData.getInstance().getRealName());
        Subscription subscription = GetParentMeetingListHelper.parentsMeetReply(data, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo parentMeetingResponseVo) {
                super.onSuccessMain(parentMeetingResponseVo);
                if (parentMeetingResponseVo != null && parentMeetingResponseVo.getStatus()) {
                    T.show("回答成功..");
                    etContentInput.setText("");
                    etContentInput.clearFocus();
                    KeyboardHelper.hideImm(etContentInput);
                    //更新回答的建议
                    mRefresh_layout.doPullRefreshing(true, 100);
                    // Runs only after a successful reply; onAttach makes sure the listener is set.
                    mListener.onAnswered();
                } else {
                    T.show("回答失败..");
                }
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                T.show(e.getMessage());
            }

        });
        this.addToSubscriptionList(subscription);
    }

    @Override
    @OnClick({R.id.tv_commint})
    @Optional
    public void onClick(View v) {
        // Only the submit button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_commint:
                if (checkData()) {
                    commint();
                }
                break;
        }
    }

    private boolean checkData() {
        // The trimmed text is kept in content, so input made only of spaces counts as empty and
        // shows the prompt.
        content = etContentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.show("请输入您要提的问题..");
            return false;
        }
        return true;
    }

    private void commint() {
        // Posts the text that checkData stored. On success it clears the input, hides the
        // keyboard, sends event 80005 and pulls the list down again.
        ReplyParentMeetingVo data = new ReplyParentMeetingVo(pmId, content);
        Subscription subscription = GetParentMeetingListHelper.askQuestions(data, new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
            @Override
            public void onSuccessMain(CreateParentMeetingRespVo parentMeetingResponseVo) {
                super.onSuccessMain(parentMeetingResponseVo);
                if (parentMeetingResponseVo != null && parentMeetingResponseVo.getStatus()) {
                    T.show("提问成功..");
                    etContentInput.setText("");
                    etContentInput.clearFocus();
                    KeyboardHelper.hideImm(etContentInput);
                    EventTools.sendEventMessage(80005);
                    //更新回答的建议
                    mRefresh_layout.doPullRefreshing(true, 100);
                } else {
                    T.show("提问失败..");
                }
            }

            @Override
            public void onFail(YGException e) {
                super.onFail(e);
                T.show(e.getMessage());
            }

        });
        this.addToSubscriptionList(subscription);
    }

    @Override
    public void onAttach(Activity activity) {
        // The check runs before super.onAttach, so a host that does not implement the interface
        // fails when the fragment attaches, not on the first answer.
        if (!(activity instanceof OnAnswerListener)) {
            throw new RuntimeException(" must implement OnAnswerListener");
        }
        mListener = (OnAnswerListener) activity;
        addAnswerListener(mListener);
        super.onAttach(activity);
    }

    public void addAnswerListener(OnAnswerListener listener) {
        mListener = listener;
    }

    public interface OnAnswerListener {
        void onAnswered();
    }

    /**
     * Called by EventBus on the main thread: OPNE turns pull-down on, CLOSE turns it off, and any
     * other type changes nothing.
     */
    public void onEventMainThread(OffsetChangedEvent event) {
        switch (event.getType()) {
            case OPNE:
                mRefresh_layout.setEnableRefresh(true);
                break;
            case CLOSE:
                mRefresh_layout.setEnableRefresh(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
