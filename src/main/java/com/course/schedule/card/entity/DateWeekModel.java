/*
 * Builds week ranges from Monday to Sunday, each end holding a year, a 1-based month and a day,
 * plus a display string. getCurrentDateModel moves today back to Monday and forward to Sunday,
 * carrying over month and year ends. getNextDateModel starts each week the day after the previous
 * Sunday. getModels chains these, and getPickerData turns the list into strings in the same order.
 */
package com.course.schedule.card.entity;

import android.util.Log;

import com.course.schedule.card.util.ScheduleFactory;

import java.util.ArrayList;
import java.util.Calendar;

public class DateWeekModel {

    private int yearMonday;
    private int monthMonday;
    private int monday;

    private int yearSunday;//记录此时是哪一年
    private int monthSunday;//此时是几月
    private int sunday;//日

    private String weekTime;


    /**
     * Both ends start on the given date. The static builders then shift them and call setWeekTime,
     * which this constructor does not call, so weekTime stays null here.
     */
    public DateWeekModel(int yearMonday, int monthMonday, int monday) {
        this.monday = monday;
        this.monthMonday = monthMonday;
        this.yearMonday = yearMonday;

        this.sunday = monday;
        this.monthSunday = monthMonday;
        this.yearSunday = yearMonday;
    }

    private static DateWeekModel getCurrentDateModel(Calendar calendar) {
        int yearMonday = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; every month field here is 1-based.
        int monthMonday = calendar.get(Calendar.MONTH) + 1;
        int monday = calendar.get(Calendar.DAY_OF_MONTH);
        DateWeekModel dateWeekModel = new DateWeekModel(yearMonday, monthMonday, monday);

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so Monday and Sunday need their own
        // branches.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.MONDAY) {
            dateWeekModel.sunday += 6;
        } else if (week == Calendar.SUNDAY) {
            dateWeekModel.monday -= 6;
        } else {
            //根据周几得出，周一、周日距离多少天
            int mondayIncrement = week - Calendar.SUNDAY;
            // For Tuesday to Saturday, mondayIncrement is week - 1. Wednesday the 15th (week 4)
            // gives Monday 15 + 1 - 3 = 13 and Sunday 15 + 7 - 3 = 19.
            dateWeekModel.monday += 1 - mondayIncrement;
            dateWeekModel.sunday += 7 - mondayIncrement;
        }
        //当月总天数
        int daysInMonth = ScheduleFactory.getDaysInMonth(dateWeekModel.yearSunday, dateWeekModel.monthSunday);
        //周日跨入下个月
        if (dateWeekModel.sunday > daysInMonth) {
            // Example: Sunday 33 in a 31-day month becomes day 2 of the next month, and month 13
            // wraps to January of the next year.
            dateWeekModel.monthSunday++;
            if (dateWeekModel.monthSunday == 13) {
                dateWeekModel.yearSunday++;
                dateWeekModel.monthSunday = 1;
            }
            dateWeekModel.sunday -= daysInMonth;
        }
        //周一落在上个月
        if (dateWeekModel.monday < 1) {
            dateWeekModel.monthMonday--;
            if (dateWeekModel.monthMonday == 0) {
                dateWeekModel.yearMonday--;
                dateWeekModel.monthMonday = 12;
            }
            // A Monday below 1 gets the previous month's length added. Month 0 wraps to December
            // of the previous year, and the length is looked up after the wrap.
            dateWeekModel.monday += ScheduleFactory.getDaysInMonth(dateWeekModel.yearMonday, dateWeekModel.monthMonday);
        }
        dateWeekModel.setWeekTime();
        return dateWeekModel;
    }

    /**
     * Returns size + 1 weeks: the current week and the size weeks after it. Size 0 gives only the
     * current week, and the first model is logged.
     */
    public static ArrayList<DateWeekModel> getModels(int size) {
        ArrayList<DateWeekModel> cacheModels = new ArrayList<>();
        DateWeekModel dateWeekModel = getCurrentDateModel(Calendar.getInstance());
        dateWeekModel.print();
        cacheModels.add(dateWeekModel);
        for (int i = 0; i < size; i++) {
            dateWeekModel = getNextDateModel(dateWeekModel);
            cacheModels.add(dateWeekModel);
        }
        return cacheModels;
    }

    private static DateWeekModel getNextDateModel(DateWeekModel dateWeekModel) {
        // The next Monday is the day after the previous Sunday, before any month carry; both ends
        // start there.
        DateWeekModel nextDateWeekModel = new DateWeekModel(dateWeekModel.yearSunday, dateWeekModel.monthSunday, dateWeekModel.sunday + 1);
        //当月总天数
        int daysInMonth = ScheduleFactory.getDaysInMonth(nextDateWeekModel.yearMonday, nextDateWeekModel.monthMonday);
        //周一跨入下个月
        if (nextDateWeekModel.monday > daysInMonth) {
            // A Monday past month end becomes the 1st of the next month. The Sunday year also
            // moves on at December because it still equals the Monday year.
            nextDateWeekModel.monthMonday++;
            if (nextDateWeekModel.monthMonday == 13) {
                nextDateWeekModel.yearMonday++;
                nextDateWeekModel.monthMonday = 1;
                nextDateWeekModel.yearSunday++;
            }
            nextDateWeekModel.monday = 1;
            nextDateWeekModel.monthSunday = nextDateWeekModel.monthMonday;
        }
        // Example: Monday 29 gives Sunday 35, which the next check wraps.
        nextDateWeekModel.sunday = nextDateWeekModel.monday + 6;

        // daysInMonth is still the length of the month the week started in. Monday 29 in a 31-day
        // month gives Sunday 35 - 31 = 4 of the next month.
        if (nextDateWeekModel.sunday > daysInMonth) {
            nextDateWeekModel.monthSunday++;
            if (nextDateWeekModel.monthSunday == 13) {
                nextDateWeekModel.yearSunday++;
                nextDateWeekModel.monthSunday = 1;
            }
            nextDateWeekModel.sunday -= daysInMonth;
        }

        nextDateWeekModel.setWeekTime();

        return nextDateWeekModel;
    }

    /**
     * Returns an array of the same length and order; a model made only by the constructor
     * contributes null.
     */
    public static String[] getPickerData(ArrayList<DateWeekModel> dateWeekModels) {
        String[] strings = new String[dateWeekModels.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = dateWeekModels.get(i).weekTime;
        }
        return strings;
    }

    /**
     * Gives year/month/day - year/month/day with no zero padding, and must run after all six
     * fields are final.
     */
    private void setWeekTime() {
        weekTime = yearMonday + "/" + monthMonday + "/" + monday + " - " + yearSunday + "/" + monthSunday + "/" + sunday;
    }

    public int getMonday() {
        return monday;
    }

    public int getMonthMonday() {
        return monthMonday;
    }

    public int getMonthSunday() {
        return monthSunday;
    }

    public int getSunday() {
        return sunday;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public int getYearMonday() {
        return yearMonday;
    }

    public int getYearSunday() {
        return yearSunday;
    }


    public void print() {
        Log.d("Q_TAG", "DateWeekModel{" +
                "yearMonday=" + yearMonday +
                ", monthMonday=" + monthMonday +
                ", monday=" + monday +
                ", yearSunday=" + yearSunday +
                ", monthSunday=" + monthSunday +
                ", sunday=" + sunday +
                ", weekTime='" + weekTime + '\'' +
                '}');
    }
}
