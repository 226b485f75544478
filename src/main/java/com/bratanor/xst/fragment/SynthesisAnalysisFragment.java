/*
 * Shows the comprehensive analysis of one assessed lesson: a radar chart of aspect percentages
 * with the total score, and an expandable list of question comments. The CommentedDetialVo comes
 * in through the newInstance arguments. If it has a usable lesson id, initViews draws the chart
 * from the object's aspect scores and fetches the comment list for that id from the server. The
 * chart area switches between chart plus score and an empty-data text.
 */
package com.bratanor.xst.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CustomExpandableListView;
import com.bratanor.widget.radar_chart.RadarData;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.AccessQuestAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.CommentedDetialVo;
import com.bratanor.xst.model.SynthesiscommentListBeanVo;
import com.bratanor.xst.model.SynthesiscommentListVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

/**
 * 综合分析
 */
public class SynthesisAnalysisFragment extends YGFrameBaseFragment {
    /**
     * Bundle key for the parcelable detail object, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private AccessQuestAdapter accessQuestAdapter;
    /**
     * This is null when the arguments lack the object; initRootView checks for that before any
     * use.
     */
    CommentedDetialVo assessDetialCommentedVos;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_synthesisanalysis_new;
    }

    @InjectView(R.id.radarView)
    RadarView mRadarView; // 雷达图
    @InjectView(R.id.ll_content)
    LinearLayout llContent; // 图内容

    @InjectView(R.id.tv_data_null)
    TextView tvDataNull; // 数据为空

    @InjectView(R.id.tv_data_score)
    TextView tvDataScore; // 雷达图分数

    @InjectView(R.id.elv_classcomment_rate)
    CustomExpandableListView elvClasscommentRate;

    public static SynthesisAnalysisFragment newInstance(CommentedDetialVo data) {
        SynthesisAnalysisFragment fragment = new SynthesisAnalysisFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes arguments were set, as newInstance does; without them getArguments returns
        // null and this line throws.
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
        // Content is shown first so that initRootView can still switch to the error state when the
        // data is unusable.
        showContent();
        initRootView();

    }

    private void initRootView() {
        // A lesson id of -1 counts as missing data, just like a null object: both show the network
        // error and skip the chart and the fetch.
        if (assessDetialCommentedVos == null || assessDetialCommentedVos.getLessionId() == -1) {
            showError("网络异常，请检查网络");
            return;
        }

        // Old chart data is cleared because initRadarView adds a new data set on every call.
        mRadarView.clearRadarData();
        initRadarView();

        getListDetialData(assessDetialCommentedVos.getLessionId());
    }

    private void getListDetialData(int assessId) {
        Subscription subscription = GetAssessDetialHelper.getSynthesiscommentList(assessId, new BaseHttpHelper.DataCallback<SynthesiscommentListBeanVo>() {
            @Override
            public void onSuccessMain(SynthesiscommentListBeanVo data) {
                // A null response or empty question list leaves the list without an adapter, so
                // nothing is shown there.
                if (data == null || ListUtils.isEmpty(data.getQuestion())) return;
                initListView(data.getQuestion());
            }

            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);

    }

    /**
     * apec雷达图的初始化
     */
    private void initRadarView() {
        // This stays true unless some percent is nonzero. Percents 0, 0, 0 still add data but hide
        // the chart, while 0 and 0.5 show it.
        boolean isAllNull = true;
        // With no aspect scores the chart is hidden and the method returns before the score text
        // is set.
        if (ListUtils.isEmpty(assessDetialCommentedVos.getAspectScore())) {
            hideRadarView();
            return;
        } else {
            mRadarView.setEmptyHint("无数据");
        }

        // 设置雷达图图层颜色
        List<Integer> layerColor = new ArrayList<>();
        Collections.addAll(layerColor, new Integer[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE});
        mRadarView.setLayerColor(layerColor);

        // 初始化能力值的名称
        List<String> vertexText = new ArrayList<>();
        List<Float> values = new ArrayList<>();

        for (int i = 0; i < assessDetialCommentedVos.getAspectScore().size(); i++) {
            String content = assessDetialCommentedVos.getAspectScore().get(i).getAspectName();
            vertexText.add(content);

            float percent = assessDetialCommentedVos.getAspectScore().get(i).getPercent();
            if (percent != 0) {
                isAllNull = false;
            }
            // The list size equals i at this point, so inserting at i appends, keeping values
            // aligned with vertexText.
            values.add(i, percent);
        }
        mRadarView.setVertexText(vertexText);
        mRadarView.setVertexTextSize(UIUtils.dp2px(12));
        // 设置mRadarVew的内容
        RadarData radarData = new RadarData(values);

        // 设置能力值 文本四周的图片
        List<Integer> res = new ArrayList<>();
        // The list holds six identical box drawables for the vertex labels, fixed no matter how
        // many aspects there are.
        Collections.addAll(res, new Integer[]{R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line});
        mRadarView.setVertexIconResid(res);

        // 允许在图中显示数据具体的值,设置数据值文本的颜色、字体大小
        radarData.setValueTextEnable(true);
        radarData.setVauleTextColor(Color.BLACK);
        radarData.setValueTextSize(UIUtils.dp2px(10));

        // 设置数据连线的宽度
        radarData.setLineWidth(UIUtils.dp2px(1));

        // 添加数据
        mRadarView.addData(radarData);

        // The score text is set before visibility is decided; it is hidden together with the chart
        // when every percent is zero.
        tvDataScore.setText("得分：" + assessDetialCommentedVos.getScore() + "分");
        if (isAllNull) {
            hideRadarView();
        } else {
            showRadarView();
        }
    }

    /**
     * 初始化list
     *
     * @param data
     */
    private void initListView(List<SynthesiscommentListVo> data) {
        // For each question, the first teacher comment's name and text are copied into the
        // top-answer fields for the adapter; questions without teacher comments keep those fields
        // unchanged.
        if (!ListUtils.isEmpty(data)) {
            for (SynthesiscommentListVo synthesiscommentListVo : data) {
                if (!ListUtils.isEmpty(synthesiscommentListVo.getTeacherComment())) {
                    SynthesiscommentListVo.TeacherCommentBean topData = synthesiscommentListVo.getTeacherComment().get(0);
                    synthesiscommentListVo.setTopAnswers(topData.getTeacherName());
                    synthesiscommentListVo.setTopAnswersContent(topData.getComment());
                }
            }

            // A null group indicator removes the list's default expand arrow.
            elvClasscommentRate.setGroupIndicator(null);

            accessQuestAdapter = new AccessQuestAdapter(UIUtils.getContext(), data);

            elvClasscommentRate.setAdapter(accessQuestAdapter);

        }
    }

    /**
     * Hides the chart container and score and shows the empty-data text; showRadarView does the
     * reverse.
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
