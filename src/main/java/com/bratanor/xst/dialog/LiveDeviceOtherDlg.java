/*
 * A bottom-up dialog that lists devices in a RecyclerView. The constructor keeps the caller's
 * list, and the click handler reads rows from it by position. initInflateView builds the view,
 * adds a divider under each row and wires the row clicks. Tapping a device whose mUsing is not 1
 * marks it selected, refreshes the list, reports it through the callback and dismisses.
 */
package com.bratanor.xst.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.LiveDeviceOtherAdapter;
import com.bratanor.xst.model.LiveDeviceOtherVo;

import java.util.List;

public class LiveDeviceOtherDlg extends BottomUpDialog implements View.OnClickListener {

    @InjectView(R.id.rv_device)
    RecyclerView mRvDevice;

    private List<LiveDeviceOtherVo> mDataList;
    private Callback mCallback;
    private LiveDeviceOtherAdapter mAdapter;

    public LiveDeviceOtherDlg(Activity context, List<LiveDeviceOtherVo> deviceVos, Callback mCallback) {
        super(context);
        mDataList = deviceVos;
        this.mCallback = mCallback;
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_live_device_other, null);
        ButterKnife.inject(this, view);

        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row gets the same decoration whatever its position: a bottom offset of
        // line_common_height filled with line_common_color, which draws a thin line between rows.
        mRvDevice.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration colorDecoration = new ColorDecoration();
                colorDecoration.bottom = mContext.getResources().getDimensionPixelSize(R.dimen
                        .line_common_height);
                colorDecoration.decorationColor = mContext.getResources()
                        .getColor(R.color.line_common_color);
                return colorDecoration;
            }
        });
        // Positions from the adapter index straight into mDataList, so the adapter must show that
        // list in the same order.
        mAdapter = new LiveDeviceOtherAdapter(mDataList, -1, new LiveDeviceOtherAdapter.Callback() {
            @Override
            public void onClick(int position) {
                LiveDeviceOtherVo vo = mDataList.get(position);
                // Rows with mUsing equal to 1 ignore taps, so the callback only hears about a
                // different device and the dialog stays open otherwise.
                if (vo.mUsing != 1) {
                    mAdapter.setSelectedPosition(position);
                    mAdapter.notifyDataSet();
                    mCallback.onChangeDevice(vo);
                    dismiss();
                }
            }
        });
        mRvDevice.setAdapter(mAdapter);

        return view;
    }

    /**
     * Empty: no view in this dialog registers it as a listener.
     */
    @Override
    public void onClick(View v) {

    }

    public interface Callback {
        void onChangeDevice(LiveDeviceOtherVo deviceVo);
    }
}
