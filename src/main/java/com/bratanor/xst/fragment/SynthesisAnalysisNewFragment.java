/*
 * Shows the overall analysis of one assessed lesson: a radar chart of aspect percentages with a
 * total score, then an expandable list of questions with teacher comments fetched from the server.
 * The lesson data arrives as a parcelable argument from newInstance and is read in onCreate,
 * before initViews runs. initRootView checks that data, draws the radar from it, and then requests
 * the question list by lesson id. The server's answer fills the expandable list. hideRadarView and
 * showRadarView switch the chart block, the score and the no-data text together.
 */
package com.bratanor.xst.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CustomExpandableListView;
import com.bratanor.widget.radar_chart.RadarData;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.AccessQuestAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.SynthesiscommentListBeanVo;
import com.bratanor.xst.model.SynthesiscommentListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class SynthesisAnalysisNewFragment extends YGFrameBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.radarView)
    RadarView mRadarView;
    @InjectView(R.id.ll_content)
    LinearLayout llContent;
    @InjectView(R.id.tv_data_null)
    TextView tvDataNull;
    @InjectView(R.id.tv_data_score)
    TextView tvDataScore;
    /**
     * Read from the arguments in onCreate. A null value or a lesson id of -1 puts the screen into
     * its error state.
     */
    CommentedDetailVo assessDetialCommentedVos;
    @InjectView(R.id.elv_classcomment_rate)
    CustomExpandableListView elvClasscommentRate;
    @InjectView(R.id.sv_rootView)
    ScrollView svRootView;
    private AccessQuestAdapter accessQuestAdapter;


    public SynthesisAnalysisNewFragment() {

    }


    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_synthesisanalysis_new;
    }


    public static SynthesisAnalysisNewFragment newInstance(CommentedDetailVo data) {
        SynthesisAnalysisNewFragment fragment = new SynthesisAnalysisNewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle that newInstance sets; without it, getArguments() returns
        // null here.
        assessDetialCommentedVos = getArguments().getParcelable(ARG_PARAM1);

    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initViews() {
        initUI();
    }


    private void initUI() {
        showContent();
        initRootView();

    }

    private void initRootView() {
        // Missing data or the -1 lesson id shows the error view and skips both the radar and the
        // list request.
        if (assessDetialCommentedVos == null || assessDetialCommentedVos.getLessionId() == -1) {
            showError("网络异常，请检查网络");
            return;
        } else {
            mRadarView.clearRadarData();
            initRadarView();
            getListDetialData(assessDetialCommentedVos.getLessionId());

        }
    }


    private void getListDetialData(int assessId) {
        Subscription subscription = GetAssessDetialHelper.getSynthesiscommentList(assessId, new BaseHttpHelper.DataCallback<SynthesiscommentListBeanVo>() {
            @Override
            public void onSuccessMain(SynthesiscommentListBeanVo data) {
                // A null answer, or one with no questions, leaves the list empty and shows no
                // message; only onFail reports a problem.
                if (data != null && !ListUtils.isEmpty(data.getQuestion())) {
                    initListView(data.getQuestion());
                }
            }

            @Override
            public void onFail(CommonException e) {
                T.show(e.getMessage());

            }
        });
        addToSubscriptionList(subscription);
    }

    private void initRadarView() {
        // With no aspect scores the chart block is hidden and the score text is never set.
        if (ListUtils.isEmpty(assessDetialCommentedVos.getAspectScore())) {
            hideRadarView();
        } else {

            mRadarView.setEmptyHint("无数据");
            List<Integer> layerColor = new ArrayList<>();
            // Opaque white, one entry per layer, so five layers in all.
            Collections.addAll(layerColor, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
            mRadarView.setLayerColor(layerColor);
            List<String> vertexText = new ArrayList<>();
            List<Float> values = new ArrayList<>();
            // Stays true only while every percent is zero. For example, percents 0, 0, 0 keep it
            // true and hide the chart, while 0, 0.5 make it false and show it. The data is added
            // to the radar in both cases.
            boolean isAllNull = true;
            // Builds two parallel lists in the server's order, one label and one value per aspect,
            // so label i and value i belong to the same aspect.
            for (int i = 0; i < assessDetialCommentedVos.getAspectScore().size(); i++) {
                String content = assessDetialCommentedVos.getAspectScore().get(i).getAspectName();
                vertexText.add(content);
                float percent = assessDetialCommentedVos.getAspectScore().get(i).getPercent();
                if (percent != 0) {
                    isAllNull = false;
                }
                values.add(i, (float) percent);
            }


            mRadarView.setVertexText(vertexText);
            mRadarView.setVertexTextSize(UIUtils.dp2px(12));
            //设置要显示的数据
            RadarData radarData = new RadarData(values);
            //顶点图标
            List<Integer> res = new ArrayList<>();
            Collections.addAll(res, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line);
            mRadarView.setVertexIconResid(res);
            // 数值及其连对应成的多边形配置
            radarData.setValueTextEnable(true);
            radarData.setVauleTextColor(Color.BLACK);
            radarData.setValueTextSize(UIUtils.dp2px(10));
            radarData.setLineWidth(UIUtils.dp2px(1));

            //添加要显示的数据
            mRadarView.addData(radarData);

            // The score is set before the visibility choice, so it is ready if showRadarView makes
            // it visible.
            tvDataScore.setText("得分：" + assessDetialCommentedVos.getScore() + "分");
            if (isAllNull) {
                hideRadarView();
            } else {
                showRadarView();
            }
        }


    }


    private void initListView(List<SynthesiscommentListVo> data) {
        if (!ListUtils.isEmpty(data)) {
            // Copies the first teacher comment of each question into its top-answer fields before
            // the list goes to the adapter. Questions without teacher comments keep whatever
            // top-answer values they already had.
            for (SynthesiscommentListVo synthesiscommentListVo : data) {
                if (!ListUtils.isEmpty(synthesiscommentListVo.getTeacherComment())) {
                    SynthesiscommentListVo.TeacherCommentBean topData = synthesiscommentListVo.getTeacherComment().get(0);
                    synthesiscommentListVo.setTopAnswers(topData.getTeacherName());
                    synthesiscommentListVo.setTopAnswersContent(topData.getComment());
                }
            }
            // Passing null removes the group indicator from the expandable list.
            elvClasscommentRate.setGroupIndicator(null);
            accessQuestAdapter = new AccessQuestAdapter(UIUtils.getContext(), data);
            elvClasscommentRate.setAdapter(accessQuestAdapter);
        }
    }


    /**
     * Hides the chart block and the score and shows the no-data text; showRadarView does the exact
     * opposite.
     */
    private void hideRadarView() {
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
