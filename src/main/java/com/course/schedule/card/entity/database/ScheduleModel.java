/*
 * Stands for one week's timetable and owns two child lists, grid cells (ScheduleDetailsModel) and
 * time slots (ScheduleTimeModel), both linked back through a scheduleModel_id column. The lists
 * start empty and are filled from the database only when findModels or findTimeModels is called,
 * which requires id to already hold the saved row id. findModels refreshes both lists, so calling
 * it alone is enough before reading the grid; printOrder then logs each child for debugging.
 */
package com.course.schedule.card.entity.database;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class ScheduleModel extends LitePalSupport implements Serializable {

    private long id;        //日程表ID
    private String weekTime;    //周几
    private int monday; //星期一
    private int sunday; //星期日
    private int monthMonday; //月一
    private int monthSunday; //月日
    private int yearMonday; //年一
    private int yearSunday; //年日

    /**
     * Initialised empty so the getters and printOrder work before any lookup has run.
     */
    private List<ScheduleDetailsModel> detailsModels = new ArrayList<>();   //日程表明细信息
    private List<ScheduleTimeModel> timeModels = new ArrayList<>();           //日程表时间信息

    //查找
    public void findModels() {
        // Sorting by positionY and then positionX gives row-major order, so cells (1,0), (0,1) and
        // (0,0) come back as (0,0), (1,0), (0,1); the true flag asks LitePal to load each cell's
        // associations eagerly.
        List<ScheduleDetailsModel> foundDetailsModels = LitePal.where("scheduleModel_id=" + id).order("positionY asc, positionX asc").find(ScheduleDetailsModel.class, true);
        // Replaces the field outright, so any unsaved cells added through setDetailsModels are
        // dropped.
        detailsModels = foundDetailsModels;
        findTimeModels();
    }

    //查找
    public void findTimeModels() {
        // Slots are ordered by itemPosition, so their order in the list follows itemPosition from
        // the smallest value up.
        List<ScheduleTimeModel> foundTimeModels = LitePal.where("scheduleModel_id=" + id).order("itemPosition asc").find(ScheduleTimeModel.class, true);
        timeModels = foundTimeModels;
    }

    public List<ScheduleDetailsModel> getDetailsModels() {
        return detailsModels;
    }

    public long getId() {
        return id;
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

    public List<ScheduleTimeModel> getTimeModels() {
        return timeModels;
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

    //打印
    public void printOrder() {
        Log.d("Q_TAG", "detailsModels_size: " + detailsModels.size());
        for (ScheduleDetailsModel model : detailsModels
        ) {
            model.print();
        }
        Log.d("Q_TAG", "detailsModels_size: " + timeModels.size());
        for (ScheduleTimeModel model : timeModels
        ) {
            model.print();
        }

    }

    public void setDetailsModels(List<ScheduleDetailsModel> detailsModels) {
        this.detailsModels = detailsModels;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMonday(int monday) {
        this.monday = monday;
    }

    public void setMonthMonday(int monthMonday) {
        this.monthMonday = monthMonday;
    }

    public void setMonthSunday(int monthSunday) {
        this.monthSunday = monthSunday;
    }

    public void setSunday(int sunday) {
        this.sunday = sunday;
    }

    public void setTimeModels(List<ScheduleTimeModel> timeModels) {
        this.timeModels = timeModels;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public void setYearMonday(int yearMonday) {
        this.yearMonday = yearMonday;
    }

    public void setYearSunday(int yearSunday) {
        this.yearSunday = yearSunday;
    }
}
