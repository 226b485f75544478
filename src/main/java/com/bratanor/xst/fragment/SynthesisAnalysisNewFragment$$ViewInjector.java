/*
 * Looks up six views of the synthesis analysis layout by id, casts each one to the type of its
 * field in the target fragment, and assigns it. reset sets the same six fields back to null. The
 * quoted field names are only used to describe a lookup or cast that failed.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.CustomExpandableListView;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;

public class SynthesisAnalysisNewFragment$$ViewInjector<T extends com.bratanor.xst.fragment.SynthesisAnalysisNewFragment> implements ButterKnife.Injector<T>  {
    /**
     * Every id must exist in the inflated layout. A missing one makes its required lookup fail,
     * and the fields after it are never set.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.sv_rootView, "field 'svRootView'");
        target.svRootView = finder.castView(view, R.id.sv_rootView, "field 'svRootView'");
    }

    /**
     * Nulls exactly the six fields that inject assigned.
     */
    public void reset(T target) {
        target.mRadarView = null;
        target.llContent = null;
        target.tvDataNull = null;
        target.tvDataScore = null;
        target.elvClasscommentRate = null;
        target.svRootView = null;
    }
}
