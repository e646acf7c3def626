/*
 * Holds one course's display data (title, teacher, room, notes and card colour) as a LitePal row
 * that is also Serializable, so it can be saved to the database or passed whole between
 * components. It links to a single ScheduleDetailsModel, and that class's findCourseModel looks
 * courses up by the scheduleDetailsModel_id column this link produces. print dumps the plain
 * columns to the debug log.
 */
package com.course.schedule.card.entity.database;

import android.util.Log;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CourseModel extends LitePalSupport implements Serializable {

    private long id; //课程ID
    private int bgColor;    //背景颜色
    private String courseTitle;      //课程名字
    private String teacher;           //老师姓名
    private String classroom;         //教室信息
    private String remarks;           //备注

    /**
     * Owning cell in the timetable grid; when saved, this link fills the scheduleDetailsModel_id
     * column that ScheduleDetailsModel.findCourseModel filters on.
     */
    private ScheduleDetailsModel scheduleDetailsModel;   //课程对应日程表明细信息


    /**
     * Logs every plain column under the Q_TAG tag but leaves out the linked cell.
     */
    public void print() {
        Log.d("Q_TAG", "CourseModel{" +
                "id=" + id +
                ", bgColor='" + bgColor + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", teacher='" + teacher + '\'' +
                ", classroom='" + classroom + '\'' +
                ", remarks='" + remarks + '\'' +
                '}');
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getClassroom() {
        return classroom;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public long getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public ScheduleDetailsModel getScheduleDetailsModel() {
        return scheduleDetailsModel;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setScheduleDetailsModel(ScheduleDetailsModel scheduleDetailsModel) {
        this.scheduleDetailsModel = scheduleDetailsModel;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
