/*
 * Looks up the five views the analysis fragment uses by id: the radar chart, its content
 * container, the empty-data text, the score text and the expandable comment list. It stores each
 * one in its field, and reset nulls the same five fields.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.CustomExpandableListView;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;

public class SynthesisAnalysisFragment$$ViewInjector<T extends com.bratanor.xst.fragment.SynthesisAnalysisFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these ids makes inject fail with
        // the quoted field name, and the fields after it are left unset.
        view = finder.findRequiredView(source, R.id.radarView, "field 'mRadarView'");
        target.mRadarView = finder.castView(view, R.id.radarView, "field 'mRadarView'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = finder.findRequiredView(source, R.id.tv_data_null, "field 'tvDataNull'");
        target.tvDataNull = finder.castView(view, R.id.tv_data_null, "field 'tvDataNull'");
        view = finder.findRequiredView(source, R.id.tv_data_score, "field 'tvDataScore'");
        target.tvDataScore = finder.castView(view, R.id.tv_data_score, "field 'tvDataScore'");
        view = finder.findRequiredView(source, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'");
        target.elvClasscommentRate = finder.castView(view, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'");
    }

    @Override
    public void reset(T target) {
        // Dropping the references keeps the fragment from holding its old views after they are
        // gone.
        target.mRadarView = null;
        target.llContent = null;
        target.tvDataNull = null;
        target.tvDataScore = null;
        target.elvClasscommentRate = null;
    }
}
