/*
 * Lets the user pick a chat background from a fixed grid of ten drawable names and saves the pick
 * through DbUtil. The pick is saved under the conversation id from the intent, or under "0" when
 * that id is "-1". The stored choice is read at start, falling back to the "0" entry, and the
 * matching cell shows a second image as a mark. Tapping a cell saves and closes at once.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bratanor.xst.R;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.ygbase.YGFrameBaseActivity;

public class ChooseBgActivity extends YGFrameBaseActivity {

    GridView gridView;
    LayoutInflater inflater;
    String[] bgIds;
    String bid = "";
    String id = "-1";

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_choosebg;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
    }

    private void initActionBar() {
        getToolBar().setTitle("聊天背景");
    }

    private void initContent() {
        inflater = getLayoutInflater();
        gridView = (GridView) findViewById(R.id.gv_bg);

        // These names are R.drawable field names resolved by getResourceId; their order is the
        // grid order, and the click position indexes into this same array.
        bgIds = new String[]{"b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9",
                "b10"};
        gridView.setAdapter(bgAdapter);
        gridView.setOnItemClickListener(clickListener);
        // Overwrites the "-1" default; if the extra is missing, id becomes null.
        id = getIntent().getStringExtra("id");
        bid = DbUtil.getInstance().getBg(id);
        // When this conversation has no stored background, the global one under key "0" is shown
        // as selected.
        if (bid == null || bid.equals("")) {
            bid = DbUtil.getInstance().getBg("0");
        }
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long ids) {
            // "-1" stands for the global default, so the pick is saved under "0"; any other id
            // saves a background for that conversation only.
            if ("-1".equals(id)) {
                DbUtil.getInstance().addBg("0", String.valueOf(bgIds[position]));
                Toast.makeText(ChooseBgActivity.this, "设置成功", Toast.LENGTH_SHORT)
                        .show();
                ChooseBgActivity.this.finish();
            } else {
                DbUtil.getInstance().addBg(id, String.valueOf(bgIds[position]));
                Toast.makeText(ChooseBgActivity.this, "设置成功", Toast.LENGTH_SHORT)
                        .show();
                ChooseBgActivity.this.finish();
            }
        }
    };

    BaseAdapter bgAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when one is given and inflates a new one only when
            // convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choosebg_view,
                        null);
            }
            int bgid = getResourceId(bgIds[position]);
            ImageView img = (ImageView) convertView.findViewById(R.id.imageView1);
            ImageView img2 = (ImageView) convertView.findViewById(R.id.imageView2);
            img.setImageResource(bgid);
            try {
                // Compares by name, so a stored bid of "b3" shows the mark on the third cell and
                // hides it on the others.
                if (bid.equals(bgIds[position])) {
                    img2.setVisibility(View.VISIBLE);
                } else {
                    img2.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                img2.setVisibility(View.GONE);
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return bgIds[position];
        }

        @Override
        public int getCount() {
            return bgIds.length;
        }
    };

    // 按名称反射查找背景图资源，找不到时使用默认图
    private int getResourceId(String name) {
        int i = R.drawable.f001;
        try {
            // Reads the static int field of R.drawable with this name and parses its string form
            // back into an id; for example "b1" yields R.drawable.b1.
            i = Integer.parseInt(R.drawable.class.getField(name).get(null).toString());
        } catch (Exception e) {
        }
        return i;
    }
}
