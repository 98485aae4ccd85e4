/*
 * Section and item values; RecommendedFragment passes getType as a list event's action.
 */
package com.calvovan.parkingandbici.firebase;

public enum ListEvents {
    SECTION("section"),
    ITEM("item");

    private final String type;

    ListEvents(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
