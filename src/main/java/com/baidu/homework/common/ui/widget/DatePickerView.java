/*
 * Extends the platform date picker so that a Calendar sets the shown date, and the picked date
 * comes back wrapped in a new Calendar inside CalendarData.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Picks a date, starting from a calendar's.
 */
public class DatePickerView extends DatePicker {
    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Calendar calendar) {
        // The month passes through unchanged because Calendar and DatePicker both count months
        // from 0, so January is 0 in both.
        updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarData getCalendarData() {
        // Starts from the current moment, so the hour, minute and second of the result are those
        // of the call; only the year, month and day are overwritten.
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYear(), getMonth(), getDayOfMonth());
        return new CalendarData(calendar);
    }

    /** The picked date. */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
