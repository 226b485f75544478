/*
 * Builds a bottom-anchored dialog around a LoopDateTimeRangePicker, using the same Builder pattern
 * as the single-value dialog. create() inflates the range layout, forwards the year bounds and the
 * show-date and show-time flags to the picker, and calls its create(). It wires title and cancel
 * taps to dismiss the dialog and call onCancel. The finish tap reads the picker's start and end
 * selections and reports them three times, as String, int[] and long pairs. A private Params
 * object holds the listener, theme and cancel flags and the picker; the click handlers share it,
 * and it is handed to the dialog at the end of create().
 */
package com.bratanor.widget.pickerwheel.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratanor.xst.R;

public class LoopDateTimeRangePickerDlg extends Dialog {

    /**
     * Assigned only through setParams from Builder.create(), so a dialog built with the public
     * constructor alone has no params.
     */
    private Params params;

    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * 当用户选择完成时调用（必须）,分别Callback String、Int[]、Long数组类型
     */
    public static interface OnDateSelectedListener {
        /**
         * Each method receives the start first and the end second; the finish tap calls the three
         * onDateSelected forms in the order declared here.
         */
        void onDateSelected(String datetimeStart, String datetimeEnd);

        void onDateSelected(int[] datetimeStart, int[] datetimeEnd);

        void onDateSelected(long datetimeStart, long datetimeEnd);

        void onCancel();
    }

    public LoopDateTimeRangePickerDlg(Context context, int theme) {
        super(context, theme);
    }

    /**
     * shadow and canCancel both start true, so by default the shadowed theme is used and back or
     * outside taps cancel the dialog. picker is filled in by create() and read by the finish
     * handler at tap time.
     */
    private static final class Params {
        private OnDateSelectedListener callback;
        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopDateTimeRangePicker picker;
    }

    /**
     * Settings wait in plain fields and reach no view until create() runs.
     */
    public static class Builder {
        private final Context context;
        private final Params params;

        private String title;

        private Integer minYear;
        private Integer maxYear;
        private Integer minMonth;
        private Integer maxMonth;
        private Integer minDay;
        private Integer maxDay;
        private Integer minHour;
        private Integer maxHour;
        private Integer minMinute;
        private Integer maxMinute;

        private Integer selectYear;
        private Integer selectMonth;
        private Integer selectDay;
        private Integer selectHour;
        private Integer selectMinute;

        private int onlyShowSelectedMinute = -1;
        private int onlyShowSelectedHour = -1;
        private int onlyShowSelectedDay = -1;
        private int onlyShowSelectedMonth = -1;
        private int onlyShowSelectedYear = -1;

        private boolean onlyShowDate;
        private boolean onlyShowTime;

