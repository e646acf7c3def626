package com.course.schedule.card.ad;

/**
 * 广告关闭后用来通知启动广告的Fragment或Activity
 */
public class AdCloseEvent {
}
