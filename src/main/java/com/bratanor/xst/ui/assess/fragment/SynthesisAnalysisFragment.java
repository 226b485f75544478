/*
 * Shows the combined analysis of one assessed lesson: a radar chart of per-aspect percentages with
 * the total score, and an expandable list of questions with their comments. The lesson detail
 * arrives as a Parcelable argument set by newInstance and read in onCreate, so the radar is drawn
 * from it directly, while the question list is fetched by lesson id in initViews. When the detail
 * is null or its lesson id is -1, only the empty view is shown and no request is made. The chart
 * area and a no-data label swap visibility through hideRadarView and showRadarView.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CustomExpandableListView;
import com.bratanor.widget.radar_chart.RadarData;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.SynthesiscommentListBeanVo;
import com.bratanor.xst.model.SynthesiscommentListVo;
import com.bratanor.xst.ui.assess.adapter.AccessQuestAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SynthesisAnalysisFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key.
     */
    private static final String ARG_COMMENTED_DETAIL = "name_key";

    RadarView mRadarView;
    LinearLayout llContent;
    TextView tvDataNull;
    TextView tvDataScore;
    CustomExpandableListView elvClasscommentRate;

    private CommentedDetailVo mCommentedDetail;//评课详情

    private AccessQuestAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommentedDetail = getArguments().getParcelable(ARG_COMMENTED_DETAIL);
    }

    public static SynthesisAnalysisFragment newInstance(CommentedDetailVo commentedDetail) {
        SynthesisAnalysisFragment fragment = new SynthesisAnalysisFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_COMMENTED_DETAIL, commentedDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_synthesis_analysis;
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
        if (mCommentedDetail != null && mCommentedDetail.getLessionId() != -1) {
            // Clears earlier radar data so building the chart again does not stack a second data
            // set.
            mRadarView.clearRadarData();
            initRadarView();
            getListDetailData(mCommentedDetail.getLessionId());
        } else {
            showEmpty(null);
        }
    }

    private void getListDetailData(int id) {
        addToSubscriptionList(GetAssessDetailHelper.getSynthesisCommentList(id, new BaseHttpHelper.DataCallback<SynthesiscommentListBeanVo>() {
            @Override
            public void onSuccessMain(SynthesiscommentListBeanVo data) {
                // An empty question list leaves the expandable list without an adapter, while the
                // radar area stays as built.
                if (!ListUtils.isEmpty(data.getQuestion())) {
                    initListView(data.getQuestion());
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry requests the same lesson again from the stored detail.
                        getListDetailData(mCommentedDetail.getLessionId());
                    }
                });
            }
        }));
    }

    private void initRadarView() {
        // With no aspect scores, the no-data label replaces the chart and the score line.
        if (ListUtils.isEmpty(mCommentedDetail.getAspectScore())) {
            hideRadarView();
            return;
        }
        mRadarView.setEmptyHint("无数据");
        ArrayList<Integer> colors = new ArrayList<>();
        Collections.addAll(colors, new Integer[]{
                -1, -1, -1, -1, -1
        });
        mRadarView.setLayerColor(colors);

        List<String> mvertexText = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        // Stays true only when every aspect percent is 0: percents 0, 0, 0 hide the chart, while
        // 0, 45, 0 show it.
        boolean mIsClear = true;//是否为空
        for (int i = 0; i < mCommentedDetail.getAspectScore().size(); i++) {

            // Vertex labels and values are added in the same order, so label i matches value i.
            mvertexText.add(mCommentedDetail.getAspectScore().get(i).getAspectName());
            float vuale = mCommentedDetail.getAspectScore().get(i).getPercent();
            if (vuale != 0) {
                mIsClear = false;
            }
            values.add(i, vuale);
        }
        mRadarView.setVertexText(mvertexText);
        mRadarView.setVertexTextSize(UIUtils.dp2px(12));
        RadarData radarData = new RadarData(values);

        ArrayList<Integer> vertexIconResids = new ArrayList<>();
        // Six icon entries are supplied whatever the number of aspects.
        Collections.addAll(vertexIconResids, new Integer[]{
                R.drawable.text_box_line, R.drawable.text_box_line,
                R.drawable.text_box_line, R.drawable.text_box_line,
                R.drawable.text_box_line, R.drawable.text_box_line});
        mRadarView.setVertexIconResid(vertexIconResids);

        radarData.setValueTextEnable(true);
        radarData.setVauleTextColor(Color.BLACK);
        radarData.setValueTextSize(UIUtils.dp2px(10));
        radarData.setLineWidth(UIUtils.dp2px(1));
        mRadarView.addData(radarData);
        // The score text is set before the zero check, so it is ready whenever the chart is shown.
        tvDataScore.setText("得分：" + mCommentedDetail.getScore() + "分");
        if (mIsClear) {
            hideRadarView();
            return;
        }
        showRadarView();
    }


    private void initListView(List<SynthesiscommentListVo> datas) {
        if (ListUtils.isEmpty(datas)) return;
        for (SynthesiscommentListVo synthesiscommentListVo : datas) {
            // Only the first teacher comment is copied into the top-answer fields; questions
            // without comments keep their existing values.
            if (!ListUtils.isEmpty(synthesiscommentListVo.getTeacherComment())) {
                SynthesiscommentListVo.TeacherCommentBean teacherCommentBean = synthesiscommentListVo.getTeacherComment().get(0);
                synthesiscommentListVo.setTopAnswers(teacherCommentBean.getTeacherName());
                synthesiscommentListVo.setTopAnswersContent(teacherCommentBean.getComment());
            }
        }
        elvClasscommentRate.setGroupIndicator(null);
        // The adapter is rebuilt each time a question list arrives, for example on a retry after a
        // failure.
        mAdapter = new AccessQuestAdapter(getContext(), datas);
        elvClasscommentRate.setAdapter(mAdapter);
    }

    private void hideRadarView() {
        // hideRadarView and showRadarView toggle the same three views in opposite ways, keeping
        // one of the chart area and the no-data label visible.
        llContent.setVisibility(View.GONE);
        tvDataScore.setVisibility(View.GONE);
        tvDataNull.setVisibility(View.VISIBLE);
    }

    private void showRadarView() {
        llContent.setVisibility(View.VISIBLE);
        tvDataScore.setVisibility(View.VISIBLE);
        tvDataNull.setVisibility(View.GONE);
    }
}
