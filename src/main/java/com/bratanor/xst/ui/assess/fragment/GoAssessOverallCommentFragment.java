/*
 * Lets the user rate objective aspects with stars in an expandable list and write subjective
 * aspects as text, and collects the answers into request lists that go to the host activity.
 * onCreate unpacks the AssessDetailNoCommentVo and the edit flag. initViews adds a footer
 * container, copies saved answers from CurrUserData's cache when the lesson id matches, then
 * builds the adapter, the request lists and one ListLayout per subjective aspect inside the
 * footer. Each star or text change writes into the request entry at the reported position and
 * passes both lists to OnAllDataListener. Because the request lists follow the same order as
 * objectiveAspectsVo, their details and subjectiveAspects, a position indexes them directly.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.ListLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.ClassCommentRateAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.model.AccessCacheVo;
import com.bratanor.xst.model.AspectDetailsVo;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.NoWriteDataBean;
import com.bratanor.xst.model.ObjectiveAspectsVo;
import com.bratanor.xst.model.SubjectiveAspectsVo;
import com.bratanor.xst.model.request.AspectDetailsRequestVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评语  带编辑框
 */
public class GoAssessOverallCommentFragment extends BaseFragment implements ClassCommentRateAdapter.OnItemDataListener, ListLayout.OnEditTextDataListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.ll_rootView)
    LinearLayout ll_rootView;
    @InjectView(R.id.elv_classcomment_rate)
    ExpandableListView elv_classcomment_rate;
    private ArrayList<ObjectiveAspectsVo> objectiveAspectsVo;//客观评论实体类


    private ArrayList<SubjectiveAspectsVo> subjectiveAspects;//主观评论实体类

    /**
     * Built by initRequestData in the same group and detail order as objectiveAspectsVo;
     * getRateData writes scores into it by position.
     */
    private ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;//客观评论请求参数
    /**
     * Entry i belongs to subjectiveAspects.get(i); the list stays null when the vo has no
     * subjective aspects.
     */
    private ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;//主观评论请求参数
    /**
     * Set in onAttach when the activity implements OnAllDataListener; while it is null, changes
     * are recorded but not passed on.
     */
    OnAllDataListener listener;
    private AssessDetailNoCommentVo assessDetailNoCommentVo;
    /**
     * Inflated in initEvent and attached as the list footer; it holds one ListLayout view per
     * subjective aspect.
     */
    LinearLayout ll_classcomment_rate_box;

    ClassCommentRateAdapter mClassCommentRateAdapter;
    boolean isChange;//是否可以编辑评语
    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_classcommentdetial_rate;
    }

    public GoAssessOverallCommentFragment() {
    }


    /**
     * param1 must not be null, because onCreate calls its getters without a check.
     */
    public static GoAssessOverallCommentFragment newInstance(AssessDetailNoCommentVo param1, boolean isChange) {
        GoAssessOverallCommentFragment fragment = new GoAssessOverallCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, isChange);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        //接收传值
        assessDetailNoCommentVo = bundle.getParcelable(ARG_PARAM1);
        isChange = bundle.getBoolean(ARG_PARAM2);
        // The cache restore and the adapter both read these display models, and the cached scores
        // and texts are written onto their elements.
        objectiveAspectsVo = assessDetailNoCommentVo.getObjectiveAspects();
        subjectiveAspects = assessDetailNoCommentVo.getSubjectiveAspects();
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
        initEvent();
        initData();
    }

    private void initEvent() {
        // The footer is added here, before the adapter is set in initData, which is the order
        // older ListView versions require for addFooterView.
        ll_classcomment_rate_box = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_classcommentdetial_footerview, null);
        elv_classcomment_rate.addFooterView(ll_classcomment_rate_box);
    }

    /**
     * 有缓存加载缓存
     */
    private boolean getCacheData() {
        // Returns true only when a cache exists and its lesson id equals this vo's lesson id. In
        // that case the saved scores and texts are copied onto the display models before
        // initListView builds the list, so they show up in it. Otherwise nothing is changed and
        // initData builds the list itself.
        boolean isCache=false;
        AccessCacheVo accessCacheVo = CurrUserData.getInstance().getAccessCacheData();
        if (accessCacheVo != null&&assessDetailNoCommentVo!=null) {
            int lessionId=accessCacheVo.getLessionId();
            if (lessionId == assessDetailNoCommentVo.getLessionId()) {
                ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequestVos = accessCacheVo.getObjectiveAspectsRequest();
                ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequests = accessCacheVo.getSubjectiveAspectRequest();
                if (!ListUtils.isEmpty(objectiveAspectsRequestVos)) {
                    forObjectiveAspectsData(objectiveAspectsRequestVos);
                }
                if (!ListUtils.isEmpty(subjectiveAspectRequests)) {
                    forSubjectiveAspectsData(subjectiveAspectRequests);
                }
                initListView();
                isCache=true;
            }
        }
        return isCache;
    }

    /**
     * 保存过的主观题数据
     * @param subjectiveAspectRequestVos
     */
    private void forSubjectiveAspectsData(ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequestVos) {
        // Cache entry i maps to subjectiveAspects index i, so the cache must not hold more entries
        // than there are aspects; empty text leaves the aspect's content unchanged.
        for (int i = 0; i < subjectiveAspectRequestVos.size(); i++) {
            String content = subjectiveAspectRequestVos.get(i).getContent();
            if (!TextUtils.isEmpty(content)) {
                subjectiveAspects.get(i).setSubjectiveAspectContent(content);
            }
        }
    }

    /**
     * 保存过的客观题数据
     * @param objectiveAspectsRequestVos
     */
    private void forObjectiveAspectsData(ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequestVos) {
        // A score of 0 counts as unrated and is skipped. Example: cached scores [0, 4] in group 0
        // leave detail 0 unchanged and mark detail 1 as commented with 4 stars.
        for (int i = 0; i < objectiveAspectsRequestVos.size(); i++) {
            List<AspectDetailsRequestVo> aspectDetailsRequestVo = objectiveAspectsRequestVos.get(i).getAspectDetails();
            if (!ListUtils.isEmpty(aspectDetailsRequestVo)) {
                for (int j = 0; j < aspectDetailsRequestVo.size(); j++) {
                    int score = aspectDetailsRequestVo.get(j).getAspectDetailScore();
                    if (score != 0) {
                        objectiveAspectsVo.get(i).getAspectDetails().get(j).setIscommented(true);
                        objectiveAspectsVo.get(i).getAspectDetails().get(j).setStarNum(score);
                    }
                }
            }
        }
    }


    private void initListView() {
        // Removes the default expand arrow from each group header.
        elv_classcomment_rate.setGroupIndicator(null);
        mClassCommentRateAdapter = new ClassCommentRateAdapter(UIUtils.getContext(), objectiveAspectsVo,isChange, this);
        elv_classcomment_rate.setAdapter(mClassCommentRateAdapter);
        // Clears the ListLayouts from any earlier build so that setProblemsData does not add the
        // subjective rows twice.
        ll_classcomment_rate_box.removeAllViews();
        if (elv_classcomment_rate.getExpandableListAdapter().getGroupCount() > 0) {
            // Every group is expanded, so all detail rows are visible without tapping.
            for (int i = 0; i < elv_classcomment_rate.getExpandableListAdapter().getGroupCount(); i++) {
                elv_classcomment_rate.expandGroup(i);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNestedScrollingEnabled only exists from Lollipop on.
            elv_classcomment_rate.setNestedScrollingEnabled(true);
        }
        // The request lists are rebuilt from the current models on each call.
        initRequestData();
    }


    private void initData() {
        // initListView runs once per call to initData, either inside getCacheData or here.
        if (!getCacheData()) {
            initListView();
        }
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        showContent();
    }

    /**
     * 先将所有评价项的请求参数都set进去
     */
    private void initRequestData() {
        if (!ListUtils.isEmpty(objectiveAspectsVo)) {
            // Example: two groups holding 3 and 0 details give [aspect 0 with three detail ids and
            // no scores, aspect 1 with an empty list]. Since i runs in order, add(i, …) works the
            // same as appending.
            objectiveAspectsRequest = new ArrayList<>(objectiveAspectsVo.size());
            for (int i = 0; i < objectiveAspectsVo.size(); i++) {
                if (ListUtils.isEmpty(objectiveAspectsVo.get(i).getAspectDetails())) {
                    // An objective group with no details gets an entry with an empty detail list,
                    // so later groups keep their positions.
                    objectiveAspectsRequest.add(i, new ObjectiveAspectsRequestVo(objectiveAspectsVo.get(i).getAspectId(), new ArrayList<AspectDetailsRequestVo>()));
                } else {
                    int aspectId = objectiveAspectsVo.get(i).getAspectId();
                    ArrayList<AspectDetailsRequestVo> aspectDetailsRequest = new ArrayList<>();
                    for (int j = 0; j < objectiveAspectsVo.get(i).getAspectDetails().size(); j++) {
                        AspectDetailsVo aspectDetailsVo = objectiveAspectsVo.get(i).getAspectDetails().get(j);
                        int aspectDetailId = aspectDetailsVo.getAspectDetailId();
                        AspectDetailsRequestVo aspectDetailsRequestVo = new AspectDetailsRequestVo(aspectDetailId);
                        aspectDetailsRequest.add(j, aspectDetailsRequestVo);
                    }
                    objectiveAspectsRequest.add(i, new ObjectiveAspectsRequestVo(aspectId, aspectDetailsRequest));
                }
            }
        }
        if (!ListUtils.isEmpty(subjectiveAspects)) {
            subjectiveAspectRequest = new ArrayList<>(subjectiveAspects.size());
            for (int i = 0; i < subjectiveAspects.size(); i++) {
                int subjectiveAspectId = subjectiveAspects.get(i).getSubjectiveAspectId();
                subjectiveAspectRequest.add(i, new SubjectiveAspectsRequestVo(subjectiveAspectId));
            }
            // The first push to the listener and the subjective rows both happen only when there
            // are subjective aspects; otherwise the listener hears nothing until a star is rated.
            if (listener != null) {
                listener.getAllRateData(objectiveAspectsRequest, subjectiveAspectRequest);
            }
            setProblemsData();
        }
    }

    private void setProblemsData() {
        if (!ListUtils.isEmpty(subjectiveAspects)) {
            for (int i = 0; i < subjectiveAspects.size(); i++) {
                SubjectiveAspectsVo subjectiveAspectsVo = subjectiveAspects.get(i);
                // Index i given to each ListLayout matches position i in subjectiveAspects and in
                // subjectiveAspectRequest.
                ListLayout messLayout = new ListLayout(getActivity(), i, this);
                ll_classcomment_rate_box.addView(messLayout.buildView(subjectiveAspectsVo), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                messLayout.setValue(subjectiveAspectsVo);
            }
        }
    }

    @Override
    public void getRateData(int rateGroupPosition, int rateChildPosition, int aspectId, int aspectDetailId, int ratingCount) {
        // Lookup uses the group and child positions, not aspectId or aspectDetailId. Example:
        // group 1, child 2 and ratingCount 3 set the third detail of the second aspect to score 3,
        // and then both lists go to the listener.
        List<AspectDetailsRequestVo> aspectDetailsRequestVo = objectiveAspectsRequest.get(rateGroupPosition).getAspectDetails();
        aspectDetailsRequestVo.get(rateChildPosition).setAspectDetailScore(ratingCount);
        if (listener != null) {
            listener.getAllRateData(objectiveAspectsRequest, subjectiveAspectRequest);
        }
    }

    @Override
    public void onDataChanged(int pos, String solution) {
        // pos indexes subjectiveAspectRequest, and the new text replaces whatever content that
        // entry held before.
        subjectiveAspectRequest.get(pos).setContent(solution);
        if (listener != null) {
            listener.getAllRateData(objectiveAspectsRequest, subjectiveAspectRequest);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement OnAllDataListener makes the cast throw; the
        // exception is printed and listener stays null.
        try {
            addItemDataListener((OnAllDataListener) activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(UnreadEvent event) {
        switch (event.getType()) {
        }
    }

    /**
     * Receives the fragment's own request lists after each change, so later edits keep updating
     * the same list objects; the subjective list may be null.
     */
    public interface OnAllDataListener {
        public void getAllRateData(ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest, ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectsRequest);
    }

    /**
     * 展开指定的分组
     *
     * @param noWriteBeans
     */
    private void expandGroup(List<NoWriteDataBean.GroupBean> noWriteBeans) {
        // Expands only the groups named by each bean's group position and leaves the other groups
        // as they are.
        for (NoWriteDataBean.GroupBean item : noWriteBeans) {
            elv_classcomment_rate.expandGroup(item.getGroupPosition());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in initData, so the bus drops its reference to this
        // fragment when the view goes away.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces any listener set earlier; onAttach calls this with the host activity.
     */
    public void addItemDataListener(OnAllDataListener listener) {
        this.listener = listener;
    }

}
