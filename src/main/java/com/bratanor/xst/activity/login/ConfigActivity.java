/*
 * Lets the user pick which server host and which H5 host the app uses, and toggle an online flag.
 * Each entry of StaticValue.SERVER_HOST_MAP and H5SERVER_HOST_MAP becomes a tappable label in one
 * of two LineBreakLayout rows. Tapping saves the entry's key to GlobalData and puts its value into
 * the matching StaticValue field at once, and the checkbox writes its state to both places the
 * same way.
 */
package com.bratanor.xst.activity.login;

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

import java.util.Map;

public class ConfigActivity extends Activity {
    private LineBreakLayout mLbl,mLbl2;
    /**
     * The label currently highlighted in each row; it stays null until a saved key matches or a
     * label is tapped, and each tap resets its color before highlighting the new label.
     */
    private TextView mTvCurr,mTvCurr2;
    private CheckBox mCb;
    private GlobalData mSpu = GlobalData.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        mLbl = (LineBreakLayout) findViewById(R.id.lbl);
        mLbl2 = (LineBreakLayout) findViewById(R.id.lbl2);
        mCb = (CheckBox) findViewById(R.id.cb);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final GlobalData spu = GlobalData.getInstance();
        for (final Map.Entry<String, String> entry : StaticValue.SERVER_HOST_MAP.entrySet()) {
            // Inflating with the row as parent but attachToRoot false gives the label the row's
            // layout parameters; it is attached later by addView.
            final TextView tv = (TextView) inflater.inflate(R.layout.item_b_q, mLbl, false);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpu.setHostKey(entry.getKey());
                    StaticValue.sServerHost=entry.getValue();
                    if (mTvCurr != null) {
                        mTvCurr.setTextColor(getResources().getColor(R.color.txt_title_1));
                    }
                    tv.setTextColor(Color.parseColor("#f0939a"));
                    mTvCurr = tv;
                }
            });
            // At start only the label whose key equals the saved host key is highlighted, and if
            // no key matches, none is; StaticValue.sServerHost is changed only on a tap, not here.
            if (entry.getKey().equals(spu.getHostKey())) {
                mTvCurr = tv;
                tv.setTextColor(Color.parseColor("#f0939a"));
            }
            tv.setText(entry.getKey());
            mLbl.addView(tv);
        }
        for (final Map.Entry<String, String> entry : StaticValue.H5SERVER_HOST_MAP.entrySet()) {
            final TextView tv = (TextView) inflater.inflate(R.layout.item_b_q, mLbl2, false);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpu.setH5HostKey(entry.getKey());
                    StaticValue.sH5ServerHost=entry.getValue();
                    if (mTvCurr2 != null) {
                        mTvCurr2.setTextColor(getResources().getColor(R.color.txt_title_1));
                    }
                    tv.setTextColor(Color.parseColor("#f0939a"));
                    mTvCurr2 = tv;
                }
            });
            // Same highlighting rule as the first row, checked against the saved H5 host key.
            if (entry.getKey().equals(spu.getH5HostKey())) {
                mTvCurr2 = tv;
                tv.setTextColor(Color.parseColor("#f0939a"));
            }
            tv.setText(entry.getKey());
            mLbl2.addView(tv);
        }
        // The checkbox starts from StaticValue.sOnline, not from GlobalData; setChecked runs
        // before the listener is attached, so this initial state is not written back.
        mCb.setChecked(StaticValue.sOnline);
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSpu.setOnline(isChecked);
                StaticValue.sOnline=isChecked;
            }
        });

    }
}
