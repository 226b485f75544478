/*
 * Builds a bottom-anchored dialog with two groups of five wheels each, for year, month, day, hour
 * and minute: the first group picks a start date-time and the second picks an end date-time.
 * Builder records optional bounds, preselected values and single-value modes, and create() fills
 * every wheel with zero-padded strings. Each group has its own listeners, which clamp choices to
 * the bounds and rebuild the day and hour lists whenever a year, month or day moves. The finish
 * button parses both groups back to numbers and reports them through the listener. Params is
 * shared by the builder, the dialog and the click handlers, and it receives the wheels only at the
 * end of create().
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

import com.bratanor.util.DateUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.pickerwheel.util.LoopListener;
import com.bratanor.widget.pickerwheel.widget.LoopView;
import com.bratanor.xst.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel-style picker dialog for a start and an end date-time.
 */
public class DateRangePickerDialog extends Dialog {

    /**
     * Range constants used to size the default lists: months 1 to 12, hours 0 to 23 and minutes 0
     * to 59. They are static and not final, so every dialog in the process shares them.
     */
    private static int MIN_YEAR = 2017;
    private static int MAX_YEAR = 2020;
    private static int MAX_MONTH = 12;
    private static int MIN_MONTH = 1;
    private static int MAX_DAY = 30;
    private static int MIN_DAY = 1;
    private static int MAX_HOUR = 23;
    private static int MIN_HOUR = 0;
    private static int MAX_MINUTE = 59;
    private static int MIN_MINUTE = 0;
    /**
     * Holds the wheels, the callback and the window options that the creating builder filled in.
     */
    private Params params;

    /**
     * Builder.create calls this with one of two no-title themes, chosen by Params.shadow.
     */
    public DateRangePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder.create calls this after all ten wheels have been stored in params.
     */
    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * Most setters only record a field, and create() reads the fields once to fill the lists. The
     * listeners built in create() read minYear, maxYear, minMonth, maxMonth, minDay, maxDay,
     * selectMinute and onlyShowSelectedDay again each time a wheel moves, so changing these after
     * create() still affects a dialog that already exists.
     */
    public static class Builder {

        private final Context context;
        /**
         * These are nullable boxes, and null means the value was not set. create() then falls back
         * to the current date-time or to the full ranges.
         */
        private Integer selectYear, selectMonth, selectDay, selectHour, selectMinute, minYear, maxYear,
                minMonth, maxMonth, minDay, maxDay, minHour, maxHour, maxMinute, minMinute;
        private String title;
        private final Params params;
        /**
         * -1 means off. Any other value makes the matching wheel, in both groups, hold only that
         * one value.
         */
        private int onlyShowSelectedMinute = -1;
        private int onlyShowSelectedHour = -1;
        private int onlyShowSelectedDay = -1;
        private int onlyShowSelectedMonth = -1;
        private int onlyShowSelectedYear = -1;
        /**
         * Dialog window height in pixels: 300dp converted with the context from UIUtils, computed
         * once when the builder is constructed.
         */
        private int height = DensityUtil.dp2px(UIUtils.getContext(), 300);

        /**
         * Each builder owns a single Params. Calling create() twice reuses it, so the second call
         * replaces the wheels and callback that the first dialog's buttons read.
         */
        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        /**
         * create() only touches tx_title when this is non-empty. In that case a tap on the title
         * also cancels, just like the cancel button.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Context getContext() {
            return context;
        }

        /**
         * These five return void, unlike the other setters, so they cannot be chained.
         */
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

