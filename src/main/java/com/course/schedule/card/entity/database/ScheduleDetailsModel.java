/*
 * Represents one cell of a timetable grid at (positionX, positionY), belonging to a ScheduleModel
 * and optionally holding a CourseModel. ScheduleModel.findModels loads these cells in row order,
 * and findCourseModel then fills in a cell's course by querying the course table on this cell's
 * id.
 */
package com.course.schedule.card.entity.database;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class ScheduleDetailsModel extends LitePalSupport implements Serializable {

    private long id;    //日程详细信息ID
    private int positionX;  //x坐标
    private int positionY;  //y坐标
    private ScheduleModel scheduleModel;    //那张表
    private CourseModel courseModel;    //对应课程信息

    //查找课程信息
    public void findCourseModel() {
        // Needs id to be the saved row id; the matching rows are those whose foreign key column
        // points back at this cell.
        List<CourseModel> courseModels = LitePal.where("scheduleDetailsModel_id=" + id).find(CourseModel.class);
        if (courseModels != null && courseModels.size() > 0) {
            // When several courses point at the same cell, the last one returned wins, so three
            // matches give index 2; with no match, courseModel keeps whatever it held before.
            courseModel = courseModels.get(courseModels.size() - 1);
            courseModel.print();
        } else {
            Log.d("Q_TAG", "findCourseModel null");
        }
    }

    public CourseModel getCourseModel() {
        return courseModel;
    }

    public long getId() {
        return id;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public ScheduleModel getScheduleModel() {
        return scheduleModel;
    }

    public void print() {
        Log.d("Q_TAG", "ScheduleDetailsModel{" +
                "id=" + id +
                ", positionX=" + positionX +
                ", positionY=" + positionY +
                '}');
    }

    public void setCourseModel(CourseModel courseModel) {
        this.courseModel = courseModel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public void setScheduleModel(ScheduleModel scheduleModel) {
        this.scheduleModel = scheduleModel;
    }
}
