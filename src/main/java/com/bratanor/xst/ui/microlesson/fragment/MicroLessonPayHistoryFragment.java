/*
 * Shows a paged, pull-to-refresh list of micro lesson pay history and opens a lesson's detail
 * screen when an item is tapped. initViews builds the list, adapter, refresh listener and skeleton
 * placeholder, and lazyLoad starts the first page. Each request goes through loadPayHistoryPage,
 * which starts a loader with a request built from mPage. onLoadFinished then parses the returned
 * string, replaces or appends to mDataList, which the adapter was given, and ends the pull-down or
 * pull-up state. mPage is the shared page counter: pull-down resets it to 1 and pull-up increments
 * it.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.loader.GetMicroLessonWatchAndPayLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayVo;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonWatchOrPayHistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课制立即购买历史记录
 */

public class MicroLessonPayHistoryFragment extends BaseFragment implements MicroLessonWatchOrPayHistoryListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {

   /**
    * Injected by the view injector; initListView dereferences it, so it must be set before
    * initViews runs.
    */
   PullToRefreshRecyclerView mRefreshRv;

   private MicroLessonWatchOrPayHistoryListAdapter mAdapter;
   /**
    * Created in initViews and passed to the adapter; onLoadFinished clears or appends to it in
    * place and then notifies the adapter.
    */
   private List<MicroLessonWatchOrPayListVo> mDataList;
   /**
    * Page number sent with each request, starting at 1; page 1 replaces the list and higher pages
    * append to it.
    */
   private int mPage = 1;
   /**
    * Placeholder shown over the list until the first result; set to null once hidden so later
    * results skip it.
    */
   private SkeletonScreen mSkeletonScreen;

   public MicroLessonPayHistoryFragment() {
   }

   public static MicroLessonPayHistoryFragment newInstance() {
      return new MicroLessonPayHistoryFragment();
   }

   @Override
   protected int tellMeLayout() {
      return R.layout.layout_refresh_recycler_view;
   }

   @Override
   protected boolean isShowToolbar() {
      return false;
   }

   @Override
   protected boolean isSwipeBack() {
      return false;
   }

   @Override
   public void initViews() {
      // The list must exist before initListView hands it to the adapter.
      mDataList = new ArrayList<>();

      initListView();
   }

   @Override
   protected void lazyLoad() {
      initData();
   }

