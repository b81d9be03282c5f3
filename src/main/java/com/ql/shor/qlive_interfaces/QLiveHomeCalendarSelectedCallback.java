package com.ql.shor.qlive_interfaces;

import com.haibin.calendarview.Calendar;

/**
 * Hands the day picked in the home calendar to its host. isClick is true for a tap, false when
 * the selection was set by code.
 */
public interface QLiveHomeCalendarSelectedCallback {
    void onCalendarSelect(Calendar calendar, boolean isClick);
}
