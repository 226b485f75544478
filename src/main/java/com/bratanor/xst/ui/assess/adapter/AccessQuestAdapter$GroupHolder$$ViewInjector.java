/*
 * Binds the three views of an expandable-list group row into a GroupHolder, and releases them
 * again: inject looks each view up by resource id and casts it to its field's type, and reset
 * nulls the same three fields.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AccessQuestAdapter$GroupHolder$$ViewInjector<T extends AccessQuestAdapter.GroupHolder> implements ButterKnife.Injector<T> {

    /**
     * The quoted labels name the field in the error that is raised when a required id is missing
     * from the row or its view has the wrong type.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvQuest = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_quest, "field 'tvQuest'"), R.id.tv_quest, "field 'tvQuest'");
        target.ivArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv, "field 'ivArrow'"), R.id.iv, "field 'ivArrow'");
        target.tvAnswerTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_answer_top, "field 'tvAnswerTop'"), R.id.tv_answer_top, "field 'tvAnswerTop'");
    }

    public void reset(T target) {
        target.tvQuest = null;
        target.ivArrow = null;
        target.tvAnswerTop = null;
    }
}
