/*
 * Shows a paged list of micro-lesson questions and answers, and lets the user post a new question
 * or reply to one, depending on the showType and lesson passed in through newInstance. Every
 * network call goes through the LoaderManager with one loader class: ids 10 and 19 fetch list
 * pages, 22 sends a question and 12 sends a reply, and onLoadFinished routes each result by id. A
 * pull-down or pull-up sets PAGENO and isRefresh, getListData starts the loader, and
 * onLoadFinished replaces or extends asessNodeVos, the list the adapter draws from. Text comes
 * from the inline input or from the shared CommentEditPop, which reports back through onResult.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CommentEditPop;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.adapter.MicroLessonResponseAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonDetialVo;
import com.bratanor.xst.model.MicroLessonResponseVo;
import com.bratanor.xst.model.request.AskquestionRequest;
import com.bratanor.xst.model.request.MicroLessonResponseRequest;
import com.bratanor.xst.model.request.QuestionReplayRequest;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonResponseFragment extends YGFrameBaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String>, MicroLessonResponseAdapter.OnItemClickListener, CommentEditPop.liveCommentResult {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.rv_list)
    PullToRefreshRecyclerView mRefresh_layout;
    @InjectView(R.id.et_content_input)
    EditText etContentInput;
    @InjectView(R.id.tv_commint)
    TextView tvCommint;
    @InjectView(R.id.ll_input_rootview)
    LinearLayout llInputRootview;
    @InjectView(R.id.tv_error)
    TextView tvError;
    @InjectView(R.id.ll_rootView)
    LinearLayout ll_rootView;
    @InjectView(R.id.rl_error)
    RelativeLayout rlError;

    /**
     * RecyclerView taken from mRefresh_layout in initListView; the adapter and layout manager are
     * attached to it, not to the wrapper.
     */
    RecyclerView mPullToRefreshScrollView;
    MicroLessonResponseAdapter mAdapter;
    // 分页请求
    private int PAGENO;
    MicroLessonDetialVo microLessonDetialVo;
    private int showType;
    /**
     * Same list instance handed to the adapter, so it is changed in place with clear and addAll
     * followed by notifyDataSet rather than replaced.
     */
    ArrayList<MicroLessonResponseVo> asessNodeVos = new ArrayList<>();
    private String content;
    /**
     * Question id for the next reply; stays -1 until onResult copies it from the selected item.
     */
    private int querId = -1;
    /**
     * True while a pull-down refresh is pending; a successful non-empty page replaces the list and
     * clears this flag, otherwise pages are appended.
     */
    private boolean isRefresh;
    /**
     * True only when the lesson's user id equals the current user id; it gates replies in showType
     * 3.
     */
    private Boolean isMyself = false;
    String hintText;
    /**
     * isReplay and selectedPos are set together in onItemClick and read in onResult to choose
     * between a reply and a new question.
     */
    boolean isReplay = false;
    int selectedPos;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_microlesson_response;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param showType display type (1, 2 or 3).
     * @param microLessonDetialVo the lesson whose questions are shown.
     * @return A new instance of fragment MicroLessonResponseFragment.
     */
    public static MicroLessonResponseFragment newInstance(int showType, MicroLessonDetialVo microLessonDetialVo) {
        MicroLessonResponseFragment fragment = new MicroLessonResponseFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, microLessonDetialVo);
        args.putInt(ARG_PARAM2, showType);
        fragment.setArguments(args);
        return fragment;
    }

    public MicroLessonResponseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on the arguments set by newInstance; a fragment created any other way has no
        // bundle here.
        microLessonDetialVo = bundle.getParcelable(ARG_PARAM1);
        showType = bundle.getInt(ARG_PARAM2);
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        // initUI runs first because it creates mAdapter and the refresh listener that the refresh
        // started by initData depends on.
        initUI();
        initData();
        initEvent();
    }

    private void initEvent() {
        // Replaces the debounced listener set during injection, so send taps come straight to
        // onClick.
        tvCommint.setOnClickListener(this);
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view re-reads ownership, resets the input area and
                // starts a new pull-down refresh.
                initData();
            }
        });
        etContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the popup for a new question only when the inline input gains focus, the
                // popup is not already open and this fragment is the visible page; any other focus
                // change closes the popup.
                if (hasFocus && !CommentEditPop.getInstance().isShowing() && getUserVisibleHint()) {
                    isReplay = false;
                    CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, ll_rootView, MicroLessonResponseFragment.this, null, null);
                } else {
                    isReplay = false;
                    CommentEditPop.getInstance().dismiss();
                }
            }
        });
    }

    private void showEditextHint() {
        // Sets input visibility and hint per showType: 1 and 2 hide the input, while 3 shows it
        // for every role except admin. Any other value leaves the views untouched.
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
                if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_ADMIN) {
                    llInputRootview.setVisibility(View.GONE);
                } else {
                    llInputRootview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        Loader<String> loader = null;
        // Every known id builds the same loader class, which receives the id and argument bundle;
        // ids 10 and 19 load list pages, 12 sends a reply and 22 sends a question. Any other id
        // yields null.
        if (id == 10) {
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        } else if (id == 12) {

            loader = new GetMicroLessonIndexLoader(mContext, id, args);

        } else if (id == 19) {

            loader = new GetMicroLessonIndexLoader(mContext, id, args);

        } else if (id == 22) {
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        }
        return loader;
    }

    private void showContentError() {
        rlError.setVisibility(View.VISIBLE);
        mRefresh_layout.setVisibility(View.GONE);
        String err = "";
        switch (showType) {
            case 1:
                // For showType 1 the empty text depends on role: admins, teachers and researchers
                // get one string, every other role gets another.
                switch (CurrUserData.getInstance().getRoleId()) {
                    case CurrUserData.ROLE_ADMIN:
                    case CurrUserData.ROLE_TEACHER:
                    case CurrUserData.ROLE_RESEARCHER:
                        err = UIUtils.getString(R.string.content_empty_lesson_unresponse);
                        tvError.setText(err);
                        break;
                    default:
                        err = UIUtils.getString(R.string.content_empty_lesson_toresponse);
                        tvError.setText(err);
                        break;
                }
                break;
            case 2:
                err = UIUtils.getString(R.string.content_empty_lesson_responsed);
                break;
            case 3:
                err = UIUtils.getString(R.string.content_empty_lesson_responsedetial);
                break;
        }
        // Applies the chosen text for every type; an unlisted showType leaves it as the empty
        // string.
        tvError.setText(err);

    }

    private void hideContentError() {
        rlError.setVisibility(View.GONE);
        mRefresh_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the finished loader lets the next initLoader with the same id build a new
        // loader with the new bundle instead of reusing this one and its old result.
        getLoaderManager().destroyLoader(loader.getId());
        showEditextHint();
        switch (loader.getId()) {
            // reply to a question sent
            case 12:

                // On success the input is cleared, the keyboard hidden and a pull-down refresh
                // started so the new reply appears in the list.
                if (!responseFilter(data)) {
                    showEditextHint();
                    etContentInput.setText("");
                    etContentInput.clearFocus();
                    KeyboardHelper.hideImm(etContentInput);
                    mRefresh_layout.doPullRefreshing(true, 100);
                }
                break;
            // question sent
            case 22:
                if (!responseFilter(data)) {
                    showEditextHint();
                    etContentInput.setText("");
                    etContentInput.clearFocus();
                    KeyboardHelper.hideImm(etContentInput);
                    mRefresh_layout.doPullRefreshing(true, 100);
                }
                break;
            // list pages
            case 10:
            case 19:
                // Both indicators are stopped before the result is checked, so a rejected page
                // still ends the spinner.
                mRefresh_layout.finishRefreshing();
                mRefresh_layout.finishLoadmore();
                // A rejected response on refresh empties the list and shows the empty-state text;
                // on load-more it only rolls PAGENO back so the page can be retried.
                if (responseFilter(data)) {
                    if (isRefresh) {
                        asessNodeVos.clear();
                        mAdapter.notifyDataSet();
                        showContentError();
                    } else if (PAGENO > 1) {
                        PAGENO--;
                    }
                    break;
                }
                showContent();
                List<MicroLessonResponseVo> microLessonResponseVos = new GsonUtil<List<MicroLessonResponseVo>>() {}.deal(data);

                if (ListUtils.isEmpty(microLessonResponseVos)) {
                    if (isRefresh) {
                        asessNodeVos.clear();
                        mAdapter.notifyDataSet();
                        showContentError();
                    } else if (PAGENO > 1) {
                        PAGENO--;
                    }
                    break;
                }
                // More pages are assumed only when more than 10 items arrive: a page of 10
                // disables load-more, while a page of 11 keeps it on.
                mRefresh_layout.setHasMoreData(!ListUtils.isEmpty(microLessonResponseVos) && microLessonResponseVos.size() > 10);
                if (isRefresh) {
                    asessNodeVos.clear();
                    asessNodeVos.addAll(microLessonResponseVos);
                    mAdapter.notifyDataSet();
                    isRefresh = false;
                } else {
                    asessNodeVos.addAll(microLessonResponseVos);
                    mAdapter.notifyDataSet();
                }
                etContentInput.clearFocus();
                hideContentError();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void initUI() {
        showProgress();
        initListView();
    }

    private void initListView() {
        // Pull-down resets to page 1 and marks a refresh; pull-up asks for the next page, whose
        // items are appended.
        mPullToRefreshScrollView = mRefresh_layout.getRefreshableView();
        mRefresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                mRefresh_layout.setHasMoreData(true);
                PAGENO = 1;
                getListData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                PAGENO++;
                getListData(PAGENO);
            }
        });
        mAdapter = new MicroLessonResponseAdapter(mContext, asessNodeVos, this);
        mPullToRefreshScrollView.setAdapter(mAdapter);
        mPullToRefreshScrollView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void getListData(int page) {
        // Skips the request when the fragment is not attached, since the loader manager and
        // context are needed.
        if (isAdded()) {
            // showType 3 is the only list scoped to a single lesson and needs
            // microLessonDetialVo.getList() to be non-null.
            if (showType != 3) {
                // Types other than 3 use loader 10 with the showType and page; the request travels
                // in the bundle under extra_key_date.
                MicroLessonResponseRequest request = new MicroLessonResponseRequest(showType, page);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_key_date", request);
                getLoaderManager().initLoader(10, bundle, this);
            } else {
                MicroLessonResponseRequest request = new MicroLessonResponseRequest(page);
                request.setLessonId(microLessonDetialVo.getList().getLessonId());
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_key_date", request);
                getLoaderManager().initLoader(19, bundle, this);
            }
        }
    }

    @Override
    public void onItemClick(boolean commented, int pos, String content) {
        // Ignores taps while the list is empty, so pos is only looked up in a filled list.
        if (ListUtils.isEmpty(asessNodeVos))
            return;
        switch (showType) {
            case 1:
            case 2:
                // Types 1 and 2 open the lesson detail screen for the tapped item's lesson.
                MicrLessonDetialConnVo vo = new MicrLessonDetialConnVo(asessNodeVos.get(pos).getLessonId(), 2);
                MicroLessonDetialActivity.start(getActivity(), vo, null);
                break;
            case 3:

                // Replies are allowed only for the lesson owner and only on items not yet
                // commented; otherwise the keyboard is just hidden.
                if (!isMyself || commented) {
                    KeyboardHelper.hideImm(etContentInput);
                    return;
                }
                // Prefixes the popup hint with the tapped item's content so the user sees what is
                // being answered.
                hintText = "回复:" + content;
                isReplay = true;
                selectedPos = pos;
                CommentEditPop.getInstance().liveCommentEdit(getActivity(), etContentInput, ll_rootView, this, hintText, null);
                break;
        }
    }

    private void initData() {
        // isMyself keeps its earlier value when the lesson or its list data is missing; a user id
        // that fails to convert becomes -1.
        if (null != microLessonDetialVo && null != microLessonDetialVo.getList())
            isMyself = microLessonDetialVo.getList().getUserId() == ObjectUtils.convertToInt(CurrUserData.getInstance().getUserID(), -1);
        showEditextHint();
        mRefresh_layout.doPullRefreshing(true, 100);
    }

    @Override
    public void onResult(boolean result, String text) {
        // Called by CommentEditPop: true carries the text to send, and false means the edit was
        // cancelled. isReplay is cleared on both paths so the next popup starts as a new question.
        if (result) {
            content = text;
            if (checkContent()) {
                etContentInput.clearFocus();
                if (isReplay) {
                    // The reply targets the item saved in onItemClick, through that item's
                    // question id.
                    querId = asessNodeVos.get(selectedPos).getMqId();
                    putCommentData();
                } else {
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

    @Optional
    @OnClick({R.id.rl_error, R.id.tv_commint})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error:
                mRefresh_layout.doPullRefreshing(true, 100);
                break;
            case R.id.tv_commint:
                // The send button always posts a new question from the trimmed inline text, never
                // a reply.
                content = etContentInput.getText().toString().trim();
                if (checkContent()) {
                    isReplay = false;
                    askquestion();
                }
                break;
        }
    }

    private void askquestion() {

        // Nothing is sent when there is no lesson data, because the question needs the lesson id.
        if (null != microLessonDetialVo && null != microLessonDetialVo.getList()) {
            AskquestionRequest askquestion = new AskquestionRequest(microLessonDetialVo.getList().getLessonId(), content);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_key_date", askquestion);
            getLoaderManager().initLoader(22, bundle, this);
        }
    }

    private void putCommentData() {
        // Uses the querId set in onResult; loader 12's result triggers a list refresh in
        // onLoadFinished.
        QuestionReplayRequest replayRequest = new QuestionReplayRequest(querId, content);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", replayRequest);
        getLoaderManager().initLoader(12, bundle, this);

    }

    private boolean checkContent() {
        // Only types 1 and 3 require text, each with its own toast; type 2 and any other value
        // always pass.
        switch (showType) {
            case 1:
                if (TextUtils.isEmpty(content)) {
                    T.show("请输入您的答复内容");
                    return false;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(content)) {
                    T.show("请选择您要提的问题");
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hides the keyboard when the page leaves view; the null check covers the case where the
        // views were never injected.
        if (null != etContentInput)
            KeyboardHelper.hideImm(etContentInput);
    }

}
