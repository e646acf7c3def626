/*
 * Builds and saves the timetable records for one week. A week takes its Monday and Sunday dates
 * from a DateWeekModel and gets a list of period time slots, copied from a given list or set to
 * ten defaults. It also gets a grid of seven detail cells per period. Every record is saved as
 * soon as it is made, and copySchedule also duplicates each cell's course. The other helpers
 * compute month lengths, the eight header cells of a week view, and the five-minute time lists
 * used as start and end options.
 */
package com.course.schedule.card.util;

import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程表模型相关创建
 */

public class ScheduleFactory {

    // 判断是否为闰年
    public static boolean isLeapYear(int year) {
        //判断条件为：1.闰年的条件：四年一闰、百年不闰、四百年再闰
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            // && binds before ||, so 2024 and 2000 count as leap years but 1900 does not.
            return true;
        } else {
            return false;
        }
    }

    // 获取一个月有多少天
    public static int getDaysInMonth(int year, int month) {
        // month is 1-based; any value outside 1 to 12 matches no case and returns -1.
        int days = -1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if (isLeapYear(year)) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        return days;
    }

    // 创建新周
    public static ScheduleModel createSchedule(DateWeekModel dateWeekModel, List<ScheduleTimeModel> timeModels) {
        ScheduleModel model = new ScheduleModel();
        model.setYearMonday(dateWeekModel.getYearMonday());
        model.setMonthMonday(dateWeekModel.getMonthMonday());
        model.setMonday(dateWeekModel.getMonday());
        model.setYearSunday(dateWeekModel.getYearSunday());
        model.setMonthSunday(dateWeekModel.getMonthSunday());
        model.setSunday(dateWeekModel.getSunday());
        model.setWeekTime(dateWeekModel.getWeekTime());
        // The time slots are saved as new records before the week itself; a null list gives the
        // ten default slots.
        model.getTimeModels().addAll(timeModels != null ? copyTimeModels(timeModels) : createDefaultTimeModels());
        // One row of seven cells per time slot, so ten slots give 70 cells.
        model.getDetailsModels().addAll(createDetailsList(model.getTimeModels().size()));
        // The week is saved last, after its time-slot and cell lists are filled with records that
        // were each already saved.
        model.save();
        return model;
    }

    // 根据配置拷贝周的课程信息
    public static ScheduleModel copySchedule(DateWeekModel week, ScheduleModel copyModel) {
        ScheduleModel toModel = new ScheduleModel();
        toModel.setYearMonday(week.getYearMonday());
        toModel.setMonthMonday(week.getMonthMonday());
        toModel.setMonday(week.getMonday());
        toModel.setYearSunday(week.getYearSunday());
        toModel.setMonthSunday(week.getMonthSunday());
        toModel.setSunday(week.getSunday());
        toModel.setWeekTime(week.getWeekTime());
        // 拷贝课程时间段
        for (ScheduleTimeModel tModel : copyModel.getTimeModels()) {
            ScheduleTimeModel timeModel = new ScheduleTimeModel();
            timeModel.setItemPosition(tModel.getItemPosition());
            timeModel.setStartTime(tModel.getStartTime());
            timeModel.setEndTime(tModel.getEndTime());
            timeModel.save();
            toModel.getTimeModels().add(timeModel);
        }
        // 拷贝课程表详细信息
        for (ScheduleDetailsModel dModel : copyModel.getDetailsModels()) {
            ScheduleDetailsModel detailsModel = new ScheduleDetailsModel();
            detailsModel.setPositionX(dModel.getPositionX());
            detailsModel.setPositionY(dModel.getPositionY());
            // A cell with no course stays empty in the copy; otherwise its course is copied field
            // by field into a new saved record.
            if (dModel.getCourseModel() != null) {
                CourseModel model = new CourseModel();
                model.setCourseTitle(dModel.getCourseModel().getCourseTitle());
                model.setTeacher(dModel.getCourseModel().getTeacher());
                model.setClassroom(dModel.getCourseModel().getClassroom());
                model.setBgColor(dModel.getCourseModel().getBgColor());
                model.setRemarks(dModel.getCourseModel().getRemarks());
                model.save();
                detailsModel.setCourseModel(model);
            }
            detailsModel.save();
            toModel.getDetailsModels().add(detailsModel);
        }
        toModel.save();
        return toModel;
    }

    // 创建默认的课程时间段
    public static ArrayList<ScheduleTimeModel> createDefaultTimeModels() {
        ArrayList<ScheduleTimeModel> timeModels = new ArrayList<>();
        // 第一节课
        ScheduleTimeModel classNum_1 = new ScheduleTimeModel();
        // Slot positions start at 1 here, while createDetailsList numbers its rows from 0.
        classNum_1.setItemPosition(1);
        classNum_1.setStartTime("08:00");
        classNum_1.setEndTime("08:45");
        classNum_1.save();
        // 第二节课
        ScheduleTimeModel classNum_2 = new ScheduleTimeModel();
        classNum_2.setItemPosition(2);
        classNum_2.setStartTime("08:55");
        classNum_2.setEndTime("09:40");
        classNum_2.save();
        // 第三节课
        ScheduleTimeModel classNum_3 = new ScheduleTimeModel();
        classNum_3.setItemPosition(3);
        classNum_3.setStartTime("09:55");
        classNum_3.setEndTime("10:40");
        classNum_3.save();
        // 第四节课
        ScheduleTimeModel classNum_4 = new ScheduleTimeModel();
        classNum_4.setItemPosition(4);
        classNum_4.setStartTime("10:50");
        classNum_4.setEndTime("11:35");
        classNum_4.save();
        // 第五节课
        ScheduleTimeModel classNum_5 = new ScheduleTimeModel();
        classNum_5.setItemPosition(5);
        classNum_5.setStartTime("14:00");
        classNum_5.setEndTime("14:45");
        classNum_5.save();
        // 第六节课
        ScheduleTimeModel classNum_6 = new ScheduleTimeModel();
        classNum_6.setItemPosition(6);
        classNum_6.setStartTime("14:55");
        classNum_6.setEndTime("15:40");
        classNum_6.save();
        // 第七节课
        ScheduleTimeModel classNum_7 = new ScheduleTimeModel();
        classNum_7.setItemPosition(7);
        classNum_7.setStartTime("15:55");
        classNum_7.setEndTime("16:40");
        classNum_7.save();
        // 第八节课
        ScheduleTimeModel classNum_8 = new ScheduleTimeModel();
        classNum_8.setItemPosition(8);
        classNum_8.setStartTime("16:50");
        classNum_8.setEndTime("17:35");
        classNum_8.save();
        // 第九节课
        ScheduleTimeModel classNum_9 = new ScheduleTimeModel();
        classNum_9.setItemPosition(9);
        classNum_9.setStartTime("19:00");
        classNum_9.setEndTime("19:45");
        classNum_9.save();
        // 第十节课
        ScheduleTimeModel classNum_10 = new ScheduleTimeModel();
        classNum_10.setItemPosition(10);
        classNum_10.setStartTime("19:55");
        classNum_10.setEndTime("20:40");
        classNum_10.save();

        // The list order matches positions 1 to 10: four morning, four afternoon and two evening
        // periods.
        timeModels.add(classNum_1);
        timeModels.add(classNum_2);
        timeModels.add(classNum_3);
        timeModels.add(classNum_4);
        timeModels.add(classNum_5);
        timeModels.add(classNum_6);
        timeModels.add(classNum_7);
        timeModels.add(classNum_8);
        timeModels.add(classNum_9);
        timeModels.add(classNum_10);
        return timeModels;
    }

    // 拷贝课程时间段信息
    public static ArrayList<ScheduleTimeModel> copyTimeModels(List<ScheduleTimeModel> source) {
        ArrayList<ScheduleTimeModel> timeModels = new ArrayList<>();
        for (ScheduleTimeModel model : source) {
            // Only position and times are copied, into a newly saved record.
            ScheduleTimeModel timeModel = new ScheduleTimeModel();
            timeModel.setItemPosition(model.getItemPosition());
            timeModel.setStartTime(model.getStartTime());
            timeModel.setEndTime(model.getEndTime());
            timeModel.save();
            timeModels.add(timeModel);
        }
        return timeModels;
    }

    // 创建课程详情信息
    public static ArrayList<ScheduleDetailsModel> createDetailsList(int courseCount) {
        ArrayList<ScheduleDetailsModel> list = new ArrayList<>();
        // Cells are laid out row by row, with y as the period index from 0 and x as the day column
        // from 0 to 6. For two periods this gives (0,0) to (6,0), then (0,1) to (6,1).
        for (int y=0  ; y<courseCount ; y++){
            for (int x=0 ; x<7 ; x++){
                ScheduleDetailsModel detailsModel =new ScheduleDetailsModel();
                detailsModel.setPositionX(x);
                detailsModel.setPositionY(y);
                detailsModel.save();
                list.add(detailsModel);
            }
        }
        return list;
    }

    // 创建时间表头部
    public static List<Map<String, String>> createWeekHeaders(ScheduleModel scheduleModel) {
        // Weekday labels for header columns 1 to 7, starting with Monday.
        String[] weeks = new String[]{"一", "二", "三", "四", "五", "六", "日"};
        List<Map<String, String>> headers = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // 当前第几个月
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        // 当前第几天
        int nowDay = calendar.get(Calendar.DATE);
        // 跨到下个月后的日期计数
        int day1 = 1;
        // Eight entries: entry 0 holds only Monday's month label for the corner cell, and entries
        // 1 to 7 each hold a weekday label, a month/day string and a today flag.
        for (int i = 0; i < 8; i++) {
            Map<String, String> headerParam = new HashMap<>();
            if (i == 0) {
                headerParam.put("month", scheduleModel.getMonthMonday() + "月");
            } else {
                // Counting on from Monday's date can exceed the month length when the week spans
                // two months.
                int thisDay = scheduleModel.getMonday() + i - 1;
                int thisMonth = scheduleModel.getMonthMonday();
                // Example: Monday is 30 April and Sunday falls in May. Column 1 gives 30; column 2
                // gives 31, which exceeds April's 30 days, so it becomes 5/1, and day1 then yields
                // 5/2 and so on. Monday's year sets the month length, which also covers a
                // December-to-January week.
                if (scheduleModel.getMonthMonday() != scheduleModel.getMonthSunday() && thisDay > ScheduleFactory.getDaysInMonth(scheduleModel.getYearMonday(), scheduleModel.getMonthMonday())) {
                    thisMonth = scheduleModel.getMonthSunday();
                    thisDay = day1;
                    day1++;
                }
                headerParam.put("week", weeks[i - 1]);
                headerParam.put("day", thisMonth + "/" + thisDay);
                // 今天 1是  2否
                headerParam.put("isToday", nowMonth == thisMonth && nowDay == thisDay ? "1" : "2");
            }
            headers.add(headerParam);
        }
        return headers;
    }

    public static List<String> createTimeSlotStrings() {
        List<String> items = new ArrayList<>();
        // Start options run from 06:00 to 23:55 in five-minute steps: 18 hours times 12 steps
        // gives 216 entries.
        for (int i = 6; i <= 23; i++) {
            for (int j = 0; j <= 55; j += 5) {
                // Hour and minute are padded to two digits, so hour 7 and minute 5 give 07:05.
                String dateStr = (i <= 9 ? "0" : "") + i + ":";
                dateStr = j <= 9 ? dateStr + "0" + j : dateStr + j;
                items.add(dateStr);
            }
        }
        return items;
    }

    public static List<String> createTimeStrings() {
        List<String> items = new ArrayList<>();
        for (int i = 6; i <= 23; i++) {
            // End options run from 06:05 to 24:00, also 216 entries. Minute 60 is written as the
            // next hour with :00, so hour 8 gives 09:00 and hour 23 gives 24:00.
            for (int j = 5; j <= 60; j += 5) {
                String dateStr = (i <= 9 ? "0" : "") + i + ":";
                dateStr = j <= 9 ? dateStr + "0" + j : j == 60 ? (i < 9 ? "0" + (i + 1) + ":00" : (i + 1) + ":00") : dateStr + j;
                items.add(dateStr);
            }
        }
        return items;
    }
}
