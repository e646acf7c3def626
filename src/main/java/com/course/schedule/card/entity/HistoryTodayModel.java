package com.course.schedule.card.entity;

import java.io.Serializable;

/**
 * Events that happened on today's date in past years; an item is handed to HistoryTodayActivity
 * as its "details" extra.
 */
public class HistoryTodayModel implements Serializable {
    public static class ItemModel implements Serializable {
        private String title;
        private String year;
        private String content;
        private String des;

        public String getTitle() {
            return title;
        }

        public String getYear() {
            return year;
        }

        public String getContent() {
            return content;
        }

        public String getDes() {
            return des;
        }
    }
}
