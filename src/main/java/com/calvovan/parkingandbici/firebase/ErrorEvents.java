/*
 * A single constant whose getType returns its lowercase string.
 */
package com.calvovan.parkingandbici.firebase;

public enum ErrorEvents {
    DATA("data");

    private final String type;

    ErrorEvents(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
