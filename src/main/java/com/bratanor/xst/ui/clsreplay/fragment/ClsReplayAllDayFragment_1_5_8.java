/*
 * Shows a paged, pull-to-refresh list of one class's recorded lessons and opens the player for the
 * tapped lesson. Subclasses supply the class list, the class picker and the current class.
 * lazyLoad starts with initClsList, so loadReplayList can only run once getCurrCls returns a
 * class. Each request sends mPageIndex through the nested helper. The callback replaces the rows
 * on page 1, appends them on later pages, and keeps the response so that row taps can pass its
 * recorder list to the player. The adapter holds the same list object as the fragment, so rows are
 * changed in place and then notified.
 */
package com.bratanor.xst.ui.clsreplay.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ModuleNameManager;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayNvrPlayerActivity;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Subscription;

public abstract class ClsReplayAllDayFragment_1_5_8 extends BaseFragment implements View.OnClickListener {
    TextView mTvClsName;
    TextView mTvChgCls;
    PullToRefreshListView mLvRefresh;
    /**
     * The page to request. 1 means a fresh load that replaces the rows. Pull-up raises it before
     * loading, and a failed pull-up lowers it again.
     */
    protected int mPageIndex = 1;
    protected ClsReplayAllDayAdapter mReplayAdapter;
    /**
     * The adapter holds this same list by reference, so it is only cleared and filled, never
     * reassigned; a new list would leave the adapter showing the old rows.
     */
    private List<ClsReplayAllDayRespVo.LessonVo> mReplayList = new ArrayList<>();
    /**
     * The most recent successful response. Every replay tap reads its recorder list.
     */
    private ClsReplayAllDayRespVo mRespVo;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_cls_replay_all_day;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    public void initViews() {
        showLoading();
        mToolbar.setTitle(ModuleNameManager.getModuleTitle(1));

        mTvChgCls.setOnClickListener(this);

        mLvRefresh.setScrollLoadEnabled(true);
        // Pull-down restarts at page 1 and pull-up moves to the next page. Both reuse
        // loadReplayList, which reads mPageIndex when it builds the request.
        mLvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex = 1;
                loadReplayList();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex++;
                loadReplayList();
            }
        });
        ListView listView = mLvRefresh.getRefreshableView();
        mReplayAdapter = new ClsReplayAllDayAdapter(getContext(), mReplayList, new ClsReplayAllDayAdapter.Callback() {
            @Override
            public void onReplay(ClsReplayAllDayRespVo.LessonVo vo) {
                if (ListUtils.isEmpty(mRespVo.getNvrList())) {
                    showBarToast("找不到播放设备", false);
                } else {
                    // The title is the class name plus the first space-separated token of the
                    // lesson description. For example, the description "Mon 08:00-08:45" gives
                    // "<class name> Mon".
                    String title = getCurrCls().getClsName() + " " + vo.getDesc().split(" ")[0];
                    // The current class id, the lesson's start and end strings, and the response's
                    // recorder list are handed to the player activity.
                    ClsReplayNvrPlayerActivity.startAty(getActivity(), title, getCurrCls().getId(), vo.getStart(), vo.getEnd(), (ArrayList<NvrInfoVo>) mRespVo.getNvrList(), 1);
                }
            }
        });
        mReplayAdapter.notifyLoading();
        UIHelper.makeListViewPure(listView);
        listView.setDividerHeight(0);
        listView.setAdapter(mReplayAdapter);
    }

    @Override
    protected void lazyLoad() {
        initClsList();
    }

    protected abstract void initClsList();

    protected abstract void showSelCls();

    protected abstract Class1Vo getCurrCls();

    /**
     * Requests page mPageIndex for the current class and registers the returned Subscription with
     * the fragment's subscription list.
     */
    protected void loadReplayList() {
        String classId = getCurrCls().getId();
        addToSubscriptionList(ClsReplayHelper.getReplayListAdmin(classId, mPageIndex, new BaseHttpHelper.DataCallback<ClsReplayAllDayRespVo>() {

            @Override
            public void onSuccessMain(ClsReplayAllDayRespVo result) {
                mRespVo = result;
                // mPageIndex above 1 means this response answers a pull-up, so its rows are
                // appended. Otherwise the old rows are cleared first, and the matching refresh
                // indicator is ended in both cases.
                if (mPageIndex > 1) {
                    mLvRefresh.onPullUpRefreshComplete();
                } else {
                    mReplayList.clear();
                    mLvRefresh.onPullDownRefreshComplete();
                }
                if (!ListUtils.isEmpty(result.getLessonList()))
                    mReplayList.addAll(result.getLessonList());
                mReplayAdapter.notifyDataListChanged();
                // More pages are offered only when this page held at least 10 lessons. The helper
                // asks for 30 per page, so a page of 12 still enables pull-up and a page of 9 ends
                // it. A null lesson list also ends it.
                mLvRefresh.setHasMoreData(result.getLessonList() != null && result.getLessonList().size() >= 10);
            }

            @Override
            public void onFail(CommonException e) {
                // A failed pull-up rolls mPageIndex back, so the next pull-up asks for the same
                // page again. A failed first page leaves the current rows in place.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mLvRefresh.onPullUpRefreshComplete();
                } else {
                    mLvRefresh.onPullDownRefreshComplete();
                }
                showBarToast(e.getMessage(), false);
            }
        }));
    }

    //  -------------------------------------------------view-------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // The views are compared by identity. The change-class text opens the subclass picker, and
        // the progress view's retry button restarts the whole load from the class list.
        if (v == mTvChgCls) {
            showSelCls();
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    // -------------------------------------------------adapter-----------------------------------------------------------
    protected static class ClsReplayAllDayAdapter extends BaseAdapter<ClsReplayAllDayRespVo.LessonVo> {
        private Callback mCallback;
        private Pattern mPattern = Pattern.compile("\\s(\\d{2}:\\d{2})");

        public ClsReplayAllDayAdapter(Context context, List<ClsReplayAllDayRespVo.LessonVo> data, Callback cb) {
            super(context, data);
            this.mCallback = cb;
        }

        /**
         * A recycled row keeps its ViewHolder in the view tag, so the fields are bound only when a
         * row is first inflated.
         */
        @Override
        protected View getViewForData(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_cls_replay_admin, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ClsReplayAllDayRespVo.LessonVo vo = getItem(position);
            holder.mTvTime.setText(vo.getDesc());
            // A new listener is set on every bind, so a recycled row replays the lesson now at its
            // position, not the one it first showed.
            holder.mRlPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onReplay(vo);
                }
            });

            return convertView;
        }

        /**
         * The constructor has ButterKnife fill both fields from the row view.
         */
        static class ViewHolder {
            TextView mTvTime;
            RelativeLayout mRlPlay;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        public interface Callback {
            void onReplay(ClsReplayAllDayRespVo.LessonVo vo);
        }
    }

    // -------------------------------------------------vo-----------------------------------------------------------
    protected static class ClsReplayAllDayRespVo {

        /**
         * Gson maps the quoted JSON keys onto these fields, and a list is null when its key is
         * absent. The fragment checks the lesson list with isEmpty or a null test, and the
         * recorder list with isEmpty.
         */
        @SerializedName("nvrInfo")
        private List<NvrInfoVo> mNvrList;
        @SerializedName("lessons")
        private List<LessonVo> mLessonList;

        public List<NvrInfoVo> getNvrList() {
            return mNvrList;
        }

        public List<ClsReplayAllDayRespVo.LessonVo> getLessonList() {
            return mLessonList;
        }

        /**
         * One lesson row: display text shown in the list, plus start and end strings that are
         * passed unchanged to the player.
         */
        static public class LessonVo {
            @SerializedName("timeDes")
            private String mDesc;
            @SerializedName("start")
            private String mStart;
            @SerializedName("end")
            private String mEnd;

            public String getStart() {
                return mStart;
            }

            public String getEnd() {
                return mEnd;
            }

            public String getDesc() {
                return mDesc;
            }

        }
    }

    // -------------------------------------------------net-----------------------------------------------------------
    protected static class ClsReplayHelper extends BaseHttpHelper {

        /**
         * 课程回放 系统管理员
         */
        public static Subscription getReplayListAdmin(String classId, int pageIndex, final DataCallback<ClsReplayAllDayRespVo> dataCallback) {
            // Sends the class id and the page index as given, with a fixed page size of 30. The
            // fragment counts pages from 1.
            Map<String, String> params = new HashMap<>();
            params.put("classId", classId);
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", "30");
            // The caller's callback is wrapped and sent with the action path, the parameters and
            // TYPE_TOKEN to the shared request method.
            ReqDataCallback<ClsReplayAllDayRespVo> reqCB = new ReqDataCallback<>(dataCallback);
            return getRespDataSingleWithRetry("school!getPlayBackAdmin.action", params, null, TYPE_TOKEN, reqCB);
        }

        /**
         * Built once and shared. It describes the response body as a RespVo wrapping a list of
         * these response objects.
         */
        private static final TypeToken<RespVo<List<ClsReplayAllDayRespVo>>> TYPE_TOKEN = new TypeToken<RespVo<List<ClsReplayAllDayRespVo>>>() {
        };
    }
}
