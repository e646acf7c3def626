/*
 * Pins the date and layout rules in ScheduleFactory and DateWeekModel using fixed dates and dates
 * relative to today. The tests cover leap years, the weeks counted from the current Monday, day
 * headers that cross month and year ends, default periods for a new schedule, and the time picker
 * strings. The tests that depend on today compare against java.time, so they pass on any run date.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.course.schedule.card.util.ScheduleFactory;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The date and schedule rules the schedule screens rest on.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void leapYearsAndMonthLengths() {
        // 2000 is divisible by 400, so it is a leap year. 1900 is divisible by 100 but not by 400,
        // so it is not.
        assertTrue(ScheduleFactory.isLeapYear(2000));
        assertFalse(ScheduleFactory.isLeapYear(1900));
        assertTrue(ScheduleFactory.isLeapYear(2024));
        assertFalse(ScheduleFactory.isLeapYear(2026));
        assertEquals(29, ScheduleFactory.getDaysInMonth(2024, 2));
        assertEquals(28, ScheduleFactory.getDaysInMonth(2100, 2));
        assertEquals(30, ScheduleFactory.getDaysInMonth(2026, 11));
        assertEquals(31, ScheduleFactory.getDaysInMonth(2026, 12));
        // Month 13 is out of range and gives -1, not an exception.
        assertEquals(-1, ScheduleFactory.getDaysInMonth(2026, 13));
    }

    private static LocalDate monday(DateWeekModel week) {
        return LocalDate.of(week.getYearMonday(), week.getMonthMonday(), week.getMonday());
    }

    @Test
    public void weekListIsTheCurrentWeekAndTwentyOneFollowing() {
        // getModels(21) gives the current week plus 21 following weeks, so 22 entries.
        List<DateWeekModel> weeks = DateWeekModel.getModels(21);
        assertEquals(22, weeks.size());
        LocalDate today = LocalDate.now();
        assertEquals(today.with(DayOfWeek.MONDAY), monday(weeks.get(0)));
        for (int i = 0; i < weeks.size(); i++) {
            DateWeekModel week = weeks.get(i);
            LocalDate sunday = LocalDate.of(week.getYearSunday(), week.getMonthSunday(), week.getSunday());
            assertEquals(today.with(DayOfWeek.MONDAY).plusWeeks(i), monday(week));
            // Sunday is always six days after Monday, also when the week crosses a month or year
            // end, because LocalDate handles the rollover.
            assertEquals(monday(week).plusDays(6), sunday);
            // weekTime has no zero padding. For example, Monday 2024-01-29 gives "2024/1/29 -
            // 2024/2/4".
            assertEquals(week.getYearMonday() + "/" + week.getMonthMonday() + "/" + week.getMonday() + " - "
                    + week.getYearSunday() + "/" + week.getMonthSunday() + "/" + week.getSunday(), week.getWeekTime());
        }
        // Picker labels use the same index as the week list.
        assertEquals(weeks.get(5).getWeekTime(), DateWeekModel.getPickerData(new ArrayList<>(weeks))[5]);
    }

    /**
     * Builds an unsaved week. The Sunday year is inferred: when Sunday's month is smaller than
     * Monday's, the week crosses New Year. For example, week(2024, 12, 30, 1, 5) gets Sunday year
     * 2025.
     */
    private static ScheduleModel week(int year, int month, int monday, int monthSunday, int sunday) {
        ScheduleModel model = new ScheduleModel();
        model.setYearMonday(year);
        model.setMonthMonday(month);
        model.setMonday(monday);
        model.setYearSunday(monthSunday < month ? year + 1 : year);
        model.setMonthSunday(monthSunday);
        model.setSunday(sunday);
        return model;
    }

    @Test
    public void weekHeadersRunAcrossTheMonthsEndAndMarkToday() {
        // Index 0 holds the month label of Monday's month, and indices 1 to 7 hold the days from
        // Monday to Sunday.
        List<Map<String, String>> headers = ScheduleFactory.createWeekHeaders(week(2024, 1, 29, 2, 4));
        assertEquals("1月", headers.get(0).get("month"));
        String[] days = {"1/29", "1/30", "1/31", "2/1", "2/2", "2/3", "2/4"};
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], headers.get(i + 1).get("day"));
        }
        assertEquals("日", headers.get(7).get("week"));
        // Monday 2024-12-30 puts 1/1 at index 3, which is Wednesday.
        assertEquals("12/30", ScheduleFactory.createWeekHeaders(week(2024, 12, 30, 1, 5)).get(1).get("day"));
        assertEquals("1/1", ScheduleFactory.createWeekHeaders(week(2024, 12, 30, 1, 5)).get(3).get("day"));

        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        LocalDate sunday = monday.plusDays(6);
        List<Map<String, String>> thisWeek = ScheduleFactory.createWeekHeaders(week(monday.getYear(),
                monday.getMonthValue(), monday.getDayOfMonth(), sunday.getMonthValue(), sunday.getDayOfMonth()));
        // getValue runs from 1 for Monday to 7 for Sunday, matching header indices 1 to 7. Today's
        // header is "1" and every other day is "2".
        int today = LocalDate.now().getDayOfWeek().getValue();
        for (int i = 1; i <= 7; i++) {
            assertEquals(i == today ? "1" : "2", thisWeek.get(i).get("isToday"));
        }
    }

    @Test
    public void newWeeksGetTenDefaultPeriodsOrTheTemplatesTimes() {
        DateWeekModel week = DateWeekModel.getModels(0).get(0);
        // A null template gives ten default periods. Ten periods times seven days is 70 cells, and
        // the last cell sits at row 9, column 6, counting from zero.
        ScheduleModel created = ScheduleFactory.createSchedule(week, null);
        // findModels loads the related time and cell rows before they are read.
        created.findModels();
        List<ScheduleTimeModel> times = created.getTimeModels();
        assertEquals(10, times.size());
        assertEquals("08:00", times.get(0).getStartTime());
        assertEquals("08:45", times.get(0).getEndTime());
        assertEquals("20:40", times.get(9).getEndTime());
        assertEquals(70, created.getDetailsModels().size());
        assertEquals(9, created.getDetailsModels().get(69).getPositionY());
        assertEquals(6, created.getDetailsModels().get(69).getPositionX());

        // A nine-period template gives 9 × 7 = 63 cells. The periods are created as new rows with
        // new ids, but their times come from the template.
        times.remove(9);
        ScheduleModel next = ScheduleFactory.createSchedule(week, times);
        next.findModels();
        assertEquals(9, next.getTimeModels().size());
        assertEquals(63, next.getDetailsModels().size());
        assertNotEquals(times.get(0).getId(), next.getTimeModels().get(0).getId());
        assertEquals("08:55", next.getTimeModels().get(1).getStartTime());
    }

    @Test
    public void pickerTimesRunFromSixToMidnightInFiveMinuteSteps() {
        List<String> starts = ScheduleFactory.createTimeSlotStrings();
        List<String> ends = ScheduleFactory.createTimeStrings();
        // 06:00 to 24:00 is 18 hours × 12 five-minute steps = 216. Start index 37 is 06:00 + 185
        // min = 09:05. End times are one step later, so index 11 is 07:00 and index 47 is 10:00.
        assertEquals(216, starts.size());
        assertEquals(216, ends.size());
        assertEquals("06:00", starts.get(0));
        assertEquals("09:05", starts.get(37));
        assertEquals("23:55", starts.get(215));
        assertEquals("06:05", ends.get(0));
        assertEquals("07:00", ends.get(11));
        assertEquals("10:00", ends.get(47));
        assertEquals("24:00", ends.get(215));
    }
}