        public Builder(Context context) {
            this.context = context;
            // Each Builder owns one Params, and every dialog built from it shares that object,
            // including its picker field, which each create() call overwrites.
            this.params = new Params();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Context getContext() {
            return this.context;
        }

        public void setOnlyShowSelectedMinute(int onlyShowSelectedMinute) {
            this.onlyShowSelectedMinute = onlyShowSelectedMinute;
        }

        public void setOnlyShowSelectedHour(int onlyShowSelectedHour) {
            this.onlyShowSelectedHour = onlyShowSelectedHour;
        }

        public void setOnlyShowSelectedDay(int onlyShowSelectedDay) {
            this.onlyShowSelectedDay = onlyShowSelectedDay;
        }

        public void setOnlyShowSelectedMonth(int onlyShowSelectedMonth) {
            this.onlyShowSelectedMonth = onlyShowSelectedMonth;
        }

        public void setOnlyShowSelectedYear(int onlyShowSelectedYear) {
            this.onlyShowSelectedYear = onlyShowSelectedYear;
        }

        public Builder setMinYear(Integer minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(Integer maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinMonth(Integer minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMaxMonth(Integer maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMinDay(Integer minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder setMaxDay(Integer maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public Builder setMinHour(Integer minHour) {
            this.minHour = minHour;
            return this;
        }

        public Builder setMaxHour(Integer maxHour) {
            this.maxHour = maxHour;
            return this;
        }

        /**
         * Returns void, unlike most of its neighbours, so it cannot be placed in a setter chain.
         */
        public void setMinMinute(Integer minMinute) {
            this.minMinute = minMinute;
        }

        public Builder setMaxMinute(Integer maxMinute) {
            this.maxMinute = maxMinute;
            return this;
        }

        public Builder setSelectYear(Integer selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(Integer selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        /**
         * Example: 15 is stored as 14. A null argument throws NullPointerException on unboxing
         * before anything is stored.
         */
        public Builder setSelectDay(Integer selectDay) {
            // 天数从0开始,所以要先调整
            this.selectDay = selectDay - 1;
            return this;
        }

        public Builder setSelectHour(Integer selectHour) {
            this.selectHour = selectHour;
            return this;
        }

        public Builder setSelectMinute(Integer selectMinute) {
            this.selectMinute = selectMinute;
            return this;
        }

        public void setOnlyShowDate() {
            this.onlyShowDate = true;
        }

        public void setOnlyShowTime() {
            this.onlyShowTime = true;
        }

        /**
         * 设置监听
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            this.params.callback = callback;
            return this;
        }

        /**
         * 创建对话框,必须有监听选择的地方
         */
        public LoopDateTimeRangePickerDlg create() {
            // The theme depends on params.shadow, which starts true and so selects the shadowed
            // theme.
            final LoopDateTimeRangePickerDlg dialog = new LoopDateTimeRangePickerDlg(context, params.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dlg_loop_date_time_range_picker, null);
            // The title view gets text and a click handler only when a non-empty title was set;
            // otherwise the layout's own title view is left as inflated.
            if (!TextUtils.isEmpty(title)) {
                TextView txTitle = (TextView) view.findViewById(R.id.tx_title);
                txTitle.setText(title);
                // 跟点击取消操作是一样的
                txTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Dismisses first, then notifies. params.callback must be set before this
                        // tap, since it is called without a null check; the same holds for the
                        // cancel and finish handlers.
                        params.callback.onCancel();
                    }
                });
            }
            // 取消操作
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    params.callback.onCancel();
                }
            });

            LoopDateTimeRangePicker picker = (LoopDateTimeRangePicker) view.findViewById(R.id.picker);
            // The range picker's year setters take int, so minYear and maxYear are unboxed here.
            // Both must be set on the Builder before create(), or this line throws
            // NullPointerException.
            picker.setMinYear(minYear);
            picker.setMaxYear(maxYear);

            // The two flags are independent; if both are set, both calls are made, date first, and
            // each reaches both inner pickers.
            if (onlyShowDate) {
                picker.setOnlyShowDate();
            }

            if (onlyShowTime) {
                picker.setOnlyShowTime();
            }
            // Runs after the bounds and flags are applied. It creates only the start picker
            // directly; the end picker follows through the start picker's callback.
            picker.create();

            // 确定操作
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each getter returns a two-element array indexed start then end, which is
                    // unpacked into the listener's pair of arguments. This handler does not
                    // dismiss the dialog.
                    String[] dates = params.picker.getDateSelectedToString();
                    params.callback.onDateSelected(dates[0], dates[1]);
                    int[][] datesToInt = params.picker.getDateSelectedToArray();
                    params.callback.onDateSelected(datesToInt[0], datesToInt[1]);
                    long[] datesToLong = params.picker.getDateSelectedToLong();
                    params.callback.onDateSelected(datesToLong[0], datesToLong[1]);
                }
            });

            // Zero decor padding, MATCH_PARENT width and WRAP_CONTENT height make the dialog span
            // the screen width and fit its content height; the gravity anchors it to the bottom.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
            // 设置显示动画
            window.setWindowAnimations(R.style.Animation_BottomInOut);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);
            // Storing the picker here is what lets the finish handler reach it. This runs before
            // the dialog is returned, so it is in place before any tap.
            params.picker = picker;
            dialog.setParams(params);
            return dialog;
        }

    }

}
