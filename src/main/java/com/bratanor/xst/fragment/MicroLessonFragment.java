/*
 * Shows a two-column grid of micro lessons, with pull-down refresh, pull-up paging and a grade,
 * subject and point filter. The first automatic pull-down finds isRefreshMicrolesson false, so it
 * loads the search options through loader 1. initSelectedTag turns the preselected options into id
 * strings and names, and setSearchText builds the filter label and requests a page through loader
 * 0. onLoadFinished parses each page and either replaces or extends hybridLists, which the adapter
 * also holds. PAGENO and isRefresh are shared by the refresh listener, setSearchText and the
 * loader callback, which uses them to decide between replacing and appending.
 */
package com.bratanor.xst.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshGridView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonRoomListTeacherActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonRoomListWatchAndPayActivity;
import com.bratanor.xst.adapter.MicroLessonListAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.SearchClassDialog;
import com.bratanor.xst.eventbus.GuideEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicrollessonListVo;
import com.bratanor.xst.model.MicrollessonSearchVo;
import com.bratanor.xst.model.request.MicrollessonIndexRequest;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

// 微课
public class MicroLessonFragment extends MainBaseFragment implements View.OnClickListener,
        MicroLessonListAdapter.OnItemClickListener,
        LoaderManager.LoaderCallbacks<String> {

    /**
     * Current page number. It is set to 1 on pull-down and on a full setSearchText, raised on
     * pull-up, and lowered again when a pull-up response is rejected.
     */
    private int PAGENO;

    @InjectView(R.id.tv_hybrid_desc)
    TextView             tvHybridDesc;
    @InjectView(R.id.tv_searche)
    TextView             tvSearche;
    @InjectView(R.id.tv_selected_content)
    TextView             tvSelectedContent;
    @InjectView(R.id.tv_error)
    TextView                 tvError;
    @InjectView(R.id.rl_error)
    RelativeLayout           rlError;
    @InjectView(R.id.refresh_gv)
    PullToRefreshGridView    refreshGv;
    @InjectView(R.id.view_line)
    View                     viewLine;
    private     MicroLessonListAdapter mMicroLessonListAdapter;

    /**
     * True while a page-1 load is pending; onLoadFinished uses it to choose replace or append. It
     * is cleared only when a refresh returns items.
     */
    private boolean                        isRefresh;
    /**
     * Point text from the search dialog; it is added to the request only when non-null.
     */
    private String                         searchContext;
    private MicrollessonSearchVo           microllessonSearchVo;
    private StringBuilder                  selectedContent;     //所有选中的tag 字符串保存
    private List<MicrollessonListVo>       hybridLists = new ArrayList<>();
    private List<String>                   mSubjectTitles = new ArrayList<>();
    private List<String>                   mGradeTitles = new ArrayList<>();
    private List<MicrollessonSearchVo.SubjectBean> subjectBeans  = new ArrayList<>();
    private List<MicrollessonSearchVo.GradeBean>   gradeBeans    = new ArrayList<>();
    /**
     * Comma-terminated id lists such as "3,5,"; an empty builder means that filter is left out of
     * the request.
     */
    private StringBuilder          subs         = new StringBuilder();
    private StringBuilder          gras         = new StringBuilder();
    private Set<Integer>           selectedSubject = new HashSet<>();
    SearchClassDialog mDialog;

    /**
     * Loader ids; onCreateLoader also accepts id 2.
     */
    private final static int LOADER_INDEX_LIST = 0;
    private final static int LOADER_SEARCH_LIST = 1;
    private static final String ARG_PARAM1 = "param1";

    List<String> graArr = new ArrayList<>(); //记录选中的年级
    List<String> subsArr = new ArrayList<>();//纪录选中的学科
    boolean isRefreshMicrolesson; //搜索条件已初始化，下拉刷新时直接取列表

    /**
     * The arguments bundle is created empty.
     */
    public static MicroLessonFragment newInstance() {
        MicroLessonFragment fragment = new MicroLessonFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_microlesson;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so the event handlers below only receive
        // events while the fragment is alive.
        EventBus.getDefault().register(this);
        // setSearchText clears this builder in place, so it must exist before the first load
        // finishes.
        this.selectedContent = new StringBuilder();
        showContent();
        initTitle();
        initListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        getToolBar().setTitle(getString(R.string.microlesson));
        getToolBar().removeLeftBtn();
        // The role id picks the right-button icon; other role ids get no button. onClick switches
        // on the role again to choose the screen.
        switch (CurrUserData.getInstance().getRoleId()) {
            case 1://家长
            case 3://学生
            case 4:
                getToolBar().setRightBtn(R.drawable.img_jl, "", this);
                break;
            case 5://教研员
            case 2://老师
                getToolBar().setRightBtn(R.drawable.img_gl, "", this);
                break;
        }
    }

    private void initListView() {
        refreshGv.setScrollLoadEnabled(true);
        refreshGv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down: on the first pull no filter exists yet, so the search options are
                // fetched first, and setSearchText then issues the list request.
                isRefresh = true;
                refreshView.setPullLoadEnabled(true);
                PAGENO = 1;
                if (isRefreshMicrolesson) {
                    getHybridListData(PAGENO);
                } else {
                    getSearchClassData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Next page; if the response is rejected, onLoadFinished steps PAGENO back.
                PAGENO++;
                getHybridListData(PAGENO);
            }
        });
        // 自动刷新
        refreshGv.doPullRefreshing(true, 100);

        GridView gv = refreshGv.getRefreshableView();
        gv.setNumColumns(2);
        int space = UIUtils.dp2px(12);
        gv.setHorizontalSpacing(space);
        // The adapter is given the same hybridLists instance that onLoadFinished fills.
        mMicroLessonListAdapter = new MicroLessonListAdapter(mContext, hybridLists, this);
        gv.setAdapter(mMicroLessonListAdapter);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Unknown ids return null. Every known id builds the same loader class and passes the id
        // along.
        Loader<String> loader = null;
        if (id == LOADER_INDEX_LIST) {
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        } else if (id == LOADER_SEARCH_LIST) {
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        } else if (id == 2) {
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The loader is destroyed once its data arrives, so a later initLoader for the search list
        // starts a new load instead of returning the old result.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case LOADER_INDEX_LIST:
                // A rejected response shows the empty message on refresh. On pull-up it undoes the
                // page step: with PAGENO at 3 it goes back to 2, so the next pull-up asks for 3
                // again.
                if (responseFilter(data)) {
                    if (isRefresh) {
                        showContentError(UIUtils.getString(R.string.content_empty_lesson_indexlist));
                        refreshGv.onPullDownRefreshComplete();
                    } else {
                        PAGENO--;
                        refreshGv.onPullUpRefreshComplete();
                    }
                    return;
                }
                List<MicrollessonListVo> microllessonList = new GsonUtil<List<MicrollessonListVo>>() {
                }.deal(data);
                // An empty page on refresh clears the grid and shows the empty message; on pull-up
                // it stops further paging.
                if (ListUtils.isEmpty(microllessonList)) {
                    if (isRefresh) {
                        hybridLists.clear();
                        mMicroLessonListAdapter.setList(hybridLists);
                        refreshGv.onPullDownRefreshComplete();
                        showContentError(UIUtils.getString(R.string.content_empty_lesson_indexlist));
                    } else {
                        refreshGv.onPullUpRefreshComplete();
                        refreshGv.setHasMoreData(false);
                    }
                    return;
                }
                hideContentError();

                if (isRefresh) {
                    hybridLists.clear();
                    hybridLists.addAll(microllessonList);
                    // MyThread reads hybridLists.get(0) while it is being constructed, so it is
                    // created only after the list holds the new, non-empty page.
                    MyThread t  = new MyThread();
                    t .start();
                    mMicroLessonListAdapter.setList(hybridLists);
                    refreshGv.onPullDownRefreshComplete();
                    isRefresh = false;
                } else {
                    hybridLists.addAll(microllessonList);
                    mMicroLessonListAdapter.setList(hybridLists);
                    refreshGv.onPullUpRefreshComplete();
                }
                // Paging continues only when a page has exactly 10 items. For example, 7 items
                // ends paging, while 10 allows another pull-up, which may then hit the empty-page
                // branch.
                refreshGv.setHasMoreData(!ListUtils.isEmpty(microllessonList) && microllessonList.size() == 10 ? true : false);
                break;
            case LOADER_SEARCH_LIST:
                // Search options arrive; initSelectedTag then starts the first list load.
                microllessonSearchVo = new GsonUtil<MicrollessonSearchVo>() {
                }.deal(data);
                initSelectedTag();
                break;
        }
    }

    /**
     * 初始化已经选择的tag
     */
    private void initSelectedTag() {
        // When parsing gives null, the loops are skipped, but setSearchText still runs with the
        // empty lists and shows 全部.
        if (microllessonSearchVo != null) {
            gradeBeans = microllessonSearchVo.getGrade();
            subjectBeans = microllessonSearchVo.getSubject();
            if (!ListUtils.isEmpty(gradeBeans)) {
                for (int i = 0; i < gradeBeans.size(); i++) {
                    mGradeTitles.add(i, gradeBeans.get(i).getGraName());
                    if (gradeBeans.get(i).getIsSelect()) {
                        graArr.add(gradeBeans.get(i).getGraName());
                        // For example, selected grade ids 3 and 5 leave gras as "3,5,".
                        gras.append(gradeBeans.get(i).getGraId()).append(",");
                    }
                }
            }
            if (!ListUtils.isEmpty(subjectBeans)) {
                for (int i = 0; i < subjectBeans.size(); i++) {
                    mSubjectTitles.add(i, subjectBeans.get(i).getSubName());
                    if (subjectBeans.get(i).getIsSelect()) {
                        selectedSubject.add(i);
                        subsArr.add(subjectBeans.get(i).getSubName());
                        subs.append(subjectBeans.get(i).getSubId()).append(",");
                    }
                }
            }
        }
        // The fields themselves are passed in, so setSearchText reassigns gras and subs to the
        // same builders.
        setSearchText(gras, subs, null, graArr, subsArr);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void showContentError(String err) {
        // The error panel and the grid are shown one at a time.
        rlError.setVisibility(View.VISIBLE);
        refreshGv.setVisibility(View.GONE);
        tvError.setText(err);
    }

    private void hideContentError() {
        rlError.setVisibility(View.GONE);
        refreshGv.setVisibility(View.VISIBLE);
    }

    /**
     * 获取混合课列表数据
     */
    private void getHybridListData(int pageno) {
        // Filters are added only when they are set, so an unset search sends only the page number.
        MicrollessonIndexRequest request = new MicrollessonIndexRequest(pageno);
        if (searchContext != null) {
            request.setPoint(searchContext);
        }
        if (subs.length() > 0) {
            request.setSub(subs.toString());
        }
        if (gras.length() > 0) {
            request.setGra(gras.toString());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // Fixed id LOADER_INDEX_LIST. restartLoader drops a load still running, so a pull-down
        // during a pull-up asks for page 1.
        getLoaderManager().restartLoader(LOADER_INDEX_LIST, bundle, this);
    }

    @Override
    @OnClick({R.id.tv_searche, R.id.rl_headview})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_searche://搜索
                // The dialog needs the search options, which stay null until loader 1 delivers a
                // parsable result.
                if (microllessonSearchVo == null) {
                    com.bratanor.util.T.show("没有该学校信息");
                } else {
                    showSearchDialog().show();
                }
                break;
            case R.id.tvToolBarRight:
                switch (CurrUserData.getInstance().getRoleId()) {
                    case 1://家长
                    case 3://学生
                    case 4:
                        MicroLessonRoomListWatchAndPayActivity.start(mContext, true, 0);
                        break;
                    case 5://教研员
                    case 2://老师
                        MicroLessonRoomListTeacherActivity.start(mContext, false);
                        break;
                }
                break;
        }
    }

    private SearchClassDialog showSearchDialog() {
        // The dialog is built once, on first opening, with the lists and builders current at that
        // moment, and is reused afterwards.
        if (mDialog == null) {
            mDialog = new SearchClassDialog(getActivity(), gradeBeans,
                    subjectBeans, gras, subs, graArr, subsArr, microllessonSearchVo).setCallback(
                    new SearchClassDialog.Callback() {

                @Override
                public void searchReset() {
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void searchOk(StringBuilder gra, StringBuilder sub, String point, List<String> graArr, List<String> subsArr) {
                    // Confirming in the dialog re-applies the filter and reloads from page 1
                    // unless a list is empty.
                    setSearchText(gra, sub, point, graArr, subsArr);
                }
            });
        }
        return mDialog;
    }


    private void setSearchText(StringBuilder gra, StringBuilder sub, String point, List<String> graArr, List<String> subsArr) {

        searchContext = point;
        gras = gra;
        subs = sub;
        // The builder is cleared in place rather than replaced.
        selectedContent = selectedContent.delete(0, selectedContent.length());
        // If either list is empty, the label is 全部 and the current PAGENO is requested with
        // isRefresh left as is. isRefreshMicrolesson becomes true only if the options were loaded,
        // so a failed options load is retried on the next pull-down.
        if (ListUtils.isEmpty(subsArr) || ListUtils.isEmpty(graArr)) {
            tvSelectedContent.setText("全部");
            isRefreshMicrolesson = microllessonSearchVo != null;
            getHybridListData(PAGENO);
            return;
        }

        // When the single grade and the single subject both carry the id string "-1,", the label
        // is just 全部.
        if (graArr.size() == 1 && subsArr.size() == 1 && !TextUtils.isEmpty(sub) && sub.toString().equals("-1,") && !TextUtils.isEmpty(gra) && gra.toString().equals("-1,")) {
            selectedContent.append("全部");
        } else {
            // Grades are joined by 、 and the one subject name follows once: grades [A, B] with
            // subject [S] give "A、B的S".
            if (subsArr.size() == 1 && !TextUtils.isEmpty(sub) && sub.toString().equals("-1,")) {
                for (int i = 0; i < graArr.size(); i++) {
                    if (i == graArr.size() - 1) {
                        selectedContent.append(graArr.get(i) + "的").append(subsArr.get(0));
                    } else {
                        selectedContent.append(graArr.get(i) + "、");
                    }
                }
            } else {
                // Each grade is followed by 的 and every subject: grades [A, B] with subjects [X,
                // Y] give "A的X、Y、B的X、Y".
                for (int i = 0; i < graArr.size(); i++) {
                    for (int j = 0; j < subsArr.size(); j++) {
                        if (j == 0) {
                            if (i == 0) {
                                selectedContent.append(graArr.get(i) + "的").append(subsArr.get(j));
                            } else {
                                selectedContent.append("、" + graArr.get(i) + "的").append(subsArr.get(j));
                            }
                        } else {
                            selectedContent.append("、" + subsArr.get(j));
                        }
                    }
                }
            }
        }
        tvSelectedContent.setText(selectedContent.toString());
        // Later pull-downs now go straight to the list, and this load restarts at page 1 as a
        // refresh.
        isRefreshMicrolesson = true;
        isRefresh = true;
        PAGENO = 1;
        getHybridListData(PAGENO);
    }

    @Override
    public void onItemClick(int position, ImageView iv) {
        // position indexes hybridLists, the same list the adapter shows.
        MicroLessonDetialActivity
                .start(getActivity(), new MicrLessonDetialConnVo(hybridLists.get(position).getLessonId(), 0, hybridLists.get(position).getCoverUrl()), iv);
    }

    private void getSearchClassData() {
        // Because onLoadFinished destroys the loader, this call starts a new load each time.
        getLoaderManager().initLoader(LOADER_SEARCH_LIST, null, this);
    }

    public void onEventMainThread(UnreadEvent event) {
        // Only this event type triggers the same automatic refresh used at start-up.
        if (event.getType() == 90003) {
            // 自动刷新
            refreshGv.doPullRefreshing(true, 100);
        }
    }

    /**
     * Each of the three guide types shows the guide; other types are ignored.
     */
    public void onEventMainThread(GuideEvent event) {
        switch (event.getType()) {
            case otherDeviceTchNext:
                showMicroLessonGuide();
                break;
            case classRoomLiveParNext:
                showMicroLessonGuide();
                break;
            case assessClassNext:
                showMicroLessonGuide();
                break;
        }
    }

    /**
     * Downloads the first lesson's cover into Glide's cache on a background thread and obtains the
     * cached file path.
     */
    public class MyThread extends Thread {
        private static final String TAG = "My Thread ===> ";
        /**
         * The URL is read on the constructing thread, so later changes to hybridLists do not
         * affect this download.
         */
        private final String coverUrl = hybridLists.get(0).getCoverUrl();

        @Override
        public void run() {
            // future.get() blocks until the download finishes, which is why this runs on its own
            // thread and not on the main thread.
            FutureTarget<File> future =
                    Glide.with((Context) mContext)
                            .load(coverUrl)
                            .downloadOnly(500, 500);
            try {
                File cacheFile = future.get();
                String path = cacheFile.getAbsolutePath();
                L.e("wwz", "path:" + path);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

}
