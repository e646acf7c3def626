/*
 * Mutable bean with getters and setters for a code, a message, a string-to-string obj map and two
 * int flags. The constants name code values. The int fields start at 0, which equals ERRORCODE,
 * until a setter stores another value.
 */
package com.course.schedule.card.entity;

import java.util.Map;

public class AdConfigModel {
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    private int code;
    private String msg;
    /**
     * Starts null; getObj returns null until setObj is called.
     */
    private Map<String, String> obj;
    private int vacation;

    private int closeAd;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
