/*
 * Hosts a two-page file picker: a ViewPager holding SDFileViewFragment (labelled sdcard) then
 * MyDownloadFragment, plus two tab buttons and underline views that mirror the selected page.
 * onCreate inflates the layout and calls initView, which wires views and listeners to an empty
 * fragment list shared with the adapter. It then calls initData, which fills that list and sets
 * static FileView state: current page 0 and the path type from the "type" intent extra. Back
 * presses, from the system key or the title button, first let page 0 consume them through
 * FileViewBackListener, and otherwise close the activity.
 */
package com.bratanor.xst.file;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;

import java.util.ArrayList;
import java.util.List;

public class FileExplorerTabActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/** 切换视图 */
	private ViewPager viewPager = null;

	/** Tab名称适配器 */
	private TabsAdapter tabsAdapter = null;

	/** Fragment页面列表 */
	private List<Fragment> tabsList = null;

	/** 返回按钮 */
	private Button backBtn = null;

	/** 标题 */
	private TextView titleTv = null;

	/** Tab页按钮 */
	private RelativeLayout tab1 = null;

	/** Tab页按钮 */
	private RelativeLayout tab2 = null;

	/** Tab页名称 */
	private TextView tv1 = null;

	/** Tab页名称 */
	private TextView tv2 = null;

	/** 下方横线 */
	private View line1 = null;

	/** 下方横线 */
	private View line2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.file_explorer_tab);
		this.initView();
		this.initData();
	}

	/** 初始化View */
	public void initView() {

		// 切换视图
		this.viewPager = (ViewPager) this.findViewById(R.id.file_pager);

		// The adapter is given this same list object, so fragments added later in initData appear
		// once notifyDataSetChanged is called.
		this.tabsList = new ArrayList<Fragment>();
		this.tabsAdapter = new TabsAdapter(this.getSupportFragmentManager(),
				this.tabsList);

		this.viewPager.setAdapter(this.tabsAdapter);
		this.backBtn = (Button) this.findViewById(R.id.file_back_btn);
		this.titleTv = (TextView) this.findViewById(R.id.file_title);
		this.tab1 = (RelativeLayout) this.findViewById(R.id.file_tab1);
		this.tab2 = (RelativeLayout) this.findViewById(R.id.file_tab2);
		this.tv1 = (TextView) this.findViewById(R.id.file_tab1_tv);
		this.tv2 = (TextView) this.findViewById(R.id.file_tab2_tv);
		this.line1 = this.findViewById(R.id.file_line1);
		this.line2 = this.findViewById(R.id.file_line2);

		this.titleTv.setText(this.getString(R.string.select_file));
		this.tv1.setText(this.getString(R.string.sdcard));
		this.tv2.setText(this.getString(R.string.my_download));
		// At start only the first underline is green, matching page 0.
		this.line1
				.setBackgroundResource(android.R.color.holo_green_light);

		this.backBtn.setOnClickListener(this);
		this.tab1.setOnClickListener(this);
		this.tab2.setOnClickListener(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	/** 初始化数据 */
	public void initData() {
		SDFileViewFragment sdFileViewFragment = SDFileViewFragment
				.newInstance();
		MyDownloadFragment myDownloadFragment = MyDownloadFragment
				.newInstance();

		this.tabsList.add(sdFileViewFragment);
		this.tabsList.add(myDownloadFragment);

		// Needed because the list was still empty when the adapter was attached to the pager.
		this.tabsAdapter.notifyDataSetChanged();

		// 设置当前在第一页
		FileView.setCurrentPage(0);
		// FileView holds these as static values, so they apply process-wide until changed;
		// getStringExtra gives null when the launching intent has no "type" extra.
		FileView.setPathType(this.getIntent().getStringExtra("type"));
	}

	@Override
	public void onBackPressed() {
		// Only page 0 may consume back, and its fragment is cast to FileViewBackListener, so
		// whatever fragment sits first must implement it; onBack returning false lets the default
		// back handling run.
		if (this.viewPager.getCurrentItem() == 0) {
			if (!((FileViewBackListener) this.tabsAdapter
					.getItem(this.viewPager.getCurrentItem())).onBack()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	/** 构建Tab标签适配器 */
	public class TabsAdapter extends FragmentPagerAdapter {
		/** Fragment的集合 */
		private List<Fragment> fragments = null;

		public TabsAdapter(FragmentManager fm) {
			super(fm);
		}

		public TabsAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment stored in the shared list, so the back-handling code casts the
			// same object this adapter was given.
			return this.fragments.get(position);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Moves the green highlight, on both the underline and the label, to the selected page and
		// greys the other; positions other than 0 and 1 change nothing.
		switch (arg0) {
		case 0:// 本地文件
			this.line1.setBackgroundResource(android.R.color.holo_green_light);
			this.line2.setBackgroundResource(android.R.color.darker_gray);
			this.tv1.setTextColor(this.getResources().getColor(
					android.R.color.holo_green_light));
			this.tv2.setTextColor(this.getResources().getColor(
					R.color.txt_black));

			break;
		case 1:// 我的下载
			this.line2.setBackgroundResource(android.R.color.holo_green_light);
			this.line1.setBackgroundResource(android.R.color.darker_gray);
			this.tv1.setTextColor(this.getResources()
					.getColor(R.color.txt_black));
			this.tv2.setTextColor(this.getResources().getColor(
					android.R.color.holo_green_light));

			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same rule as onBackPressed, except that finish is called directly when page 0 does not
		// consume the press or another page is showing.
		case R.id.file_back_btn:
			if (this.viewPager.getCurrentItem() == 0) {
				if (!((FileViewBackListener) this.tabsAdapter
						.getItem(this.viewPager.getCurrentItem())).onBack()) {
					this.finish();
				}
			} else {
				this.finish();
			}
			break;
		case R.id.file_tab1:
			// Changing the page makes the pager call onPageSelected, which then updates the tab
			// highlight.
			this.viewPager.setCurrentItem(0);
			break;
		case R.id.file_tab2:
			this.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
