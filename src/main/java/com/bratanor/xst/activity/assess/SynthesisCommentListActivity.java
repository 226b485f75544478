/*
 * Shows a titled list of overall comments for one assessment. Setup sets the toolbar title, reads
 * the assessment id from the launching intent and starts an asynchronous request. On success the
 * returned questions feed a list adapter; a failure or an empty result switches the screen to an
 * error message instead. The request's subscription is handed to the base activity's list.
 */
package com.bratanor.xst.activity.assess;

import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SynthesisCommentListParentAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.SynthesiscommentListBeanVo;
import com.bratanor.xst.model.SynthesiscommentListVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.List;

import rx.Subscription;

public class SynthesisCommentListActivity extends YGFrameBaseActivity {

    @InjectView(R.id.lv_list)
    ListView lv_list;
    private SynthesisCommentListParentAdapter adapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_synthesis_commentlist;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        initTitle();
        initData();
        // Content is shown at once, before the request answers; the callbacks later keep it or
        // replace it with the error view.
        showContent();
    }

    private void initTitle() {
        getToolBar().setTitle(getString(R.string.synthesiscomment_title));
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    private void initData() {
        // When the extra is absent, -1 is passed to the request unchanged.
        int assessId = getIntent().getIntExtra("extra_key_date", -1);
        getListDetialData(assessId);
    }

    private void getListDetialData(int assessId) {
        Subscription subscription = GetAssessDetialHelper.getSynthesiscommentList(assessId, new BaseHttpHelper.DataCallback<SynthesiscommentListBeanVo>() {
            @Override
            public void onSuccessMain(SynthesiscommentListBeanVo data) {
                // A null body and an empty question list are treated alike, and both lead to the
                // same error text.
                if (data != null && !ListUtils.isEmpty(data.getQuestion())) {
                    showContent();
                    initListView(data.getQuestion());
                } else {
                    showError("暂无综合评价");
                }

            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());
                showError("暂无综合评价");
            }
        });

        addToSubscriptionList(subscription);
    }

    private void initListView(List<SynthesiscommentListVo> data) {

        adapter = new SynthesisCommentListParentAdapter(this, data);
        lv_list.setAdapter(adapter);
    }

}
