/*
 * Constant lookup array; an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
 */
package model;

/**
 * Day names shown as the timetable title, Monday at index 0 as DayViewPager numbers the days.
 */
public class WeekDays {
    public static final String[] dayNames = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
}
