/*
 * Shows the user's published micro-lessons in a pull-to-refresh list loaded 30 rows per page, and
 * lets each row be opened, edited, unpublished or deleted. Every server call goes through one set
 * of loader callbacks: loader id 3 loads a page, 13 deletes a lesson and 30 unpublishes one.
 * onLoadFinished destroys each loader and then dispatches on its id. mPage, datas and the adapter
 * are shared state: page 1 replaces the rows and later pages append to them. Row actions store the
 * target index in selectedPosition or delPos before a request is sent, and the delete and
 * unpublish handlers remove the adapter row at delPos when the response passes the filter. The
 * wallet balance fetched during view setup only changes the wording of the unpublish and delete
 * confirmations.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomSelectMenuDialog;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.HybridRoomlistVo;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonRoomListVo;
import com.bratanor.xst.model.MyWalletRecordVo;
import com.bratanor.xst.model.request.MicroLessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;
import com.bratanor.xst.model.request.MicroLessonUnPublishRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonPublishActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonDraftBoxListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's row listener and as the LoaderCallbacks for all three request kinds, so
 * every loader started here reports back to onLoadFinished.
 */
public class MicroLessonPublishedFragment extends BaseFragment implements MicroLessonDraftBoxListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String>
{

    /**
     * 1-based page number sent with each list request; pull-up increments it before loading, and a
     * rejected later page steps it back.
     */
    private int mPage = 1;
    private MicroLessonDraftBoxListAdapter mAdapter;
    /**
     * Not private because the generated ViewInjector assigns it directly.
     */
    PullToRefreshRecyclerView mRefreshRv;
    /**
     * Created in initViews before initListView passes it to the adapter; positions from the
     * adapter callbacks index into this list.
     */
    private List<HybridRoomlistVo> datas;
    /**
     * Placeholder rows shown until the first id-3 response arrives; set to null once hidden so
     * later responses skip hiding it.
     */
    private SkeletonScreen mSkeletonScreen;
    private BottomSelectMenuDialog mSelectDialog;
    /**
     * Row index captured by onItemMore; the cached menu dialog reads it when a menu item is
     * clicked.
     */
    private int selectedPosition;
    private String learnBeanNum;
    /**
     * Stays null until getLearnBean's request succeeds; the confirm dialogs then pass a null
     * balance to convertToDouble with default 0.
     */
    private MyWalletRecordVo learnBeanVo;
    private MicroLessonRoomListVo microLessonRoomListVo;
    /**
     * Single Toast reused across calls; setView replaces its content view each time.
     */
    private Toast makeText;
    /**
     * Index of the row to remove once a delete (13) or unpublish (30) response passes the filter;
     * it is set in the confirm click just before the request starts.
     */
    private int delPos;

    @Override
    public void onDestroyView()
    {
        // Pairs with the register call in initViews, so UnreadEvent delivery stops together with
        // the view.
        EventTools.unregister(this);
        super.onDestroyView();
    }

    public static MicroLessonPublishedFragment newInstance()
    {
        return new MicroLessonPublishedFragment();
    }


