// Stand-in for the calendar-view widget com.haibin.calendarview.CalendarView, as the app's own build of the library has it
// (with setSelectedCalendar and setRangeAndSelectedCalendar; the library is not served): a working month calendar,
// only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.icu.util.ChineseCalendar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One month at a time (Sunday first): a row of weekday names and six rows of day cells; a
 * horizontal fling shows the next or previous month within the range. Each cell shows the day
 * and, below it, the day's scheme text (from setSchemeDate) or else its Chinese lunar day.
 * Today's number is coloured, the selected day is filled, days outside the selectable range are
 * grey.
 * Tapping a day in range selects it and calls onCalendarSelect(day, true); tapping one outside
 * calls onCalendarOutOfRange(day). scrollToCalendar selects a day in range and calls
 * onCalendarSelect(day, false). setSelectedCalendar and setRangeAndSelectedCalendar select
 * without a callback. The Calendar handed out carries the day's lunar text and the scheme,
 * colour, extra schemes and upTime of the matching setSchemeDate entry.
 * The range starts as 1971-01-01 to 2055-12-31; a range bound that is not a date (e.g. all 0)
 * leaves the range as it was. At first today is selected.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final int ACCENT = 0xFF319CFC;
    private static final int TEXT = 0xFF333333;
    private static final int DISABLED = 0xFFCCCCCC;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private final TextView[] cells = new TextView[42];
    private final Calendar[] cellDays = new Calendar[42];
    private final GestureDetector gestureDetector;
    private boolean flung;

    private Map<String, Calendar> schemeDate = new HashMap<>();
    private OnCalendarSelectListener listener;
    private Calendar minRange = date(1971, 1, 1);
    private Calendar maxRange = date(2055, 12, 31);
    private Calendar selected;
    private int shownYear;
    private int shownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = date(curYear, curMonth, curDay);

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView week = new TextView(context);
            week.setText(name);
            week.setGravity(Gravity.CENTER);
            week.setTextColor(0xFF999999);
            week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(week, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(index);
                    }
                });
                cells[index] = cell;
                line.addView(cell, new LayoutParams(0, dp(48), 1f));
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || Math.abs(e2.getX() - e1.getX()) < dp(40)) {
                    return false;
                }
                flung = showMonthBy(velocityX < 0 ? 1 : -1);
                return flung;
            }
        });
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** The marked days, keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        this.schemeDate = schemeDate == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDate);
        render();
    }

    /** Selects the day (when it is a date) and shows its month, without a callback. */
    public void setSelectedCalendar(Calendar calendar) {
        if (calendar == null || !calendar.isAvailable()) {
            return;
        }
        selected = date(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        render();
    }

    /**
     * Sets the selectable range and selects a day (when it is a date), without a callback. A
     * selection left outside the new range is cleared.
     */
    public void setRangeAndSelectedCalendar(int minYear, int minYearMonth, int minYearDay,
                                            int maxYear, int maxYearMonth, int maxYearDay,
                                            Calendar calendar) {
        Calendar min = date(minYear, minYearMonth, minYearDay);
        Calendar max = date(maxYear, maxYearMonth, maxYearDay);
        if (min.isAvailable() && max.isAvailable() && min.compareTo(max) <= 0) {
            minRange = min;
            maxRange = max;
        }
        if (calendar != null && calendar.isAvailable()) {
            selected = date(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        }
        if (selected != null && !isInRange(selected)) {
            selected = null;
        }
        if (selected != null) {
            shownYear = selected.getYear();
            shownMonth = selected.getMonth();
        }
        render();
    }

    /** One day selected at a time, a tap on a day in range selecting it: how this view always works. */
    public void setSelectSingleMode() {
    }

    /**
     * Shows and selects the day and calls onCalendarSelect(day, false); nothing happens for a
     * day that is no date or is outside the range.
     */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = date(year, month, day);
        if (!target.isAvailable() || !isInRange(target)) {
            return;
        }
        selected = target;
        shownYear = year;
        shownMonth = month;
        render();
        if (listener != null) {
            listener.onCalendarSelect(dayFor(year, month, day), false);
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flung = false;
        }
        gestureDetector.onTouchEvent(ev);
        return flung;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void onDayClick(int index) {
        Calendar day = cellDays[index];
        if (day == null) {
            return;
        }
        Calendar calendar = dayFor(day.getYear(), day.getMonth(), day.getDay());
        if (!isInRange(day)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = day;
        render();
        if (listener != null) {
            listener.onCalendarSelect(calendar, true);
        }
    }

    /** Moves the shown month by one; false when that month lies wholly outside the range. */
    private boolean showMonthBy(int step) {
        int year = shownYear;
        int month = shownMonth + step;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        Calendar first = date(year, month, 1);
        Calendar last = date(year, month, daysIn(year, month));
        if (last.compareTo(minRange) < 0 || first.compareTo(maxRange) > 0) {
            return false;
        }
        shownYear = year;
        shownMonth = month;
        render();
        return true;
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = daysIn(shownYear, shownMonth);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cellDays[i] = null;
                cell.setText("");
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            Calendar day = dayFor(shownYear, shownMonth, dayOfMonth);
            cellDays[i] = day;
            boolean inRange = isInRange(day);
            boolean isSelected = day.equals(selected);
            String second = day.hasScheme() && day.getScheme() != null ? day.getScheme() : day.getLunar();
            if (second == null) {
                second = "";
            }
            String number = String.valueOf(dayOfMonth);
            SpannableString text = new SpannableString(number + "\n" + second);
            int dayColor = isSelected ? Color.WHITE : !inRange ? DISABLED : day.isCurrentDay() ? ACCENT : TEXT;
            int secondColor;
            if (isSelected) {
                secondColor = Color.WHITE;
            } else if (!inRange) {
                secondColor = DISABLED;
            } else if (day.hasScheme() && day.getScheme() != null) {
                int c = day.getSchemeColor();
                secondColor = (c & 0xFF000000) == 0 ? c | 0xFF000000 : c;
            } else {
                secondColor = 0xFF999999;
            }
            text.setSpan(new ForegroundColorSpan(dayColor), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(secondColor), number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(0.7f), number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.setText(text);
            cell.setClickable(true);
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ACCENT);
                bg.setCornerRadius(dp(6));
                cell.setBackground(bg);
            } else {
                cell.setBackground(null);
            }
        }
    }

    /** The Calendar of a day: lunar text, today flag and the marks of its setSchemeDate entry. */
    private Calendar dayFor(int year, int month, int day) {
        Calendar calendar = date(year, month, day);
        calendar.setCurrentDay(year == curYear && month == curMonth && day == curDay);
        calendar.setLunar(lunarText(year, month, day));
        Calendar marked = schemeDate.get(calendar.toString());
        if (marked != null) {
            calendar.setScheme(marked.getScheme());
            calendar.setSchemeColor(marked.getSchemeColor());
            calendar.setSchemes(marked.getSchemes());
            calendar.setUpTime(marked.getUpTime());
        }
        return calendar;
    }

    private boolean isInRange(Calendar day) {
        return day.compareTo(minRange) >= 0 && day.compareTo(maxRange) <= 0;
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The Chinese lunar day ("初五"), or the lunar month's name ("正月", "闰二月") on its first day. */
    private static String lunarText(int year, int month, int day) {
        try {
            java.util.Calendar noon = java.util.Calendar.getInstance();
            noon.clear();
            noon.set(year, month - 1, day, 12, 0);
            ChineseCalendar chinese = new ChineseCalendar();
            chinese.setTimeInMillis(noon.getTimeInMillis());
            int lunarMonth = chinese.get(ChineseCalendar.MONTH);
            int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            if (lunarDay == 1) {
                boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
                return (leap ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
            }
            if (lunarDay == 10) {
                return "初十";
            }
            if (lunarDay == 20) {
                return "二十";
            }
            if (lunarDay == 30) {
                return "三十";
            }
            return LUNAR_TENS[lunarDay / 10] + LUNAR_UNITS[(lunarDay - 1) % 10];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
