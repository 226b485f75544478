/*
 * Shows a list of strings on one non-looping LoopView inside a dialog that sits at the bottom of
 * the screen at full width. Callers set up a Builder and call create. The builder inflates the
 * layout, fills the wheel and connects the cancel and finish buttons to the
 * OnDataSelectedListener. Both buttons dismiss the dialog before calling the listener.
 */
package com.bratanor.widget.pickerwheel.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratanor.widget.pickerwheel.widget.LoopView;
import com.bratanor.xst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of texts; finish reports the chosen text and its position.
 */
public class DataPicker extends Dialog {

    /**
     * onDataSelected comes from the finish button and onCancel from the cancel button. Closing the
     * dialog any other way calls neither.
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String data, int selectedPosition);

        void onCancel();
    }

    public DataPicker(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        /**
         * Starts empty, and setData turns null into an empty list, so the wheel always gets a
         * list.
         */
        private List<String> data = new ArrayList<>();
        /**
         * Index shown at first. LoopView.setCurrentItem clamps it into the list, so an
         * out-of-range value lands on the first or last item.
         */
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data == null ? new ArrayList<String>() : data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPicker create() {
            final DataPicker dialog = new DataPicker(context, R.style.BottomUpDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dlg_data_picker, null);
            ((TextView) view.findViewById(R.id.tx_title)).setText(title);
            final LoopView loopData = (LoopView) view.findViewById(R.id.loop_data);
            // setArrayList must run before setCurrentItem, because setCurrentItem clamps against
            // the list the wheel already holds.
            loopData.setNotLoop();
            loopData.setArrayList(data);
            loopData.setCurrentItem(selection);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // With an empty list nothing is reported, since there is no item to name, but
                    // the dialog still closes.
                    if (listener != null && loopData.getArrayListSize() > 0) {
                        listener.onDataSelected(loopData.getCurrentItemValue(), loopData.getCurrentItem());
                    }
                }
            });
            dialog.setContentView(view);
            Window win = dialog.getWindow();
            // Zero decor padding plus MATCH_PARENT width lets the content span the screen from
            // edge to edge.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
            return dialog;
        }
    }
}
