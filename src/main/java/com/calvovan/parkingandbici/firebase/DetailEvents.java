/*
 * Two values, web and phone, each returning its lowercase string through getType.
 */
package com.calvovan.parkingandbici.firebase;

public enum DetailEvents {
    WEB("web"),
    PHONE("phone");

    private final String type;

    DetailEvents(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
