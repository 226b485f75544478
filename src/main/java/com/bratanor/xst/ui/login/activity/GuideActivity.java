/*
 * Shows a three-page guide in a ViewPager with a row of three dots that tracks the page. The three
 * page views are inflated once and kept in a list, and the adapter adds each one to the pager or
 * removes it by position. A page-change listener highlights the dot for the selected page and
 * records it in currIndex. On the last page it hides the dot row and shows the start button. The
 * start button closes the activity.
 */
package com.bratanor.xst.ui.login.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratanor.xst.R;

import java.util.ArrayList;

/**
 * 功能:引导页
 */
public class GuideActivity extends AppCompatActivity {
  public static final int GUIDE_VER_CODE = 100;
  private LinearLayout mLinearLayout;
  private ImageView mPage0, mPage1, mPage2;
  private View mButton;
  // 设置当前页为0
  private int currIndex = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_guide);

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

    // The listener reacts only to page changes, so the state for the first page is set directly
    // below rather than through it.
    viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    mLinearLayout = (LinearLayout) findViewById(R.id.ll_page);
    mPage0 = (ImageView) findViewById(R.id.page0);
    mPage1 = (ImageView) findViewById(R.id.page1);
    mPage2 = (ImageView) findViewById(R.id.page2);

    LayoutInflater inflater = LayoutInflater.from(this);
    // 将要分页显示的View装入数组中
    View view1 = inflater.inflate(R.layout.item_guide_1, viewPager, false);
    View view2 = inflater.inflate(R.layout.item_guide_2, viewPager, false);
    View view3 = inflater.inflate(R.layout.item_guide_3, viewPager, false);

    // 每个页面的view数据
    final ArrayList<View> views = new ArrayList<View>();
    // Adapter positions 0 to 2 index this list, so getCount is 3 and each position always maps to
    // the same view instance.
    views.add(view1);
    views.add(view2);
    views.add(view3);

    // 填充ViewPager的数据适配器
    PagerAdapter mPagerAdapter = new PagerAdapter() {
      @Override
      public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
      }

      @Override
      public int getCount() {
        return views.size();
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the very instance added for this position; pages are reused and never inflated
        // again.
        container.removeView(views.get(position));
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
      }
    };

    viewPager.setAdapter(mPagerAdapter);

    mButton = findViewById(R.id.btn_start);
    mButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        toLogin();
      }
    });
    // Hidden at start because the first page is not the last; the listener shows it on page 2.
    mButton.setVisibility(View.GONE);
  }

  /**
   * Only finishes this screen; no other activity is started here.
   */
  public void toLogin() {
    finish();
  }

  public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {

      // All dots are reset first, and then the switch re-highlights one, so exactly one dot is
      // current for positions 0 to 2.
      mPage0.setBackgroundResource(R.drawable.oval_guide_dot);
      mPage1.setBackgroundResource(R.drawable.oval_guide_dot);
      mPage2.setBackgroundResource(R.drawable.oval_guide_dot);

      Animation animation = null;
      switch (position) {
        case 0:
          mPage0.setBackgroundResource(R.drawable.oval_guide_dot_curr);
          if (currIndex == position + 1) {
            animation = new TranslateAnimation(
                20 * (position + 1), 20 * position, 0, 0);
          }
          break;
        case 1:
          mPage1.setBackgroundResource(R.drawable.oval_guide_dot_curr);
          if (currIndex == position - 1) {
            animation = new TranslateAnimation(
                20 * (position - 1), 20 * position, 0, 0);
          } else if (currIndex == position + 1) {
            animation = new TranslateAnimation(
                20 * (position + 1), 20 * position, 0, 0);
          }
          break;
        case 2:
          mPage2.setBackgroundResource(R.drawable.oval_guide_dot_curr);
          if (currIndex == position - 1) {
            animation = new TranslateAnimation(
                20 * (position - 1), 20 * position, 0, 0);
          } else if (currIndex == position + 1) {
            animation = new TranslateAnimation(
                20 * (position + 1), 20 * position, 0, 0);
          }
          break;
      }
      // Stored after the switch, so during the comparisons above currIndex still holds the
      // previous page.
      currIndex = position;
      if (animation != null) {
        animation.setFillAfter(true);
        animation.setDuration(300);
      }
      // Page 2 is the last of three: swiping from 1 to 2 hides the dots and shows the button, and
      // swiping back from 2 to 1 reverses that.
      if (currIndex == 2) {
        mLinearLayout.setVisibility(View.GONE);
        mButton.setVisibility(View.VISIBLE);
      } else {
        mLinearLayout.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.GONE);
      }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
  }
}