        /**
         * The year list uses the bounds only when both minYear and maxYear are set. With one of
         * them alone, the list stays the three years around the selected or current year, but the
         * year/month listener still clamps against the one that is set.
         */
        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /**
         * Only the year/month listener uses this. When the year wheel equals minYear and the month
         * is below this value, it moves the month to index minMonth - 1, which is the entry for
         * minMonth when the month list starts at 01.
         */
        public Builder setMinMonth(int month) {
            minMonth = month;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        /**
         * The day listener checks minDay and maxDay, and only when the matching year and month
         * bounds are also set and equal the values on the wheels.
         */
        public Builder setMinDay(int day) {
            minDay = day;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        /**
         * Only one hour bound is applied when the lists are built. If minHour is set and within
         * 0..23, it wins and maxHour is ignored.
         */
        public Builder setMaxHour(int hour) {
            maxHour = hour;
            return this;
        }

        public Builder setMinHour(int hour) {
            minHour = hour;
            return this;
        }

        public Builder setMaxMinute(int minute) {
            maxMinute = minute;
            return this;
        }

        /**
         * Without both year bounds, the year list runs from selectYear - 1 to selectYear + 1 and
         * index 1 selects it: 2019 gives 2018, 2019, 2020.
         */
        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /**
         * The month list then starts at this month and runs to 12, with this month preselected: 10
         * gives 10, 11, 12.
         */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        /**
         * Stored as an index into the initial day list 01..30, so day 15 becomes index 14.
         */
        public Builder setSelectDay(int day) {
            selectDay = day - 1;
            return this;
        }

        /**
         * Used only when no hour bound applies. The hour list then starts at this hour at index 0,
         * so 20 gives 20, 21, 22, 23.
         */
        public Builder setSelectHour(int hour) {
            selectHour = hour;
            return this;
        }

        /**
         * Used directly as an index into the 00..59 minute list, where the index equals the
         * minute. The listeners reapply it when they restart the hour list at the current hour.
         */
        public Builder setSelectMinute(int minute) {
            selectMinute = minute;
            return this;
        }

        /**
         * Parses each zero-padded entry of the start group (true) or the end group back to an int,
         * in the order year, month, day, hour, minute, so "03" becomes 3. It reads the wheels
         * through params, which create() fills last, so it only works after create() has returned.
         */
        private final int[] getCurrDateValues(boolean isStart) {
            int[] dateValues;
            if (isStart) {
                int currYear = Integer.parseInt(params.loopYear1.getCurrentItemValue());
                int currMonth = Integer.parseInt(params.loopMonth1.getCurrentItemValue());
                int currDay = Integer.parseInt(params.loopDay1.getCurrentItemValue());
                int currHour = Integer.parseInt(params.loopHour1.getCurrentItemValue());
                int currMinute = Integer.parseInt(params.loopMinute1.getCurrentItemValue());
                dateValues = new int[]{currYear, currMonth, currDay, currHour, currMinute};
            } else {
                int currYear = Integer.parseInt(params.loopYear2.getCurrentItemValue());
                int currMonth = Integer.parseInt(params.loopMonth2.getCurrentItemValue());
                int currDay = Integer.parseInt(params.loopDay2.getCurrentItemValue());
                int currHour = Integer.parseInt(params.loopHour2.getCurrentItemValue());
                int currMinute = Integer.parseInt(params.loopMinute2.getCurrentItemValue());
                dateValues = new int[]{currYear, currMonth, currDay, currHour, currMinute};
            }
            return dateValues;
        }

        /**
         * The cancel, title and finish handlers all call this callback without a null check, so it
         * must be set before the user can tap them.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            params.callback = onDateSelectedListener;
            return this;
        }

        public DateRangePickerDialog create() {
            final DateRangePickerDialog dialog = new DateRangePickerDialog(context, params.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            // The layout is inflated with no parent and becomes the dialog's content through
            // setContentView further down.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date_range, null);

            if (!TextUtils.isEmpty(title)) {
                TextView txTitle = (TextView) view.findViewById(R.id.tx_title);
                txTitle.setText(title);
                txTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        params.callback.onCancel();
                    }
                });
            }
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    params.callback.onCancel();
                }
            });

            // A single snapshot of now, used for every default selection in both groups.
            Calendar c = Calendar.getInstance();

            /* 1 */
            final LoopView loopMonth = (LoopView) view.findViewById(R.id.loop_month);
            // Group 1, the start date-time.
            loopMonth.setNotLoop();
            // onlyShowSelectedMonth wins over selectMonth, and in that case no current item is
            // set. With neither value, the list holds all twelve months and the index is
            // c.get(MONTH), which is zero-based, so March gives index 2 and selects 03.
            if (onlyShowSelectedMonth != -1) {
                //仅显示指定月份
                loopMonth.setArrayList(buildZeroPaddedList(onlyShowSelectedMonth, 1));
            } else if (selectMonth != null) {
                // selectMonth 10 gives 12 - 10 + 1 = 3 entries.
                loopMonth.setArrayList(buildZeroPaddedList(selectMonth, MAX_MONTH - selectMonth + 1));
                loopMonth.setCurrentItem(0);
            } else {
                loopMonth.setArrayList(buildZeroPaddedList(MIN_MONTH, MAX_MONTH - MIN_MONTH + 1));
                loopMonth.setCurrentItem(c.get(Calendar.MONTH));
            }

            final LoopView loopDay = (LoopView) view.findViewById(R.id.loop_day);
            loopDay.setNotLoop();
            if (onlyShowSelectedDay != -1) {
                loopDay.setArrayList(buildZeroPaddedList(onlyShowSelectedDay, 1));
            } else {
                // The day list always starts with 30 entries. The year/month listener replaces it
                // with the real month length once a year or month is chosen.
                loopDay.setArrayList(buildZeroPaddedList(1, 30));
            }
            // selectDay already holds day - 1. The default DAY_OF_MONTH - 1 maps day 1 to index 0.
            if (selectDay != null) {
                loopDay.setCurrentItem(selectDay);
            } else {
                loopDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
            }

            final LoopView loopYear = (LoopView) view.findViewById(R.id.loop_year);
            loopYear.setNotLoop();
            if (onlyShowSelectedYear != -1) {
                loopYear.setArrayList(buildZeroPaddedList(onlyShowSelectedYear, 1));
            } else {
                if (minYear == null || maxYear == null) {
                    // Without both year bounds, the list is the three years around selectYear,
                    // or around the current year when none is set; 2018 gives 2017, 2018, 2019.
                    loopYear.setArrayList(buildZeroPaddedList((selectYear != null ? selectYear : c.get(Calendar.YEAR)) - 1, 3));
                } else {
                    // With both bounds set, minYear 2018 and maxYear 2021 give 2021 - 2018 + 1 = 4
                    // entries, 2018 to 2021.
                    loopYear.setArrayList(buildZeroPaddedList(minYear, maxYear - minYear + 1));
                }
            }
            // Without both bounds, index 1 is the middle of the three-year list, which is
            // selectYear or the current year.
            if (selectYear != null) {
                loopYear.setCurrentItem(minYear == null || maxYear == null ? 1 : selectYear - 1);
            } else {
                if (minYear == null || maxYear == null) {
                    loopYear.setCurrentItem(1);//默认选择当年
                } else {
                    loopYear.setCurrentItem(0);//默认选择某年
                }
            }

            final LoopView loopHour = (LoopView) view.findViewById(R.id.loop_hour);
            loopHour.setNotLoop();
            // In every hour branch the index is set to 0 before the list is replaced. minHour 8
            // gives 23 - 8 + 1 = 16 entries, 08 to 23.
            if (minHour != null && MIN_HOUR <= minHour && minHour <= MAX_HOUR) { // 如果传入此次时间当天则最小时为传入最小时
                loopHour.setCurrentItem(0);
                loopHour.setArrayList(buildZeroPaddedList(minHour, MAX_HOUR - minHour + 1));
            } else if (maxHour != null && MIN_HOUR <= maxHour && maxHour <= MAX_HOUR) { // 如果传入此次时间当天则最大时为传入最大时
                loopHour.setCurrentItem(0);
                // maxHour 18 gives 19 entries, 00 to 18.
                loopHour.setArrayList(buildZeroPaddedList(0, maxHour + 1));
            } else {
                if (selectHour != null) {
                    loopHour.setCurrentItem(0);
                    loopHour.setArrayList(buildZeroPaddedList(selectHour, MAX_HOUR - selectHour + 1));
                } else {
                    // The default is all 24 hours, with the index equal to the current hour.
                    // Because both bound checks require 0..23, a minHour or maxHour outside that
                    // range falls through to the selectHour case or to this one.
                    loopHour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
                    loopHour.setArrayList(buildZeroPaddedList(MIN_HOUR, MAX_HOUR - MIN_HOUR + 1));
                }
            }

            final LoopView loopMinute = (LoopView) view.findViewById(R.id.loop_minute);
            loopMinute.setNotLoop();
            if (onlyShowSelectedMinute != -1) {
                loopMinute.setArrayList(buildZeroPaddedList(onlyShowSelectedMinute, 1));
            } else {
                // The full minute list has 60 entries, 00 to 59, so an index equals its minute.
                loopMinute.setArrayList(buildZeroPaddedList(MIN_MINUTE, MAX_MINUTE - MIN_MINUTE + 1));
            }
            if (selectMinute != null) {
                loopMinute.setCurrentItem(selectMinute);
            } else {
                loopMinute.setCurrentItem(c.get(Calendar.MINUTE));
            }
            // Runs on year and month changes, and it ignores item and reads the wheels. It first
            // keeps the year within minYear and maxYear and the month within minMonth and maxMonth
            // at those boundary years. It then rebuilds the day and hour lists for the chosen
            // month.
            LoopListener maxDaySyncListener = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    Calendar c = Calendar.getInstance();
                    boolean needFixed = true;
                    if (minYear != null && loopYear != null) {
                        // At exactly minYear only the month is clamped. The year itself is moved
                        // only when it is below minYear.
                        if (Integer.parseInt(loopYear.getCurrentItemValue()) == minYear) {
                            if (minMonth != null && Integer.parseInt(loopMonth.getCurrentItemValue()) < minMonth) {
                                loopMonth.setCurrentItem(minMonth - 1);
                            }
                        } else {
                            if (loopYear != null && Integer.parseInt(loopYear.getCurrentItemValue()) < minYear) {
                                loopYear.setCurrentItem(minYear - MIN_YEAR);
                            }
                        }
                    }
                    if (maxYear != null) {
                        if (loopYear != null && Integer.parseInt(loopYear.getCurrentItemValue()) == maxYear) {
                            if (maxMonth != null && Integer.parseInt(loopMonth.getCurrentItemValue()) > maxMonth) {
                                loopMonth.setCurrentItem(maxMonth - 1);
                            }
                        } else if (loopYear != null && Integer.parseInt(loopYear.getCurrentItemValue()) > maxYear) {
                            loopYear.setCurrentItem(maxYear - MIN_YEAR);
                        }
                    }
                    // Finds the month length: the calendar is set to day 1 of the chosen month
                    // (Calendar months are zero-based, hence the -1), then DAY_OF_MONTH is rolled
                    // down by one. That roll wraps within the month to its last day without
                    // changing the month, so 2019-02 gives 28 and 2020-02 gives 29.
                    c.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    c.roll(Calendar.DAY_OF_MONTH, false);
                    // A single fixed day from onlyShowSelectedDay is never rebuilt.
                    if (onlyShowSelectedDay == -1 && needFixed) {
                        // This branch is chosen by position: the first year entry and the first
                        // month entry are both selected. The day list then runs from today to the
                        // month's end, and the hours run from the current hour. For example, the
                        // 20th in a 31-day month gives 20 to 31 (12 entries), and hour 14 gives 14
                        // to 23.
                        if (loopYear.getCurrentItem() == 0 && loopMonth.getCurrentItem() == 0) {
                            int maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);

                            int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            loopDay.setArrayList(buildZeroPaddedList(nowDay, maxDayOfMonth - nowDay + 1));
                            loopHour.setArrayList(buildZeroPaddedList(nowHour, MAX_HOUR - nowHour + 1));
                            loopDay.setCurrentItem(0);
                            loopHour.setCurrentItem(0);
                            if (selectMinute != null) {
                                loopMinute.setCurrentItem(selectMinute);
                            }
                        } else {
                            int maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                            // Keeps the day index but clamps it to the new month. Index 30 (day
                            // 31) moved to 2019-02 becomes 27, which is day 28.
                            int fixedCurr = loopDay.getCurrentItem();
                            if (fixedCurr >= maxDayOfMonth) {
                                fixedCurr = maxDayOfMonth - 1;
                            }
                            loopDay.setArrayList(buildZeroPaddedList(1, maxDayOfMonth));
                            // Any other year or month choice restores all 24 hours and sets hour
                            // and minute to index 0.
                            loopHour.setArrayList(buildZeroPaddedList(0, MAX_HOUR + 1));
                            loopDay.setCurrentItem(fixedCurr);
                            loopHour.setCurrentItem(0);
                            loopMinute.setCurrentItem(0);
                        }
                    }
                }
            };

