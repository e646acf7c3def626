/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.course.schedule.card.entity;

public class MessageEvent {
}
