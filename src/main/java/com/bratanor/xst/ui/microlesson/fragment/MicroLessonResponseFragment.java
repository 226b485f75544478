/*
 * Shows a paged, pull-to-refresh list of lesson questions and responses, and lets the user ask a
 * question or reply to one. newInstance stores the lesson detail and a show type, and onCreate
 * reads them back. initViews wires the list, works out whether the current user published the
 * lesson, and sets up the input bar. Each list page is fetched through a loader that is destroyed
 * on delivery. onLoadFinished either replaces or extends mDataList, or shows the error panel.
 * Asking or replying goes through loader 22 or 12, with mPage, isReplay and selectedPos carrying
 * state between the callbacks.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.GetMicroLessonQuestionAndAnswerLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.xst.model.MicroLessonResponseVo;
import com.bratanor.xst.model.request.AskQuestionRequest;
import com.bratanor.xst.model.request.MicroLessonResponseRequest;
import com.bratanor.xst.model.request.QuestionReplayRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonResponseAdapter;

import java.util.ArrayList;

public class MicroLessonResponseFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String>, MicroLessonResponseAdapter.OnItemClickListener, CommentEditPop.liveCommentResult {

    PullToRefreshRecyclerView mRefreshRecyclerView;
    EditText etContentInput;
    TextView tvCommint;
    LinearLayout llInputRootview;
    TextView tvError;
    RelativeLayout rlError;
    MicroLessonResponseAdapter mAdapter;
    /**
     * This list is passed to the adapter at construction and is only changed in place through
     * clear and addAll, each time followed by notifyDataListChanged.
     */
    ArrayList<MicroLessonResponseVo.ResponseVo> mDataList = new ArrayList<>();
    private static final String ARG_DETAIL = "name_key";
    private static final String ARG_SHOW_TYPE = "name_key_2";
    MicroLessonDetailVo mDetail;//详情传入，用来获取发布者和课程id
    /**
     * A placeholder laid over the list until the first list result arrives; it is then hidden and
     * nulled so it is hidden only once.
     */
    private SkeletonScreen mSkeletonScreen;
    String hintText;
    /**
     * Id of the question being replied to, copied from the selected row in onResult; it stays -1
     * until the first reply.
     */
    private int querId = -1;
    private String content;
    /**
     * 1-based page number: initData sets it to 1, a pull-up adds 1, and a failed later page
     * subtracts 1.
     */
    private int mPage;
    /**
     * True only when the lesson publisher's user id equals the current user's id; it is consulted
     * only for item clicks in show type 3.
     */
    private Boolean isMyself = false;
    /**
     * Decides in onResult between replying and asking; only onItemClick sets it true, and every
     * result path sets it false again.
     */
    boolean isReplay = false;
    int selectedPos;
    private int showType;
    RecyclerView mRv;
    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson_response;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments come from newInstance; a fragment built any other way has null arguments,
        // and this line then throws.
        mDetail = args.getParcelable(ARG_DETAIL);
        showType = args.getInt(ARG_SHOW_TYPE);
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending refresh or load-more on the list widget before the views are torn
        // down.
        if (mRefreshRecyclerView != null) {
            mRefreshRecyclerView.onRefreshCanceled();
            mRefreshRecyclerView.onLoadmoreCanceled();
        }
        super.onDestroyView();
    }

    public static MicroLessonResponseFragment newInstance(int showType, MicroLessonDetailVo microLessonDetailVo) {
        MicroLessonResponseFragment microLessonResponseFragment = new MicroLessonResponseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DETAIL, microLessonDetailVo);
        bundle.putInt(ARG_SHOW_TYPE, showType);

        microLessonResponseFragment.setArguments(bundle);
        return microLessonResponseFragment;
    }

    @Override
    public void initViews() {
        initListView();
        if (mDetail != null && mDetail.getList() != null) {
             // The current user id string goes through convertToInt with -1 as the fallback, so an
             // id that doesn't parse compares as -1 against the publisher's id.
             isMyself = mDetail.getList().getUserId()==ObjectUtils.convertToInt(CurrUserData.getInstance().getUserID(), -1);
        }
        showEditextHint();
        initEvent();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }


    private void initEvent() {
        // The submit text already gets this listener from the view injector; setting it again here
        // replaces that listener with the fragment itself.
        tvCommint.setOnClickListener(this);
        //输入框焦点
        etContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus opens the edit pop with a null hint only when the pop is not already up
                // and the fragment is visible to the user. Any other focus change, including
                // gaining focus while the pop is showing, dismisses it. Both branches clear
                // isReplay, so an edit started by focus always asks a new question.
                if (hasFocus && !CommentEditPop.getInstance().isShowing() && getUserVisibleHint()) {
                    isReplay = false;
                    CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, (ViewGroup) mContentRootView,MicroLessonResponseFragment.this, null,null);
                } else {
                    isReplay = false;
                    CommentEditPop.getInstance().dismiss();
                }
            }
        });
    }

    /**
     * 根据展示类型显示不同hint
     */
    private void showEditextHint() {
        // Types 1 and 2 hide the input bar, and type 3 shows it to everyone except admins. Any
        // other value leaves the visibility as it was. onLoadFinished calls this again on every
        // delivery.
        switch (showType) {
            case 1:
                llInputRootview.setVisibility(View.GONE);
                etContentInput.setHint("请输入您的答复");
                break;
            case 2:
                llInputRootview.setVisibility(View.GONE);
                break;
            case 3:
                etContentInput.setHint("请输入您的问题");
                //如果是管理员，不显示输入框
                if (CurrUserData.getInstance().isAdmin()) {
                    llInputRootview.setVisibility(View.GONE);
                } else {
                    llInputRootview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // All four ids build the same loader class and pass the id through; unknown ids yield
        // null.
        if (id == 10) {//获取答复、已答复列表
            return new GetMicroLessonQuestionAndAnswerLoader(mContext, id, args);
        } else if (id == 12) {//回复提问
            return new GetMicroLessonQuestionAndAnswerLoader(mContext, id, args);
        } else if (id == 19) {//提问详情列表
            return new GetMicroLessonQuestionAndAnswerLoader(mContext, id, args);
        } else if (id == 22) {//提问
            return new GetMicroLessonQuestionAndAnswerLoader(mContext, id, args);
        }  else {
            return null;
        }
    }

    /**
     * @brief 显示错误占位图
     */
    private void showContentError() {
        // The error panel replaces the list. For type 1, the text depends on whether the role is
        // admin, teacher or researcher. Other types outside 1 to 3 get an empty string.
        rlError.setVisibility(View.VISIBLE);
        mRefreshRecyclerView.setVisibility(View.GONE);
        String topString = "";
        switch (showType) {
            case 1:
                int roleId = CurrUserData.getInstance().getRoleId();
                if (roleId == CurrUserData.ROLE_ADMIN || roleId == CurrUserData.ROLE_TEACHER || roleId == CurrUserData.ROLE_RESEARCHER) {
                    topString = UIUtils.getString(R.string.content_empty_lesson_unresponse);
                } else {
                    topString = UIUtils.getString(R.string.content_empty_lesson_toresponse);
                }
                break;
            case 2:
                topString = UIUtils.getString(R.string.content_empty_lesson_responsed);
                break;
            case 3:
                topString = UIUtils.getString(R.string.content_empty_lesson_responsedetial);
                break;
        }
        tvError.setText(topString);
    }

    private void hideContentError() {
        rlError.setVisibility(View.GONE);
        mRefreshRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader right away makes the next initLoader with this id create a new
        // loader with fresh args, instead of reusing the finished one and ignoring the new bundle.
        getLoaderManager().destroyLoader(loader.getId());
        showEditextHint();
        switch (loader.getId()) {
            case 10:
            case 19:
                // The placeholder is removed on the first list delivery whether or not the request
                // failed.
                if (null != mSkeletonScreen) {//页面优化
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // Both completions are signalled, so whichever gesture started the load is ended.
                mRefreshRecyclerView.onPullDownRefreshComplete();
                mRefreshRecyclerView.onPullUpRefreshComplete();
                // A true result from responseFilter is treated as a failed request.
                boolean isError = responseFilter(data);
                if (!isError) {
                    showContent();
                    MicroLessonResponseVo microLessonResponseVo = new GsonUtil<MicroLessonResponseVo>() {
                    }.deal(data);
                    if (null != microLessonResponseVo  && !ListUtils.isEmpty(microLessonResponseVo.getList())) {
                        // More is offered only when this page holds at least 30 items.
                        mRefreshRecyclerView.setHasMoreData(microLessonResponseVo.getList().size() >= Integer.parseInt("30"));
                        // Page 1 replaces the list, and later pages append to it. For example, 30
                        // rows from page 1 followed by 12 from page 2 leaves 42 rows, and more
                        // data is turned off.
                        if (mPage == 1) {
                            mDataList.clear();
                            mDataList.addAll(microLessonResponseVo.getList());
                            mAdapter.notifyDataListChanged();
                        } else {
                            mDataList.addAll(microLessonResponseVo.getList());
                            mAdapter.notifyDataListChanged();
                        }
                        etContentInput.clearFocus();
                        hideContentError();
                    } else {
                        // An empty page 1 clears the list and shows the error panel. An empty
                        // later page leaves the rows as they are and keeps mPage as it is.
                        if (mPage == 1) {
                            mDataList.clear();
                            mAdapter.notifyDataListChanged();
                            showContentError();
                        }
                    }
                } else {
                    if (mPage == 1) {
                        mDataList.clear();
                        mAdapter.notifyDataListChanged();
                        showContentError();
                    } else {
                        // Undoing the pull-up increment makes the next pull-up ask for the same
                        // page again: if page 3 fails, mPage returns to 2 and the next pull-up
                        // requests 3.
                        mPage--;
                    }
                }
                break;
            case 22://提问
                // Dismisses the wait dialog opened by askquestion. On failure it returns early,
                // which leaves the typed text and the focus untouched.
                getYGDialog().dismiss();
                boolean isError_2 = responseFilter(data);
                if (isError_2) {
                    return;
                }
                showEditextHint();
                etContentInput.setText("");
                etContentInput.clearFocus();
                KeyboardHelper.hideImm(etContentInput);
                // After a successful ask, the input is emptied, the keyboard is hidden and a
                // pull-down refresh is started on the list.
                mRefreshRecyclerView.doPullRefreshing(true, 100);
                break;
            case 12://回复提问
                // Same steps as asking, for a reply started through putCommentData.
                getYGDialog().dismiss();
                boolean isError_3 = responseFilter(data);
                if (isError_3) {
                    return;
                }
                showEditextHint();
                etContentInput.setText("");
                etContentInput.clearFocus();
                KeyboardHelper.hideImm(etContentInput);
                mRefreshRecyclerView.doPullRefreshing(true, 100);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * @brief 初始化列表
     */
    private void initListView() {
        mRefreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1 through initData.
                initData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page advances before the request and is stepped back if it fails.
                mPage++;
                getListData(mPage);
            }

        });

        mRv = mRefreshRecyclerView.getRefreshableView();
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 5dp converted to pixels pads the top and bottom of the list; with clipToPadding off,
        // rows scroll through that padding rather than being cut at it.
        int padding = UIUtils.dp2px(5.0F);
        mRv.setPadding(0, padding, 0, padding);
        mRv.setClipToPadding(false);
        //初始化adapter
        mAdapter = new MicroLessonResponseAdapter(mContext, mDataList, this);
        mRv.setAdapter(mAdapter);
        // The skeleton is attached after the real adapter is set, and it stays until
        // onLoadFinished handles the first list result.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRv,mAdapter,R.layout.item_skeleton_micro_lesson_response);
    }

    /**
     * @param pageNum
     * @brief 请求数据
     */
    private void getListData(int pageNum) {
        // getLoaderManager needs an attached fragment, and a refresh gesture can fire after the
        // fragment has been detached.
        if (!isAdded()) {
            return;
        }

        // Types other than 3 send the show type and page under loader 10. Type 3 sends the page
        // plus the lesson id under loader 19, which needs mDetail and its list to be non-null
        // here.
        if (showType != 3) {
            MicroLessonResponseRequest request = new MicroLessonResponseRequest(showType,pageNum);
            Bundle bundle = new Bundle();
            bundle.putParcelable("name_key", request);
            // initLoader reuses a live loader with the same id and ignores the new bundle, so a
            // request made while the previous one is still running gets no new args.
            getLoaderManager().initLoader(10, bundle, MicroLessonResponseFragment.this);
        } else {//提问详情
            MicroLessonResponseRequest request = new MicroLessonResponseRequest(pageNum);
            request.setLessonId(mDetail.getList().getLessonId());
            Bundle bundle = new Bundle();
            bundle.putParcelable("name_key", request);
            getLoaderManager().initLoader(19, bundle, MicroLessonResponseFragment.this);
        }
    }


    @Override
    public void onItemClick(boolean isSelf, int  pos, String name) {
        if (ListUtils.isEmpty(mDataList)) {
            return;
        }
        switch (showType) {
            case 1:
            case 2://点击主题进入答复详情页
                MicroLessonDetailActivity.startAty(getActivity(), new MicroLessonDetailConnVo(mDataList.get(pos).getLessonId(), 2),null,-1);
                break;
            case 3:
                //发布者点击他人的提问时弹出回复框
                if (isMyself && !isSelf) {
                    hintText = "回复:" + name;
                    isReplay = true;
                    this.selectedPos = pos;
                    CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, (ViewGroup) mContentRootView,this, hintText,null);
                } else {
                    KeyboardHelper.hideImm(etContentInput);
                }
                break;
        }

    }

    /**
     * Resets paging before the request, so both a lazy load and a pull-down fetch page 1.
     */
    private void initData() {
        //初始化数据
        mPage = 1;
        getListData(mPage);
    }

    @Override
    public void onResult(boolean isConfirm, String content) {
        if (isConfirm) {
            this.content = content;
            if (checkContent()) {
                etContentInput.clearFocus();
                if (isReplay) {//回复提问
                    querId = mDataList.get(selectedPos).getMqId();
                    putCommentData();
                } else {//提问
                    askquestion();
                }
            }
            isReplay = false;
        } else {
            etContentInput.clearFocus();
            KeyboardHelper.hideImm(etContentInput);
            isReplay = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error:
                // Tapping the error panel retries by starting a pull-down refresh.
                mRefreshRecyclerView.doPullRefreshing(true, 100);
                break;
            case R.id.tv_commint://提问显示
                // The submit text reads the input field directly and trims it, so input of only
                // spaces becomes empty and checkContent rejects it. This path always asks a
                // question and never replies.
                this.content = etContentInput.getText().toString().trim();
                if (checkContent()) {
                    isReplay = false;
                    askquestion();
                }
                break;

        }
    }

    private void askquestion() {
        // The wait dialog opens before the null check. When the request goes out, onLoadFinished
        // dismisses the dialog under id 22.
        getYGDialog().setWait(null).show();
        if (null != mDetail && mDetail.getList() != null) {
            AskQuestionRequest request = new AskQuestionRequest(mDetail.getList().getLessonId(), content);
            Bundle bundle = new Bundle();
            bundle.putParcelable("name_key", request);
            getLoaderManager().initLoader(22, bundle, MicroLessonResponseFragment.this);
        }
    }

    private void putCommentData() {
        // Needs querId and content, which onResult fills in before calling this method.
        getYGDialog().setWait(null).show();
        QuestionReplayRequest request = new QuestionReplayRequest(querId, content);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getLoaderManager().initLoader(12, bundle, MicroLessonResponseFragment.this);
    }


    private boolean checkContent() {
        // Types 1 and 3 reject null or empty content with a toast. Type 2 and any other type
        // accept anything. Text arriving from the pop is checked untrimmed.
        switch (showType) {
            case 1:
                if (TextUtils.isEmpty(content)) {
                    showBarToast("请输入您的答复内容", false);
                    return false;
                }
                break;
            case 2:
                break;
            case 3:
                if (TextUtils.isEmpty(content)) {
                    showBarToast("请选择您要提的问题", false);
                    return false;
                }
                break;
        }
        return true;
    }
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Null-checked because this can run before the view injector has set the field.
        if (etContentInput != null) {
            KeyboardHelper.hideImm(etContentInput);
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }
}
