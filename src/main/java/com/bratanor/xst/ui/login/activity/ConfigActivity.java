/*
 * Builds a settings screen with four rows of tappable labels, one row per host map in StaticValue,
 * plus an online checkbox. Each map entry becomes a label whose key is shown and handed to
 * GlobalData on tap, while its value is written into the matching static host field. Each row
 * keeps its own highlighted label in an mTvCurr field. On a tap, the old label reverts to
 * txt_black and the tapped one takes mSelectedColor. At build time, the label whose key equals the
 * key GlobalData already holds starts highlighted. The checkbox mirrors StaticValue.sOnline and
 * writes each change to both GlobalData and that field.
 */
package com.bratanor.xst.ui.login.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratanor.util.StaticValue;
import com.bratanor.widget.LineBreakLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.helper.ImHelper;

import java.util.Map;

public class ConfigActivity extends Activity {
  /**
   * Containers that hold the labels, one per host map.
   */
  private LineBreakLayout mLblSC, mLblXST, mLblSchTv, mLblH5;
  /**
   * Highlighted label per row; null until a label matches the stored key or is tapped, which is
   * why each click handler checks for null before resetting its color.
   */
  private TextView mTvCurrSC, mTvCurrXST, mTvCurrSchTv, mTvCurrH5;
  private CheckBox mCb;
  /**
   * Settings store that receives each tapped key and the online flag.
   */
  private GlobalData mSpu = GlobalData.getInstance();

  public ConfigActivity() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_config);
    mLblSC = (LineBreakLayout) findViewById(R.id.lbl_sc);
    mLblXST = (LineBreakLayout) findViewById(R.id.lbl_xst);
    mLblSchTv = (LineBreakLayout) findViewById(R.id.lbl_sch_tv);
    mLblH5 = (LineBreakLayout) findViewById(R.id.lbl_h5);
    mCb = (CheckBox) findViewById(R.id.cb);

    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

    GlobalData spu = GlobalData.getInstance();

    // Each entry yields one label; for an entry ("a", "h") the label shows "a", a tap stores "a"
    // and sets sSCServerHost to "h".
    for (Map.Entry<String, String> entry : StaticValue.SC_SERVER_HOST_MAP.entrySet()) {
      // Inflated without attaching so the container supplies layout params; addView below then
      // adds it exactly once.
      final TextView tv = (TextView) inflater.inflate(R.layout.item_b_q, mLblSC, false);
      tv.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          mSpu.setSCHostKey(entry.getKey());
          StaticValue.sSCServerHost = entry.getValue();
          if (mTvCurrSC != null) {
            mTvCurrSC.setTextColor(getResources().getColor(R.color.txt_black));
          }
          tv.setTextColor(mSelectedColor);
          mTvCurrSC = tv;
        }
      });
      // If no key matches the stored one, no label starts highlighted and mTvCurrSC stays null
      // until the first tap.
      if (entry.getKey().equals(spu.getSCHostKey())) {
        mTvCurrSC = tv;
        tv.setTextColor(mSelectedColor);
      }
      tv.setText(entry.getKey());
      mLblSC.addView(tv);
    }

    for (Map.Entry<String, String> entry : StaticValue.SERVER_HOST_MAP.entrySet()) {
      final TextView tv = (TextView) inflater.inflate(R.layout.item_b_q, mLblXST, false);
      tv.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          mSpu.setHostKey(entry.getKey());
          StaticValue.sServerHost = entry.getValue();
          // Only this row also switches ImHelper.sPrefix, looked up in PREFIX_MAP under the same
          // key as the host.
          ImHelper.sPrefix = ImHelper.PREFIX_MAP.get(entry.getKey());

          if (mTvCurrXST != null) {
            mTvCurrXST.setTextColor(getResources().getColor(R.color.txt_black));
          }
          tv.setTextColor(mSelectedColor);
          mTvCurrXST = tv;
        }
      });
      if (entry.getKey().equals(spu.getHostKey())) {
        mTvCurrXST = tv;
        tv.setTextColor(mSelectedColor);
      }
      tv.setText(entry.getKey());
      mLblXST.addView(tv);
    }

    // Same pattern as the rows above, driving sSchTvServerHost and the stored school-TV key.
    for (Map.Entry<String, String> entry : StaticValue.SCH_TV_SERVER_HOST_MAP.entrySet()) {
      final TextView tv = (TextView) inflater.inflate(R.layout.item_b_q, mLblSchTv, false);
      tv.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          mSpu.setSchTvHostKey(entry.getKey());
          StaticValue.sSchTvServerHost = entry.getValue();
          if (mTvCurrSchTv != null) {
            mTvCurrSchTv.setTextColor(getResources().getColor(R.color.txt_black));
          }
          tv.setTextColor(mSelectedColor);
          mTvCurrSchTv = tv;
        }
      });
      if (entry.getKey().equals(spu.getSchTvHostKey())) {
        mTvCurrSchTv = tv;
        tv.setTextColor(mSelectedColor);
      }
      tv.setText(entry.getKey());
      mLblSchTv.addView(tv);
    }

    // Same pattern again, driving sH5ServerHost and the stored H5 key.
    for (Map.Entry<String, String> entry : StaticValue.H5SERVER_HOST_MAP.entrySet()) {
      final TextView tv = (TextView) inflater.inflate(R.layout.item_b_q, mLblH5, false);
      tv.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          mSpu.setH5HostKey(entry.getKey());
          StaticValue.sH5ServerHost = entry.getValue();
          if (mTvCurrH5 != null) {
            mTvCurrH5.setTextColor(getResources().getColor(R.color.txt_black));
          }
          tv.setTextColor(mSelectedColor);
          mTvCurrH5 = tv;
        }
      });
      if (entry.getKey().equals(spu.getH5HostKey())) {
        mTvCurrH5 = tv;
        tv.setTextColor(mSelectedColor);
      }
      tv.setText(entry.getKey());
      mLblH5.addView(tv);
    }

    // The state is set before the listener is attached, so showing the current value does not
    // trigger a write back.
    mCb.setChecked(StaticValue.sOnline);
    mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mSpu.setOnline(isChecked);
        StaticValue.sOnline = isChecked;
      }
    });
  }

  /**
   * Field initializers run before the constructor body, so this color is ready before onCreate
   * despite sitting last.
   */
  private int mSelectedColor = Color.parseColor("#ffffff");
}
