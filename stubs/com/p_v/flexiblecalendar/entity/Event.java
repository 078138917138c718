/*
 * Stand-in for the flexible-calendar library's event type (the library is not served): a calendar
 * entry reports the colour it is drawn in.
 */
package com.p_v.flexiblecalendar.entity;

public interface Event {
    int getColor();
}
