/*
 * Binds the radar chart, the content container, the empty-data and score labels, and the
 * expandable list to the fragment's fields when ButterKnife injects it. Each lookup is required
 * and cast to the field's type, so a missing id or a view of the wrong class fails injection.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.CustomExpandableListView;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;

public class SynthesisAnalysisFragment$$ViewInjector<T extends SynthesisAnalysisFragment>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T t, Object obj)
    {
        // The id and field name go to both the lookup and the cast so either step can name the
        // field in its error.
        t.mRadarView = ((RadarView)finder.castView((View)finder.findRequiredView(obj, R.id.radarView, "field 'mRadarView'"), R.id.radarView, "field 'mRadarView'"));
        t.llContent = ((LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'"));
        t.tvDataNull = ((TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_data_null, "field 'tvDataNull'"), R.id.tv_data_null, "field 'tvDataNull'"));
        t.tvDataScore = ((TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_data_score, "field 'tvDataScore'"), R.id.tv_data_score, "field 'tvDataScore'"));
        t.elvClasscommentRate = ((CustomExpandableListView)finder.castView((View)finder.findRequiredView(obj, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'"), R.id.elv_classcomment_rate, "field 'elvClasscommentRate'"));
    }

    @Override
    public void reset(T t)
    {
        // Nulls every bound view so the fragment holds no references to a destroyed view
        // hierarchy.
        t.mRadarView = null;
        t.llContent = null;
        t.tvDataNull = null;
        t.tvDataScore = null;
        t.elvClasscommentRate = null;
    }
}