    @Override
    protected int tellMeLayout()
    {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void initViews()
    {
        // Must exist before initListView builds the adapter from it.
        datas = new ArrayList<>();
        EventTools.register(this);
        mToolbar.setTitle("已发布");
        initListView();
        // Starts the balance request during view setup; a dialog opened before it returns sees no
        // balance.
        getLearnBean();
    }

    @Override
    protected boolean isSwipeBack()
    {
        return false;
    }

    @Override
    protected void lazyLoad()
    {
        // The first page load waits for lazyLoad, not view setup; the skeleton stays visible until
        // that response.
        initData();
    }

    private void initListView()
    {
        mRefreshRv.setScrollLoadEnabled(true);
        RecyclerView mRv = mRefreshRv.getRefreshableView();
        mRv.addItemDecoration(new UniversalItemDecoration()
        {
            @Override
            public Decoration getItemOffsets(int position)
            {
                // Each row gets the same 0.5dp top divider in line_common_color; the position
                // argument is not used.
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(0.5f);
                decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                return decoration;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MicroLessonDraftBoxListAdapter(mContext, datas, this, 1);
        mRv.setAdapter(mAdapter);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout)
            {
                toRefresh();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout)
            {
                // Increments first so the request asks for the next page; onLoadFinished steps it
                // back if the response is rejected.
                mPage++;
                loadPublishedPage();
            }
        });
        // Wraps the recycler view and adapter in skeleton rows; the first id-3 response hides
        // them.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(mRv, mAdapter, R.layout.item_skeleton_microlesson_list);
    }

    private void toRefresh()
    {
        mPage = 1;
        loadPublishedPage();
    }

    private void initData()
    {
        mPage = 1;
        loadPublishedPage();
    }

    private void loadPublishedPage()
    {
        // Page size 30 matches the threshold in setData that decides whether more pages exist.
        MicroLessonRoomListRequest request = new MicroLessonRoomListRequest(mPage, Integer.valueOf("30"), 3);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        // initLoader reuses an existing loader with the same id and ignores the new bundle; this
        // works for every page only because onLoadFinished destroys loader 3 before handling its
        // result.
        getLoaderManager().initLoader(3, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args)
    {
        // Ids 3, 13 and 30 each build the same loader type from the id and the request bundle; any
        // other id returns null.
        if (id == 3)
        {
            return new GetMicroLessonIndexLoader(mContext, id, args);
        }
        else if (id == 13)
        {
            return new GetMicroLessonIndexLoader(mContext, id, args);
        }
        else if (id == 30)
        {
            return new GetMicroLessonIndexLoader(mContext, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String response)
    {
        // Destroying first means the next initLoader with this id creates a fresh loader with new
        // args instead of delivering this result again.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId())
        {
            case 3:
                if (mSkeletonScreen != null)
                {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    // Cleared so the skeleton is hidden only once, on the first page response.
                    mSkeletonScreen = null;
                }
                // When the filter rejects a response, page 1 is cleared and shows the empty
                // layout. A later page steps the page back, ends the load-more spinner and keeps
                // the rows already shown.
                if (responseFilter(response))
                {
                    // 如果是第1页，说明还没有数据，显示一个空布局
                    if (mPage == 1)
                    {
                        datas.clear();
                        mAdapter.notifyDataListChanged();
                        showEmpty(getString(R.string.content_empty_lesson_publishedlist));
                        mRefreshRv.onPullDownRefreshComplete();
                    }
                    // 否则说明已经加载过了，不应该显示一个空数据的界面
                    else
                    {
                        mPage--;
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    break;
                }
                // The empty anonymous subclass keeps MicroLessonRoomListVo as a type argument
                // readable at runtime for deal.
                microLessonRoomListVo = new GsonUtil<MicroLessonRoomListVo>()
                {
                }.deal(response);
                setData();
                break;
            case 13:
                if (responseFilter(response))
                {
                    break;
                }
                mAdapter.removeData(delPos);
                // Broadcasts code 90003 through EventTools after a successful delete; the
                // unpublish branch below sends nothing.
                EventTools.sendEventMessage(90003);
                // Removing the last row switches to the empty layout; otherwise the remaining rows
                // stay as they are.
                if (ListUtils.isEmpty(mAdapter.getList()))
                {
                    showEmpty(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                }
                break;
            case 30:
                if (responseFilter(response))
                {
                    break;
                }
                // Same row removal as delete, using delPos set in the unpublish confirm click.
                mAdapter.removeData(delPos);

                if (ListUtils.isEmpty(mAdapter.getList()))
                {
                    showEmpty(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                }
                break;
        }
    }

    private void setData()
    {
        // A null parse result and an empty list are handled alike: page 1 clears the rows and
        // shows the empty layout, while a later page only ends the load-more spinner.
        if (microLessonRoomListVo == null || ListUtils.isEmpty(microLessonRoomListVo.getList()))
        {
            if (mPage == 1)
            {
                datas.clear();
                mAdapter.notifyDataListChanged();
                showEmpty(UIUtils.getString(R.string.content_empty_lesson_publishedlist));
                mRefreshRv.onPullDownRefreshComplete();
            }
            else
            {
                mRefreshRv.onPullUpRefreshComplete();
            }

            return;
        }
        // 第1页刷新
        if (mPage == 1)
        {
            datas.clear();
            datas.addAll(microLessonRoomListVo.getList());
            mAdapter.notifyDataListChanged();
            mRefreshRv.onPullDownRefreshComplete();
        }
        // 加载更多
        else
        {
            datas.addAll(microLessonRoomListVo.getList());
            mAdapter.notifyDataListChanged();
            mRefreshRv.onPullUpRefreshComplete();
        }

        // 是否还有更多数据
        mRefreshRv.setHasMoreData(!(ListUtils.isEmpty(microLessonRoomListVo.getList()) || microLessonRoomListVo.getList().size() < Integer.parseInt("30")));
        // Reached only when at least one row arrived, so the empty layout from an earlier load is
        // replaced.
        showContent();
    }

    @Override
    public void onLoaderReset(Loader<String> loader)
    {


    }

    @Override
    public void onItemClick(int position, int recordType, int status, ImageView burningRing)
    {
        HybridRoomlistVo hybridRoomlistVo = datas.get(position);
        // The status comes from the adapter callback, not from the row object; a blocked status
        // shows a toast and does not open the lesson.
        if (!checkVideoStatus(hybridRoomlistVo, status))
        {
            return;
        }
        MicroLessonDetailActivity.startAty(getActivity(), new MicroLessonDetailConnVo(hybridRoomlistVo.getLessonId(), 0, hybridRoomlistVo.getUrl()), burningRing, -1);
    }

    private boolean checkVideoStatus(HybridRoomlistVo hybridRoomlistVo, int status)
    {
        // Statuses 1 and 3 show the not-yet-generated message, and 4 and 10 show the under-review
        // message; both return false, and any other status allows opening.
        switch (status)
        {
            case 3:
            case 1:      //生成中
                showBarToast("视频未生成，请稍后", false);
                return false;
            case 4:
            case 10:
                showBarToast("视频审核中，请稍后", false);
                return false;
        }
        return true;
    }

    @Override
    public void onItemCheckData(int position)
    {
        HybridRoomlistVo hybridRoomlistVo = datas.get(position);
        // Only recordStatus 8 shows the toast; any other status does nothing here.
        if (hybridRoomlistVo.getRecordStatus() == 8)
        {
            showWornToast();
        }
    }

    private void showWornToast()
    {
        // setView must run first because it creates makeText on first use and installs the freshly
        // inflated layout that show displays.
        View inflate = setView(R.layout.toast_worn_lesson);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_content.setText(UIUtils.getString(R.string.worn_lesson));
        makeText.show();

    }

    public View setView(int layout)
    {
        if (makeText == null)
        {
            makeText = new Toast(getContext());
        }
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new view; the Toast keeps only the latest one.
        View inflate1 = inflate.inflate(layout, null);
        makeText.setView(inflate1);
        makeText.setDuration(Toast.LENGTH_SHORT);

        makeText.setGravity(Gravity.CENTER, 0, 0);
        return inflate1;
    }

    @Override
    public void onItemDel(int position)
    {
        // Uses the row stored by the last onItemMore and the same confirmation as the menu's
        // delete path.
        showDelDialog(selectedPosition);
    }

    @Override
    public void onItemMore(int position)
    {
        // Stored before showing because the dialog is built once and reads this field at click
        // time.
        selectedPosition = position;
        getSelectDialog().show();
    }

    private BottomSelectMenuDialog getSelectDialog()
    {
        if (mSelectDialog == null)
        {
            // Built once; the listener reads selectedPosition and datas when clicked, so it always
            // acts on the current row.
            mSelectDialog = new BottomSelectMenuDialog(getActivity(), new String[]{"编辑", "下架"}, "更多操作", "删除", new BottomSelectMenuDialog.Listener()
            {
                @Override
                public void onItemClick(int which)
                {
                    // Item 0 opens the edit screen for the row, and item 1 asks to take it down.
                    switch (which)
                    {
                        case 0:
                            toMicroLessonPublish(datas.get(selectedPosition), datas.get(selectedPosition).getRecordStatus(), datas.get(selectedPosition).getRecordType());
                            break;
                        case 1:
                            showUnPublishDialog(datas.get(selectedPosition), selectedPosition);
                            break;
                    }
                }

                @Override
                public void onCancel()
                {
                    showDelDialog(selectedPosition);
                }
            });
        }
        return mSelectDialog;
    }

    private void getLearnBean()
    {
        // Only the success callback stores a value, so after a failure learnBeanVo keeps its
        // previous value.
        addToSubscriptionList(MyWalletHelper.getLearnBeanOverage(new BaseHttpHelper.DataCallback<MyWalletRecordVo>()
        {
            @Override
            public void onSuccessMain(MyWalletRecordVo data)
            {
                learnBeanVo = data;
            }
        }));
    }

    private void toMicroLessonPublish(HybridRoomlistVo hybridRoomlistVo, int status, int type)
    {


        PushRecDataRequest pushRecDataRequest = new PushRecDataRequest(2, type, status);
        pushRecDataRequest.setDraftId(hybridRoomlistVo.getDraftId());
        // Concatenation turns the lesson id into the String the request expects.
        pushRecDataRequest.setLessonId("" + hybridRoomlistVo.getLessonId());
        pushRecDataRequest.setLength(hybridRoomlistVo.getLength());
        MicroLessonPublishActivity.startAty(mContext, pushRecDataRequest);
    }

    //下架
    private void showUnPublishDialog(HybridRoomlistVo hybridRoomlistVo, final int unpublishPos)
    {
        String msg = "";
        // Re-read on every dialog so the message uses the latest balance that has arrived.
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.mNum;

        int buyNum = hybridRoomlistVo.getBuyNum();
        double amount = hybridRoomlistVo.getAmount();
        // With no buyers a plain confirmation is shown; otherwise the balance is compared with
        // amount: a balance of "80" against 50.0 gives the refund message, while "20" also adds
        // the recharge notice. Confirm stays enabled in both cases.
        if (buyNum <= 0)
        {

            msg = "您确定要下架该微课?";
        }
        else
        {
            if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= amount)
            {
                msg = "该微课已有" + buyNum + "人购买，共计" + amount + "学豆，下架需要退回学豆";
            }
            else
            {
                msg = "该微课已有" + buyNum + "人购买，共计" + amount + "学豆，下架需要退回学豆。您账号学豆余额不住，请充值再操作";

            }
        }

        getYGDialog().setConfirm(msg, null, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Recorded so the id-30 handler removes this row when the response passes the
                // filter.
                delPos = unpublishPos;
                unPublish(unpublishPos);

            }
        }).show();
    }

    /**
     * The parameter shadows the field, so the click handler uses the explicit outer reference to
     * store it.
     */
    private void showDelDialog(final int delPos)
    {
        String msg = "";
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.mNum;
        int buyNum = datas.get(delPos).getBuyNum();
        double amount = datas.get(delPos).getAmount();
        if (buyNum <= 0)
        {

            msg = "您确定要删除该微课?";
        }
        else
        {
            if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= amount)
            {
                msg = "该微课已有" + buyNum + "人购买，共计" + amount + "学豆，删除需要退回学豆。";
            }
            else
            {
                msg = "该微课已有" + buyNum + "人购买，共计" + amount + "学豆，删除需要退回学豆。您账号学豆余额不住，请充值再操作";

            }
        }

        getYGDialog().setConfirm(msg, null, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MicroLessonPublishedFragment.this.delPos = delPos;
                requestDel(MicroLessonPublishedFragment.this.delPos);

            }
        }).show();
    }

    private void unPublish(int unPublishPos)
    {
        // The unpublish request carries only the lesson id; the result arrives under loader id 30.
        MicroLessonUnPublishRequest request = new MicroLessonUnPublishRequest(datas.get(unPublishPos).getLessonId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getLoaderManager().initLoader(30, bundle, this);
    }

    private void requestDel(int delPos)
    {
        // The delete request copies the row's type and status with request type 1; the result
        // arrives under loader id 13.
        MicroLessonDynamicDelRequest request = new MicroLessonDynamicDelRequest(datas.get(delPos).getLessonId());
        request.setRecordType(datas.get(delPos).getRecordType());
        request.setRecordStatus(datas.get(delPos).getRecordStatus());
        request.setRequest_type(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getLoaderManager().initLoader(13, bundle, MicroLessonPublishedFragment.this);

    }

    public void onEventMainThread(UnreadEvent event)
    {
        // Only event type 90002 reloads from page 1; other types are ignored.
        if (event.getType() == 90002)
        {
            toRefresh();
        }
    }


}
