/*
 * Binds the activity's view fields to views looked up in `source` through ButterKnife's Finder,
 * and sends clicks on the two buttons and the optional toolbar item to the activity's single
 * onClick. inject has to run after the layout exists, because each required lookup must succeed.
 * reset undoes the binding by nulling the same seven fields.
 */
package com.bratanor.xst.activity.assess;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class NoClassCommentListDetialActivity$$ViewInjector<T extends com.bratanor.xst.activity.assess.NoClassCommentListDetialActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with an error that includes the quoted field description when the id
    // is missing from the layout. castView uses the same description if the view has the wrong
    // type.
    View view = (View)finder.findRequiredView(source, R.id.bt_classevaluation_cancel, "field 'bt_classevaluation_cancel'");
    target.bt_classevaluation_cancel = ((AppCompatButton)finder.castView(view, R.id.bt_classevaluation_cancel, "field 'bt_classevaluation_cancel'"));
    // A DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // finished, so the cancel dialog cannot open twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.bt_classevaluation_live_share, "field 'bt_classevaluation_live_share'");
    target.bt_classevaluation_live_share = ((AppCompatButton)finder.castView(view, R.id.bt_classevaluation_live_share, "field 'bt_classevaluation_live_share'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The four header text views and the list only get their fields assigned. They receive no
    // click listener.
    view = (View)finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
    target.tvItemClasscommentClassname = ((TextView)finder.castView(view, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'"));
    view = (View)finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
    target.tvItemClasscommentTime = ((TextView)finder.castView(view, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'"));
    view = (View)finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
    target.tvItemClasscommentEndTime = ((TextView)finder.castView(view, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'"));
    view = (View)finder.findRequiredView(source, R.id.tv_item_classcomment_groupteacher, "field 'tvItemClasscommentGroupteacher'");
    target.tvItemClasscommentGroupteacher = ((TextView)finder.castView(view, R.id.tv_item_classcomment_groupteacher, "field 'tvItemClasscommentGroupteacher'"));
    view = (View)finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = ((RecyclerView)finder.castView(view, R.id.rv_list, "field 'rv_list'"));
    // The toolbar button is optional: when the layout lacks it, view is null and no listener is
    // attached. Unlike the other views, no field is assigned for it.
    view = (View)finder.findOptionalView(source, R.id.tvToolBarRight, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void reset(T target)
  {
    // Only the fields are cleared. Listeners already set on the views stay attached.
    target.bt_classevaluation_cancel = null;
    target.bt_classevaluation_live_share = null;
    target.tvItemClasscommentClassname = null;
    target.tvItemClasscommentTime = null;
    target.tvItemClasscommentEndTime = null;
    target.tvItemClasscommentGroupteacher = null;
    target.rv_list = null;
  }
}