   private void initListView() {
      mRefreshRv.setScrollLoadEnabled(true);
      RecyclerView recyclerView = mRefreshRv.getRefreshableView();
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      // Each item gets a 0.5 dp top offset in the common line color, which acts as a divider.
      recyclerView.addItemDecoration(new UniversalItemDecoration() {
         @Override
         public Decoration getItemOffsets(int position) {
            ColorDecoration decoration = new ColorDecoration();
            decoration.top = UIUtils.dp2px(0.5f);
            decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
            return decoration;
         }
      });
      mAdapter = new MicroLessonWatchOrPayHistoryListAdapter(mContext, mDataList, this,1);
      recyclerView.setAdapter(mAdapter);
      //刷新
      mRefreshRv.setOnRefreshListener(new OnRefreshListener() {

         @Override
         public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
            initData();
         }

         @Override
         public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
            // Advance the page before loading so the request asks for the next one; for example,
            // after page 1 is shown, pull-up requests page 2.
            mPage++;
            loadPayHistoryPage();
         }
      });

      mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(recyclerView, mAdapter,R.layout.item_skeleton_microlesson_list);
   }

   private void loadPayHistoryPage() {
      // The request reads mPage here, so callers must update mPage before calling.
      MicroLessonWatchAndPayRequest request = new MicroLessonWatchAndPayRequest(mPage, 2);
      Bundle param = new Bundle();
      param.putParcelable("name_key", request);
      // initLoader reuses an existing loader with the same id, so a new request is only issued
      // because onLoadFinished destroys the loader after each result.
      getLoaderManager().initLoader(27, param, this);
   }


   private void initData() {
      // Used for both the first load and pull-down refresh: re-enable pull-up loading and restart
      // from page 1.
      mRefreshRv.setPullLoadEnabled(true);
      mPage = 1;
      loadPayHistoryPage();
   }

   @Override
   public void onItemClick(int position, ImageView imageView) {
      MicroLessonWatchOrPayListVo watchOrPayListVo = mDataList.get(position);
      if (!ListUtils.isEmpty(mDataList)) {
         // Only items with a positive lesson id open the detail screen, passing the lesson id,
         // watch time, cover url and the tapped image view.
         if (mDataList.get(position).getLessonId() > 0) {
            MicroLessonDetailConnVo microLessonDetailConnVo = new MicroLessonDetailConnVo(watchOrPayListVo.getLessonId(), watchOrPayListVo.getWatchTime(), watchOrPayListVo.getCoverUrl());
            MicroLessonDetailActivity.startAty((Activity) mContext, microLessonDetailConnVo, imageView, -1);
         }
      }
   }

   @Override
   public Loader<String> onCreateLoader(int id, Bundle args) {
      switch (id) {
         case 27:
            // The id must match the one passed to initLoader in loadPayHistoryPage.
            return new GetMicroLessonWatchAndPayLoader(mContext, id, args);
         default:
            break;
      }
      // Any other id yields no loader.
      return null;
   }

   @Override
   public void onLoadFinished(Loader<String> loader, String data) {
      // Destroying the loader first lets the next initLoader with the same id create a new loader
      // with fresh arguments.
      getLoaderManager().destroyLoader(loader.getId());

      switch (loader.getId()) {
         case 27:
            // Only the first result hides the skeleton; later results find it null.
            if (mSkeletonScreen != null) {
               SkeletonUtils.getInstance().hide(mSkeletonScreen);
               mSkeletonScreen = null;
            }

            // A response rejected by responseFilter is treated as an empty page. On page 1 it
            // shows the empty message and ends pull-down; on later pages it only ends pull-up. No
            // further pages are offered.
            if (responseFilter(data)) {
               if (mPage == 1) {
                  showEmpty(UIUtils.getString(R.string.content_empty_lesson_paylist));
                  mRefreshRv.onPullDownRefreshComplete();
               } else {
                  mRefreshRv.onPullUpRefreshComplete();
               }
               mRefreshRv.setHasMoreData(false);
               return;
            }

            MicroLessonWatchOrPayVo vo = new GsonUtil<MicroLessonWatchOrPayVo>() {
            }.deal(data);
            // A null result or empty list gets the same handling as a rejected response.
            if (vo == null || ListUtils.isEmpty(vo.getList())) {
               if (mPage == 1) {
                  showEmpty(UIUtils.getString(R.string.content_empty_lesson_paylist));
                  mRefreshRv.onPullDownRefreshComplete();
               } else {
                  mRefreshRv.onPullUpRefreshComplete();
               }
               mRefreshRv.setHasMoreData(false);
               return;
            }
            //非加载更多,有数据进来,就直接改布局
            if (mPage == 1) {
               // Page 1 replaces the list, so a pull-down refresh drops earlier pages; later pages
               // append, so page 2's items follow page 1's.
               mDataList.clear();
               mDataList.addAll(vo.getList());
               mAdapter.notifyDataListChanged();
               mRefreshRv.onPullDownRefreshComplete();
            } else {
               mDataList.addAll(vo.getList());
               mAdapter.notifyDataListChanged();
               mRefreshRv.onPullUpRefreshComplete();
            }

            // Any non-empty page allows another pull-up, so paging stops only when a page comes
            // back empty or rejected.
            mRefreshRv.setHasMoreData(true);
            showContent();
            break;
         default:
            break;
      }
   }

   @Override
   public void onLoaderReset(Loader<String> loader) {

   }
}