            // Runs on day changes. It clamps the day at the boundary year and month, then adjusts
            // the hour wheel through filterDay.
            LoopListener dayLoopListener = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // For example, a day list starting at 05 with index 0 selected and minDay 10
                    // gives index 10 - (5 - 0) = 5, which is the entry 10.
                    if (minYear != null && minMonth != null && minDay != null) {
                        if (Integer.parseInt(loopYear.getCurrentItemValue()) == minYear
                                && Integer.parseInt(loopMonth.getCurrentItemValue()) == minMonth
                                && Integer.parseInt(loopDay.getCurrentItemValue()) < minDay) {
                            // Turns minDay into an index by subtracting the value the day list
                            // starts at, read from the current entry and its index.
                            loopDay.setCurrentItem(minDay - (Integer.parseInt(loopDay.getCurrentItemValue()) - loopDay.getCurrentItem()));
                        }
                    }
                    if (maxYear != null && maxMonth != null && maxDay != null) {
                        if (Integer.parseInt(loopYear.getCurrentItemValue()) == maxYear
                                && Integer.parseInt(loopMonth.getCurrentItemValue()) == maxMonth
                                && Integer.parseInt(loopDay.getCurrentItemValue()) > maxDay) {
                            // maxDay - 1 is the index of maxDay when the day list starts at 01, so
                            // maxDay 15 gives index 14.
                            loopDay.setCurrentItem(maxDay - 1);
                        }
                    }

                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    c.roll(Calendar.DAY_OF_MONTH, false);
                    boolean needFixed = true;
                    if (onlyShowSelectedDay == -1 && needFixed) {
                        filterDay();
                    }
                }

                // When the first year, month and day entries are all selected, the hours restart
                // at the current hour. Otherwise the full hour list is restored, but only if it
                // had been narrowed, so moving between ordinary days keeps the chosen hour and
                // minute.
                private void filterDay() {
                    if (loopYear.getCurrentItem() == 0 && loopMonth.getCurrentItem() == 0
                            && loopDay.getCurrentItem() == 0) {
                        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        loopHour.setArrayList(buildZeroPaddedList(nowHour, MAX_HOUR - nowHour + 1));
                        loopHour.setCurrentItem(0);
                        if (selectMinute != null) {
                            loopMinute.setCurrentItem(selectMinute);
                        }
                    } else {
                        // No listener replaces the minute list, so it is shorter than 60 only when
                        // onlyShowSelectedMinute was set. In that case every day change resets the
                        // hour and minute to index 0.
                        if (loopHour.getArrayListSize() < MAX_HOUR + 1 || loopMinute.getArrayListSize() < MAX_MINUTE + 1) {
                            loopHour.setArrayList(buildZeroPaddedList(0, MAX_HOUR + 1));
                            loopHour.setCurrentItem(0);
                            loopMinute.setCurrentItem(0);
                        }
                    }
                }
            };
            // The listeners are attached only after all five wheels of the group are filled,
            // because each listener reads and rewrites the other wheels.
            loopYear.setListener(maxDaySyncListener);
            loopMonth.setListener(maxDaySyncListener);
            loopDay.setListener(dayLoopListener);

            /* 2 */
            final LoopView loopMonth2 = (LoopView) view.findViewById(R.id.loop_month2);
            // Group 2, the end date-time, is built from the same builder fields and the same
            // snapshot as group 1, so both groups start on the same preselection. Its listeners
            // read and change only group 2 wheels.
            loopMonth2.setNotLoop();
            if (onlyShowSelectedMonth != -1) {
                //仅显示指定月份
                loopMonth2.setArrayList(buildZeroPaddedList(onlyShowSelectedMonth, 1));
            } else if (selectMonth != null) {
                loopMonth2.setArrayList(buildZeroPaddedList(selectMonth, MAX_MONTH - selectMonth + 1));
                loopMonth2.setCurrentItem(0);
            } else {
                loopMonth2.setArrayList(buildZeroPaddedList(MIN_MONTH, MAX_MONTH - MIN_MONTH + 1));
                loopMonth2.setCurrentItem(c.get(Calendar.MONTH));
            }

            final LoopView loopDay2 = (LoopView) view.findViewById(R.id.loop_day2);
            loopDay2.setNotLoop();
            if (onlyShowSelectedDay != -1) {
                loopDay2.setArrayList(buildZeroPaddedList(onlyShowSelectedDay, 1));
            } else {
                loopDay2.setArrayList(buildZeroPaddedList(1, 30));
            }
            if (selectDay != null) {
                loopDay2.setCurrentItem(selectDay);
            } else {
                loopDay2.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
            }

            final LoopView loopYear2 = (LoopView) view.findViewById(R.id.loop_year2);
            loopYear2.setNotLoop();
            if (onlyShowSelectedYear != -1) {
                loopYear2.setArrayList(buildZeroPaddedList(onlyShowSelectedYear, 1));
            } else {
                if (minYear == null || maxYear == null) {
                    loopYear2.setArrayList(buildZeroPaddedList((selectYear != null ? selectYear : c.get(Calendar.YEAR)) - 1, 3));
                } else {
                    loopYear2.setArrayList(buildZeroPaddedList(minYear, maxYear - minYear + 1));
                }
            }
            if (selectYear != null) {
                loopYear2.setCurrentItem(minYear == null || maxYear == null ? 1 : selectYear);
            } else {
                if (minYear == null || maxYear == null) {
                    loopYear2.setCurrentItem(1);//默认选择当年
                } else {
                    loopYear2.setCurrentItem(0);//默认选择某年
                }
            }

            final LoopView loopHour2 = (LoopView) view.findViewById(R.id.loop_hour2);
            loopHour2.setNotLoop();
            if (minHour != null && MIN_HOUR <= minHour && minHour <= MAX_HOUR) { // 如果传入此次时间当天则最小时为传入最小时
                loopHour2.setCurrentItem(0);
                loopHour2.setArrayList(buildZeroPaddedList(minHour, MAX_HOUR - minHour + 1));
            } else if (maxHour != null && MIN_HOUR <= maxHour && maxHour <= MAX_HOUR) { // 如果传入此次时间当天则最大时为传入最大时
                loopHour2.setCurrentItem(0);
                loopHour2.setArrayList(buildZeroPaddedList(0, maxHour + 1));
            } else {
                if (selectHour != null) {
                    loopHour2.setCurrentItem(0);
                    loopHour2.setArrayList(buildZeroPaddedList(selectHour, MAX_HOUR - selectHour + 1));
                } else {
                    loopHour2.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
                    loopHour2.setArrayList(buildZeroPaddedList(MIN_HOUR, MAX_HOUR - MIN_HOUR + 1));
                }
            }

            final LoopView loopMinute2 = (LoopView) view.findViewById(R.id.loop_minute2);
            loopMinute2.setNotLoop();
            if (onlyShowSelectedMinute != -1) {
                loopMinute2.setArrayList(buildZeroPaddedList(onlyShowSelectedMinute, 1));
            } else {
                loopMinute2.setArrayList(buildZeroPaddedList(MIN_MINUTE, MAX_MINUTE - MIN_MINUTE + 1));
            }
            if (selectMinute != null) {
                loopMinute2.setCurrentItem(selectMinute);
            } else {
                loopMinute2.setCurrentItem(c.get(Calendar.MINUTE));
            }
            // Same clamping and month-length rebuild as group 1's year/month listener, applied to
            // the end wheels.
            LoopListener maxDaySyncListener2 = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    Calendar c = Calendar.getInstance();
                    boolean needFixed = true;
                    if (minYear != null && loopYear2 != null) {
                        if (Integer.parseInt(loopYear2.getCurrentItemValue()) == minYear) {
                            if (minMonth != null && Integer.parseInt(loopMonth2.getCurrentItemValue()) < minMonth) {
                                loopMonth2.setCurrentItem(minMonth - 1);
                            }
                        } else {
                            if (loopYear2 != null && Integer.parseInt(loopYear2.getCurrentItemValue()) < minYear) {
                                loopYear2.setCurrentItem(minYear - MIN_YEAR);
                            }
                        }
                    }
                    if (maxYear != null) {
                        if (loopYear2 != null && Integer.parseInt(loopYear2.getCurrentItemValue()) == maxYear) {
                            if (maxMonth != null && Integer.parseInt(loopMonth2.getCurrentItemValue()) > maxMonth) {
                                loopMonth2.setCurrentItem(maxMonth - 1);
                            }
                        } else if (loopYear2 != null && Integer.parseInt(loopYear2.getCurrentItemValue()) > maxYear) {
                            loopYear2.setCurrentItem(maxYear - MIN_YEAR);
                        }
                    }
                    c.set(Integer.parseInt(loopYear2.getCurrentItemValue()), Integer.parseInt(loopMonth2.getCurrentItemValue()) - 1, 1);
                    c.roll(Calendar.DAY_OF_MONTH, false);
                    if (onlyShowSelectedDay == -1 && needFixed) {
                        if (loopYear2.getCurrentItem() == 0 && loopMonth2.getCurrentItem() == 0) {
                            int maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);

                            int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            loopDay2.setArrayList(buildZeroPaddedList(nowDay, maxDayOfMonth - nowDay + 1));
                            loopHour2.setArrayList(buildZeroPaddedList(nowHour, MAX_HOUR - nowHour + 1));
                            loopDay2.setCurrentItem(0);
                            loopHour2.setCurrentItem(0);
                            if (selectMinute != null) {
                                loopMinute2.setCurrentItem(selectMinute);
                            }
                        } else {
                            int maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                            int fixedCurr = loopDay2.getCurrentItem();
                            if (fixedCurr >= maxDayOfMonth) {
                                fixedCurr = maxDayOfMonth - 1;
                            }
                            loopDay2.setArrayList(buildZeroPaddedList(1, maxDayOfMonth));
                            loopHour2.setArrayList(buildZeroPaddedList(0, MAX_HOUR + 1));
                            loopDay2.setCurrentItem(fixedCurr);
                            loopHour2.setCurrentItem(0);
                            loopMinute2.setCurrentItem(0);
                        }
                    }
                }
            };

            // Same day clamping and hour adjustment as group 1's day listener, applied to the end
            // wheels.
            LoopListener dayLoopListener2 = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    if (minYear != null && minMonth != null && minDay != null) {
                        if (Integer.parseInt(loopYear2.getCurrentItemValue()) == minYear
                                && Integer.parseInt(loopMonth2.getCurrentItemValue()) == minMonth
                                && Integer.parseInt(loopDay2.getCurrentItemValue()) < minDay) {
                            loopDay2.setCurrentItem(minDay - (Integer.parseInt(loopDay2.getCurrentItemValue()) - loopDay2.getCurrentItem()));
                        }
                    }
                    if (maxYear != null && maxMonth != null && maxDay != null) {
                        if (Integer.parseInt(loopYear2.getCurrentItemValue()) == maxYear
                                && Integer.parseInt(loopMonth2.getCurrentItemValue()) == maxMonth
                                && Integer.parseInt(loopDay2.getCurrentItemValue()) > maxDay) {
                            loopDay2.setCurrentItem(maxDay - 1);
                        }
                    }

                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(loopYear2.getCurrentItemValue()), Integer.parseInt(loopMonth2.getCurrentItemValue()) - 1, 1);
                    c.roll(Calendar.DAY_OF_MONTH, false);
                    boolean needFixed = true;
                    if (onlyShowSelectedDay == -1 && needFixed) {
                        filterDay();
                    }
                }

                private void filterDay() {
                    if (loopYear2.getCurrentItem() == 0 && loopMonth2.getCurrentItem() == 0
                            && loopDay2.getCurrentItem() == 0) {
                        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        loopHour2.setArrayList(buildZeroPaddedList(nowHour, MAX_HOUR - nowHour + 1));
                        loopHour2.setCurrentItem(0);
                        if (selectMinute != null) {
                            loopMinute2.setCurrentItem(selectMinute);
                        }
                    } else {
                        if (loopHour2.getArrayListSize() < MAX_HOUR + 1 || loopMinute2.getArrayListSize() < MAX_MINUTE + 1) {
                            loopHour2.setArrayList(buildZeroPaddedList(0, MAX_HOUR + 1));
                            loopHour2.setCurrentItem(0);
                            loopMinute2.setCurrentItem(0);
                        }
                    }
                }
            };
            loopYear2.setListener(maxDaySyncListener2);
            loopMonth2.setListener(maxDaySyncListener2);
            loopDay2.setListener(dayLoopListener2);

            // The dialog is dismissed first. The handler then reads all ten wheels through params
            // and calls the three onDateSelected overloads in order: strings, int arrays, then
            // longs.
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int currYear1 = Integer.parseInt(params.loopYear1.getCurrentItemValue());
                    int currMonth1 = Integer.parseInt(params.loopMonth1.getCurrentItemValue());
                    int currDay1 = Integer.parseInt(params.loopDay1.getCurrentItemValue());
                    int currHour1 = Integer.parseInt(params.loopHour1.getCurrentItemValue());
                    int currMinute1 = Integer.parseInt(params.loopMinute1.getCurrentItemValue());
                    int currYear2 = Integer.parseInt(params.loopYear2.getCurrentItemValue());
                    int currMonth2 = Integer.parseInt(params.loopMonth2.getCurrentItemValue());
                    int currDay2 = Integer.parseInt(params.loopDay2.getCurrentItemValue());
                    int currHour2 = Integer.parseInt(params.loopHour2.getCurrentItemValue());
                    int currMinute2 = Integer.parseInt(params.loopMinute2.getCurrentItemValue());
                    params.callback.onDateSelected(formatData(currYear1, currMonth1, currDay1, currHour1, currMinute1),
                            formatData(currYear2, currMonth2, currDay2, currHour2, currMinute2));
                    // getCurrDateValues reads the same wheels again, so the arrays match the
                    // strings passed just before.
                    params.callback.onDateSelected(getCurrDateValues(true), getCurrDateValues(false));
                    // DateUtil.getLongTime receives the same strings that formatData builds for
                    // the first call.
                    params.callback.onDateSelected(DateUtil.getLongTime(formatData(currYear1, currMonth1, currDay1, currHour1, currMinute1)),
                            DateUtil.getLongTime(formatData(currYear2, currMonth2, currDay2, currHour2, currMinute2)));
                }

                // Pads month, day, hour and minute to two digits and leaves the year as is, so
                // (2018, 3, 5, 9, 7) gives "2018-03-05 09:07".
                private String formatData(int year, int month, int day, int hour, int minute) {
                    String currMonth = (month > 9 ? "" + month : "0" + month);
                    String currDay = (day > 9 ? "" + day : "0" + day);
                    String currHour = (hour > 9 ? "" + hour : "0" + hour);
                    return year + "-" + currMonth + "-" + currDay + " " + currHour + ":" + (minute > 9 ? "" + minute : "0" + minute);
                }
            });

            Window win = dialog.getWindow();
            // Zero padding on the decor view lets the content reach the window edges. The window
            // then takes the builder's fixed height and full width, sits at the bottom and uses a
            // rising animation.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.height = height;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);
            dialog.setContentView(view);
            // canCancel starts true, so the back key and outside touches close the dialog. No
            // cancel listener is set here, so those paths do not call onCancel.
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);

            // The wheels are stored only now. The finish handler and getCurrDateValues reach them
            // through params, which is why they can only run after create() returns.
            params.loopYear1 = loopYear;
            params.loopMonth1 = loopMonth;
            params.loopDay1 = loopDay;
            params.loopHour1 = loopHour;
            params.loopMinute1 = loopMinute;
            params.loopYear2 = loopYear2;
            params.loopMonth2 = loopMonth2;
            params.loopDay2 = loopDay2;
            params.loopHour2 = loopHour2;
            params.loopMinute2 = loopMinute2;
            dialog.setParams(params);
            return dialog;
        }

        /**
         * @param startNum 开始值
         * @param count    数量
         */
        private static List<String> buildZeroPaddedList(int startNum, int count) {
            // Produces count strings starting at startNum and puts a leading zero on values below
            // 10: (7, 3) gives 07, 08, 09, and (9, 2) gives 09, 10. A count of 0 gives an empty
            // list, and a negative count throws NegativeArraySizeException. The list is fixed-size
            // and backed by the array.
            String[] values = new String[count];
            for (int i = startNum; i < startNum + count; i++) {
                String tempValue = (i < 10 ? "0" : "") + i;
                values[i - startNum] = tempValue;
            }
            return Arrays.asList(values);
        }

    }

    /**
     * A mutable holder shared by the builder, the dialog and the click handlers. The ten wheel
     * fields stay null until the end of create().
     */
    private static final class Params {
        /* 控制选择器 */

        /** 年 **/
        private LoopView loopYear1;
        /** 月 **/
        private LoopView loopMonth1;
        /** 日期 **/
        private LoopView loopDay1;
        /** 时 **/
        private LoopView loopHour1;
        /** 分 **/
        private LoopView loopMinute1;
        /** 年 **/
        private LoopView loopYear2;
        /** 月 **/
        private LoopView loopMonth2;
        /** 日期 **/
        private LoopView loopDay2;
        /** 时 **/
        private LoopView loopHour2;
        /** 分 **/
        private LoopView loopMinute2;

        /* 其他 */

        /** 是否需要阴影 **/
        private boolean shadow = true;
        /** 回调 **/
        private OnDateSelectedListener callback;
        /** 是否可以关闭窗口 **/
        private boolean canCancel = true;
    }

    /**
     * One finish tap calls all three onDateSelected overloads, so an implementer that acts in more
     * than one of them sees the same selection several times. onCancel comes from the cancel
     * button or the title.
     */
    public interface OnDateSelectedListener {

        /**
         * Both strings use the layout yyyy-MM-dd HH:mm, for example "2018-03-05 09:07".
         */
        void onDateSelected(String fromTime, String toTime);

        /**
         * Each array holds year, month (1 to 12), day, hour and minute, in that order.
         */
        void onDateSelected(int[] startValues, int[] endValues);

        void onDateSelected(long start, long end);

        void onCancel();
    }

}
