/*
 * Describes one time-slot row of a timetable: its itemPosition ordinal plus start and end times
 * kept as strings, linked to the owning ScheduleModel. ScheduleModel.findTimeModels loads these
 * rows for one schedule sorted by itemPosition, and print logs a slot's fields for debugging.
 */
package com.course.schedule.card.entity.database;

import android.util.Log;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ScheduleTimeModel extends LitePalSupport implements Serializable {

    private long id;    //时间详细信息ID
    /**
     * Sort key used by ScheduleModel.findTimeModels; slots are listed from the smallest value
     * upward.
     */
    private int itemPosition;  //位置
    private String startTime;   //开始时间
    private String endTime; //结束时间

    private ScheduleModel scheduleModel;    //那张表

    public String getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public ScheduleModel getScheduleModel() {
        return scheduleModel;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Also appends the owning schedule, which is formatted through its own toString.
     */
    public void print() {
        Log.d("Q_TAG", "ScheduleTimeModel{" +
                "id=" + id +
                ", itemPosition=" + itemPosition +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", scheduleModel=" + scheduleModel +
                '}');
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setScheduleModel(ScheduleModel scheduleModel) {
        this.scheduleModel = scheduleModel;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
