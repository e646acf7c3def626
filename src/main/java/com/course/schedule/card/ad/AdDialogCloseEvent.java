package com.course.schedule.card.ad;

/**
 * 插屏广告未能加载时发出的事件
 */
public class AdDialogCloseEvent {
}
