/*
 * Presents a bottom sheet with a four-column grid of category tags to pick from, and hands the
 * picked list to a Callback when the confirm text is tapped. The full tag list is fetched through
 * MienHelper only while it is empty, so the first successful load is reused by later shows, which
 * only refresh the preselected tags. Both lists are given to the adapter once in initInflateView;
 * afterwards they are only changed in place and followed by notify calls. Each request's
 * Subscription is collected and unsubscribed on dismiss.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.ui.mien.adapter.SelMienCategoryTagAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WhichCategoryTagDlg extends BottomUpDialog implements View.OnClickListener {
    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;

    @InjectView(R.id.rv_category_tag)
    RecyclerView mRvCategoryTag;

    /**
     * Full tag list; it stays empty until a load returns tags, and that emptiness is what makes
     * show() request from the server.
     */
    private List<MienCategoryTagVo> mCategoryTagList = new ArrayList<>();
    /**
     * Selected tags, refilled from the caller's list on shows after the tags have loaded.
     */
    private List<MienCategoryTagVo> mSelectedList = new ArrayList<>();
    private SelMienCategoryTagAdapter mAdapter;
    /**
     * Created lazily by addToSubscriptionList.
     */
    private CompositeSubscription mCompositeSubscription = null;
    private Callback mCallback;
    private String mSchId;

    public WhichCategoryTagDlg(Activity context, String schId, @NonNull Callback callback) {
        super(context);
        this.mSchId = schId;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initInflateView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dlg_which_category_tag, null);
        ButterKnife.inject(this, root);

        GridLayoutManager glm = new GridLayoutManager(mContext, 4);
        mRvCategoryTag.setLayoutManager(glm);

        // Every item gets a transparent 5 dp margin on all four sides, so neighbouring tags end up
        // 10 dp apart.
        final int dp5 = DensityUtil.dp2px(mContext, 5);
        mRvCategoryTag.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.left = dp5;
                decoration.top = dp5;
                decoration.right = dp5;
                decoration.bottom = dp5;
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });

        // The adapter receives these two list objects; the dialog later changes them in place and
        // calls notify methods instead of passing new lists.
        mAdapter = new SelMienCategoryTagAdapter(mCategoryTagList, mSelectedList);
        mRvCategoryTag.setAdapter(mAdapter);
        mTvConfirm.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvConfirm) {
            // Passes mSelectedList itself rather than a copy, and does not dismiss the dialog;
            // that is left to the callback.
            mCallback.onConfirm(mSelectedList);
        }
    }

    public void show(List<MienCategoryTagVo> selectedList) {
        super.show();

        // An empty tag list means nothing has loaded yet, including after a failed or empty
        // response, so each such show displays the loading state and requests again.
        if (mCategoryTagList.size() == 0) {
            mAdapter.notifyLoading();
            loadServerDate();
        } else {
            mSelectedList.clear();
            if (selectedList != null) {
                mSelectedList.addAll(selectedList);
            }
            mAdapter.notifyDataListChanged();
        }
    }

    private void loadServerDate() {
        Subscription subscription = MienHelper.selWhichCategoryTag(mSchId, new BaseHttpHelper.DataCallback<List<MienCategoryTagVo>>() {
            @Override
            public void onSuccessMain(List<MienCategoryTagVo> list) {
                // A null or empty result shows a no-columns message and leaves the list empty, so
                // the next show tries again.
                if (ListUtils.isEmpty(list)) {
                    mAdapter.notifyError("暂无栏目可选");
                } else {
                    mCategoryTagList.addAll(list);
                    mAdapter.notifyDataListChanged();
                }
            }

            @Override
            public void onFail(CommonException e) {
                // The error text is formatted from the err_code_is string with the bad_net text
                // and the exception type's code.
                mAdapter.notifyError(EduSunApp.getInstance().getString(R.string.err_code_is, EduSunApp.getInstance().getString(R.string.bad_net), e.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void dismiss() {
        // Uses clear() rather than unsubscribe(), so the CompositeSubscription unsubscribes
        // pending requests but can still take the request made on the next show.
        super.dismiss();
        //解除网络请求监听
        clearSubscriptionList();
    }

    protected void addToSubscriptionList(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void clearSubscriptionList() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    public interface Callback {
        void onConfirm(List<MienCategoryTagVo> selectedResultList);
    }
}
