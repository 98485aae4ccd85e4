/*
 * Analytics categories. getType gives the string that AnalyticsManager logs as the event name.
 */
package com.calvovan.parkingandbici.firebase;

public enum AnalyticsEvents {
    LIST("list"),
    DETAIL("detail"),
    FAVORITES("favorites"),
    ERROR("error");

    private final String type;

    AnalyticsEvents(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
