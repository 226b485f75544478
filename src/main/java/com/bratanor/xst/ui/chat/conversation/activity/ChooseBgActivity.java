/*
 * Lets the user pick a chat background from a fixed grid of ten drawables and saves the choice for
 * one conversation through DbUtil. initViews reads the conversation id from the intent and looks
 * up its stored background name, falling back to the one stored under key "0". The adapter puts a
 * check mark on the cell whose name equals that value. A tap stores the tapped name and closes the
 * screen.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.lang.reflect.Field;

public class ChooseBgActivity extends BaseActivity {
	GridView gridView;
	/**
	 * Drawable resource names, which are also the values written to and compared with DbUtil; a
	 * cell's grid position is its index here.
	 */
	String[] bgIds;
	LayoutInflater inflater;
	String bid = "";
	String id = "-1";

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_choosebg;
	}

	@Override
	protected void initViews() {
		mToolbar.setTitle("聊天背景");
		inflater = getLayoutInflater();
		gridView = (GridView) findViewById(R.id.gv_bg);
		bgIds = new String[] { "b1", "b2", "b3", "b4", "b5", "b6", "b7",
				"b8", "b9", "b10" };
		gridView.setAdapter(bgAdapter);
		gridView.setOnItemClickListener(clickListener);
		id = getIntent().getStringExtra("id");
		bid = DbUtil.getInstance().getBg(id);
		// fall back to the default background
		if (bid == null || bid.equals("")) {
			bid = DbUtil.getInstance().getBg("0");
		}
	}

	private android.widget.AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// An id of "-1" means the default background, so the choice is saved under key "0",
			// the same key initViews falls back to.
			if ("-1".equals(ChooseBgActivity.this.id)) {
				DbUtil.getInstance().addBg("0", String.valueOf(bgIds[position]));
				T.show("设置成功");
				finish();
			} else {
				DbUtil.getInstance().addBg(ChooseBgActivity.this.id, String.valueOf(bgIds[position]));
				T.show("设置成功");
				finish();
			}
		}
	};
	BaseAdapter bgAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_choose_bg, null);
			}
			// Resolved on each bind because bgIds holds names, not resource ints.
			int id = getResourceId(bgIds[position]);
			ImageView im_bg, im_choose;
			im_bg = (ImageView) convertView.findViewById(R.id.imageView1);
			im_choose = (ImageView) convertView.findViewById(R.id.imageView2);
			im_bg.setImageResource(id);
			try {
				// Only the matching cell shows the mark; setting GONE otherwise matters because a
				// recycled convertView keeps its last visibility.
				if (bid.equals(bgIds[position])) {
					im_choose.setVisibility(View.VISIBLE);
				} else {
					im_choose.setVisibility(View.GONE);
				}
			} catch (NumberFormatException e) {
				im_choose.setVisibility(View.GONE);
				e.printStackTrace();
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return bgIds[position];
		}

		@Override
		public int getCount() {
			return bgIds.length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	};

	/**
	 * Reads the static int field of R.drawable with this name by reflection, e.g. "b3" gives
	 * R.drawable.b3; any failed lookup leaves R.drawable.f001.
	 */
	private int getResourceId(String name) {
		int result = R.drawable.f001;
		try {
			Class<R.drawable> drawable = R.drawable.class;
			Field field = drawable.getField(name);
			result = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {

		}
		return result;
	}
}
